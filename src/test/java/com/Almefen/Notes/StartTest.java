/*
 * Tests the app start: the launcher opens the splash screen, which later starts MainActivity.
 * MainActivity then lists notes newest first and asks only for permissions not yet granted.
 * Further tests check that leaving the splash early starts nothing and that the notes screen holds
 * a banner view.
 */
package com.Almefen.Notes;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Application;
import android.content.Intent;
import android.widget.LinearLayout;
import android.widget.ListView;


import com.Almefen.Notes.Model_Adapter.DataStore;
import com.Almefen.Notes.SqliliteDataBase.DBHelper;
import com.Almefen.Notes.VoiceNotes.MainActivity;
import com.Almefen.Notes.VoiceNotes.SplashScreen;
import com.google.android.gms.ads.AdView;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowLooper;

import java.util.concurrent.TimeUnit;

@RunWith(RobolectricTestRunner.class)
public class StartTest {

    @Test
    public void launcherOpensSplashThenNotesNewestFirstAndAsksMissingPermissions() {
        Application app = RuntimeEnvironment.getApplication();
        new DBHelper(app).insertNotes("Jan 1, 2026", "older note");
        new DBHelper(app).insertNotes("Jan 2, 2026", "newer note");
        // Audio permission is granted ahead of time, so only the two storage permissions are left
        // to ask for.
        shadowOf(app).grantPermissions(Manifest.permission.RECORD_AUDIO);

        // The manifest's launcher entry must resolve to the splash screen.
        Intent launch = app.getPackageManager().getLaunchIntentForPackage(app.getPackageName());
        assertEquals(SplashScreen.class.getName(), launch.getComponent().getClassName());
        SplashScreen splash = Robolectric.buildActivity(SplashScreen.class, launch).setup().get();
        // At 4000 ms nothing has started yet, but by 5000 ms MainActivity has. So the splash delay
        // is over 4000 ms and at most 5000 ms.
        ShadowLooper.idleMainLooper(4000, TimeUnit.MILLISECONDS);
        assertEquals(null, shadowOf(splash).getNextStartedActivity());
        ShadowLooper.idleMainLooper(1000, TimeUnit.MILLISECONDS);
        Intent next = shadowOf(splash).getNextStartedActivity();
        assertEquals(MainActivity.class.getName(), next.getComponent().getClassName());
        assertTrue(splash.isFinishing());

        // MainActivity is built from the intent the splash started.
        MainActivity main = Robolectric.buildActivity(MainActivity.class, next).setup().get();
        ListView lv = main.findViewById(R.id.lv);
        // The note inserted second is shown first.
        assertEquals("newer note", ((DataStore) lv.getItemAtPosition(0)).getText());
        assertEquals("older note", ((DataStore) lv.getItemAtPosition(1)).getText());
        // Storage permissions are asked for in one request, write before read.
        assertArrayEquals(new String[]{Manifest.permission.WRITE_EXTERNAL_STORAGE, Manifest.permission.READ_EXTERNAL_STORAGE},
                shadowOf(main).getLastRequestedPermission().requestedPermissions);
    }

    @Test
    public void leavingSplashBeforeTheDelayOpensNothing() {
        ActivityController<SplashScreen> controller = Robolectric.buildActivity(SplashScreen.class).setup();
        ShadowLooper.idleMainLooper(2000, TimeUnit.MILLISECONDS);
        // The splash is paused, stopped and destroyed 2000 ms into its delay. Running the looper
        // well past the delay afterwards shows the pending start does not fire.
        controller.pause().stop().destroy();
        ShadowLooper.idleMainLooper(5000, TimeUnit.MILLISECONDS);
        assertNull(shadowOf(controller.get()).getNextStartedActivity());
    }

    @Test
    public void notesScreenHoldsBannerInAdParent() {
        MainActivity main = Robolectric.buildActivity(MainActivity.class).setup().get();
        LinearLayout adParent = main.findViewById(R.id.ad_parent_index);
        // The banner is added as the first child of the ad parent layout when the notes screen is
        // set up.
        assertEquals(AdView.class, adParent.getChildAt(0).getClass());
    }
}
