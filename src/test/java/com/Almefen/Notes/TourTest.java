/*
 * Checks the first-start tour on MainActivity. Five showcase overlays appear one at a time over
 * the window. Each one goes away when its button is pressed, and the next follows after a short
 * delay. Once all five are dismissed the tour is marked done, so a second activity built in the
 * same app shows none.
 */
package com.Almefen.Notes;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;

import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.Almefen.Notes.VoiceNotes.MainActivity;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowLooper;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;
import java.util.concurrent.TimeUnit;

import uk.co.deanwild.materialshowcaseview.MaterialShowcaseView;

@RunWith(RobolectricTestRunner.class)
public class TourTest {

    @Test
    public void firstStartShowsFiveStepsOneAfterAnotherAndNextStartNone() {
        MainActivity main = Robolectric.buildActivity(MainActivity.class).setup().get();
        // No overlay is there right after setup. The first appears within the next second.
        assertNull(showing(main));
        List<String> seen = new ArrayList<>();
        ShadowLooper.idleMainLooper(1000, TimeUnit.MILLISECONDS);
        for (int step = 0; step < 5; step++) {
            ViewGroup item = showing(main);
            // An overlay's first child is a box holding the content text at index 0 and the
            // dismiss button at index 1.
            ViewGroup box = (ViewGroup) item.getChildAt(0);
            seen.add(((TextView) box.getChildAt(0)).getText().toString());
            box.getChildAt(1).performClick();
            // Dismissing removes the overlay at once. The next one is shown within 500 ms.
            assertNull(showing(main));
            ShadowLooper.idleMainLooper(500, TimeUnit.MILLISECONDS);
        }
        assertEquals(Arrays.asList("SEARCH ALL NOTES WITH DATE AND NOTE", "WRITE NEW NOTES HERE",
                "AFTER PRESS, NEW NOTES ADDED IN LIST", "VIEW All LIST OF NOTES WITH DATE AND TIME", "MIC ON-OFF"), seen);
        assertNull(showing(main));

        // The done mark is kept in the app's shared preferences, so this fresh activity in the
        // same test shows no tour.
        MainActivity restarted = Robolectric.buildActivity(MainActivity.class).setup().get();
        ShadowLooper.idleMainLooper(1000, TimeUnit.MILLISECONDS);
        assertNull(showing(restarted));
    }

    /**
     * Overlays are added straight to the window's decor view, so only its direct children are
     * searched. The method returns null when no overlay is showing.
     */
    private static ViewGroup showing(MainActivity activity) {
        ViewGroup decor = (ViewGroup) activity.getWindow().getDecorView();
        for (int i = 0; i < decor.getChildCount(); i++) {
            View child = decor.getChildAt(i);
            if (child instanceof MaterialShowcaseView) {
                return (ViewGroup) child;
            }
        }
        return null;
    }
}
