/*
 * Plays a fixed video file from the system media folder on a SurfaceView. Playback is prepared and
 * started synchronously in onCreate, and a one-second timer then attaches the surface as the
 * display. onDestroy cancels that timer before it releases the player.
 */
package net.calvovio.bus.pass;

import android.app.Activity;
import android.media.MediaPlayer;
import android.os.Bundle;
import android.os.CountDownTimer;
import android.view.SurfaceHolder;
import android.view.SurfaceView;

import java.io.IOException;

public class InfoActivity extends Activity  {

    private SurfaceView surfaceView;
    private SurfaceHolder surfaceHolder;
    private MediaPlayer mediaPlayer;

    private int playPosition;
    private static boolean playing = false;
    private int seekPosition;

    private void releasePlayer() {
        if (mediaPlayer != null) {
            mediaPlayer.release();
            mediaPlayer = null;
        }
    }

    private void resetPositions() {
        this.playPosition = 0;
        this.seekPosition = 0;
    }


    /**
     * A SurfaceView creates its surface asynchronously after layout, so the display is attached
     * one second later rather than in onCreate.
     */
    CountDownTimer surfaceTimer = new CountDownTimer(1000, 1000) {

        public void onTick(long millisUntilFinished) { }

        public void onFinish() {
            mediaPlayer.setDisplay(surfaceHolder);
        }
    };


    @Override
    public void onCreate(Bundle savedInstanceState) {

        super.onCreate(savedInstanceState);

        setContentView(R.layout.activity_info);

        surfaceView = findViewById(R.id.videoview);
        surfaceHolder = surfaceView.getHolder();
        surfaceHolder.setType(SurfaceHolder.SURFACE_TYPE_PUSH_BUFFERS);

        // If the file is missing or unreadable, the exception is printed and the timer never
        // starts, so the screen stays blank.
        try {
            mediaPlayer = new MediaPlayer();
            mediaPlayer.setDataSource("/system/media/info.mp4");
            mediaPlayer.prepare();
            mediaPlayer.start();
            surfaceTimer.start();
        } catch (IOException e) {
            e.printStackTrace();
        }
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        
        // Cancelling first keeps onFinish from calling setDisplay on a player that releasePlayer
        // has just set to null.
        surfaceTimer.cancel();
        releasePlayer();
        resetPositions();
    }

    @Override
    public void onStart() {
        super.onStart();
    }
}
