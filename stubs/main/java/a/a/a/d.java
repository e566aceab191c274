/*
 * Stand-in for the outside font library a.a.a, which no registry serves: wraps a context so that
 * the text views inflated through it take the typeface that c holds for their text style.
 */
package a.a.a;

import android.content.Context;
import android.content.ContextWrapper;
import android.graphics.Typeface;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.TextView;

public class d extends ContextWrapper implements LayoutInflater.Factory2 {

    private LayoutInflater inflater;

    private d(Context base) {
        super(base);
    }

    public static Context a(Context base) {
        return new d(base);
    }

    @Override
    public Object getSystemService(String name) {
        if (!LAYOUT_INFLATER_SERVICE.equals(name))
            return super.getSystemService(name);
        if (inflater == null) {
            inflater = LayoutInflater.from(getBaseContext()).cloneInContext(this);
            inflater.setFactory2(this);
        }
        return inflater;
    }

    @Override
    public View onCreateView(View parent, String name, Context context, AttributeSet attrs) {
        View view;
        try {
            view = inflater.createView(context, name, name.indexOf('.') < 0 ? "android.widget." : null, attrs);
        } catch (ClassNotFoundException e) {
            return null;        // not a widget: the inflater creates it as usual
        }
        if (view instanceof TextView) {
            TextView textView = (TextView) view;
            int style = textView.getTypeface() == null ? Typeface.NORMAL : textView.getTypeface().getStyle();
            Typeface typeface = style == Typeface.BOLD ? c.a().bold
                    : style == Typeface.ITALIC ? c.a().italic : c.a().regular;
            if (typeface != null)
                textView.setTypeface(typeface);
        }
        return view;
    }

    @Override
    public View onCreateView(String name, Context context, AttributeSet attrs) {
        return onCreateView(null, name, context, attrs);
    }
}
