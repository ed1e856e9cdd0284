/*
 * Tests the voice loop on MainActivity. Turning the mic on starts speech recognition and keeps a
 * restart queued. Each recognition result is stored as the newest note, and turning the mic off
 * leaves nothing queued.
 */
package com.Almefen.Notes;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.os.Bundle;
import android.os.Looper;
import android.speech.SpeechRecognizer;
import android.widget.ListView;

import com.Almefen.Notes.Model_Adapter.DataStore;
import com.Almefen.Notes.VoiceNotes.MainActivity;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowLooper;
import org.robolectric.shadows.ShadowSpeechRecognizer;
import org.robolectric.shadows.ShadowToast;

import java.time.Duration;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.concurrent.TimeUnit;

@RunWith(RobolectricTestRunner.class)
public class VoiceNotesTest {

    @Test
    public void micOnStoresEachResultAsNewestNoteAndMicOffStopsTheLoop() {
        MainActivity main = Robolectric.buildActivity(MainActivity.class).setup().get();
        // A second of queued work runs first, then the latest recognizer the activity created is
        // taken.
        ShadowLooper.idleMainLooper(1000, TimeUnit.MILLISECONDS);
        SpeechRecognizer recognizer = ShadowSpeechRecognizer.getLatestSpeechRecognizer();

        main.findViewById(R.id.voiceview).performClick();
        assertEquals("MIC ON and Listening Voice", ShadowToast.getTextOfLatestToast());
        ShadowLooper.idleMainLooper();
        assertNotNull(shadowOf(recognizer).getLastRecognizerIntent());
        // While listening, one task is queued 5000 ms ahead of the current time.
        assertEquals(5000, shadowOf(Looper.getMainLooper()).getNextScheduledTaskTime().toMillis()
                - android.os.SystemClock.uptimeMillis());

        // Each result is stored as its own note. The later one, "call mum", ends up at the top of
        // the list.
        for (String spoken : Arrays.asList("buy milk", "call mum")) {
            Bundle results = new Bundle();
            results.putStringArrayList(SpeechRecognizer.RESULTS_RECOGNITION, new ArrayList<>(Arrays.asList(spoken)));
            shadowOf(recognizer).triggerOnResults(results);
            ShadowLooper.idleMainLooper();
        }
        ListView lv = main.findViewById(R.id.lv);
        assertEquals(2, lv.getCount());
        assertEquals("call mum", ((DataStore) lv.getItemAtPosition(0)).getText());
        assertEquals("buy milk", ((DataStore) lv.getItemAtPosition(1)).getText());

        main.findViewById(R.id.voiceview).performClick();
        assertEquals("MIC OFF", ShadowToast.getTextOfLatestToast());
        // Duration.ZERO means no task is left queued on the main looper after the mic is turned
        // off.
        assertEquals(Duration.ZERO, shadowOf(Looper.getMainLooper()).getNextScheduledTaskTime());

        Bundle late = new Bundle();
        late.putStringArrayList(SpeechRecognizer.RESULTS_RECOGNITION, new ArrayList<>(Arrays.asList("last words")));
        recognizer.destroy(); // only a new startListening clears this mark
        // A result that arrives after mic off is still stored as a note, bringing the count to 3.
        shadowOf(recognizer).triggerOnResults(late);
        assertEquals(3, lv.getCount());
        // The recognizer is still marked destroyed, which shows the late result did not start
        // listening again.
        assertTrue("no new listening after mic off", shadowOf(recognizer).isDestroyed());
    }
}
