/*
 * Validates seat numbers from 1 to 24 and stores them in an Android system property reached
 * through reflection. isValidSeatInput screens text as it is typed and also admits empty input,
 * while saveSeatNumber requires a non-empty number before writing. loadSeatNumber reads the
 * property back and returns 0 when it is empty or out of range.
 */
package net.calvovio.bus.pass;

import java.lang.reflect.Method;

public class SeatNumberUtil {
    //region Seat number dialog
    public static boolean isValidSeatInput(String input) {
        boolean result = false;

        if (input != null) {
            // Empty text counts as valid so that a cleared field is not rejected in the middle of
            // an edit.
            if (input.length() == 0) {
                result = true;
            } else {
                try {
                    // parseInt accepts leading zeros and a sign, so "07" gives 7 and passes.
                    // Non-numeric or overflowing text lands in the catch and stays invalid.
                    int seat = Integer.parseInt(input);
                    if (seat >= 1 && seat <= 24) {
                        result = true;
                    }
                } catch (NumberFormatException e) {
                }
            }
        }

        return result;
    }

    public static boolean saveSeatNumber(String text) {
        boolean result = false;

        // Unlike isValidSeatInput, this check fails on an empty string, so saving "" writes
        // nothing and returns false.
        if (isValidSeatNumber(text)) {
            result = writeSystemSeatProperty(text);
        }

        return result;
    }

    public static int loadSeatNumber() {
        int seatNumber = 0;

        String text = readSystemSeatProperty();

        // An empty property, or the "" left when reflection fails, keeps the default 0, meaning no
        // seat; "30" also gives 0 because it is out of range.
        if (text.length() > 0) {
            int number = Integer.parseInt(text);

            if (number >= 1 && number <= 24) {
                seatNumber = number;
            }
        }

        return seatNumber;
    }

    // Empty or null input gives 0, "9999" gives 1, "9998" gives 999, anything else -1.
    public static int toSeatCode(String text) {
        int seatCode = -1;

        if (text != null && text .length() != 0) {
            if ("9999".equals(text)) {
                seatCode = 1;
            } else if ("9998".equals(text)) {
                seatCode = 999;
            }
        } else {
            seatCode = 0;
        }

        return seatCode;
    }
    //endregion

    //region Utility methods
    // Reads the seat number through the hidden android.os.SystemProperties API.
    private static String readSystemSeatProperty() {
        String result = "";

        try {
            Class<?> c = Class.forName("android.os.SystemProperties");
            Method m = c.getMethod("get", String.class);
            // get is static, so invoke ignores the Class object passed as the receiver.
            result = (String) m.invoke(c, "persist.sys.pv7.seatno");
        } catch (IllegalArgumentException iae) {
            throw iae;
        } catch (Exception e) {
        }

        return result;
    }

    // Writes the seat number through the hidden android.os.SystemProperties API.
    private static boolean writeSystemSeatProperty(String text) {
        // Starts true and becomes false only through a caught failure other than
        // IllegalArgumentException, which propagates to the caller.
        boolean result = true;

        try {
            Class<?> c = Class.forName("android.os.SystemProperties");
            Method m = c.getMethod("set", String.class, String.class);
            m.invoke(c, "persist.sys.pv7.seatno", text);
        } catch (IllegalArgumentException iae) {
            throw iae;
        } catch (Exception e) {
            result = false;
        }

        return result;
    }

    private static boolean isValidSeatNumber(String text) {
        boolean result = false;

        if (text.length() > 0) {
            int number = Integer.parseInt(text);

            if (number >= 1 && number <= 24) {
                result = true;
            }
        }

        return result;
    }
    //endregion

    //region Properties
    private static Integer[][] settingsMenuItems = new Integer[][]{
            {R.string.str_set_seatno,R.drawable.btn_settings_menu_seatno},
            {R.string.str_set_time,R.drawable.btn_settings_menu_time},
            {R.string.str_set_wifi,R.drawable.btn_settings_menu_wifi},
            {R.string.str_set_language,R.drawable.btn_settings_menu_language}
    };
    //endregion
}
