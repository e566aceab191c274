/*
 * Shows a dimmed, modal password prompt with confirm and cancel buttons whose click handlers the
 * owner supplies. The owner must call setListeners before the first show, because onCreate runs
 * once on that first show, and that is where the listeners reach the buttons. Each later show
 * clears the input in onStart. getPassword returns whatever was typed, or an empty string before
 * the view exists.
 */
package net.calvovio.bus.pass;

import android.app.Dialog;
import android.content.Context;
import android.os.Bundle;
import android.view.View;
import android.view.WindowManager;
import android.widget.Button;
import android.widget.EditText;

public class CheckPwdDialog extends Dialog {

    final boolean debugEnabled = false;
    final String tag = "[checkPwdDialog]";

    /**
     * Null until setListeners is called; a null listener leaves its button without a click
     * handler.
     */
    View.OnClickListener yesListener;       // additional callback
    View.OnClickListener cancelListener;    // additional callback

    Button yesButton = null;
    Button cancelButton = null;
    EditText pwdInput = null;

    public CheckPwdDialog(Context context) {
        super(context, R.style.Theme_AppCompat_Dialog);

        cancelListener    = null;
        yesListener       = null;
    }

    public String getPassword() {

        String password = "";
        if (pwdInput != null)
            password = pwdInput.getText().toString();

        return password;
    }

    public void setListeners(View.OnClickListener nListener, View.OnClickListener pListener) {
        cancelListener  = nListener;
        yesListener     = pListener;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {

        super.onCreate(savedInstanceState);

        WindowManager.LayoutParams lpWindow = new WindowManager.LayoutParams();
        lpWindow.flags = WindowManager.LayoutParams.FLAG_DIM_BEHIND;
        lpWindow.dimAmount = 0.8f;

        // Replaces the window attributes so everything behind the dialog is dimmed to 80 percent.
        getWindow().setAttributes(lpWindow);
        setContentView(R.layout.dlg_check_pwd);

        yesButton = findViewById(R.id.btnYes);
        if (yesListener != null)
            yesButton.setOnClickListener(yesListener);

        cancelButton = findViewById(R.id.btnCancel);
        if (cancelListener != null)
            cancelButton.setOnClickListener(cancelListener);

        pwdInput = findViewById(R.id.editPwd);
    }

    /**
     * Ignoring the back key keeps the prompt open until one of its buttons handles it.
     */
    @Override
    public void onBackPressed() {
        // Empty Implement;
        return;
    }

    @Override
    protected void onStart() {

        super.onStart();

        // Clearing here rather than in onCreate empties the field on every show, so an earlier
        // entry is not shown again.
        if (pwdInput != null)
            pwdInput.setText("");
    }
}
