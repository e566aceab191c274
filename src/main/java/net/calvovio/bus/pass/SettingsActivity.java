/*
 * Settings screen: the time, Wi-Fi and language buttons open the matching system settings pages,
 * while the seat number button first shows a password dialog. The password's code from
 * SeatNumberUtil.toSeatCode decides what follows: 1 opens the seat number dialog, 999 launches an
 * installer app, and anything else just closes the prompt. Both dialogs are built once in onCreate
 * and reused for every press.
 */
package net.calvovio.bus.pass;

import android.app.Activity;
import android.content.ActivityNotFoundException;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.os.Bundle;
import android.view.View;

public class SettingsActivity extends Activity implements View.OnClickListener {
    final String tag = "RequestActivity";
    final boolean debugEnabled = false;

    /**
     * Built in onCreate with the cancel and confirm listeners below; field initializers run before
     * onCreate, so those listeners already exist.
     */
    SeatNumberDialog confirmDialog = null;
    CheckPwdDialog checkPwdDialog = null;

    View.OnClickListener cancelListener = new View.OnClickListener() {
        public void onClick(View cancelView) {

            if (confirmDialog != null)
                confirmDialog.dismiss();
        }
    };

    /**
     * When saveSeatNumber returns false, the dialog stays open with the entered value.
     */
    View.OnClickListener confirmListener = new View.OnClickListener() {
        public void onClick(View confirmView) {

            if (confirmDialog != null) {
                if (SeatNumberUtil.saveSeatNumber(confirmDialog.getSeatNumber())) {
                    confirmDialog.dismiss();
                }
            }
        }
    };

    @Override
    public void onClick(View v) {

        int id = v.getId();
        Intent intent;

        switch (id) {
            case R.id.btnSetSeatNumber:
                // The prompt, not the seat dialog, is shown here, so every seat change passes the
                // password check first.
                if (checkPwdDialog != null)
                    checkPwdDialog.show();
                break;
            case R.id.btnSetTime:
                try {
                    // Each settings intent is started inside a try, so a device without that
                    // settings page does not crash; the failure is ignored.
                    intent = new Intent(android.provider.Settings.ACTION_DATE_SETTINGS);
                    startActivity(intent);
                } catch (ActivityNotFoundException e) {
                }
                break;
            case R.id.btnSetWifi:
                try {
                    intent = new Intent(android.provider.Settings.ACTION_WIFI_SETTINGS);
                    startActivity(intent);
                } catch (ActivityNotFoundException e) {
                }
                break;
            case R.id.btnSetLanguage:
                try {
                    intent = new Intent(android.provider.Settings.ACTION_LOCALE_SETTINGS);
                    startActivity(intent);
                } catch (ActivityNotFoundException e) {
                }

                break;
            default:
                break;
        }
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {

        super.onCreate(savedInstanceState);

        setContentView(R.layout.activity_settings);

        confirmDialog = new SeatNumberDialog(SettingsActivity.this, cancelListener, confirmListener);
        checkPwdDialog    = new CheckPwdDialog(SettingsActivity.this);

        if (checkPwdDialog != null) {
            // Listeners are set before the first show, because CheckPwdDialog binds them to its
            // buttons in onCreate on that first show.
            checkPwdDialog.setListeners(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    /* cancel */
                    if (checkPwdDialog != null)
                        checkPwdDialog.dismiss();
                }
            }, new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    Intent intent;

                    /* password check */
                    String password = checkPwdDialog.getPassword();
                    // For example, a password whose code is 1 swaps the prompt for the seat number
                    // dialog; toSeatCode is called again below for the 999 test.
                    if (SeatNumberUtil.toSeatCode(password) == 1) {
                        if (checkPwdDialog != null)
                            checkPwdDialog.dismiss();
                        if (confirmDialog != null)
                            confirmDialog.show();
                    } else if (SeatNumberUtil.toSeatCode(password) == 999) {
                        /* open the apk installer */
                        if (checkPwdDialog != null)
                            checkPwdDialog.dismiss();

                        PackageManager manager = getPackageManager();
                        intent = manager.getLaunchIntentForPackage("com.android.apkinstaller");
                        // the installer may not be installed
                        if (intent != null)
                            startActivity(intent);
                    } else {
                        /* failed point */
                        if (checkPwdDialog != null)
                            checkPwdDialog.dismiss();
                    }
                }
            });
        }
    }

    @Override
    public void onResume() {

        super.onResume();
    }
}
