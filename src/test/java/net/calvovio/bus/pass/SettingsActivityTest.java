/*
 * Exercises the settings screen: the password prompt behind the seat button, the seat number
 * dialog it can open, and the buttons that open system settings. password() opens a fresh prompt,
 * types a password and answers it. seatDialog() uses the password that leads to the seat dialog,
 * so each seat case starts from an open SeatNumberDialog. Saved seats are read back through
 * SeatNumberUtil.loadSeatNumber.
 */
package net.calvovio.bus.pass;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Dialog;
import android.provider.Settings;
import android.widget.EditText;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;

@RunWith(RobolectricTestRunner.class)
public class SettingsActivityTest {

    private SettingsActivity settings;

    @Before
    public void setUp() {
        settings = Robolectric.setupActivity(SettingsActivity.class);
    }

    /** Opens the password prompt from Seat number, types the password and answers with the button. */
    private Dialog password(String password, int button) {
        settings.findViewById(R.id.btnSetSeatNumber).performClick();
        Dialog prompt = ShadowDialog.getLatestDialog();
        // The prompt must be a CheckPwdDialog, and each time it opens its field starts empty.
        assertTrue(prompt instanceof CheckPwdDialog && prompt.isShowing());
        EditText field = prompt.findViewById(R.id.editPwd);
        assertEquals("", field.getText().toString());
        field.setText(password);
        prompt.findViewById(button).performClick();
        // Both Yes and Cancel close the prompt.
        assertFalse(prompt.isShowing());
        return prompt;
    }

    private SeatNumberDialog seatDialog() {
        password("9999", R.id.btnYes);
        SeatNumberDialog dialog = (SeatNumberDialog) ShadowDialog.getLatestDialog();
        assertTrue(dialog.isShowing());
        return dialog;
    }

    @Test
    public void thePasswordPromptOpensOnlyWhatItsPasswordNames() {
        Dialog prompt = password("1234", R.id.btnYes);
        // A wrong password closes the prompt without opening another dialog, so the prompt stays
        // the latest one. Cancel with the right password likewise opens nothing, and neither case
        // starts an activity.
        assertSame(prompt, ShadowDialog.getLatestDialog());
        password("9999", R.id.btnCancel);
        assertSame(prompt, ShadowDialog.getLatestDialog());
        assertNull(shadowOf(settings).getNextStartedActivity());

        settings.findViewById(R.id.btnSetSeatNumber).performClick();
        // Back does not close the prompt, so it is dismissed by hand before the next password()
        // call opens a fresh one.
        prompt.onBackPressed();
        assertTrue(prompt.isShowing());
        prompt.dismiss();

        MainActivityTest.installLauncher("com.android.apkinstaller");
        // The installer password starts the installer package's launcher, registered just above so
        // that it resolves.
        password("9998", R.id.btnYes);
        assertEquals("com.android.apkinstaller", shadowOf(settings).getNextStartedActivity().getComponent().getPackageName());

        seatDialog();
    }

    @Test
    public void aSeatFromOneTo24IsSavedAndOthersAreCleared() {
        SeatNumberDialog dialog = seatDialog();
        EditText field = dialog.findViewById(R.id.editNumber);

        // Typing 30 clears the field at once, and so does an eleven-digit number. After both
        // entries, the latest dialog holds the seat failure message.
        field.setText("30");
        assertEquals("", field.getText().toString());
        field.setText("99999999999");
        assertEquals("", field.getText().toString());
        Dialog error = ShadowDialog.getLatestDialog();
        assertEquals(settings.getString(R.string.str_seat_set_fail), RequestActivityTest.text(error));
        // Text typed while the error dialog is open is cleared again when the error's Yes is
        // pressed.
        field.setText("2");
        error.findViewById(R.id.btnYes).performClick();
        assertEquals("", field.getText().toString());

        dialog.findViewById(R.id.btnYes).performClick();
        // Yes with an empty field keeps the seat dialog open.
        assertTrue(dialog.isShowing());

        field.setText("12");
        // No closes the dialog without saving 12, so the stored seat stays 0.
        dialog.findViewById(R.id.btnNo).performClick();
        assertFalse(dialog.isShowing());
        assertEquals(0, SeatNumberUtil.loadSeatNumber());

        dialog = seatDialog();
        field = dialog.findViewById(R.id.editNumber);
        // A newly opened seat dialog starts with an empty field.
        assertEquals("", field.getText().toString());
        field.setText("12");
        dialog.findViewById(R.id.btnYes).performClick();
        assertFalse(dialog.isShowing());
        // Yes with 12 in range saves it and closes the dialog.
        assertEquals(12, SeatNumberUtil.loadSeatNumber());
    }

    @Test
    public void timeWifiAndLanguageOpenTheSystemSettings() {
        settings.findViewById(R.id.btnSetTime).performClick();
        // Each button starts the matching system settings action.
        assertEquals(Settings.ACTION_DATE_SETTINGS, shadowOf(settings).getNextStartedActivity().getAction());
        settings.findViewById(R.id.btnSetWifi).performClick();
        assertEquals(Settings.ACTION_WIFI_SETTINGS, shadowOf(settings).getNextStartedActivity().getAction());
        settings.findViewById(R.id.btnSetLanguage).performClick();
        assertEquals(Settings.ACTION_LOCALE_SETTINGS, shadowOf(settings).getNextStartedActivity().getAction());
    }
}
