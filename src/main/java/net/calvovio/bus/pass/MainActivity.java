/*
 * Home screen of the app. Each button, matched by view id, does one of three things: it starts an
 * in-app activity (requests, guide, entertainment, settings), hands off to another app through an
 * intent (maps, a web page, the info video), or posts message 700 to a background HandlerThread
 * that sends a command over the local socket. The back key is ignored, and onDestroy stops the
 * background looper. The base context is wrapped so the fonts registered in MainApp apply to this
 * screen's views.
 */
package net.calvovio.bus.pass;

import android.app.Activity;
import android.content.ActivityNotFoundException;
import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.os.Handler;
import android.os.HandlerThread;
import android.os.Message;
import android.view.View;

import com.tsengvn.typekit.TypekitContextWrapper;

public class MainActivity extends Activity implements View.OnClickListener {

    /**
     * Set in onCreate to commandThread's looper, so its messages run one at a time, in the order
     * they were posted.
     */
    Handler messageHandler;

    final String tag = "MainActivity";
    final boolean debugEnabled = false;

    final int spanCount = 8;

    // onBackKeyHandler
    @Override
    public void onBackPressed() {
        // Empty Implement;
        return;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_main);

        // Runs on its own thread's looper, so the socket's connect and read never block the UI
        // thread.
        HandlerThread commandThread = new HandlerThread(tag);
        commandThread.start();
        messageHandler = new Handler(commandThread.getLooper()) {

            @Override
            public void handleMessage(Message msg) {
                switch (msg.what) {

                    // send the video command over the local socket
                    case 700:
                        LocalSocketClient.sendVideoCommand();
                        break;
                }

                // Every message, 700 included, also reaches the base Handler implementation, which
                // does nothing.
                super.handleMessage(msg);
            }
        };
    }

    @Override
    public void onResume() {

        super.onResume();
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();

        // quitSafely lets messages already due finish before the thread stops; without this call,
        // each recreation of this activity would leave another thread running.
        messageHandler.getLooper().quitSafely();
    }

    @Override
    protected void attachBaseContext(Context newBase) {
        // Wrapping here, before any view is inflated, is what lets Typekit substitute the fonts
        // set up in MainApp.
        super.attachBaseContext(TypekitContextWrapper.wrap(newBase));       // set my context instead framework context
    }

    @Override
    public void onClick(View view) {
        int id = view.getId();
        Intent intent;

        switch (id) {
            case R.id.btnRequest:
                try {
                    intent = new Intent(MainActivity.this, RequestActivity.class);
                    startActivity(intent);
                } catch (ActivityNotFoundException e) {
                }
                break;
            case R.id.btnRoute:
                try {
                    intent = getPackageManager().getLaunchIntentForPackage("com.google.android.apps.maps");
                    // the maps app may not be installed
                    if (intent != null)
                        startActivity(intent);
                } catch (ActivityNotFoundException e) {
                }

                break;
            case R.id.btnGuide:
                try {
                    intent = new Intent(MainActivity.this, GuideActivity.class);
                    startActivity(intent);
                } catch (ActivityNotFoundException e) {
                }
                break;
            case R.id.btnInternet:
                try {
                    intent = new Intent(Intent.ACTION_VIEW, Uri.parse("http://www.google.com"));
                    startActivity(intent);
                } catch (ActivityNotFoundException e) {
                }
                break;
            case R.id.btnVideo:

                // Returns at once; the socket exchange runs later on commandThread, and its reply
                // is not used.
                messageHandler.sendEmptyMessage(700);
                break;
            case R.id.btnEnter:
                try {
                    intent = new Intent(MainActivity.this, EntertainmentActivity.class);
                    startActivity(intent);
                } catch (ActivityNotFoundException e) {
                }
                break;
            case R.id.btnInfo:
                try {

                    intent = new Intent(Intent.ACTION_VIEW);
                    intent.setDataAndType(Uri.parse("file://" + "/system/media/info.mp4"), "video/*");
                    startActivity(intent);

                } catch (ActivityNotFoundException e) {
                }

                break;
            case R.id.btnSetting:
                try {
                    intent = new Intent(MainActivity.this, SettingsActivity.class);
                    startActivity(intent);
                } catch (ActivityNotFoundException e) {
                }
                break;
        }
    }
}
