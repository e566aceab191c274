/*
 * Stand-in for the outside font library a.a.a, which no registry serves: the one registry of the
 * app's regular, bold and italic typefaces. Only the members that the app calls.
 */
package a.a.a;

import android.content.Context;
import android.graphics.Typeface;

public class c {

    private static final c instance = new c();

    Typeface regular;
    Typeface bold;
    Typeface italic;

    public static c a() {
        return instance;
    }

    /** Loads a typeface from the app's assets. */
    public static Typeface a(Context context, String assetPath) {
        return Typeface.createFromAsset(context.getAssets(), assetPath);
    }

    public c a(Typeface regular) {
        this.regular = regular;
        return this;
    }

    public c c(Typeface bold) {
        this.bold = bold;
        return this;
    }

    public c b(Typeface italic) {
        this.italic = italic;
        return this;
    }
}
