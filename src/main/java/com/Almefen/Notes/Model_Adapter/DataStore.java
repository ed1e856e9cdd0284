package com.Almefen.Notes.Model_Adapter;

/**
 * One note: the row id, the date it was stored (as text) and its text.
 */
public class DataStore {

    private int id;
    private String date;
    private String text;

    public int getId() {
        return id;
    }

    public void setId(int id) {
        this.id = id;
    }

    public String getDate() {
        return date;
    }

    public void setDate(String date) {
        this.date = date;
    }

    public String getText() {
        return text;
    }

    public void setText(String text) {
        this.text = text;
    }
}
