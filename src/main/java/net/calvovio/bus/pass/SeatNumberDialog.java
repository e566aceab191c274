/*
 * Dimmed dialog that collects a seat number and checks each edit with
 * SeatNumberUtil.isValidSeatInput. The yes and no listeners given to the constructor are attached
 * to the buttons in onCreate, and callers read the entered text with getSeatNumber. Invalid text
 * is wiped and a NormalDialog reports the failure; clearCallback then clears and refocuses the
 * field.
 */
package net.calvovio.bus.pass;

import android.app.Dialog;
import android.content.Context;
import android.content.res.Resources;
import android.os.Bundle;
import android.text.Editable;
import android.text.TextWatcher;
import android.view.View;
import android.view.WindowManager;
import android.widget.Button;
import android.widget.EditText;

public class SeatNumberDialog extends Dialog {
    final boolean logEnabled = false;
    final String logTag = "[SeatNumberDialog]";

    EditText seatInput = null;

    Button yesButton = null;
    Button noButton = null;

    View.OnClickListener noClickListener = null;
    View.OnClickListener yesClickListener = null;

    /**
     * Given to the message dialog as its second callback. It clears the input again and, if focus
     * is granted, forces the soft keyboard visible so the user can retype at once.
     */
    NormalDialog.DialogCallback clearCallback = new NormalDialog.DialogCallback() {
        @Override
        public void onAction() {
            if (seatInput != null) {
                seatInput.setText("");

                if (seatInput.requestFocus()) {
                    getWindow().setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_STATE_ALWAYS_VISIBLE);
                }
            }
        }
    };

    public SeatNumberDialog(Context context) {
        super(context, R.style.Theme_AppCompat_Dialog);
    }

    public SeatNumberDialog(Context context, View.OnClickListener noListener, View.OnClickListener yesListener) {
        this(context);

        noClickListener = noListener;
        yesClickListener = yesListener;
    }

    /**
     * Returns an empty string until onCreate has bound the input view; otherwise returns the raw
     * field text, which may itself be empty.
     */
    public String getSeatNumber() {
        String seatNumber = "";

        if (seatInput != null) {
            seatNumber = seatInput.getText().toString();
        }

        return seatNumber;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        // A fresh LayoutParams replaces the window's attributes as a whole, so only the dim flag
        // and the 0.8 dim amount are set deliberately.
        WindowManager.LayoutParams attrs = new WindowManager.LayoutParams();

        attrs.flags = WindowManager.LayoutParams.FLAG_DIM_BEHIND;

        attrs.dimAmount = 0.8F;

        getWindow().setAttributes(attrs);

        setContentView(R.layout.dlg_seat_number);

        yesButton = findViewById(R.id.btnYes);
        yesButton.setOnClickListener(yesClickListener);

        noButton = findViewById(R.id.btnNo);
        noButton.setOnClickListener(noClickListener);

        seatInput = findViewById(R.id.editNumber);

        seatInput.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {
            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
                boolean isValidSeat = SeatNumberUtil.isValidSeatInput(s.toString());

                if (!isValidSeat) {
                    // Clearing the text fires onTextChanged again with an empty string, which
                    // isValidSeatInput accepts, so this does not loop. For example, typing 2 then
                    // 5 gives "25", which is out of range, so the field empties and the message
                    // appears.
                    seatInput.setText("");

                    Resources res = SeatNumberDialog.this.getContext().getResources();

                    if (res != null) {
                        String message = res.getString(R.string.str_seat_set_fail);

                        NormalDialog seatMessageDialog = new NormalDialog(SeatNumberDialog.this.getContext(), 2, message, true, false);

                        if (seatMessageDialog != null) {
                            seatMessageDialog.setCallbacks(null, clearCallback);
                            seatMessageDialog.show();
                        }
                    }
                }
            }

            @Override
            public void afterTextChanged(Editable s) {
            }
        });
    }

    @Override
    protected void onStart() {
        super.onStart();

        // Clears any seat left from an earlier showing, since onStart runs on every show while
        // onCreate runs only once.
        if (seatInput != null) {
            seatInput.setText("");
        }
    }
}
