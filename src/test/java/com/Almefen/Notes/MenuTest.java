/*
 * Robolectric tests that open MainActivity's menu popup and press back, then check which
 * activities and intents are started. The menu rows are addressed by index: 0 is about, 1 is the
 * privacy page, 2 is the store page and 3 is share. The pick helper opens the popup, clicks one
 * row and returns the intent that click started.
 */
package com.Almefen.Notes;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.AlertDialog;
import android.content.Intent;
import android.net.Uri;
import android.widget.ListView;

import com.Almefen.Notes.VoiceNotes.AboutActivity;
import com.Almefen.Notes.VoiceNotes.MainActivity;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowLooper;

@RunWith(RobolectricTestRunner.class)
public class MenuTest {

    @Test
    public void menuItemsOpenAboutPrivacyStoreAndShare() {
        MainActivity main = Robolectric.buildActivity(MainActivity.class).setup().get();

        assertEquals(AboutActivity.class.getName(), pick(main, 0).getComponent().getClassName());
        // Building AboutActivity checks that its layout inflates, as well as that the menu targets
        // it.
        Robolectric.buildActivity(AboutActivity.class).setup();

        Intent privacy = pick(main, 1);
        assertEquals(Intent.ACTION_VIEW, privacy.getAction());
        assertEquals(Uri.parse("https://voicenotes.example/privacy-policy.html"), privacy.getData());

        Intent rate = pick(main, 2);
        assertEquals(Intent.ACTION_VIEW, rate.getAction());
        assertEquals("market", rate.getData().getScheme());

        Intent chooser = pick(main, 3);
        assertEquals(Intent.ACTION_CHOOSER, chooser.getAction());
        // Sharing goes through a chooser, so the real send intent is the one carried in the
        // chooser's EXTRA_INTENT.
        Intent share = chooser.getParcelableExtra(Intent.EXTRA_INTENT);
        assertEquals(main.getString(R.string.app_name), share.getStringExtra(Intent.EXTRA_SUBJECT));
        assertEquals(main.getString(R.string.share_message), share.getStringExtra(Intent.EXTRA_TEXT));
    }

    @Test
    public void backAsksToRateYesOpensStoreNoFinishes() {
        MainActivity main = Robolectric.buildActivity(MainActivity.class).setup().get();

        // Back does not close the screen at once. It first shows the rate dialog.
        main.onBackPressed();
        AlertDialog dialog = ShadowAlertDialog.getLatestAlertDialog();
        assertEquals("Rate Us", shadowOf(dialog).getTitle());
        dialog.getButton(AlertDialog.BUTTON_POSITIVE).performClick();
        // Dialog button clicks are delivered as messages on the main looper, so the looper must
        // run before the started intent or the finishing state can be seen.
        ShadowLooper.idleMainLooper();
        assertEquals("market", shadowOf(main).getNextStartedActivity().getData().getScheme());
        // Choosing yes opens the store and leaves the notes screen open.
        assertFalse(main.isFinishing());

        main.onBackPressed();
        // Choosing no in the same dialog finishes the activity.
        ShadowAlertDialog.getLatestAlertDialog().getButton(AlertDialog.BUTTON_NEGATIVE).performClick();
        ShadowLooper.idleMainLooper();
        assertTrue(main.isFinishing());
    }

    private static Intent pick(MainActivity main, int item) {
        // Clicking the menu button shows a popup window whose content is a ListView. Idling lets
        // it appear before getLatestPopupWindow is read.
        main.findViewById(R.id.menu_button).performClick();
        ShadowLooper.idleMainLooper();
        ListView list = (ListView) shadowOf(main.getApplication()).getLatestPopupWindow().getContentView();
        // A row view is built from the adapter so performItemClick has a view. Its position and id
        // are both the row index.
        list.performItemClick(list.getAdapter().getView(item, null, list), item, item);
        ShadowLooper.idleMainLooper();
        return shadowOf(main).getNextStartedActivity();
    }
}
