/*
 * Runs WifiScanner under Robolectric against shadowed Wi-Fi, connectivity and clipboard services,
 * checking the network list, the enable-Wi-Fi prompt, the per-row password dialogs and back
 * navigation. Each test calls networks, which seeds two scan results and the Wi-Fi connection
 * state, before start builds the activity, because the list is read from that state. idleUntil
 * waits for background work by sleeping in real time and draining the main looper until a
 * condition holds. Hooks on the scan-result list and on the progress message set the volatile
 * offMainThread flag. Tests assert that it stays false, so list filling and message updates must
 * run on the main thread.
 */
package com.evrivik.wifihacker.fun.prank;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.AlertDialog;
import android.app.Dialog;
import android.app.ProgressDialog;
import android.content.ClipboardManager;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.net.wifi.ScanResult;
import android.net.wifi.WifiManager;
import android.os.Looper;
import android.support.v7.widget.RecyclerView;
import android.text.Editable;
import android.text.TextWatcher;
import android.view.View;
import android.widget.TextView;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.Iterator;
import java.util.List;
import java.util.function.BooleanSupplier;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowLooper;
import org.robolectric.shadows.ShadowNetworkInfo;
import org.robolectric.shadows.ShadowScanResult;

@RunWith(RobolectricTestRunner.class)
public class WifiScannerTest {

    /**
     * The shown password must be one of these entries; only membership is checked, not which one
     * or in what order.
     */
    private static final List<String> WORDS = Arrays.asList("jdfjfjgjg", "fnjfjgjgf", "kjighjghg", "vkkgjhjgf",
            "ffvhfdjjf", "fkgjfihjd", "fjidijgfg", "mjfhbdjcv", "nvhdgfvdk", "dfivbxldh", "nxcdgdkls", "hjhJKshsh",
            "hbdufujkf", "djfduungj", "jfdfddvjj", "fdjfjhfjd", "fdhdhfhud");

    private final Context context = RuntimeEnvironment.getApplication();
    private final WifiManager wifiManager = (WifiManager) context.getSystemService(Context.WIFI_SERVICE);
    private final ConnectivityManager connectivity =
            (ConnectivityManager) context.getSystemService(Context.CONNECTIVITY_SERVICE);

    /** Set when the adapter's list is filled from the scan results, or a dialog's text changes, off the main thread. */
    private volatile boolean offMainThread;

    /**
     * The |= keeps the flag true once any call ran off the main thread, even if later calls are on
     * it.
     */
    private void noteThread() {
        offMainThread |= Looper.myLooper() != Looper.getMainLooper();
    }

    /** Two networks in range, and Wi-Fi connected or not. */
    private void networks(boolean connected) {
        // The anonymous ArrayList subclass overrides iterator, so any for-each over the scan
        // results records its thread; reading by index would go unnoticed.
        shadowOf(wifiManager).setScanResults(new ArrayList<ScanResult>(Arrays.asList(
                ShadowScanResult.newInstance("Home", "00:11:22:33:44:55", "[WPA2-PSK-CCMP][ESS]", -50, 2412),
                ShadowScanResult.newInstance("Cafe", "66:77:88:99:aa:bb", "[WEP][ESS]", -70, 2437))) {
            @Override
            public Iterator<ScanResult> iterator() {
                noteThread();
                return super.iterator();
            }
        });
        // The last argument sets isConnected and isAvailable is true either way, so the
        // disconnected case still has Wi-Fi present, only not connected.
        shadowOf(connectivity).setNetworkInfo(ConnectivityManager.TYPE_WIFI, ShadowNetworkInfo.newInstance(
                connected ? NetworkInfo.DetailedState.CONNECTED : NetworkInfo.DetailedState.DISCONNECTED,
                ConnectivityManager.TYPE_WIFI, 0, true, connected));
    }

    private static WifiScanner start() {
        return Robolectric.buildActivity(WifiScanner.class).setup().get();
    }

    private static RecyclerView list(WifiScanner scanner) {
        // Idling first lets posted work, such as filling the adapter and laying out rows, finish
        // before the list is read.
        ShadowLooper.idleMainLooper();
        return scanner.findViewById(R.id.list);
    }

    /**
     * This reads a laid-out child view, not the adapter, so a position is only valid after layout
     * and while that row is on screen.
     */
    private static String row(RecyclerView list, int position) {
        return ((TextView) list.getChildAt(position)).getText().toString();
    }

    /** Runs the main looper, in real time and for 30 s at most, until the background work is done. */
    private static void idleUntil(BooleanSupplier done) throws InterruptedException {
        // Example: the deadline is 30,000,000,000 ns after entry; with a 50 ms sleep per pass that
        // allows about 600 passes before the timed-out assertion fails.
        long end = System.nanoTime() + 30_000_000_000L;
        while (!done.getAsBoolean()) {
            assertTrue("timed out", System.nanoTime() < end);
            // The sleep lets work on other threads advance in real time; idleMainLooper then runs
            // whatever they posted to the main thread.
            Thread.sleep(50);
            ShadowLooper.idleMainLooper();
        }
    }

    /** Taps a row and follows its progress dialog through to the password dialog. */
    private Dialog decrypt(RecyclerView list, int position) throws InterruptedException {
        list.getChildAt(position).performClick();
        // getLatestDialog is the most recently shown dialog, so the tap itself must show the
        // progress dialog without idling.
        ProgressDialog progress = (ProgressDialog) ShadowDialog.getLatestDialog();
        assertTrue(progress.isShowing());
        assertEquals("Initializing..", shadowOf(progress).getMessage());
        TextView message = progress.findViewById(android.R.id.message);
        // The watcher reports the thread of every change to the message view, so an off-thread
        // setMessage is caught even if the final text is right.
        message.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence text, int start, int count, int after) {
            }

            @Override
            public void onTextChanged(CharSequence text, int start, int before, int count) {
            }

            @Override
            public void afterTextChanged(Editable text) {
                noteThread();
            }
        });
        // The password dialog is a plain Dialog while the progress one is a ProgressDialog
        // subclass, so an exact class match tells them apart.
        idleUntil(() -> ShadowDialog.getLatestDialog().getClass() == Dialog.class);
        assertFalse(progress.isShowing());
        // The message is checked both as recorded by the shadow and as shown in the view, so the
        // update must reach the visible text.
        assertEquals("Decrypting password", shadowOf(progress).getMessage());
        assertEquals("Decrypting password", message.getText().toString());
        assertFalse(offMainThread);
        Dialog password = ShadowDialog.getLatestDialog();
        String word = ((TextView) password.findViewById(R.id.textView_password)).getText().toString();
        // Passing word as the failure message prints the unexpected text.
        assertTrue(word, WORDS.contains(word));
        return password;
    }

    @Test
    public void connectedWifiListsOneRowPerScanResult() {
        networks(true);
        WifiScanner scanner = start();
        RecyclerView list = list(scanner);
        // getItemCount counts adapter entries directly, independent of layout.
        assertEquals(2, list.getAdapter().getItemCount());
        assertEquals("Home\nEncrypted by: [WPA2-PSK-CCMP]", row(list, 0));
        assertEquals("Cafe\nEncrypted by: [WEP]", row(list, 1));
        // With Wi-Fi connected the banner must be visible.
        assertEquals(View.VISIBLE, scanner.findViewById(R.id.am_2_wifi_rfa).getVisibility());
    }

    @Test
    public void wifiOnButNotConnectedListsNothing() {
        networks(false);
        assertEquals(0, list(start()).getAdapter().getItemCount());
    }

    @Test
    public void wifiOffYesTurnsItOnAndListsEachNetworkOnce() throws InterruptedException {
        networks(true);
        // Disabling Wi-Fi after networks leaves the scan results and connected state in place, so
        // only the enabled flag is off when the prompt appears.
        wifiManager.setWifiEnabled(false);
        WifiScanner scanner = start();
        AlertDialog prompt = ShadowAlertDialog.getLatestAlertDialog();
        assertEquals("Not Connected..Do you want to enable it?", shadowOf(prompt).getMessage());

        prompt.getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        // Idling runs what the Yes click posted, so the loading dialog is shown before it is read.
        ShadowLooper.idleMainLooper();
        ProgressDialog loading = (ProgressDialog) ShadowDialog.getLatestDialog();
        assertTrue(loading.isShowing());
        // The loading dialog closing marks the end of enabling; Wi-Fi state and the list are
        // checked only after it.
        idleUntil(() -> !loading.isShowing());
        assertTrue(wifiManager.isWifiEnabled());
        assertFalse(offMainThread);
        RecyclerView list = list(scanner);
        // Exactly two rows for two scan results means the list must not be filled a second time
        // when Wi-Fi comes back on.
        assertEquals(2, list.getAdapter().getItemCount());
        assertEquals("Home\nEncrypted by: [WPA2-PSK-CCMP]", row(list, 0));
    }

    @Test
    public void wifiOffNoLeavesItOffAndTheListEmpty() {
        networks(true);
        wifiManager.setWifiEnabled(false);
        WifiScanner scanner = start();
        AlertDialog prompt = ShadowAlertDialog.getLatestAlertDialog();
        prompt.getButton(DialogInterface.BUTTON_NEGATIVE).performClick();
        ShadowLooper.idleMainLooper();
        assertFalse(prompt.isShowing());
        assertFalse(wifiManager.isWifiEnabled());
        // Even though scan results exist, declining the prompt must leave the adapter empty.
        assertEquals(0, list(scanner).getAdapter().getItemCount());
    }

    @Test
    public void rowTapDecryptsAPasswordThatCopyPutsOnTheClipboardAndOkCloses() throws InterruptedException {
        networks(true);
        RecyclerView list = list(start());

        Dialog password = decrypt(list, 0);
        String word = ((TextView) password.findViewById(R.id.textView_password)).getText().toString();
        password.findViewById(R.id.button_copy).performClick();
        ClipboardManager clipboard = (ClipboardManager) context.getSystemService(Context.CLIPBOARD_SERVICE);
        // Copy must put the exact shown word on the clipboard and also close the dialog.
        assertEquals(word, clipboard.getText().toString());
        assertFalse(password.isShowing());

        // A second tap counts from 0 again, through both messages.
        password = decrypt(list, 1);
        password.findViewById(R.id.button_ok).performClick();
        assertFalse(password.isShowing());
    }

    @Test
    public void noActiveNetworkHidesTheBanner() {
        // The active network is cleared before networks runs, and the banner must then be GONE,
        // taking no space, not just INVISIBLE.
        shadowOf(connectivity).setActiveNetworkInfo(null);
        networks(false);
        assertEquals(View.GONE, start().findViewById(R.id.am_2_wifi_rfa).getVisibility());
    }

    @Test
    public void backOpensANewHomeAndClosesTheList() {
        WifiScanner scanner = start();
        scanner.onBackPressed();
        Intent intent = shadowOf(scanner).getNextStartedActivity();
        assertEquals(HomeActivity.class.getName(), intent.getComponent().getClassName());
        // Back must start a fresh HomeActivity and finish the scanner.
        assertTrue(scanner.isFinishing());
    }
}
