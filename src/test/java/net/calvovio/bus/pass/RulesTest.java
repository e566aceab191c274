/*
 * Direct checks of the helpers beneath the screens: seat number validation and storage, mapping
 * passwords to seat codes, RequestSender's refusal of incomplete requests, the Wi-Fi-only
 * connection text, and NormalDialog's callbacks and hidden buttons. Where a helper has a boundary,
 * values are taken just inside and just outside it.
 */
package net.calvovio.bus.pass;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Context;
import android.net.ConnectivityManager;
import android.os.Handler;
import android.os.Looper;
import android.view.View;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.util.ArrayList;
import java.util.List;

/** The rules that the screens' jobs rest on, where a fault would not show through the screens. */
@RunWith(RobolectricTestRunner.class)
public class RulesTest {

    @Test
    public void seatNumbersRunFromOneTo24() {
        // 0 and 25 fall just outside the range 1 to 24, while 1 and 24 fall just inside.
        assertFalse(SeatNumberUtil.isValidSeatInput("0"));
        assertTrue(SeatNumberUtil.isValidSeatInput("1"));
        assertTrue(SeatNumberUtil.isValidSeatInput("24"));
        assertFalse(SeatNumberUtil.isValidSeatInput("25"));
        // An empty entry passes validation, yet saveSeatNumber refuses it and refuses 25. After
        // both refusals loadSeatNumber still reports 0, so neither stored anything.
        assertTrue(SeatNumberUtil.isValidSeatInput(""));
        assertFalse(SeatNumberUtil.saveSeatNumber(""));
        assertFalse(SeatNumberUtil.saveSeatNumber("25"));
        assertEquals(0, SeatNumberUtil.loadSeatNumber());
    }

    @Test
    public void passwordsMapToSeatCodes() {
        // Empty and null both give 0, an unknown password gives -1, and the two known passwords
        // give 1 and 999. SettingsActivityTest shows that code 1 opens the seat dialog and 999
        // starts the installer package.
        assertEquals(0, SeatNumberUtil.toSeatCode(""));
        assertEquals(0, SeatNumberUtil.toSeatCode(null));
        assertEquals(1, SeatNumberUtil.toSeatCode("9999"));
        assertEquals(999, SeatNumberUtil.toSeatCode("9998"));
        assertEquals(-1, SeatNumberUtil.toSeatCode("1234"));
    }

    @Test
    public void aRequestWithoutSeatOrTypeIsRefusedUnsent() {
        List<Integer> codes = new ArrayList<>();
        // The handler records each message's what value on the main looper, where the sender
        // reports refusals.
        Handler handler = new Handler(Looper.getMainLooper(), message -> codes.add(message.what));
        Context context = RuntimeEnvironment.getApplication();
        RequestSender noSeat = new RequestSender(context, handler);
        // A seat of 0, or a type of 0 as below, makes the request incomplete.
        noSeat.setRequest(0, 1, "extraDesc");
        noSeat.submit();
        RequestSender noType = new RequestSender(context, handler);
        noType.setRequest(5, 0, "extraDesc");
        noType.submit();
        // Idling delivers the queued refusals before the codes are read.
        shadowOf(Looper.getMainLooper()).idle();

        // Both requests report code 1002. Both senders stay in Thread.State.NEW, so submit refused
        // them without starting the thread.
        assertEquals(List.of(1002, 1002), codes);
        assertEquals(Thread.State.NEW, noSeat.getState());
        assertEquals(Thread.State.NEW, noType.getState());
    }

    @Test
    public void onlyWifiCountsAsConnected() {
        Context context = RuntimeEnvironment.getApplication();
        RequestActivityTest.setNetwork(ConnectivityManager.TYPE_WIFI);
        // Only a Wi-Fi network yields the connected text; mobile data and no network both give the
        // disconnected text.
        assertEquals(context.getString(R.string.str_wifi_conn), NetworkHelper.NetworkState.getNetworkStatusText(context));
        RequestActivityTest.setNetwork(ConnectivityManager.TYPE_MOBILE);
        assertEquals(context.getString(R.string.str_net_disconn), NetworkHelper.NetworkState.getNetworkStatusText(context));
        RequestActivityTest.setNetwork(null);
        assertEquals(context.getString(R.string.str_net_disconn), NetworkHelper.NetworkState.getNetworkStatusText(context));
    }

    @Test
    public void dialogButtonsRunTheirOwnCallbackAndCloseAndHiddenOnesAreGone() {
        Activity activity = Robolectric.setupActivity(Activity.class);
        List<String> calls = new ArrayList<>();
        for (int button : new int[]{R.id.btnYes, R.id.btnNo}) {
            // With both flags true, both buttons are visible. With both false, as below, both are
            // GONE.
            NormalDialog dialog = new NormalDialog(activity, 1, "message", true, true);
            // setCallbacks takes the No action first and the Yes action second, so clicking Yes
            // and then No records yes, no.
            dialog.setCallbacks(() -> calls.add("no"), () -> calls.add("yes"));
            dialog.show();
            dialog.findViewById(button).performClick();
            // Each button click also dismisses its dialog.
            assertFalse(dialog.isShowing());
        }
        assertEquals(List.of("yes", "no"), calls);

        NormalDialog noButtons = new NormalDialog(activity, 2, "message", false, false);
        noButtons.show();
        assertEquals(View.GONE, noButtons.findViewById(R.id.btnYes).getVisibility());
        assertEquals(View.GONE, noButtons.findViewById(R.id.btnNo).getVisibility());
    }
}
