package com.Almefen.Notes.VoiceNotes;

import android.os.Bundle;

import androidx.appcompat.app.AppCompatActivity;

import com.Almefen.Notes.R;

/**
 * Shows the app's name and what it does.
 */
public class AboutActivity extends AppCompatActivity {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_about);
    }
}
