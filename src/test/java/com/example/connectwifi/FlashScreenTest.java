package com.example.connectwifi;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.AlertDialog;
import android.graphics.Color;
import android.os.Looper;
import android.widget.TextView;

import java.time.Duration;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowAlertDialog;

import om.android_s.connectwifi.R;

@RunWith(RobolectricTestRunner.class)
public class FlashScreenTest {

    @Test
    public void flashScreenThenKeyboardWithServerDialog() {
        ActivityController<MainActivity> controller = Robolectric.buildActivity(MainActivity.class);
        MainActivity activity = controller.create().start().postCreate(null).resume().get();
        assertNotNull(activity.findViewById(R.id.xyz));
        assertNotNull(activity.findViewById(R.id.flash_img_logo));

        controller.visible();
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(6));

        TextView status = activity.findViewById(R.id.successful);
        assertEquals("Not Connected", status.getText().toString());
        assertEquals(Color.RED, status.getCurrentTextColor());
        AlertDialog dialog = ShadowAlertDialog.getLatestAlertDialog();
        assertTrue(dialog.isShowing());
        assertEquals("Enter Server Info", shadowOf(dialog).getTitle().toString());
    }
}
