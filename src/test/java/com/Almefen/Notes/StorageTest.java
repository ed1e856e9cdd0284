/*
 * Checks DBHelper's id-based calls: reading a row, updating its text and deleting it. It also
 * checks what each call returns for an id that matches no row.
 */
package com.Almefen.Notes;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.database.Cursor;

import com.Almefen.Notes.Model_Adapter.DataStore;
import com.Almefen.Notes.SqliliteDataBase.DBHelper;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

@RunWith(RobolectricTestRunner.class)
public class StorageTest {

    @Test
    public void rowsAreFoundUpdatedAndDeletedByIdAndAbsentIdsChangeNothing() {
        DBHelper db = new DBHelper(RuntimeEnvironment.getApplication());
        db.insertNotes("Mar 1, 2026", "first");
        db.insertNotes("Mar 2, 2026", "second");
        assertEquals(2, db.numberOfRows());
        // AllNotes returns rows in insertion order, so get(0) is the first note added.
        DataStore first = db.AllNotes().get(0);
        assertEquals("first", first.getText());

        Cursor row = db.getData(first.getId());
        assertTrue(row.moveToFirst());
        assertEquals("Mar 1, 2026", row.getString(row.getColumnIndex(DBHelper.NOTES_COLUMN_DATE)));
        row.close();
        // An absent id gives an empty cursor, not a null one.
        Cursor absent = db.getData(99);
        assertEquals(0, absent.getCount());
        absent.close();

        assertTrue(db.updateNote(first.getId(), "first, changed"));
        // updateNote returns true even when no row has that id. Its result does not show whether
        // anything changed.
        assertTrue(db.updateNote(99, "nobody"));
        DataStore changed = db.AllNotes().get(0);
        assertEquals("first, changed", changed.getText());
        // An update replaces only the text. The stored date is kept.
        assertEquals("Mar 1, 2026", changed.getDate());
        assertEquals("second", db.AllNotes().get(1).getText());

        // deleteNote returns the number of rows removed: 0 for an absent id and 1 for a present
        // one.
        assertEquals(Integer.valueOf(0), db.deleteNote(99));
        assertEquals(Integer.valueOf(1), db.deleteNote(first.getId()));
        assertEquals(1, db.numberOfRows());
        assertEquals("second", db.AllNotes().get(0).getText());
    }
}
