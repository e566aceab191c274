package net.calvovio.bus.pass;

import android.app.Application;

public class MainApp extends Application {
    @Override
    public void onCreate() {

        super.onCreate();

        // Fonts are registered once per process, before any activity attaches its context.
        a.a.a.c.a()
                .a(a.a.a.c.a(this, "fonts/arial.ttf"))            // regular font
                .c(a.a.a.c.a(this, "fonts/arialbd.ttf"))          // bold font
                .b(a.a.a.c.a(this, "fonts/ariali.ttf"));          // italic font

    }
}
