/*
 * Passenger request screen: the drink, toilet and call buttons each open a confirmation dialog,
 * and confirming builds a RequestSender that sends the request on its own thread. Failures come
 * back as messages 1001 or 1002 to a main-thread Handler, which shows error dialogs. A lost
 * network connection, found at creation or reported by a broadcast while the screen is resumed,
 * shows an error dialog whose Yes button closes the screen.
 */
package net.calvovio.bus.pass;

import android.app.Activity;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.net.ConnectivityManager;
import android.net.wifi.WifiManager;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.view.View;

public class RequestActivity extends Activity implements View.OnClickListener {
    final String tag = "RequestActivity";
    final boolean debugEnabled = false;

    /**
     * Registered in onResume and unregistered in onPause, so it only receives changes while the
     * screen is in front.
     */
    private BroadcastReceiver networkReceiver = new BroadcastReceiver() {
        @Override
        public void onReceive(Context context, Intent intent) {
            String action= intent.getAction();

            if (action.equals(WifiManager.WIFI_STATE_CHANGED_ACTION) ||
                    action.equals(ConnectivityManager.CONNECTIVITY_ACTION)) {

                String conn = NetworkHelper.NetworkState.getNetworkStatusText(context);
                // Disconnection is detected by comparing the status text with the disconnected
                // string resource, so the helper must return that same resource text; each such
                // broadcast shows another dialog.
                if (conn.equals(context.getResources().getString(R.string.str_net_disconn))) {
                    showDisconnectDialog(conn);
                }
            }
        }
    };

    /**
     * Created on the main thread, so the no-argument Handler binds to the main looper, and the
     * dialogs are built on the UI thread even though RequestSender posts from its worker thread.
     */
    private Handler messageHandler = new Handler() {
        @Override
        public void handleMessage(Message msg) {
            switch (msg.what) {
                // request failed
                case 1001: {
                    String message = getResources().getString(R.string.str_err_fail_req);
                    NormalDialog dialog = new NormalDialog(RequestActivity.this, 2, message, true, false);
                    if (dialog != null)
                        dialog.show();
                }
                break;
                // seat number not set
                case 1002:
                {
                    String message = getResources().getString(R.string.str_err_needtoset_seatno);
                    NormalDialog dialog = new NormalDialog(RequestActivity.this, 2, message, true, false);
                    if (dialog != null)
                        dialog.show();

                }
                break;
            }

            super.handleMessage(msg);
        }
    };



    @Override
    protected void onCreate(Bundle savedInstanceState) {

        super.onCreate(savedInstanceState);

        setContentView(R.layout.activity_request);

        if (NetworkHelper.NetworkState.getNetworkState(this) ==
                NetworkHelper.NetworkState.stateDisconnected) {
            final String message = getResources().getString(R.string.str_net_disconn);
            showDisconnectDialog(message);
        }
    }

    /**
     * Maps a button id to the request type sent to the server: drink 1, toilet 2, call 3. Any
     * other id gives 0, which submit rejects.
     */
    private int getRequestType(int id) {
        int type = 0;

        switch (id) {
            case R.id.btnReqDrink:      type = 1;   break;
            case R.id.btnReqToilet:     type = 2;   break;
            case R.id.btnReqCall:    type = 3;   break;
        }

        return type;
    }

    private void showDisconnectDialog(String message) {
        NormalDialog dialog = new NormalDialog(RequestActivity.this, 2, message, true, false);
        // Only Yes is shown, so the null No callback is never reached; pressing Yes ends this
        // activity.
        dialog.setCallbacks(null, new NormalDialog.DialogCallback() {
            @Override
            public void onAction() {
                RequestActivity.this.finish();
            }
        });

        if (dialog != null)
            dialog.show();
    }

    @Override
    public void onClick(View view) {
        int id = view.getId();

        // A new sender is built for each click, because a Thread can be started only once.
        final RequestSender sender = new RequestSender(getApplicationContext(), messageHandler);
        String req_item = "";
        switch (id) {
            case R.id.btnReqBack:
                finish();
                break;
            // The three request cases fall through on purpose. Each sets req_item only when it is
            // still empty, so the first matching case wins. For btnReqToilet, req_item is "" on
            // entry, gets the toilet text, and then passes through the call case unchanged.
            case R.id.btnReqDrink:
                req_item = getResources().getString(R.string.str_req_drink);
            case R.id.btnReqToilet:
                if (req_item.equals(""))
                    req_item = getResources().getString(R.string.str_req_toilet);
            case R.id.btnReqCall:
                {
                    if (req_item.equals(""))
                        req_item = getResources().getString(R.string.str_req_call);

                    final String message = String.format(getResources().getString(R.string.str_confirm_send_to_msg), req_item);
                    final NormalDialog confirmDialog = new NormalDialog(RequestActivity.this, 0, message, true, true);

                    if (confirmDialog != null) {
                        confirmDialog.setCallbacks(new NormalDialog.DialogCallback() {
                            @Override
                            public void onAction() {
                                // NormalDialog also dismisses itself after this callback returns.
                                confirmDialog.dismiss();
                            }
                        }, new NormalDialog.DialogCallback() {
                            @Override
                            public void onAction() {
                                // Read when Yes is pressed, not when the request button was
                                // clicked.
                                int seatNo = SeatNumberUtil.loadSeatNumber();
                                // The fixed "extraDesc" text passes submit's non-empty check; a
                                // zero seat number or type still makes submit post 1002.
                                sender.setRequest(seatNo, getRequestType(id), "extraDesc");
                                sender.submit();
                            }
                        });
                        confirmDialog.show();
                    }
            }
                break;
        }
    }



    @Override
    protected void onResume() {
        super.onResume();

        IntentFilter filter = new IntentFilter();
        filter.addAction(WifiManager.WIFI_STATE_CHANGED_ACTION);
        filter.addAction(ConnectivityManager.CONNECTIVITY_ACTION);
        registerReceiver(networkReceiver, filter);
    }

    @Override
    protected void onPause() {
        super.onPause();

        // Paired with the registration in onResume, so every registration has a matching
        // unregister.
        unregisterReceiver(networkReceiver);
    }
}
