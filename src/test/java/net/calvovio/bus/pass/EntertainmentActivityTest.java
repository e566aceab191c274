/*
 * Robolectric tests of the entertainment screen and the USB screen it leads to. Each clicks a
 * button and reads the intent that the activity's shadow recorded as started, then checks the
 * intent's target package, class, action or data.
 */
package net.calvovio.bus.pass;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.provider.MediaStore;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class EntertainmentActivityTest {

    @Test
    public void radioStartsOnlyWhenInstalledAndUsbOpensItsScreen() {
        EntertainmentActivity enter = Robolectric.setupActivity(EntertainmentActivity.class);
        enter.findViewById(R.id.btnRadio).performClick();
        // No launcher is registered for the radio package yet, so the click starts nothing and the
        // recorded queue stays empty.
        assertNull(shadowOf(enter).getNextStartedActivity());

        // installLauncher adds a launcher activity for the package to the shadow package manager,
        // so the same click now resolves and starts it.
        MainActivityTest.installLauncher("com.ppclink.android.vietradio");
        enter.findViewById(R.id.btnRadio).performClick();
        assertEquals("com.ppclink.android.vietradio", shadowOf(enter).getNextStartedActivity().getComponent().getPackageName());

        enter.findViewById(R.id.btnUsb).performClick();
        assertEquals(UsbActivity.class.getName(), shadowOf(enter).getNextStartedActivity().getComponent().getClassName());
    }

    @Test
    public void usbOpensTheVideoListAndTheMusicPlayer() {
        UsbActivity usb = Robolectric.setupActivity(UsbActivity.class);
        usb.findViewById(R.id.btnVideoAndPhoto).performClick();
        Intent video = shadowOf(usb).getNextStartedActivity();
        assertEquals(Intent.ACTION_VIEW, video.getAction());
        // The video button asks to view the whole external video collection rather than a single
        // file.
        assertEquals(MediaStore.Video.Media.EXTERNAL_CONTENT_URI, video.getData());

        usb.findViewById(R.id.btnMusic).performClick();
        assertEquals(MediaStore.INTENT_ACTION_MUSIC_PLAYER, shadowOf(usb).getNextStartedActivity().getAction());
    }
}
