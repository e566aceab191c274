/*
 * Media launcher for USB content: one button opens a video browser over external storage through
 * MediaStore, and the other opens the default music player, each with its own request code.
 * Results are delivered to onActivityResult, which takes no action.
 */
package net.calvovio.bus.pass;

import android.app.Activity;
import android.content.ActivityNotFoundException;
import android.content.Intent;
import android.os.Bundle;
import android.provider.MediaStore;
import android.view.View;

public class UsbActivity extends Activity implements View.OnClickListener {
    final String tag = "UsbActivity";
    final boolean debugEnabled = false;

    @Override
    protected void onCreate(Bundle savedInstanceState) {

        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_usb);

    }

    /**
     * Distinct codes let onActivityResult tell a video result (100) from a music result (200).
     */
    final int videoRequestCode = 100;
    final int musicRequestCode = 200;

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
    }

    @Override
    public void onClick(View view) {
        int id = view.getId();
        Intent intent;

        switch (id) {
            case R.id.btnVideoAndPhoto:
                try {
                    // Views the external video collection URI; if no app handles it, the catch
                    // leaves the screen as it is.
                    intent = new Intent(Intent.ACTION_VIEW, MediaStore.Video.Media.EXTERNAL_CONTENT_URI);
                    intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);

                    startActivityForResult(intent, videoRequestCode);

                } catch (ActivityNotFoundException e) {
                }
                break;
            case R.id.btnMusic:
                try {
                    intent = new Intent(MediaStore.INTENT_ACTION_MUSIC_PLAYER);

                    startActivityForResult(intent, musicRequestCode);

                } catch (ActivityNotFoundException e) {
                }
                break;
        }
    }
}
