/*
 * Registers regular, bold and italic font files from the app assets with Typekit when the process
 * starts, before any activity exists; MainActivity's wrapped context then applies them.
 */
package net.calvovio.bus.pass;

import android.app.Application;

import com.tsengvn.typekit.Typekit;

public class MainApp extends Application {
    @Override
    public void onCreate() {

        super.onCreate();

        Typekit.getInstance()
                .addNormal(Typekit.createFromAsset(this, "fonts/arial.ttf"))      // regular font
                .addBold(Typekit.createFromAsset(this, "fonts/arialbd.ttf"))      // bold font
                .addItalic(Typekit.createFromAsset(this, "fonts/ariali.ttf"));    // italic font

    }
}
