/*
 * Tests for the notes list that start with two notes stored before MainActivity is built, so the
 * list loads them on creation. The list shows the newest note first, putting "call mum" at 0 and
 * "Buy Milk" at 1, while DBHelper.AllNotes returns them in insertion order. The choose helper taps
 * a row and picks an option by index: 0 copy, 1 delete, 2 share, 3 edit. The edit helper then
 * fills and confirms the edit dialog.
 */
package com.Almefen.Notes;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.app.AlertDialog;
import android.content.ClipboardManager;
import android.content.Context;
import android.content.Intent;
import android.widget.EditText;
import android.widget.ListView;
import android.widget.SearchView;
import android.widget.TextView;

import com.Almefen.Notes.Model_Adapter.DataStore;
import com.Almefen.Notes.SqliliteDataBase.DBHelper;
import com.Almefen.Notes.VoiceNotes.MainActivity;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowLooper;

@RunWith(RobolectricTestRunner.class)
public class NotesTest {

    private MainActivity main;
    private ListView lv;

    @Before
    public void openWithTwoNotes() {
        // The notes must exist before setup, because the list is filled when the activity is
        // created.
        new DBHelper(RuntimeEnvironment.getApplication()).insertNotes("Jan 5, 2026 9:00:00 AM", "Buy Milk");
        new DBHelper(RuntimeEnvironment.getApplication()).insertNotes("Feb 7, 2026 6:30:00 PM", "call mum");
        main = Robolectric.buildActivity(MainActivity.class).setup().get();
        lv = main.findViewById(R.id.lv);
    }

    @Test
    public void addStoresTypedNoteOnTopAndRejectsBlank() {
        EditText field = main.findViewById(R.id.et_search);
        // Text of spaces only counts as empty. The add is refused, the "No Notes Found" message is
        // shown and the row count stays at 2.
        field.setText("   ");
        main.findViewById(R.id.iv_add).performClick();
        assertEquals("No Notes Found", snackbarText());
        assertEquals(2, new DBHelper(main).numberOfRows());

        field.setText("water plants");
        main.findViewById(R.id.iv_add).performClick();
        assertEquals("Notes added", snackbarText());
        // A successful add clears the field and puts the new note at position 0, above the two
        // stored ones.
        assertEquals("", field.getText().toString());
        assertEquals(3, lv.getCount());
        assertEquals("water plants", note(0).getText());
        assertEquals(3, new DBHelper(main).numberOfRows());
    }

    @Test
    public void searchMatchesTextOrDateInAnyCaseAndEmptyShowsAll() {
        SearchView search = main.findViewById(R.id.et);
        // Matching ignores case and checks the date as well as the text. "MILK" finds "Buy Milk",
        // and "feb 7" finds the note dated "Feb 7, 2026".
        search.setQuery("MILK", false);
        assertEquals(1, lv.getCount());
        assertEquals("Buy Milk", note(0).getText());
        search.setQuery("feb 7", false);
        assertEquals(1, lv.getCount());
        assertEquals("call mum", note(0).getText());
        // An empty query brings back the full list.
        search.setQuery("", false);
        assertEquals(2, lv.getCount());
    }

    @Test
    public void copyPutsNoteTextOnClipboard() {
        // Row 1 is "Buy Milk" because the list is newest first.
        choose(1, 0);
        ClipboardManager clipboard = (ClipboardManager) main.getSystemService(Context.CLIPBOARD_SERVICE);
        assertEquals("Buy Milk", clipboard.getPrimaryClip().getItemAt(0).getText().toString());
    }

    @Test
    public void deleteRemovesNoteFromDatabaseAndList() {
        // Deleting row 0 removes "call mum" from both the list and the table.
        choose(0, 1);
        assertEquals(1, lv.getCount());
        assertEquals("Buy Milk", note(0).getText());
        assertEquals(1, new DBHelper(main).numberOfRows());
    }

    @Test
    public void shareOpensChooserWithNoteText() {
        choose(0, 2);
        Intent chooser = shadowOf(main).getNextStartedActivity();
        assertEquals(Intent.ACTION_CHOOSER, chooser.getAction());
        Intent share = chooser.getParcelableExtra(Intent.EXTRA_INTENT);
        assertEquals("call mum", share.getStringExtra(Intent.EXTRA_TEXT));
    }

    @Test
    public void editStoresNewTextAsTypedAndIgnoresBlank() {
        // A blank edit leaves the note as it was and only shows the "Empty Notes Found" message.
        edit(1, "  ");
        assertEquals("Empty Notes Found", snackbarText());
        assertEquals("Buy Milk", note(1).getText());

        // The apostrophe checks that the text is stored exactly as typed. The note keeps its
        // original date.
        edit(1, "it's done");
        assertEquals("Update current notes", snackbarText());
        assertEquals("it's done", note(1).getText());
        assertEquals("Jan 5, 2026 9:00:00 AM", note(1).getDate());
        // In the database "Buy Milk" is the first row, get(0), even though the list shows it at
        // position 1.
        assertEquals("it's done", new DBHelper(main).AllNotes().get(0).getText());
    }

    private void edit(int position, String text) {
        choose(position, 3);
        AlertDialog dialog = ShadowAlertDialog.getLatestAlertDialog();
        EditText box = (EditText) shadowOf(dialog).getView();
        // The edit dialog's view is the EditText, prefilled with the note's current text.
        assertEquals(note(position).getText(), box.getText().toString());
        box.setText(text);
        dialog.getButton(AlertDialog.BUTTON_POSITIVE).performClick();
        ShadowLooper.idleMainLooper();
    }

    private void choose(int position, int option) {
        // No row view is needed here. Position and id both take the row index.
        lv.performItemClick(null, position, position);
        AlertDialog options = ShadowAlertDialog.getLatestAlertDialog();
        shadowOf(options).clickOnItem(option);
        ShadowLooper.idleMainLooper();
    }

    private DataStore note(int position) {
        return (DataStore) lv.getItemAtPosition(position);
    }

    private String snackbarText() {
        // main.snackbar holds the last snackbar the activity made, so its text shows which message
        // the last action produced.
        return ((TextView) main.snackbar.getView().findViewById(R.id.snackbar_text)).getText().toString();
    }
}
