/*
 * Displays the bundled user manual in a WebView. It loads the Vietnamese page when the device
 * language code is "vi" and the English page for every other language, with JavaScript off and
 * long presses suppressed.
 */
package net.calvovio.bus.pass;

import android.app.Activity;
import android.graphics.Color;
import android.os.Bundle;
import android.view.View;
import android.webkit.WebView;

import java.util.Locale;

public class GuideActivity extends Activity {

    private WebView webView;

    @Override
    protected void onCreate(Bundle savedInstanceState) {

        super.onCreate(savedInstanceState);

        setContentView(R.layout.activity_user_guide);

        // getLanguage returns only the language part, so "vi" matches Vietnamese whatever the
        // region.
        String currentLang = Locale.getDefault().getLanguage();
        String filePath = currentLang.equals("vi") ?
                "file:///android_asset/html_guide/manual_vnese.htm" :
                "file:///android_asset/html_guide/manual_eng.htm";

        webView = findViewById(R.id.webview);
        webView.getSettings().setJavaScriptEnabled(false);
        webView.loadUrl(filePath);

        webView.setLayerType(View.LAYER_TYPE_HARDWARE, null);

        // Disable long click on WebView
        webView.setOnLongClickListener(new View.OnLongClickListener() {

            @Override
            public boolean onLongClick(View v) {
                // Returning true consumes the long press, so the WebView's default long-press
                // handling never runs.
                return true;
            }
        });
        webView.setLongClickable(false);
        webView.setHapticFeedbackEnabled(false);

        webView.setVerticalScrollBarEnabled(true);
        webView.setHorizontalScrollBarEnabled(false);
        // black background
        webView.setBackgroundColor(Color.BLACK);
    }
}
