/*
 * Starts MainActivity from the package's launch intent, as a launcher would, and checks where each
 * home button leads: app screens, external apps only when they are installed, view intents, and
 * the video button's command to a socket daemon. Button cases read the next started activity from
 * the activity's shadow. The video cases instead point the hcmd.socket property at a temporary
 * socket file and observe the daemon side. installLauncher is shared with the other screen tests
 * to register fake launchable packages.
 */
package net.calvovio.bus.pass;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.content.ComponentName;
import android.content.Intent;
import android.content.IntentFilter;
import android.net.Uri;
import android.widget.Button;

import org.junit.Rule;
import org.junit.Test;
import org.junit.rules.TemporaryFolder;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadow.api.Shadow;
import org.robolectric.shadows.ShadowLegacyTypeface;

import java.io.File;
import java.nio.channels.ServerSocketChannel;
import java.util.concurrent.TimeUnit;

@RunWith(RobolectricTestRunner.class)
public class MainActivityTest {

    @Rule
    public TemporaryFolder folder = new TemporaryFolder();

    private MainActivity start() {
        Application app = RuntimeEnvironment.getApplication();
        Intent launch = app.getPackageManager().getLaunchIntentForPackage(app.getPackageName());
        // Fails early if the manifest's launcher is not MainActivity, since every case here starts
        // from that launch intent.
        assertEquals(MainActivity.class.getName(), launch.getComponent().getClassName());
        return Robolectric.buildActivity(MainActivity.class, launch).setup().get();
    }

    private static Intent click(MainActivity home, int id) {
        ((Button) home.findViewById(id)).performClick();
        // Returns null when the click started nothing, which the route test relies on.
        return shadowOf(home).getNextStartedActivity();
    }

    @Test
    public void startsWithTheAppFontsAndStaysOnBack() {
        MainActivity home = start();
        assertTrue(RuntimeEnvironment.getApplication() instanceof MainApp);

        // Shadow.extract exposes the legacy typeface shadow, whose font description records the
        // asset path the button's typeface was created from.
        ShadowLegacyTypeface font = Shadow.extract(((Button) home.findViewById(R.id.btnRequest)).getTypeface());
        assertEquals("fonts/arial.ttf", font.getFontDescription().getFamilyName());

        // Pressing Back on the home screen must not finish the activity.
        home.onBackPressed();
        assertFalse(home.isFinishing());
    }

    @Test
    public void buttonsOpenTheAppScreens() {
        MainActivity home = start();
        assertEquals(RequestActivity.class.getName(), click(home, R.id.btnRequest).getComponent().getClassName());
        assertEquals(GuideActivity.class.getName(), click(home, R.id.btnGuide).getComponent().getClassName());
        assertEquals(EntertainmentActivity.class.getName(), click(home, R.id.btnEnter).getComponent().getClassName());
        assertEquals(SettingsActivity.class.getName(), click(home, R.id.btnSetting).getComponent().getClassName());
    }

    @Test
    public void routeStartsTheMapsAppOnlyWhenInstalled() {
        MainActivity home = start();
        // With no maps package installed, no activity is started, so click returns null.
        assertNull(click(home, R.id.btnRoute));

        installLauncher("com.google.android.apps.maps");
        assertEquals("com.google.android.apps.maps", click(home, R.id.btnRoute).getComponent().getPackageName());
    }

    @Test
    public void internetAndInfoOpenTheirViews() {
        MainActivity home = start();
        Intent web = click(home, R.id.btnInternet);
        assertEquals(Intent.ACTION_VIEW, web.getAction());
        assertEquals(Uri.parse("http://www.google.com"), web.getData());

        Intent info = click(home, R.id.btnInfo);
        assertEquals(Intent.ACTION_VIEW, info.getAction());
        assertEquals(Uri.parse("file:///system/media/info.mp4"), info.getData());
        assertEquals("video/*", info.getType());
    }

    @Test
    public void videoSendsTheScalerCommandToTheDaemon() throws Exception {
        File socket = new File(folder.getRoot(), "hcmd.socket");
        System.setProperty("hcmd.socket", socket.getPath());
        // The daemon is bound before the activity starts, so the click's connection finds a
        // listener, and the daemon knows the scaler command.
        HcmdDaemon daemon = new HcmdDaemon(socket.toPath(), "$HTSCALER VIDEO");
        daemon.start();
        try {
            MainActivity home = start();
            ((Button) home.findViewById(R.id.btnVideo)).performClick();
            // Idling the main looper runs any work the click posted. poll then waits up to 5
            // seconds for the daemon thread to record the line, which arrives with its CRLF
            // ending.
            shadowOf(home.getMainLooper()).idle();
            assertEquals("$HTSCALER VIDEO\r\n", daemon.received.poll(5, TimeUnit.SECONDS));
        } finally {
            // Closing the daemon and clearing the property in finally keeps a failed assertion
            // from leaking the socket or the path into later tests.
            daemon.close();
            System.clearProperty("hcmd.socket");
        }
    }

    @Test
    public void videoLeavesTheScreenFreeWhileTheDaemonIsSlow() throws Exception {
        File socket = new File(folder.getRoot(), "hcmd.socket");
        System.setProperty("hcmd.socket", socket.getPath());
        // The silent server holds the connection for 3 seconds without replying, and
        // try-with-resources closes it afterwards.
        try (ServerSocketChannel daemon = LocalSocketClientTest.silentDaemon(socket.toPath(), 3000)) {
            MainActivity home = start();
            long begin = System.nanoTime();
            ((Button) home.findViewById(R.id.btnVideo)).performClick();
            shadowOf(home.getMainLooper()).idle();
            // The click plus the idling must finish within one second, well under the 3-second
            // hold, so the main thread cannot be waiting for the daemon's reply.
            assertTrue(System.nanoTime() - begin < TimeUnit.SECONDS.toNanos(1));
        } finally {
            System.clearProperty("hcmd.socket");
        }
    }

    /** Installs a package with a launcher activity in the test's package manager. */
    static void installLauncher(String packageName) {
        // Registers an activity named <package>.Main with a MAIN/LAUNCHER filter, so launch
        // lookups by package resolve to it. For example, a.b gets the component a.b.Main.
        ComponentName main = new ComponentName(packageName, packageName + ".Main");
        IntentFilter filter = new IntentFilter(Intent.ACTION_MAIN);
        filter.addCategory(Intent.CATEGORY_LAUNCHER);
        // addActivityIfNotPresent keeps a repeated install from adding the activity twice, and the
        // launcher filter is then attached to that component.
        shadowOf(RuntimeEnvironment.getApplication().getPackageManager()).addActivityIfNotPresent(main);
        shadowOf(RuntimeEnvironment.getApplication().getPackageManager()).addIntentFilterForActivity(main, filter);
    }
}
