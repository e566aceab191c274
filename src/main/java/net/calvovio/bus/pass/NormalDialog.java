/*
 * Dimmed modal message dialog with an icon chosen by type, a text message, and optional Yes and No
 * buttons. Owners pass the content to the five-argument constructor and may attach callbacks with
 * setCallbacks any time before a click. onCreate builds the view on first show. Pressing either
 * button runs its callback and then dismisses the dialog.
 */
package net.calvovio.bus.pass;

import android.app.Dialog;
import android.content.Context;
import android.os.Bundle;
import android.view.View;
import android.view.WindowManager;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.TextView;

public class NormalDialog extends Dialog implements View.OnClickListener {

    final boolean debugEnabled = false;
    final String tag = "[NormalDialog]";

    private String message;
    int type;
    /**
     * Read only in onCreate, so changing these after the first show has no effect.
     */
    boolean showYes;
    boolean showNo;

    TextView contentView = null;
    Button yesButton = null;
    Button noButton = null;
    private DialogCallback noCallback;
    private  DialogCallback yesCallback;

    public interface DialogCallback {
        public void onAction();
    }

    /**
     * Sets empty defaults; with this constructor alone the dialog shows the info icon, empty text
     * and no buttons.
     */
    public NormalDialog(Context context) {
        super(context, R.style.Theme_AppCompat_Dialog);

        yesCallback         = null;
        noCallback          = null;
        type                = 0;
        message             = "";
        contentView         = null;
        yesButton           = null;
        noButton            = null;
        showYes             = false;
        showNo              = false;
    }

    public NormalDialog(Context context, int type, String message, boolean showYes, boolean showNo) {
        this(context);
        this.type       = type;
        this.message    = message;
        this.showYes    = showYes;
        this.showNo     = showNo;

        // Reset to null again, so callbacks must be set with setCallbacks after construction.
        yesCallback     = null;
        noCallback      = null;
    }

    // type 1: confirm, 2: error, other: info
    void updateIcon() {
        // Starts at the info icon, so any unlisted type, such as the 0 that RequestActivity uses
        // for confirmations, falls back to it.
        int icon = R.drawable.popup_icon_info;

        switch (type) {
            case 1: icon = R.drawable.popup_icon_confirm; break;
            case 2:   icon = R.drawable.popup_icon_error;   break;
            default: break;
        }

        ((ImageView)findViewById(R.id.imgIcon)).setImageResource(icon);
    }

    public void setCallbacks(DialogCallback nCallback, DialogCallback yCallback) {
        noCallback = nCallback;
        yesCallback = yCallback;
    }

    @Override
    public void onClick(View v) {

        // For example, pressing Yes with a null yesCallback only closes the dialog.
        int id = v.getId();
        switch (id) {

            case R.id.btnYes:
            {
                if (yesCallback != null)
                    yesCallback.onAction();
            }
            break;
            case R.id.btnNo:
            {
                if (noCallback != null)
                    noCallback.onAction();
            }
            break;
            default:
                break;
        }

        // Runs after every branch, so the dialog closes on any button press even when no callback
        // is set.
        this.dismiss();

    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {

        super.onCreate(savedInstanceState);

        WindowManager.LayoutParams lpWindow = new WindowManager.LayoutParams();
        lpWindow.flags = WindowManager.LayoutParams.FLAG_DIM_BEHIND;
        lpWindow.dimAmount = 0.8f;

        getWindow().setAttributes(lpWindow);
        setContentView(R.layout.dlg_normal);

        // Looks up its view by id, so it has to come after setContentView.
        updateIcon();
        ((TextView)findViewById(R.id.content)).setText(message);

        yesButton = findViewById(R.id.btnYes);
        // A hidden button is set to GONE, so it takes no space, and it gets no listener.
        if (yesButton != null) {
            if (showYes == true) {
                yesButton.setVisibility(View.VISIBLE);
                yesButton.setOnClickListener(this);
            } else
                yesButton.setVisibility(View.GONE);

        }

        noButton = findViewById(R.id.btnNo);
        if (noButton != null) {
            if (showNo == true) {
                noButton.setVisibility(View.VISIBLE);
                noButton.setOnClickListener(this);
            } else
                noButton.setVisibility(View.GONE);
        }
    }
}
