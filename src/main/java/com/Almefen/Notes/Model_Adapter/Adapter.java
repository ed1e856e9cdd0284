/*
 * Shows notes in a list, one row per note with its date and text, and narrows that list by a
 * search string. getView and getCount both read allnotes, so whatever filter leaves in it is what
 * the list shows. filter rebuilds allnotes from unfilteredNotes and then tells the list to redraw.
 */
package com.Almefen.Notes.Model_Adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ArrayAdapter;
import android.widget.TextView;

import com.Almefen.Notes.R;

import java.util.ArrayList;
import java.util.Locale;

/**
 * The list passed in is shared with ArrayAdapter and kept as allnotes, so filtering edits the
 * caller's list too. unfilteredNotes is a copy taken at construction, and filtering always starts from
 * that copy.
 */
public class Adapter extends ArrayAdapter<DataStore> {

    ArrayList<DataStore> allnotes = new ArrayList<>();

    private ArrayList<DataStore> unfilteredNotes = new ArrayList<DataStore>();

    public Adapter(Context context,  ArrayList<DataStore> notes) {
        super(context,0,notes);

        allnotes=notes;

        // Snapshot used by filter; notes added to the caller's list after construction are not in
        // it, so the next filter call drops them.
        this.unfilteredNotes.addAll(allnotes);


    }

    @Override
    public View getView( int position, View convertView, ViewGroup parent) {

        // A new row view is inflated on every call, since convertView is not reused.
        View listItemView = LayoutInflater.from(parent.getContext()).inflate(R.layout.item_list, parent, false);


        TextView date = listItemView.findViewById(R.id.date);

        TextView word = listItemView.findViewById(R.id.word);


        date.setText(allnotes.get(position).getDate());

        word.setText(allnotes.get(position).getText());

        return listItemView;
    }

    private String getFirstWord(String text) {
        // Returns the text up to the first space, or the whole text when there is no space; for
        // example "buy milk" gives "buy".
        int index = text.indexOf(' ');
        if (index > -1) {
            return text.substring(0, index);
        } else {
            return text;
        }
    }


    @Override
    public int getCount() {
        return allnotes.size();
    }

    public void filter(String charText)
    {
        // Matching is a case-insensitive substring test on text or date, both lowered with the
        // default locale; "Meet" becomes "meet" and so matches a note whose text is "team
        // meeting". An empty string restores every note.
        charText = charText.toLowerCase(Locale.getDefault());
        allnotes.clear();
        if (charText.length() == 0) {
            allnotes.addAll(unfilteredNotes);
        } else {
            for (DataStore note : unfilteredNotes) {
                if (note.getText().toLowerCase(Locale.getDefault()).contains(charText) || note.getDate().toLowerCase(Locale.getDefault()).contains(charText)) {
                    allnotes.add(note);
                }
            }
        }
        notifyDataSetChanged();

    }

}
