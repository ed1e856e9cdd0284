/*
 * Creates and opens the SQLite notes database and offers insert, read, update and delete calls on
 * its single notes table. Each method opens the database itself through getWritableDatabase or
 * getReadableDatabase, so callers need no setup step. AllNotes turns every row into a DataStore,
 * while getData returns a raw Cursor for one id, which the caller must close.
 */
package com.Almefen.Notes.SqliliteDataBase;

import android.content.ContentValues;
import android.content.Context;
import android.database.Cursor;
import android.database.DatabaseUtils;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteOpenHelper;

import com.Almefen.Notes.Model_Adapter.DataStore;

import java.util.ArrayList;

/**
 * Stores notes in columns id, Date and Text.
 */
public class DBHelper  extends SQLiteOpenHelper {


    public static final String DATABASE_NAME = "voicenotes.sql";

    public static final String NOTES_TABLE_NAME = "notes";
    public static final String NOTES_COLUMN_ID = "id";
    public static final String NOTES_COLUMN_DATE = "Date";
    public static final String NOTES_COLUMN_TEXT = "Text";


    public DBHelper(Context context)
    {

        // Version 1; raising this number makes SQLiteOpenHelper call onUpgrade, which drops the
        // table and every stored note before rebuilding it empty.
        super(context, DATABASE_NAME , null, 1);
    }


    @Override
    public void onCreate(SQLiteDatabase db) {

        // id is an integer primary key, so SQLite fills it from the row id when an insert leaves
        // it out, as insertNotes does.
        String query ="create table "+NOTES_TABLE_NAME+" (id integer primary key, "+NOTES_COLUMN_DATE+" text,"+NOTES_COLUMN_TEXT+" text)";
        db.execSQL(query);

    }

    @Override
    public void onUpgrade(SQLiteDatabase db,int oldVersion,int newVersion) {

        db.execSQL("DROP TABLE IF EXISTS notes");
        onCreate(db);
    }


    public boolean insertNotes(String date, String text)
    {
        SQLiteDatabase db = this.getWritableDatabase();

        ContentValues contentValues = new ContentValues();

        contentValues.put(NOTES_COLUMN_DATE, date);
        contentValues.put(NOTES_COLUMN_TEXT, text);


        db.insert(NOTES_TABLE_NAME, null, contentValues);

        return true;
    }


    public Cursor getData(int id)
    {
        SQLiteDatabase db = this.getReadableDatabase();
        // Since id is the primary key, the cursor holds zero or one row.
        return db.rawQuery( "select * from "+NOTES_TABLE_NAME+" where "+NOTES_COLUMN_ID+"="+id+"", null );
    }


    public int numberOfRows() {

        SQLiteDatabase db = this.getReadableDatabase();
        // queryNumEntries returns a long, narrowed here to int.
        return (int) DatabaseUtils.queryNumEntries(db, NOTES_TABLE_NAME);
    }


    public boolean updateNote(Integer id,  String text)
    {
        SQLiteDatabase db = this.getWritableDatabase();
        ContentValues contentValues = new ContentValues();

        contentValues.put(NOTES_COLUMN_TEXT, text);

        // Only the Text column changes; the Date keeps its inserted value. An id with no row
        // leaves the table unchanged.
        db.update(NOTES_TABLE_NAME, contentValues, NOTES_COLUMN_ID + " = ? ", new String[] { Integer.toString(id) } );
        return true;

    }

    public Integer deleteNote (Integer id)
    {

        SQLiteDatabase db = this.getWritableDatabase();
        // Returns the number of rows removed: 1 when the id existed, 0 otherwise.
        return db.delete(NOTES_TABLE_NAME,NOTES_COLUMN_ID + " = ? ", new String[]{Integer.toString(id)});

    }

    // Retrieve all rows in List

    public ArrayList<DataStore> AllNotes() {

        SQLiteDatabase db = getReadableDatabase();
        // Select All Query
        String selectQuery = "select * from "+NOTES_TABLE_NAME;

        ArrayList<DataStore> list = new ArrayList<>();

        Cursor cursor = db.rawQuery(selectQuery, null);

        // looping through all rows and adding to list
        if (cursor != null && cursor.moveToFirst()) {
            // A false moveToFirst means an empty table, and an empty list is returned.
            do {
                DataStore note = new DataStore();
                // The id column is read as a string and parsed; being the primary key, it is never
                // null.
                note.setId(Integer.parseInt(cursor.getString(cursor.getColumnIndex(NOTES_COLUMN_ID))));
                note.setDate(cursor.getString(cursor.getColumnIndex(NOTES_COLUMN_DATE)));
                note.setText(cursor.getString(cursor.getColumnIndex(NOTES_COLUMN_TEXT)));
                // Adding note to list
                list.add(note);
            } while (cursor.moveToNext());
        }
        cursor.close();
        // Later calls reopen the database through getReadableDatabase or getWritableDatabase after
        // this close.
        db.close();

        // return note list
        return list;
    }


    public void deleteRow(int id) {
        SQLiteDatabase db = this.getWritableDatabase();
        // Delete one row of the table based on the row's id:
        db.execSQL("DELETE FROM "+NOTES_TABLE_NAME+" WHERE "+NOTES_COLUMN_ID+"=  '"+id+"'");
        db.close();
    }


    public void Update(int id,String text)
    {
        SQLiteDatabase db = this.getWritableDatabase();
        // Same effect as updateNote, but the text and id are bound as arguments to a raw statement
        // and nothing is returned.
        db.execSQL("UPDATE "+NOTES_TABLE_NAME+" SET "+NOTES_COLUMN_TEXT+" = ? where "+NOTES_COLUMN_ID+" = ?", new Object[]{text, id});
    }

}
