/*
 * Turns the phone into a remote keyboard: after a splash screen, every on-screen key writes one
 * byte over a TCP socket to a server whose IP and port the user enters. onResume runs the splash,
 * a progress thread plus animations, and when the 6-second logo rotation ends it calls
 * createMainScreen and then ClientSocket.initialize, in that order, because createMainScreen
 * builds clientSocket. The server address is saved in SharedPreferences and copied into the static
 * fields of ServerInfo, which the settings dialog writes and the socket code reads. Connecting and
 * closing run on one shared single-thread executor and report back through the main-thread
 * Handler, while key bytes are written straight from click handlers on the main thread. onStop
 * closes the connection and wipes the saved address, so the next main screen asks for it again.
 */
package com.example.connectwifi;

import android.animation.Animator;
import android.animation.AnimatorSet;
import android.animation.ObjectAnimator;
import android.app.Activity;
import android.app.AlertDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.SharedPreferences;
import android.graphics.Color;
import android.media.MediaPlayer;
import android.os.Bundle;
import android.os.Handler;
import android.os.StrictMode;
import android.view.LayoutInflater;
import android.view.Menu;
import android.view.MenuItem;
import android.view.View;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.ProgressBar;
import android.widget.TextView;
import android.widget.Toast;

import java.io.DataOutputStream;
import java.net.Socket;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;

import om.android_s.connectwifi.R;

public class MainActivity extends Activity {

    /**
     * Static holder for the server address, shared by the dialog, the socket code and onStop. Its
     * methods reach the activity only through self, so self must already be set in onCreate before
     * any of them runs.
     */
    static class ServerInfo {

        /**
         * Copy of the saved "IP" preference. "0" marks an address left empty in the dialog, and
         * initialize skips connecting while IP holds that value.
         */
        static String IP = "";
        /**
         * Copy of the saved "Port" preference. 0 means unset; getInfo and setInfo both take it as
         * a cue to ask the user again.
         */
        static int Port = 0;
        static View view = null;

        /**
         * Refreshes IP and Port from the "RemoteServerInfo" file and opens the settings dialog
         * when either is unset. With nothing saved, for example after onStop cleared the file,
         * Port reads 0 and the dialog appears. The dialog is only shown here, not waited for: the
         * caller carries on with whatever values were just read.
         */
        static void getInfo() {//gets saved IP address and port number from SharedPreferences
            SharedPreferences spf = self.getSharedPreferences("RemoteServerInfo", Context.MODE_PRIVATE);

            if (spf != null) {
                IP = spf.getString("IP", "");//If "IP" does not exist, value is set to ""
                Port = spf.getInt("Port", 0);//If "Port" does not exist, value is set to 0

                if (Port == 0 || IP == "") {//if IP or Port Number does not exist, Invoke Dialog Box to set IP and port values
                    // BuildAlert is an inner class, so this static method needs an outer instance;
                    // self supplies it.
                    BuildAlert ba = self.new BuildAlert();
                    ba.create();
                }

            }
        }

        /**
         * Writes the pair to preferences and to the static fields together, so later reads from
         * either source agree. commit writes synchronously, which matters because getInfo below
         * reads the file straight back.
         */
        static void setInfo(String ip, int port) {//Save IP and port numbers to SharedPreferences
            SharedPreferences spf = self.getSharedPreferences("RemoteServerInfo", Context.MODE_PRIVATE);
            SharedPreferences.Editor editor = spf.edit();

            editor.putString("IP", ip);
            editor.putInt("Port", port);
            IP = ip;
            Port = port;
            editor.commit();
            // A port of 0 hands control back to getInfo, which re-reads that 0 and reopens the
            // dialog; this is how the empty-field branch of BuildAlert asks again. Example: ip "0"
            // and port 0 are committed, then getInfo finds Port 0 and shows a fresh dialog.
            if (port == 0 || ip == "0") {
                getInfo();
            }
        }
    }

    //So that all the class objects can be gettable from any function
    static MainActivity self;

    /**
     * The splash screen's progress bar. onResume looks it up, and it is only updated from the main
     * thread through handler.
     */
    ProgressBar pb;

    /**
     * Created in createMainScreen, so it stays null until the splash animation ends; that is why
     * onStop checks it before closing.
     */
    ClientSocket clientSocket = null;//Variable to hold Client Socket Object

    /**
     * Connecting may take until the timeout, so ClientSocket connects and closes on this one
     * thread, in the order asked, and posts what it shows to the main looper.
     */
    static ExecutorService network = Executors.newSingleThreadExecutor();

    MediaPlayer mediaPlayer = null;//variable to hold MediaPlayer Object

    //Variables used by progressBar in flash screen
    int progressStatus = 0;
    /**
     * Created while the activity is constructed on the main thread, so everything posted here runs
     * on the main looper. The progress thread and the network executor both use it to touch views.
     */
    Handler handler = new Handler();

    /**
     * Shows the splash layout and sets up shared state only. The main screen and the connection
     * come later, from the animation listener in onResume.
     */
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.flash);//Set Flash Screen


        //Allow network operations on the main thread
        StrictMode.ThreadPolicy threadPolicy = new StrictMode.ThreadPolicy.Builder().permitAll().build();
        // sendKeys writes to the socket from click handlers on the main thread, and this policy
        // keeps StrictMode from rejecting that network use.
        StrictMode.setThreadPolicy(threadPolicy);

        self = this;//Make this instance reachable from the nested classes

    }

    /**
     * Swaps in the keyboard layout, sends every key button to one shared clickHnd, marks the
     * status as not connected, loads the server address and creates the ClientSocket. It does not
     * connect; the caller follows with initialize. Each id looked up must exist in activity_main,
     * since a missing one yields null and the later setOnClickListener call then throws.
     */
    void createMainScreen() {
        // Set Main Screen

        setContentView(R.layout.activity_main);

        // One listener serves all keys and tells them apart by view id in onClick.
        clickHnd click = new clickHnd();//to handle click event of buttons

        //get Button Objects Reference and assign click handler to it
        Button lbtn = (Button) findViewById(R.id.btnLeft);
        lbtn.setOnClickListener(click);

        Button rbtn = (Button) findViewById(R.id.btnRight);
        rbtn.setOnClickListener(click);

        Button ubtn = (Button) findViewById(R.id.btnUp);
        ubtn.setOnClickListener(click);

        Button dbtn = (Button) findViewById(R.id.btnDown);
        dbtn.setOnClickListener(click);

        // A key added to the layout needs a lookup here, a listener below and a branch in
        // clickHnd. Without the branch, a click on it writes nothing.
        Button q = (Button) findViewById(R.id.q);
        Button w = (Button) findViewById(R.id.w);
        Button e = (Button) findViewById(R.id.e);
        Button r = (Button) findViewById(R.id.r);
        Button t = (Button) findViewById(R.id.t);
        Button y = (Button) findViewById(R.id.y);
        Button u = (Button) findViewById(R.id.u);
        Button i = (Button) findViewById(R.id.i);
        Button o = (Button) findViewById(R.id.o);
        Button p = (Button) findViewById(R.id.p);

        Button a = (Button) findViewById(R.id.a);
        Button s = (Button) findViewById(R.id.s);
        Button d = (Button) findViewById(R.id.d);
        Button f = (Button) findViewById(R.id.f);
        Button g = (Button) findViewById(R.id.g);
        Button h = (Button) findViewById(R.id.h);
        Button j = (Button) findViewById(R.id.j);
        Button k = (Button) findViewById(R.id.k);
        Button l = (Button) findViewById(R.id.l);

        Button z = (Button) findViewById(R.id.z);
        Button x = (Button) findViewById(R.id.x);
        Button c = (Button) findViewById(R.id.c);
        Button v = (Button) findViewById(R.id.v);
        Button b = (Button) findViewById(R.id.b);
        Button n = (Button) findViewById(R.id.n);
        Button m = (Button) findViewById(R.id.m);

        Button tab = (Button) findViewById(R.id.tab);
        Button backspace = (Button) findViewById(R.id.backspace);
        Button shift = (Button) findViewById(R.id.shift);
        Button ctrl = (Button) findViewById(R.id.ctrl);
        Button win = (Button) findViewById(R.id.win);
        Button alt = (Button) findViewById(R.id.alt);
        Button spacebar = (Button) findViewById(R.id.spacebar);
        Button enter = (Button) findViewById(R.id.enter);
        Button capslock = (Button) findViewById(R.id.capslock);

        Button n1 = (Button) findViewById(R.id.one);
        Button n2 = (Button) findViewById(R.id.two);
        Button n3 = (Button) findViewById(R.id.three);
        Button n4 = (Button) findViewById(R.id.four);
        Button n5 = (Button) findViewById(R.id.five);
        Button n6 = (Button) findViewById(R.id.six);
        Button n7 = (Button) findViewById(R.id.seven);
        Button n8 = (Button) findViewById(R.id.eight);
        Button n9 = (Button) findViewById(R.id.nine);
        Button n0 = (Button) findViewById(R.id.zero);

        Button exclamation_x = (Button) findViewById(R.id.exclamation_xy);
        Button attherate_x = (Button) findViewById(R.id.attherate_xy);
        Button hash_x = (Button) findViewById(R.id.hash_xy);
        Button dollar_x = (Button) findViewById(R.id.dollar_xy);
        Button percentage_x = (Button) findViewById(R.id.percentage_xy);
        Button exponent_x = (Button) findViewById(R.id.exponent_xy);
        Button ampersand_x = (Button) findViewById(R.id.ampersand_xy);
        Button mutiply = (Button) findViewById(R.id.multiply);

        Button leftparen_x = (Button) findViewById(R.id.leftparen_xy);
        Button rightparen_x = (Button) findViewById(R.id.rightparen_xy);
        Button f1 = (Button) findViewById(R.id.f1);
        Button f2 = (Button) findViewById(R.id.f2);
        Button f3 = (Button) findViewById(R.id.f3);
        Button f4 = (Button) findViewById(R.id.f4);
        Button f5 = (Button) findViewById(R.id.f5);
        Button f6 = (Button) findViewById(R.id.f6);
        Button f7 = (Button) findViewById(R.id.f7);
        Button f8 = (Button) findViewById(R.id.f8);
        Button f9 = (Button) findViewById(R.id.f9);
        Button f10 = (Button) findViewById(R.id.f10);
        Button f11 = (Button) findViewById(R.id.f11);
        Button f12 = (Button) findViewById(R.id.f12);

        Button delete_x = (Button) findViewById(R.id.delete_xy);
        Button home = (Button) findViewById(R.id.home);
        Button end = (Button) findViewById(R.id.end);
        Button pgup = (Button) findViewById(R.id.pgup);
        Button pgdn = (Button) findViewById(R.id.pgDown);
        Button pause = (Button) findViewById(R.id.pause);
        Button esc = (Button) findViewById(R.id.esc);
        Button numlk_x = (Button) findViewById(R.id.numlk_xy);
        Button insert_x = (Button) findViewById(R.id.insert_xy);

        Button accent = (Button) findViewById(R.id.accent);
        Button add = (Button) findViewById(R.id.add);
        Button frwslash = (Button) findViewById(R.id.frwslash);
        Button backslash = (Button) findViewById(R.id.bckslash);
        Button opbracket = (Button) findViewById(R.id.opbracket);
        Button clgbracket = (Button) findViewById(R.id.clbracket);
        Button comma = (Button) findViewById(R.id.comma);
        Button equalto = (Button) findViewById(R.id.equalto);
        Button squote = (Button) findViewById(R.id.squote);
        Button semicolon = (Button) findViewById(R.id.semicolon);
        Button dot_y = (Button) findViewById(R.id.dot_x);
        Button dash_x = (Button) findViewById(R.id.dash_xy);
        Button scroll_x = (Button) findViewById(R.id.scroll_xy);







        Button opcurlybracket_x = (Button) findViewById(R.id.opcurlybracket_xy);
        Button clcurlybracket_x = (Button) findViewById(R.id.clcurlybracket_xy);
        Button colon_x = (Button) findViewById(R.id.colon_xy);
        Button doublequote_x = (Button) findViewById(R.id.doublequote_xy);
        Button quemark_x = (Button) findViewById(R.id.quemark_xy);
        Button tilt_x = (Button) findViewById(R.id.tilt_xy);
        Button verticlebar_x = (Button) findViewById(R.id.verticlebar_xy);
        Button greaterthan_x = (Button) findViewById(R.id.greaterthan_xy);
        Button lessthan_x = (Button) findViewById(R.id.lessthan_xy);





        // Every button found above gets the same listener. A button looked up but left out of this
        // list would ignore taps.
        q.setOnClickListener(click);
        w.setOnClickListener(click);
        e.setOnClickListener(click);
        r.setOnClickListener(click);
        t.setOnClickListener(click);
        y.setOnClickListener(click);
        u.setOnClickListener(click);
        i.setOnClickListener(click);
        o.setOnClickListener(click);
        p.setOnClickListener(click);

        a.setOnClickListener(click);
        s.setOnClickListener(click);
        d.setOnClickListener(click);
        f.setOnClickListener(click);
        g.setOnClickListener(click);
        h.setOnClickListener(click);
        j.setOnClickListener(click);
        k.setOnClickListener(click);
        l.setOnClickListener(click);

        z.setOnClickListener(click);
        x.setOnClickListener(click);
        c.setOnClickListener(click);
        v.setOnClickListener(click);
        b.setOnClickListener(click);
        n.setOnClickListener(click);
        m.setOnClickListener(click);

        tab.setOnClickListener(click);
        backspace.setOnClickListener(click);
        shift.setOnClickListener(click);
        ctrl.setOnClickListener(click);
        win.setOnClickListener(click);
        alt.setOnClickListener(click);
        spacebar.setOnClickListener(click);
        enter.setOnClickListener(click);
        capslock.setOnClickListener(click);

        n1.setOnClickListener(click);
        n2.setOnClickListener(click);
        n3.setOnClickListener(click);
        n4.setOnClickListener(click);
        n5.setOnClickListener(click);
        n6.setOnClickListener(click);
        n7.setOnClickListener(click);
        n8.setOnClickListener(click);
        n9.setOnClickListener(click);
        n0.setOnClickListener(click);


        exclamation_x.setOnClickListener(click);
        attherate_x.setOnClickListener(click);
        hash_x.setOnClickListener(click);
        dollar_x.setOnClickListener(click);
        percentage_x.setOnClickListener(click);
        exponent_x.setOnClickListener(click);
        ampersand_x.setOnClickListener(click);
        mutiply.setOnClickListener(click);
        leftparen_x.setOnClickListener(click);
        rightparen_x.setOnClickListener(click);

        f1.setOnClickListener(click);
        f2.setOnClickListener(click);
        f3.setOnClickListener(click);
        f4.setOnClickListener(click);
        f5.setOnClickListener(click);
        f6.setOnClickListener(click);
        f7.setOnClickListener(click);
        f8.setOnClickListener(click);
        f9.setOnClickListener(click);
        f10.setOnClickListener(click);
        f11.setOnClickListener(click);
        f12.setOnClickListener(click);


        insert_x.setOnClickListener(click);
        numlk_x.setOnClickListener(click);
        scroll_x.setOnClickListener(click);
        delete_x.setOnClickListener(click);
        home.setOnClickListener(click);
        end.setOnClickListener(click);
        pgup.setOnClickListener(click);
        pgdn.setOnClickListener(click);
        pause.setOnClickListener(click);
        esc.setOnClickListener(click);

        accent.setOnClickListener(click);
        add.setOnClickListener(click);
        frwslash.setOnClickListener(click);
        backslash.setOnClickListener(click);
        opbracket.setOnClickListener(click);
        clgbracket.setOnClickListener(click);
        comma.setOnClickListener(click);
        dash_x.setOnClickListener(click);
        equalto.setOnClickListener(click);
        squote.setOnClickListener(click);
        semicolon.setOnClickListener(click);
        dot_y.setOnClickListener(click);


        opcurlybracket_x.setOnClickListener(click);
        clcurlybracket_x.setOnClickListener(click);
        colon_x.setOnClickListener(click);
        doublequote_x.setOnClickListener(click);
        quemark_x.setOnClickListener(click);
        tilt_x.setOnClickListener(click);
        verticlebar_x.setOnClickListener(click);
        greaterthan_x.setOnClickListener(click);
        lessthan_x.setOnClickListener(click);








        // The status label starts red here. It turns blue only when initialize's connection
        // succeeds, and sendKeys turns it red again on a failed write.
        TextView sucessful = (TextView) findViewById(R.id.successful);
        sucessful.setText("Not Connected");
        sucessful.setTextColor(Color.RED);

        // If no address is saved, this opens the settings dialog but returns at once. The
        // ClientSocket below is still created, and initialize still runs with the old or unset
        // values.
        ServerInfo.getInfo();//load IP address and Port number

        // Must exist before onAnimationEnd calls initialize and before any key click, because both
        // dereference it.
        clientSocket = new ClientSocket();//create an instance of ClientSocket

    }

    /**
     * Drives the splash: a background thread fills the progress bar while three animations run,
     * and the end of the logo rotation moves on to the main screen. findViewById here searches
     * whichever layout is current, so these ids must belong to the splash layout.
     */
    @Override
    protected void onResume() {
        super.onResume();

        // Start lengthy operation in a background thread
        pb = (ProgressBar) findViewById(R.id.xyz);
        // Counts progressStatus from its current value up to 100, one step every 30 ms, so a fresh
        // start takes about 100 × 30 ms = 3 s. progressStatus is never reset in this class, so
        // once it has reached 100, a later run of this thread ends at once.
        new Thread(new Runnable() {
            public void run() {
                while (progressStatus < 100) {
                    progressStatus += 1;
                    // Update the progress bar
                    handler.post(new Runnable() {
                        public void run() {
                            // Runs on the main thread through handler, since views may only be
                            // changed there. It reads progressStatus when it runs, which may
                            // already be past the value it had when the runnable was posted.
                            pb.setProgress(progressStatus);
                        }
                    });
                    try {
                        // Sleep for 30 milliseconds.
                        Thread.sleep(30);
                    } catch (InterruptedException e) {
                        e.printStackTrace();
                    }
                }
            }
        }).start();


        // Two view animations loaded from anim resources play alongside the progress bar. Neither
        // affects when the main screen appears.
        ImageView dev = (ImageView)findViewById(R.id.imageView1);
        Animation devfade_zoom = AnimationUtils.loadAnimation(this,R.anim.fade_in);
        dev.startAnimation(devfade_zoom);

        ImageView wifi_image = (ImageView)findViewById(R.id.imageView3_wifi);
        Animation wifislide = AnimationUtils.loadAnimation(this,R.anim.slide_up);
        wifi_image.startAnimation(wifislide);

        // The logo's 360° turn about the Y axis lasts 6000 ms, twice the progress bar's 3 s. The
        // end of this turn alone triggers the switch to the main screen.
        final AnimatorSet aset = new AnimatorSet();
        final View iv = findViewById(R.id.flash_img_logo);
        ObjectAnimator an = ObjectAnimator.ofFloat(iv, "rotationY", 0.0f, 360f);
        an.setDuration(6000);
        aset.playTogether(an);
        aset.start();

        // The listener is added after start(), but it still receives the end event, which comes
        // about 6 s later on the main thread.
        aset.addListener(new Animator.AnimatorListener() {
            @Override
            public void onAnimationStart(Animator animation) {

            }

            @Override
            public void onAnimationEnd(Animator animation) {
                // createMainScreen must come first: it builds clientSocket, which would otherwise
                // be null on the next line.
                createMainScreen();
                // Queues the connect attempt on the network executor and returns at once, so the
                // keyboard shows before the connection is made.
                clientSocket.initialize();

            }

            @Override
            public void onAnimationCancel(Animator animation) {

            }

            @Override
            public void onAnimationRepeat(Animator animation) {

            }
        });
    }

    /**
     * Queues a close on the network executor, then clears the saved address. The clear does not
     * wait for the close to run. The static IP and Port keep their values, so only the next
     * getInfo sees the emptied file.
     */
    @Override
    protected void onStop() {
        super.onStop();
        if (clientSocket != null) {
            clientSocket.close();//before closing, close the socket.
        }
        SharedPreferences spf = self.getSharedPreferences("RemoteServerInfo", Context.MODE_PRIVATE);//Reference the Preference file
        spf.edit().clear().commit();//Clear and Write back to remove saved IP and Port data
    }

    /**
     * Adds two items that are identified only by their titles; onOptionsItemSelected compares
     * against those titles.
     */
    @Override
    public boolean onCreateOptionsMenu(Menu menu) {

        menu.add("Settings");
        menu.add("About");
        return true;
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {

        // Any item other than "Settings" opens the About dialog, so a new menu item needs its own
        // branch here.
        if( ((String)item.getTitle()).equals("Settings") ) {
            BuildAlert ba = self.new BuildAlert();
            ba.create();
        } else {
            BuildAlert2 ba = self.new BuildAlert2();
            ba.create();
        }

        return true;
    }

    /**
     * Maps each key button to one number and passes it to sendKeys, which writes its low 8 bits as
     * a single byte. The branches are independent ifs rather than else-ifs, so every test runs on
     * each click; because the ids are distinct, only one matches. All values here lie between 8
     * and 244, so each fits in a byte unchanged, and none equals 255, the value close() sends.
     */
    class clickHnd implements View.OnClickListener{	//onClick Listener Class

        @Override
        public void onClick(View btn) {

            // Example: a tap on btnLeft matches here and writes the single byte 37; no other
            // branch matches that id.
            if( btn.getId() == R.id.btnLeft ) {
                clientSocket.sendKeys(37);
            }

            if( btn.getId() == R.id.btnRight ) {
               clientSocket.sendKeys(39);
            }

            if( btn.getId() == R.id.btnUp ) {
                clientSocket.sendKeys(38);
            }

            if( btn.getId() == R.id.btnDown ) {
                clientSocket.sendKeys(40);
            }

            // Letter keys each write one fixed value; for example, the button with id q writes 81.
            if( btn.getId() == R.id.q) {
                clientSocket.sendKeys(81);
            }
            if( btn.getId() == R.id.w) {
                clientSocket.sendKeys(87);
            }
            if( btn.getId() == R.id.e) {
                clientSocket.sendKeys(69);
            }
            if( btn.getId() == R.id.r) {
                clientSocket.sendKeys(82);
            }
            if( btn.getId() == R.id.t) {
                clientSocket.sendKeys(84);
            }
            if( btn.getId() == R.id.y) {
                clientSocket.sendKeys(89);
            }
            if( btn.getId() == R.id.u) {
                clientSocket.sendKeys(85);
            }
            if( btn.getId() == R.id.i) {
                clientSocket.sendKeys(73);
            }
            if( btn.getId() == R.id.o) {
                clientSocket.sendKeys(79);
            }
            if( btn.getId() == R.id.p) {
                clientSocket.sendKeys(80);
            }

            if( btn.getId() == R.id.a) {
                clientSocket.sendKeys(65);
            }
            if( btn.getId() == R.id.s) {
                clientSocket.sendKeys(83);
            }
            if( btn.getId() == R.id.d) {
                clientSocket.sendKeys(68);
            }
            if( btn.getId() == R.id.f) {
                clientSocket.sendKeys(70);
            }
            if( btn.getId() == R.id.g) {
                clientSocket.sendKeys(71);
            }
            if( btn.getId() == R.id.h) {
                clientSocket.sendKeys(72);
            }
            if( btn.getId() == R.id.j) {
                clientSocket.sendKeys(74);
            }
            if( btn.getId() == R.id.k) {
                clientSocket.sendKeys(75);
            }
            if( btn.getId() == R.id.l) {
                clientSocket.sendKeys(76);
            }

            if( btn.getId() == R.id.z) {
                clientSocket.sendKeys(90);
            }
            if( btn.getId() == R.id.x) {
                clientSocket.sendKeys(88);
            }
            if( btn.getId() == R.id.c) {
                clientSocket.sendKeys(67);
            }
            if( btn.getId() == R.id.v) {
                clientSocket.sendKeys(86);
            }
            if( btn.getId() == R.id.b) {
                clientSocket.sendKeys(66);
            }
            if( btn.getId() == R.id.n) {
                clientSocket.sendKeys(78);
            }
            if( btn.getId() == R.id.m) {
                clientSocket.sendKeys(77);
            }

            // Editing and modifier keys each send their own fixed value; for example, spacebar
            // writes 32 and enter writes 13.
            if( btn.getId() == R.id.tab) {
                clientSocket.sendKeys(9);
            }
            if( btn.getId() == R.id.backspace) {
                clientSocket.sendKeys(8);
            }
            if( btn.getId() == R.id.shift) {
                clientSocket.sendKeys(16);
            }
            if( btn.getId() == R.id.ctrl) {
                clientSocket.sendKeys(17);
            }
            if( btn.getId() == R.id.win) {
                clientSocket.sendKeys(91);
            }
            if( btn.getId() == R.id.alt) {
                clientSocket.sendKeys(18);
            }
            if( btn.getId() == R.id.spacebar) {
                clientSocket.sendKeys(32);
            }
            if( btn.getId() == R.id.enter) {
                clientSocket.sendKeys(13);
            }
            if( btn.getId() == R.id.capslock) {
                clientSocket.sendKeys(20);
            }

            // Digit values run in order: zero writes 48 and each following digit writes one more,
            // so seven writes 48 + 7 = 55.
            if( btn.getId() == R.id.zero) {
                clientSocket.sendKeys(48);
            }
            if(btn.getId() == R.id.one) {
                clientSocket.sendKeys(49);
            }
            if(btn.getId() == R.id.two) {
                clientSocket.sendKeys(50);
            }
            if(btn.getId() == R.id.three) {
                clientSocket.sendKeys(51);
            }
            if(btn.getId() == R.id.four) {
                clientSocket.sendKeys(52);
            }
            if(btn.getId() == R.id.five) {
                clientSocket.sendKeys(53);
            }
            if(btn.getId() == R.id.six) {
                clientSocket.sendKeys(54);
            }
            if(btn.getId() == R.id.seven) {
                clientSocket.sendKeys(55);
            }
            if( btn.getId() == R.id.eight) {
                clientSocket.sendKeys(56);
            }
            if(btn.getId() == R.id.nine) {
                clientSocket.sendKeys(57);
            }

            // The shifted symbols take the block 227 to 235 in keyboard order, except multiply,
            // which sends 106 and falls outside the block.
            if( btn.getId() == R.id.exclamation_xy) {
                clientSocket.sendKeys(227);
            }
            if(btn.getId() == R.id.attherate_xy) {
                clientSocket.sendKeys(228);
            }
            if(btn.getId() == R.id.hash_xy) {
                clientSocket.sendKeys(229);
            }
            if(btn.getId() == R.id.dollar_xy) {
                clientSocket.sendKeys(230);
            }
            if(btn.getId() == R.id.percentage_xy) {
                clientSocket.sendKeys(231);
            }
            if(btn.getId() == R.id.exponent_xy) {
                clientSocket.sendKeys(232);
            }
            if(btn.getId() == R.id.ampersand_xy) {
                clientSocket.sendKeys(233);
            }
            if(btn.getId() == R.id.multiply) {
                clientSocket.sendKeys(106);
            }
            if( btn.getId() == R.id.leftparen_xy) {
                clientSocket.sendKeys(234);
            }
            if(btn.getId() == R.id.rightparen_xy) {
                clientSocket.sendKeys(235);
            }

            // Function keys are consecutive, from f1 = 112 up to f12 = 123, so f7 writes 112 + 6 =
            // 118.
            if( btn.getId() == R.id.f1) {
                clientSocket.sendKeys(112);
            }
            if(btn.getId() == R.id.f2) {
                clientSocket.sendKeys(113);
            }
            if(btn.getId() == R.id.f3) {
                clientSocket.sendKeys(114);
            }
            if(btn.getId() == R.id.f4) {
                clientSocket.sendKeys(115);
            }
            if(btn.getId() == R.id.f5) {
                clientSocket.sendKeys(116);
            }
            if(btn.getId() == R.id.f6) {
                clientSocket.sendKeys(117);
            }
            if(btn.getId() == R.id.f7) {
                clientSocket.sendKeys(118);
            }
            if(btn.getId() == R.id.f8) {
                clientSocket.sendKeys(119);
            }
            if( btn.getId() == R.id.f9) {
                clientSocket.sendKeys(120);
            }
            if(btn.getId() == R.id.f10) {
                clientSocket.sendKeys(121);
            }
            if(btn.getId() == R.id.f11) {
                clientSocket.sendKeys(122);
            }
            if(btn.getId() == R.id.f12) {
                clientSocket.sendKeys(123);
            }


            // Navigation keys send scattered values: delete 46, home 36, end 35, pgup 33, pgDown
            // 34, pause 19 and esc 27.
            if( btn.getId() == R.id.delete_xy) {
                clientSocket.sendKeys(46);
            }
            if(btn.getId() == R.id.home) {
                clientSocket.sendKeys(36);
            }
            if(btn.getId() == R.id.end) {
                clientSocket.sendKeys(35);
            }
            if(btn.getId() == R.id.pgup) {
                clientSocket.sendKeys(33);
            }
            if(btn.getId() == R.id.pgDown) {
                clientSocket.sendKeys(34);
            }
            if(btn.getId() == R.id.pause) {
                clientSocket.sendKeys(19);
            }
            if(btn.getId() == R.id.esc) {
                clientSocket.sendKeys(27);
            }


            // Punctuation keys send values scattered between 59 and 223 rather than forming a
            // block.
            if(btn.getId() == R.id.accent) {
                clientSocket.sendKeys(192);
            }
            if( btn.getId() == R.id.add) {
                clientSocket.sendKeys(107);
            }
            if(btn.getId() == R.id.frwslash) {
                clientSocket.sendKeys(197);
            }
            if(btn.getId() == R.id.bckslash) {
                clientSocket.sendKeys(220);
            }
            if(btn.getId() == R.id.opbracket) {
                clientSocket.sendKeys(219);
            }
            if(btn.getId() == R.id.clbracket) {
                clientSocket.sendKeys(221);
            }
            if( btn.getId() == R.id.comma) {
                clientSocket.sendKeys(188);
            }

            if(btn.getId() == R.id.equalto) {
                clientSocket.sendKeys(61);
            }
            if(btn.getId() == R.id.squote) {
                clientSocket.sendKeys(222);
            }
            if( btn.getId() == R.id.semicolon) {
                clientSocket.sendKeys(59);
            }
            if(btn.getId() == R.id.dash_xy) {
                clientSocket.sendKeys(173);
            }
            if(btn.getId() == R.id.dot_x) {
                clientSocket.sendKeys(223);
            }


            // Continues the block after the parentheses with 236 to 244. Together with scroll,
            // numlk and insert below at 224 to 226, every value from 224 to 244 is taken.
            if( btn.getId() == R.id.opcurlybracket_xy) {
                clientSocket.sendKeys(236);
            }
            if( btn.getId() == R.id.clcurlybracket_xy) {
                clientSocket.sendKeys(237);
            }
            if( btn.getId() == R.id.colon_xy) {
                clientSocket.sendKeys(238);
            }
            if( btn.getId() == R.id.doublequote_xy) {
                clientSocket.sendKeys(239);
            }
            if( btn.getId() == R.id.quemark_xy) {
                clientSocket.sendKeys(240);
            }
            if( btn.getId() == R.id.tilt_xy) {
                clientSocket.sendKeys(241);
            }
            if( btn.getId() == R.id.verticlebar_xy) {
                clientSocket.sendKeys(242);
            }
            if( btn.getId() == R.id.greaterthan_xy) {
                clientSocket.sendKeys(243);
            }
            if( btn.getId() == R.id.lessthan_xy) {
                clientSocket.sendKeys(244);
            }


            // Scroll, numlk and insert take 224 to 226, just below the shifted-symbol block that
            // starts at 227.
            if( btn.getId() == R.id.scroll_xy) {
                clientSocket.sendKeys(224);
            }
            if(btn.getId() == R.id.numlk_xy) {
                clientSocket.sendKeys(225);
            }

            if( btn.getId() == R.id.insert_xy) {
                clientSocket.sendKeys(226);
            }



        }
    }

    /**
     * Owns the connection. initialize and close replace or end it on the shared network executor,
     * while sendKeys writes on the caller's thread. sendKeys uses outputStream as left by the last
     * connect that succeeded.
     */
    class ClientSocket {

        Socket socket = null;//Variable to hold Client Socket Instance
        DataOutputStream outputStream = null;//Variable to hold DataOutputStream instance refernce

        /**
         * Does nothing while IP is "0" or Port is 0, the values left by an empty dialog or unset
         * preferences. Otherwise it queues a task that closes any previous socket, opens a new one
         * to IP:Port and reports the outcome on the main thread. The static fields are read when
         * the task runs, not when it is queued.
         */
        void initialize() {
            if (!ServerInfo.IP.equals("0") && ServerInfo.Port != 0) {
                // The single-thread executor runs this connect and any close strictly in call
                // order, so a close queued by onStop cannot overtake a pending connect.
                network.execute(new Runnable() {
                    public void run() {
                        try {
                            // Saving new settings while connected arrives here with an open
                            // socket, which is closed before the new one replaces it.
                            if (socket != null)
                                socket.close();
                            socket = new Socket(ServerInfo.IP, ServerInfo.Port);//Establish connection
                            outputStream = new DataOutputStream(socket.getOutputStream());//Create output stream

                            // Views may only be touched on the main thread, so the label update is
                            // posted through handler.
                            handler.post(new Runnable() {
                                public void run() {
                                    TextView sucessful = (TextView)findViewById(R.id.successful);
                                    sucessful.setText("Connected");
                                    sucessful.setTextColor(Color.BLUE);
                                }
                            });
                        } catch (Exception e) {
                            // Any exception lands here, and the message depends on which fields
                            // are set. For example, port 70000 parses as an int but lies outside 0
                            // to 65535, so the Socket constructor throws and, with an IP set, "IP
                            // ADDRESS AND PORT NUMBER ERROR" appears.
                            handler.post(new Runnable() {
                                public void run() {
                                    if (ServerInfo.Port != 0 && ServerInfo.IP != "")
                                        Toast.makeText(self, "IP ADDRESS AND PORT NUMBER ERROR", Toast.LENGTH_LONG).show();
                                    else if (ServerInfo.IP != "")
                                        Toast.makeText(self, "IP ADDRESS ERROR", Toast.LENGTH_LONG).show();
                                    else if (ServerInfo.Port != 0)
                                        Toast.makeText(self, "PORT NUMBER ERROR", Toast.LENGTH_LONG).show();
                                }
                            });
                        }
                    }
                });
            }
        }

        /**
         * Queues a shutdown behind any pending connect: it writes the byte 255 as an end marker,
         * then closes the stream and the socket. If the write or a close throws, the error is
         * shown and the socket is closed anyway.
         */
        void close() {
            network.execute(new Runnable() {
                public void run() {
                    try {
                        if (outputStream != null) {
                            outputStream.write(255);//send -1 ; Tell Server, Connection will be terminated
                            outputStream.close();
                        }
                        if (socket != null)
                            socket.close();
                    } catch (final Exception e) {
                        // e is declared final so the posted runnable can capture it for the toast.
                        handler.post(new Runnable() {
                            public void run() {
                                Toast.makeText(self, "" + e, Toast.LENGTH_LONG).show();
                            }
                        });
                        try {
                            socket.close();//a failed write still closes the connection
                        } catch (Exception ignored) {
                        }
                    }
                }
            });

        }

    /**
     * Writes the low 8 bits of key as one byte, with no framing, on the calling thread; for clicks
     * that is the main thread, which the StrictMode policy in onCreate permits. Any failure is
     * caught here, including outputStream still being null because no connection was made. The
     * label then turns red and the exception text is shown, with no retry.
     */
    void sendKeys(int key) {
        try {
            outputStream.write(key);//Send Keystroke
        }catch(Exception e) {
            TextView sucessful = (TextView)findViewById(R.id.successful);
            sucessful.setText("Not Connected");
            sucessful.setTextColor(Color.RED);
            Toast.makeText(self, "" + e, Toast.LENGTH_LONG).show();
        }
    }

}

    /**
     * Settings dialog: collects IP and port text, stores it through setInfo and starts a
     * connection. It is opened from getInfo when no address is saved and from the Settings menu
     * item.
     */
    class BuildAlert {//Build Simple Alert,get Server Info,save and initialize ClientSocket

        /**
         * Kept as a field so the Save handler, which runs later, can read the two EditTexts from
         * the inflated layout.
         */
        View dialogView = null;

        public void create() {//Build Dialog AlertBox
            AlertDialog.Builder ab = new AlertDialog.Builder(self);//get AlertDialogBuilder Instance
            ab.setTitle("Enter Server Info");//set title
            dialogView = LayoutInflater.from(self).inflate(R.layout.server_info, null);//Inflate AlertDialog Layout
            ab.setView(dialogView);//set View to AlertDialogBuilder Instance

            ab.setPositiveButton("Save", new DialogInterface.OnClickListener() {//Create Button to render AlertDialog

                @Override
                public void onClick(DialogInterface arg0, int arg1) {
                    String ip = ((EditText) dialogView.findViewById(R.id.serverInfoDlg_IP)).getText().toString();
                    String port = ((EditText) dialogView.findViewById(R.id.serverInfoDlg_Port)).getText().toString();

                    // Both fields must be non-empty. Text of only spaces counts as filled and is
                    // passed on as typed.
                    if (ip.length() != 0 && port.length() != 0) {
                        // The port text must parse as an int, for example "8080" becomes 8080. The
                        // connection is attempted at once with the new values. A port that does
                        // not, such as "99999999999", changes nothing.
                        try {
                            ServerInfo.setInfo(ip, Integer.parseInt(port));
                            clientSocket.initialize();
                        } catch (NumberFormatException e) {
                            Toast.makeText(self, "PORT NUMBER ERROR", Toast.LENGTH_LONG).show();
                        }
                    } else {
                        ip = "0";//empty field set as 0, correct after Toast Alert
                        port = "0";
                        Toast.makeText(self, "Empty Field", Toast.LENGTH_LONG).show();//after the toast alert
                        // Port 0 makes setInfo call getInfo, which opens a fresh dialog;
                        // initialize then returns without connecting because IP is "0". The user
                        // is asked again until both fields are filled.
                        ServerInfo.setInfo(ip, Integer.parseInt(port));
                        clientSocket.initialize();
                    }

                }
            });
            ab.create().show();//show AlertDialog with it must be "Save" button
        }
    }

    /**
     * About dialog, opened from the options menu; it only shows the about layout.
     */
    class BuildAlert2{//Build Simple Alert,Help(About) menu

        View dialogView = null;

        public void create() {//Build Dialog AlertBox
            AlertDialog.Builder ab1 = new AlertDialog.Builder(self);//get AlertDialogBuilder Instance
            ab1.setTitle("About");//set title
            dialogView = LayoutInflater.from(self).inflate(R.layout.about, null);//Inflate AlertDialog Layout
            ab1.setView(dialogView);//set View to AlertDialogBuilder Instance

            // The OK handler is empty because an AlertDialog closes by itself when one of its
            // buttons is pressed.
            ab1.setPositiveButton("OK", new DialogInterface.OnClickListener() {//Create Button to render AlertDialog

                @Override
                public void onClick(DialogInterface arg0, int arg1) {

                }
            });
            ab1.create().show();//show AlertDialog with an "OK" button
        }
    }

}
