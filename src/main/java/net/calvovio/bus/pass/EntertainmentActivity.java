/*
 * Entertainment menu: its click handler either launches an external radio app by package name or
 * opens UsbActivity, depending on the clicked view's id.
 */
package net.calvovio.bus.pass;

import android.app.Activity;
import android.content.ActivityNotFoundException;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;

public class EntertainmentActivity extends Activity implements View.OnClickListener {
    final String tag = "RequestActivity";
    final boolean debugEnabled = false;

    @Override
    protected void onCreate(Bundle savedInstanceState) {

        super.onCreate(savedInstanceState);

        setContentView(R.layout.activity_enter);

    }

    @Override
    public void onResume() {

        super.onResume();
    }

    @Override
    public void onClick(View view) {
        // Views with any other id reach the default branch and do nothing.
        int id = view.getId();
        Intent intent;

        switch (id) {
            case R.id.btnRadio:
                // Launch failures in either branch are caught and ignored, and this menu stays on
                // screen without any message.
                try {
                    intent = getPackageManager().getLaunchIntentForPackage("com.ppclink.android.vietradio");
                    // the radio app may not be installed
                    if (intent != null)
                        startActivity(intent);
                } catch (ActivityNotFoundException e) {
                }
                break;
            case R.id.btnUsb:
                try {
                    intent = new Intent(EntertainmentActivity.this, UsbActivity.class);
                    startActivity(intent);
                } catch (ActivityNotFoundException e) {
                }
                break;
            default:
                break;
        }
    }
}
