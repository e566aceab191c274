/*
 * Drives the request screen through its confirm dialogs and checks what reaches a RequestReceiver
 * on port 7787, or which dialog appears instead. setUp points bus.server.ip at the loopback
 * address and makes Wi-Fi the active network. Each test saves a seat or not, starts the receiver
 * when a delivery is expected, clicks a request button and answers the confirm dialog. The outcome
 * is checked by polling the receiver's queue with a timeout or by waiting for a newer dialog.
 */
package net.calvovio.bus.pass;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Dialog;
import android.content.Context;
import android.content.Intent;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.os.Looper;
import android.widget.TextView;

import net.calvovio.bus.request.RequestMessage;
import net.calvovio.bus.request.RequestReceiver;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowNetworkInfo;

import java.util.concurrent.TimeUnit;

@RunWith(RobolectricTestRunner.class)
public class RequestActivityTest {

    private RequestReceiver receiver;

    @Before
    public void setUp() throws Exception {
        System.setProperty("bus.server.ip", "127.0.0.1");
        setNetwork(ConnectivityManager.TYPE_WIFI);
    }

    @After
    public void tearDown() throws Exception {
        // The receiver is created only by listen(), so tests that never listen skip the close.
        if (receiver != null)
            receiver.close();
    }

    /** Makes a connected network of the given ConnectivityManager type active, or none for null. */
    static void setNetwork(Integer type) {
        ConnectivityManager cm = (ConnectivityManager) RuntimeEnvironment.getApplication()
                .getSystemService(Context.CONNECTIVITY_SERVICE);
        // A null type removes the active network, so the app sees no connection at all. Otherwise
        // the shadow builds a connected network info of the given type.
        shadowOf(cm).setActiveNetworkInfo(type == null ? null : ShadowNetworkInfo.newInstance(
                NetworkInfo.DetailedState.CONNECTED, type, 0, true, NetworkInfo.State.CONNECTED));
    }

    static String text(Dialog dialog) {
        // Reads the message text of the app's dialog layout through its content view.
        return ((TextView) dialog.findViewById(R.id.content)).getText().toString();
    }

    private void listen() throws Exception {
        receiver = new RequestReceiver(7787);
        receiver.start();
    }

    /** Clicks a request button and answers its confirm dialog with Yes or No. */
    private Dialog request(RequestActivity screen, int button, int answer) {
        screen.findViewById(button).performClick();
        Dialog confirm = ShadowDialog.getLatestDialog();
        confirm.findViewById(answer).performClick();
        // Either answer must close the confirm dialog.
        assertFalse(confirm.isShowing());
        return confirm;
    }

    /** Waits for the dialog that the request's outcome shows on the main thread. */
    private static Dialog awaitDialogAfter(Dialog previous) throws InterruptedException {
        // Runs up to 100 rounds of 50 ms, about 5 seconds. Each sleep gives the sending thread
        // time to finish, and each idle runs what it posted to the main looper, until a new dialog
        // replaces previous. On timeout the loop returns previous itself, which the No case uses
        // to show that no dialog followed.
        for (int i = 0; i < 100 && ShadowDialog.getLatestDialog() == previous; i++) {
            Thread.sleep(50);
            shadowOf(Looper.getMainLooper()).idle();
        }
        return ShadowDialog.getLatestDialog();
    }

    @Test
    public void confirmedDrinkReachesTheCrewWithTheSeat() throws Exception {
        SeatNumberUtil.saveSeatNumber("5");
        listen();
        RequestActivity screen = Robolectric.setupActivity(RequestActivity.class);

        screen.findViewById(R.id.btnReqDrink).performClick();
        // The confirm dialog names the chosen request using that request's string.
        assertTrue(text(ShadowDialog.getLatestDialog()).contains(screen.getString(R.string.str_req_drink)));
        ShadowDialog.getLatestDialog().findViewById(R.id.btnYes).performClick();

        RequestMessage message = receiver.received.poll(5, TimeUnit.SECONDS);
        // The saved seat 5 and the drink button's type 1 appear in the received message's text.
        // The message is also passed as the assertion text, so a failure shows what arrived.
        assertTrue(message.toString(), message.toString().contains("SEAT NO : 5, reqType : 1,"));
    }

    @Test
    public void noSeatShowsTheSeatErrorAndSendsNothing() throws Exception {
        listen();
        RequestActivity screen = Robolectric.setupActivity(RequestActivity.class);
        Dialog confirm = request(screen, R.id.btnReqToilet, R.id.btnYes);

        // No seat was saved in this test, so the outcome is the seat error rather than a send. 300
        // ms of quiet on the queue confirms that nothing was delivered.
        assertEquals(screen.getString(R.string.str_err_needtoset_seatno), text(awaitDialogAfter(confirm)));
        assertNull(receiver.received.poll(300, TimeUnit.MILLISECONDS));
    }

    @Test
    public void unreachableReceiverShowsTheFailure() throws Exception {
        SeatNumberUtil.saveSeatNumber("5");
        // No receiver was started, so the send to port 7787 fails and the failure dialog appears.
        RequestActivity screen = Robolectric.setupActivity(RequestActivity.class);
        Dialog confirm = request(screen, R.id.btnReqCall, R.id.btnYes);

        assertEquals(screen.getString(R.string.str_err_fail_req), text(awaitDialogAfter(confirm)));
    }

    @Test
    public void noOnTheConfirmDialogSendsNothing() throws Exception {
        SeatNumberUtil.saveSeatNumber("5");
        listen();
        RequestActivity screen = Robolectric.setupActivity(RequestActivity.class);
        Dialog confirm = request(screen, R.id.btnReqDrink, R.id.btnNo);

        assertNull(receiver.received.poll(300, TimeUnit.MILLISECONDS));
        // After No, the confirm dialog is still the latest one after the full wait, so no outcome
        // dialog was shown.
        assertEquals(confirm, awaitDialogAfter(confirm));
    }

    @Test
    public void withoutWifiTheDisconnectDialogsOkLeavesTheScreen() {
        setNetwork(null);
        RequestActivity screen = Robolectric.setupActivity(RequestActivity.class);
        Dialog dialog = ShadowDialog.getLatestDialog();
        assertEquals(screen.getString(R.string.str_net_disconn), text(dialog));
        // The disconnect dialog hides No and offers only Yes, and Yes finishes the screen.
        assertEquals(android.view.View.GONE, dialog.findViewById(R.id.btnNo).getVisibility());

        dialog.findViewById(R.id.btnYes).performClick();
        assertTrue(screen.isFinishing());
    }

    @Test
    public void aDisconnectBroadcastShowsTheDisconnectDialog() {
        RequestActivity screen = Robolectric.setupActivity(RequestActivity.class);
        // With Wi-Fi active at start, the screen shows no dialog.
        assertNull(ShadowDialog.getLatestDialog());

        setNetwork(null);
        // The broadcast is handled on the main looper, so idling is needed before the dialog that
        // reflects the now empty network state can be read.
        screen.sendBroadcast(new Intent(ConnectivityManager.CONNECTIVITY_ACTION));
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals(screen.getString(R.string.str_net_disconn), text(ShadowDialog.getLatestDialog()));
    }
}
