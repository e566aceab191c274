/*
 * Checks that the info screen plays the info video through a MediaPlayer bound to its SurfaceView,
 * and that destroying the screen releases the player.
 */
package net.calvovio.bus.pass;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.robolectric.Shadows.shadowOf;

import android.media.MediaPlayer;
import android.view.SurfaceView;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowLooper;
import org.robolectric.shadows.ShadowMediaPlayer;
import org.robolectric.shadows.util.DataSource;
import org.robolectric.util.ReflectionHelpers;

import java.util.concurrent.TimeUnit;

@RunWith(RobolectricTestRunner.class)
public class InfoActivityTest {

    @Test
    public void playsTheInfoVideoOnItsSurfaceAndReleasesIt() {
        // ShadowMediaPlayer plays only data sources registered beforehand. This one gets a
        // duration of 60000 ms and a preparation delay of 0.
        ShadowMediaPlayer.addMediaInfo(DataSource.toDataSource("/system/media/info.mp4"),
                new ShadowMediaPlayer.MediaInfo(60000, 0));
        ActivityController<InfoActivity> controller = Robolectric.buildActivity(InfoActivity.class).setup();
        // The player is read by reflection from the activity's private mediaPlayer field.
        MediaPlayer player = ReflectionHelpers.getField(controller.get(), "mediaPlayer");
        assertNotNull(player);

        ShadowMediaPlayer shadow = shadowOf(player);
        assertEquals(DataSource.toDataSource("/system/media/info.mp4"), shadow.getDataSource());
        assertEquals(ShadowMediaPlayer.State.STARTED, shadow.getState());

        // Advances the main looper by one second, so posted work such as attaching the surface to
        // the player has run before the holder is compared.
        ShadowLooper.idleMainLooper(1, TimeUnit.SECONDS);
        SurfaceView surface = controller.get().findViewById(R.id.videoview);
        assertEquals(surface.getHolder(), ReflectionHelpers.getField(player, "mSurfaceHolder"));

        // Destroying the activity must leave the player in END, the state that release() puts a
        // MediaPlayer in.
        controller.destroy();
        assertEquals(ShadowMediaPlayer.State.END, shadow.getState());
    }
}
