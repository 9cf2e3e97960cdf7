/*
 * Robolectric tests run MainActivity against a real ServerSocket on the loopback interface, which
 * stands in for the computer that receives the keys. A test calls launch, then save or connect to
 * fill the server dialog, then accept to take the app's socket, and settle to wait for
 * MainActivity.network and show what it posted before asserting on the status, toasts, saved
 * preferences or the bytes read. JUnit builds a new instance for each test, so every test gets its
 * own listening socket, and closeServer closes it afterwards.
 */
package com.example.connectwifi;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNotSame;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.AlertDialog;
import android.content.Context;
import android.content.SharedPreferences;
import android.graphics.Color;
import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.EditText;
import android.widget.TextView;

import java.io.InputStream;
import java.net.InetAddress;
import java.net.ServerSocket;
import java.net.Socket;
import java.time.Duration;
import java.util.ArrayList;
import java.util.HashSet;
import java.util.List;
import java.util.Set;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.fakes.RoboMenu;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowToast;

import om.android_s.connectwifi.R;

@RunWith(RobolectricTestRunner.class)
public class MainActivityTest {

    /**
     * Used both to bind the test servers and as the IP typed into the dialog, so the app connects
     * to the same interface the servers listen on.
     */
    static final String LOOPBACK = InetAddress.getLoopbackAddress().getHostAddress();

    ServerSocket server;
    ActivityController<MainActivity> controller;
    MainActivity activity;

    public MainActivityTest() throws Exception {
        // Port 0 lets the system choose a free port, and the server accepts only loopback
        // connections; tests read the chosen port with getLocalPort.
        server = new ServerSocket(0, 50, InetAddress.getLoopbackAddress());
    }

    @After
    public void closeServer() throws Exception {
        server.close();
    }

    /** Launches the app and lets the flash screen run out: the keyboard and the server dialog are there. */
    void launch() {
        controller = Robolectric.buildActivity(MainActivity.class).setup();
        activity = controller.get();
    }

    /** Types into the latest "Enter Server Info" dialog and presses Save. */
    static void save(String ip, String port) {
        // Fills whichever AlertDialog was shown last, so the server dialog must be the most recent
        // one when this is called.
        AlertDialog dialog = ShadowAlertDialog.getLatestAlertDialog();
        ((EditText) dialog.findViewById(R.id.serverInfoDlg_IP)).setText(ip);
        ((EditText) dialog.findViewById(R.id.serverInfoDlg_Port)).setText(port);
        dialog.getButton(AlertDialog.BUTTON_POSITIVE).performClick();
        // Runs what the click posted to the main looper, such as toasts and the dialog closing.
        shadowOf(Looper.getMainLooper()).idle();
    }

    /** Waits for the connecting and closing asked for so far, then shows what they posted. */
    static void settle() throws Exception {
        // get() blocks until the empty task has run and rethrows any failure; this waits for
        // earlier work only if network runs its tasks one at a time in submission order.
        MainActivity.network.submit(() -> { }).get();
        shadowOf(Looper.getMainLooper()).idle();
    }

    /** Saves this server in the dialog and returns the server's end of the connection. */
    static InputStream connect(ServerSocket to) throws Exception {
        // Joining with "" turns the port into the text the EditText takes, for example 43123
        // becomes "43123".
        save(LOOPBACK, "" + to.getLocalPort());
        return accept(to);
    }

    static InputStream accept(ServerSocket from) throws Exception {
        // Has no timeout, so a test hangs here if the app never connects.
        Socket phone = from.accept();
        // A byte that never arrives makes read throw after 5 s instead of hanging the test.
        phone.setSoTimeout(5000);
        // Settling after the accept lets the status update the app posts after connecting reach
        // the view before the caller asserts on it.
        settle();
        return phone.getInputStream();
    }

    void assertStatus(String text, int color) {
        TextView status = activity.findViewById(R.id.successful);
        assertEquals(text, status.getText().toString());
        assertEquals(color, status.getCurrentTextColor());
    }

    static void assertServerDialogShown(AlertDialog dialog) {
        assertTrue(dialog.isShowing());
        assertEquals("Enter Server Info", shadowOf(dialog).getTitle().toString());
    }

    SharedPreferences savedServer() {
        // Reads the same preferences file the app writes the server to, under the keys "IP" and
        // "Port".
        return activity.getSharedPreferences("RemoteServerInfo", Context.MODE_PRIVATE);
    }

    /** 0 is Settings, 1 is About. */
    void selectMenuItem(int index) {
        // The activity fills this menu itself, so an index follows the order of its own options
        // menu.
        RoboMenu menu = new RoboMenu(activity);
        activity.onCreateOptionsMenu(menu);
        activity.onOptionsItemSelected(menu.getItem(index));
    }

    /**
     * Walks the view tree depth-first in layout order and does not look inside a Button.
     */
    static void collectButtons(View view, List<Button> into) {
        if (view instanceof Button) {
            into.add((Button) view);
        } else if (view instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
                collectButtons(((ViewGroup) view).getChildAt(i), into);
            }
        }
    }

    @Test
    public void flashScreenThenKeyboardWithServerDialog() {
        controller = Robolectric.buildActivity(MainActivity.class);
        // Builds the activity without making it visible, to check that the flash screen view xyz
        // exists before any time has passed.
        activity = controller.create().start().postCreate(null).resume().get();
        assertNotNull(activity.findViewById(R.id.xyz));

        controller.visible();
        // Advances the main looper's fake clock by 6 s, which runs the delayed posts that end the
        // flash screen.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(6));

        assertStatus("Not Connected", Color.RED);
        assertServerDialogShown(ShadowAlertDialog.getLatestAlertDialog());
    }

    @Test
    public void saveConnectsAndKeepsTheServer() throws Exception {
        launch();
        connect(server);

        assertStatus("Connected", Color.BLUE);
        // The defaults "" and 0 make the check fail if the key was never saved.
        assertEquals(LOOPBACK, savedServer().getString("IP", ""));
        assertEquals(server.getLocalPort(), savedServer().getInt("Port", 0));
    }

    @Test
    public void saveReturnsWhileTheServerIsSlowToAnswer() throws Exception {
        // The backlog is 1, and first and second connect before the app does, so nothing has
        // accepted them when the app tries to connect.
        try (ServerSocket slow = new ServerSocket(0, 1, InetAddress.getLoopbackAddress());
             Socket first = new Socket(LOOPBACK, slow.getLocalPort());
             Socket second = new Socket(LOOPBACK, slow.getLocalPort())) {
            launch(); // the server has not yet taken the first two calls, so the app's call waits

            long start = System.nanoTime();
            save(LOOPBACK, "" + slow.getLocalPort());
            // 500_000_000 ns is 0.5 s: save must return that quickly while the app's connect is
            // still waiting, so the connect cannot block the main thread.
            assertTrue(System.nanoTime() - start < 500_000_000L);
            assertStatus("Not Connected", Color.RED);

            // Accepting the two earlier connections frees the queue, so the app's waiting connect
            // can go through, and accept(slow) then takes it.
            slow.accept();
            slow.accept();
            accept(slow);
            assertStatus("Connected", Color.BLUE);
        }
    }

    @Test
    public void everyKeySendsOneByteOfItsOwn() throws Exception {
        launch();
        InputStream in = connect(server);
        List<Button> keys = new ArrayList<>();
        collectButtons(activity.findViewById(android.R.id.content), keys);
        // Counts every Button under the content view, so adding or removing a key in the layout
        // changes this number.
        assertEquals(102, keys.size());

        Set<Integer> codes = new HashSet<>();
        for (Button key : keys) {
            key.performClick();
            int code = in.read();
            // code >= 0 rules out end of stream, 255 is kept for the end byte, and add returns
            // false for a code already seen. The message names the key that failed.
            assertTrue(key.getText() + " sent " + code, code >= 0 && code != 255 && codes.add(code));
        }
    }

    @Test
    public void stopSendsTheEndByteClosesAndForgetsTheServer() throws Exception {
        launch();
        InputStream in = connect(server);

        controller.pause().stop();

        // The end byte followed by -1 shows the app sent 255 and then closed the socket.
        assertEquals(255, in.read());
        assertEquals(-1, in.read());
        assertFalse(savedServer().contains("IP"));
        assertFalse(savedServer().contains("Port"));
    }

    @Test
    public void badPortsAreErrorsAndKeysFindNoConnection() throws Exception {
        int closedPort = server.getLocalPort();
        // Closing the server leaves a port on which connecting is refused.
        server.close();
        launch();

        // 99999999999 does not fit in an int. The toast is checked without settle, so this error
        // is shown during save itself.
        save(LOOPBACK, "99999999999");
        assertEquals("PORT NUMBER ERROR", ShadowToast.getTextOfLatestToast());

        save(LOOPBACK, "" + closedPort);
        // The refused connect happens on network, so its toast only appears after settle.
        settle();
        assertEquals("IP ADDRESS AND PORT NUMBER ERROR", ShadowToast.getTextOfLatestToast());
        assertStatus("Not Connected", Color.RED);

        activity.findViewById(R.id.q).performClick();
        // A key pressed with no connection is expected to show a toast naming NullPointerException
        // while the status stays red.
        assertTrue(ShadowToast.getTextOfLatestToast().contains("NullPointerException"));
        assertStatus("Not Connected", Color.RED);
    }

    @Test
    public void emptyFieldAsksAgainEvenWithASavedServer() throws Exception {
        launch();
        // Connecting first leaves a saved server, so the empty field is tested with one already
        // saved.
        connect(server);
        selectMenuItem(0);
        AlertDialog settings = ShadowAlertDialog.getLatestAlertDialog();

        save(LOOPBACK, "");

        assertEquals("Empty Field", ShadowToast.getTextOfLatestToast());
        AlertDialog again = ShadowAlertDialog.getLatestAlertDialog();
        // A different dialog instance shows that the app opened a new server dialog rather than
        // keeping the Settings one.
        assertNotSame(settings, again);
        assertServerDialogShown(again);
    }

    @Test
    public void settingsMovesTheKeysToAnotherServer() throws Exception {
        launch();
        InputStream first = connect(server);
        selectMenuItem(0);

        try (ServerSocket secondServer = new ServerSocket(0, 50, InetAddress.getLoopbackAddress())) {
            InputStream second = connect(secondServer);

            // -1 straight away, with no 255 first, shows that moving to the second server closed
            // the first connection without an end byte.
            assertEquals(-1, first.read());
            activity.findViewById(R.id.q).performClick();
            // The test expects the q key's code, 81, to arrive on the new connection.
            assertEquals(81, second.read());
            assertStatus("Connected", Color.BLUE);
        }
    }

    @Test
    public void aboutShowsTheAboutLayoutUntilOk() {
        launch();
        selectMenuItem(1);
        AlertDialog about = ShadowAlertDialog.getLatestAlertDialog();
        assertEquals("About", shadowOf(about).getTitle().toString());
        // Takes child 1 of the dialog's view as the text, so this depends on the order of views in
        // the About layout.
        TextView text = (TextView) ((ViewGroup) shadowOf(about).getView()).getChildAt(1);
        assertEquals(activity.getString(R.string.about_text), text.getText().toString());

        about.getButton(AlertDialog.BUTTON_POSITIVE).performClick();
        shadowOf(Looper.getMainLooper()).idle();
        assertFalse(about.isShowing());
    }

    @Test
    public void comingBackAsksForTheServerAndReconnects() throws Exception {
        launch();
        InputStream in = connect(server);
        AlertDialog first = ShadowAlertDialog.getLatestAlertDialog();
        // The user leaves after the flash screen's progress thread (3 s on the real clock) is done.
        while (activity.progressStatus < 100) {
            Thread.sleep(50);
        }
        // The extra 100 ms and idle let the thread's last posts run before the activity is
        // stopped.
        Thread.sleep(100);
        shadowOf(Looper.getMainLooper()).idle();
        controller.pause().stop();
        assertEquals(255, in.read());

        controller.restart().resume(); // restart() runs onRestart and onStart
        // Gives the flash screen its 6 s of looper time again, after which a new server dialog
        // must be showing.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(6));
        AlertDialog again = ShadowAlertDialog.getLatestAlertDialog();
        assertNotSame(first, again);
        assertServerDialogShown(again);

        connect(server);
        assertStatus("Connected", Color.BLUE);
    }
}
