/*
 * Runs the app by hand in Robolectric: it saves the server given in the server property through
 * MainActivityTest's dialog helpers, waits for the connection, clicks each key named in keys,
 * prints the status text and stops the activity.
 */
package com.example.connectwifi;

import android.widget.TextView;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;

import om.android_s.connectwifi.R;

/**
 * Runs the app in Robolectric, its host here, against a server that is already listening:
 * mvn -q test -Dtest=Start -Dserver=IP:PORT -Dkeys=h,i,enter (keys by their ids). Its name keeps
 * it out of a plain mvn test.
 */
@RunWith(RobolectricTestRunner.class)
public class Start {

    @Test
    public void start() throws Exception {
        ActivityController<MainActivity> controller = Robolectric.buildActivity(MainActivity.class).setup();
        MainActivity activity = controller.get();
        // With no server property this throws NullPointerException, and a value without ':' fails
        // on server[1].
        String[] server = System.getProperty("server").split(":");
        MainActivityTest.save(server[0], server[1]);
        MainActivityTest.settle();
        for (String key : System.getProperty("keys", "").split(",")) {
            if (!key.isEmpty()) {
                // Looks up the R.id field with the given name, so "h" clicks the view with id
                // R.id.h; an unknown name throws NoSuchFieldException.
                activity.findViewById(R.id.class.getField(key).getInt(null)).performClick();
            }
        }
        System.out.println(((TextView) activity.findViewById(R.id.successful)).getText());
        controller.pause().stop();
    }
}
