/*
 * Checks which bundled HTML manual the guide screen loads into its WebView, for the default locale
 * and for Vietnamese.
 */
package net.calvovio.bus.pass;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.webkit.WebView;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;

@RunWith(RobolectricTestRunner.class)
public class GuideActivityTest {

    private static String loadedManual() throws Exception {
        GuideActivity guide = Robolectric.setupActivity(GuideActivity.class);
        String url = shadowOf((WebView) guide.findViewById(R.id.webview)).getLastLoadedUrl();
        // Opening the asset at the URL's path after the android_asset prefix throws if the file is
        // missing, so each test also proves the manual exists. For example, the English URL opens
        // html_guide/manual_eng.htm.
        guide.getAssets().open(url.substring("file:///android_asset/".length())).close();
        return url;
    }

    @Test
    public void loadsTheEnglishManual() throws Exception {
        assertEquals("file:///android_asset/html_guide/manual_eng.htm", loadedManual());
    }

    @Test
    @Config(qualifiers = "vi")
    public void loadsTheVietnameseManualInVietnamese() throws Exception {
        assertEquals("file:///android_asset/html_guide/manual_vnese.htm", loadedManual());
    }
}
