/*
 * Shows the user's notes in a list backed by DBHelper and adds notes from typed text or from
 * speech. While the mic view is recording, a runnable on handler reposts itself every 5 seconds
 * and calls startListening whenever IsSttActive says no session is running. Each recognition
 * result is stored with a timestamp. Every change (add, edit, delete, voice result) follows the
 * same path: write through DBHelper, call AllNotes to reload allnoteslist, reverse it in place as
 * sort, and bind a new Adapter. Tapping a row stores its text and index in lv_item_value and
 * position_item, which the copy, share, delete and edit actions then read.
 */
package com.Almefen.Notes.VoiceNotes;

import android.Manifest;
import android.app.AlertDialog;
import android.content.ClipData;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.graphics.Color;
import android.media.MediaRecorder;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;
import android.speech.RecognitionListener;
import android.speech.RecognizerIntent;
import android.speech.SpeechRecognizer;
import android.text.ClipboardManager;
import android.view.Gravity;
import android.view.MenuItem;
import android.view.View;
import android.view.WindowManager;
import android.view.inputmethod.InputMethodManager;
import android.widget.AdapterView;
import android.widget.ArrayAdapter;
import android.widget.EditText;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.RelativeLayout;
import android.widget.SearchView;
import android.widget.TextView;
import android.widget.Toast;

import androidx.appcompat.widget.PopupMenu;
import androidx.core.app.ActivityCompat;
import androidx.core.content.ContextCompat;

import com.Almefen.Notes.Ads.AdIntegration;
import com.Almefen.Notes.Model_Adapter.Adapter;
import com.Almefen.Notes.Model_Adapter.DataStore;
import com.Almefen.Notes.R;
import com.Almefen.Notes.SqliliteDataBase.DBHelper;
import com.google.android.material.snackbar.Snackbar;

import java.text.DateFormat;
import java.util.ArrayList;
import java.util.Collections;
import java.util.Date;
import java.util.List;

import uk.co.deanwild.materialshowcaseview.MaterialShowcaseSequence;
import uk.co.deanwild.materialshowcaseview.MaterialShowcaseView;
import uk.co.deanwild.materialshowcaseview.ShowcaseConfig;

/**
 * Voice notes are added by repeatedly restarting the speech recognizer while the mic is on. Typed
 * notes come from et_note. The list shows `sort`, which is the same list object as allnoteslist
 * after it is reversed in place.
 */
public class MainActivity extends AdIntegration implements VoiceView.OnRecordListener, SearchView.OnQueryTextListener {


    /**
     * Drives the speech restart loop: runnable reposts itself here, and only
     * removeCallbacks(runnable) stops it.
     */
    private Handler handler = new Handler();
    /**
     * Runs the delayed feature tour; onCreate replaces it with a new Handler before posting to it.
     */
    private Handler preview_handler = new Handler();

    public EditText ContentText;
    public ListView lv;
    public TextView tv_hint;
    public SearchView sv_search;
    public ImageView iv_add;
    public EditText et_note;
    public ImageButton menuButton;
    private VoiceView mVoiceView;

    /**
     * Untrimmed text from the edit dialog. UpdateNotes writes this value, so it must be set before
     * UpdateNotes runs.
     */
    public String edittext_value;
    public String currentDateTime;
    /**
     * Text of the last tapped note, read by copy, share and the edit dialog; it keeps its value
     * until another row is tapped.
     */
    public String lv_item_value;
    public String contenttext;
    /**
     * Index of the last tapped row in allnoteslist. This matches the displayed order because sort
     * is the same reversed list.
     */
    public int position_item;

    public Snackbar snackbar;

    public ArrayList<DataStore> sort = new ArrayList<DataStore>();
    public ArrayList<DataStore> allnoteslist = new ArrayList<DataStore>();

    public boolean show_case;
    private PopupMenu popup;


    private MediaRecorder mMediaRecorder;
    private boolean mIsRecording = false;
    private SpeechRecognizer mSpeechRecognizer;
    private Intent mSpeechRecognizerIntent;
    private String content;
    private TextView mTextView;
    private Handler mHandler;
    /**
     * True from onReadyForSpeech until onResults or onError ends the current recognition session;
     * it starts false.
     */
    private boolean IsSttActive;
    private static final String SHOWCASE_ID = "notesmenu";
    private static final String TAG = MainActivity.class.getName();

    /**
     * Request code sent with the combined permission request in checkAndRequestPermissions.
     */
    public static final int REQUEST_ID_MULTIPLE_PERMISSIONS = 970;

    // Restarts listening every 5 seconds while no recognition session is active
    private Runnable runnable = new Runnable() {
        public void run() {

            try {
                // IsSttActive is set true in onReadyForSpeech and false in onResults/onError.
                // This keeps a second startListening from being issued while a session is still
                // running.
                if (!IsSttActive) {
                    try {
                        mSpeechRecognizer.startListening(mSpeechRecognizerIntent);
                    } catch (Exception e) {
                        e.printStackTrace();
                    }
                }
            } catch (Exception e) {
                e.printStackTrace();
            }

            // The repost also runs when startListening threw, so the loop keeps retrying every
            // 5000 ms until removeCallbacks is called.
            handler.postDelayed(runnable, 5000);

        }
    };

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        setContentView(R.layout.activity_layout_main);
        super.showAd(this, findViewById(R.id.ad_parent_index), false);
        initializeViews();

        // The boolean result is ignored; setup continues whether or not a permission dialog was
        // shown.
        checkAndRequestPermissions();

        preview_handler = new Handler();

        Runnable r = new Runnable() {
            public void run() {

                presentShowcaseSequence();

            }
        };
        // The tour is deferred by 1000 ms rather than run inline in onCreate.
        preview_handler.postDelayed(r, 1000);

        getWindow().setSoftInputMode(
                WindowManager.LayoutParams.SOFT_INPUT_ADJUST_PAN);

        // allnoteslist was already filled by AllNotes inside initializeViews; this check skips
        // binding if DBHelper returned null. Example: if DBHelper returns [A, B, C], the list
        // shows C, B, A.
        if (allnoteslist != null) {
            sort = allnoteslist;
            Collections.reverse(sort);
            notesadapter = new Adapter(getApplicationContext(), sort);
            lv.setAdapter(notesadapter);
        }

        try {
            // If creating the recognizer throws, mSpeechRecognizer stays null. Later
            // startListening and destroy calls then throw and are caught in their own try blocks.
            mSpeechRecognizer = SpeechRecognizer.createSpeechRecognizer(this);

            mSpeechRecognizerIntent = new Intent(
                    RecognizerIntent.ACTION_RECOGNIZE_SPEECH);
            // The recognition language is fixed to en-US whatever the device locale is.
            mSpeechRecognizerIntent.putExtra(
                    RecognizerIntent.EXTRA_LANGUAGE,

                    "en-US");

            mSpeechRecognizerIntent.putExtra(RecognizerIntent.EXTRA_CALLING_PACKAGE,

                    getPackageName());

            mSpeechRecognizer.setRecognitionListener(new SpeechRecognitionListener());
        } catch (Exception e) {
            e.printStackTrace();
        }
        // Registering here lets onRecordStart and onRecordFinish start and stop the listening
        // loop.
        mVoiceView.setOnRecordListener(this);

        mHandler = new Handler(Looper.getMainLooper());

        // Built once and anchored to menuButton; each click reshows the same menu.
        popup = new PopupMenu(MainActivity.this, menuButton);

        //Inflating the Popup using xml file
        popup.getMenuInflater().inflate(R.menu.drawermenu, popup.getMenu());

        popup.setOnMenuItemClickListener(new MyMenuClickListener());

        menuButton.setOnClickListener(new View.OnClickListener() {
            public void onClick(View v) {
                popup.show();//showing popup menu
            }
        });

        // Only resets the soft input mode to pan when the search view itself is clicked; filtering
        // happens in onQueryTextChange.
        sv_search.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                getWindow().setSoftInputMode(
                        WindowManager.LayoutParams.SOFT_INPUT_ADJUST_PAN);
            }
        });

        lv.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {

                // Reads allnoteslist at the list position. This picks the shown row because sort
                // and allnoteslist are one reversed list object.
                lv_item_value = allnoteslist.get(position).getText();
                position_item = position;
                ShowNotesOptions();
            }
        });

        iv_add.setOnClickListener(new View.OnClickListener() {
            public void onClick(View v) {

                AddNotesPressed();

            }
        });

    }

    @Override
    public void onRecordStart() {
        Toast toast = Toast.makeText(MainActivity.this, "MIC ON and Listening Voice", Toast.LENGTH_SHORT);
        toast.setGravity(Gravity.CENTER, 0, 0);
        toast.show();
        // post rather than postDelayed, so the first startListening attempt happens at once and
        // later ones every 5 seconds.
        handler.post(runnable);
    }

    @Override
    public void onRecordFinish() {

        Toast toast = Toast.makeText(MainActivity.this, "MIC OFF", Toast.LENGTH_SHORT);
        toast.setGravity(Gravity.CENTER, 0, 0);
        toast.show();
        // This cancels future restarts. A recognition session already in progress runs until
        // it ends, and its result does not restart listening.
        handler.removeCallbacks(runnable);
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        try {
            // Stops the restart loop before the recognizer is destroyed, so no queued run calls
            // startListening on a destroyed instance.
            handler.removeCallbacks(runnable);
        } catch (Exception e) {
            e.printStackTrace();
        }

        try {
            mSpeechRecognizer.destroy();
        } catch (Exception ex) {
            ex.printStackTrace();
        }
    }

    public void AllNotes() {
        // clear() empties the old list in place. Since sort points to that same object, sort stays
        // empty until the caller reassigns it. Every caller therefore reassigns sort and rebinds
        // the adapter right after this call.
        allnoteslist.clear();
        allnoteslist = new DBHelper(getApplicationContext()).AllNotes();
    }

    /**
     * Opens the store listing through a market: URI. If startActivity throws, for example because
     * no app handles that scheme, it opens an https web page instead and finishes this activity.
     * Failures of that fallback are ignored.
     */
    private void rateApp() {
        try {
            Intent rateIntent = new Intent(Intent.ACTION_VIEW,
                    Uri.parse("market://details?id=" + "com.voicenotes.textbyvoice.speechnotes"));
            startActivity(rateIntent);
        } catch (Exception e) {
            try {
                Uri uri = Uri.parse("https://market.android.com/details?id=" + "com.voicenotes.textbyvoice.speechnotes");
                Intent goToMarket = new Intent(Intent.ACTION_VIEW, uri);
                startActivity(goToMarket);
                finish();
            } catch (Exception ex) {
            }
        }
    }

    private void shareMessage(String Subject, String message) {
        Intent shareIntent = new Intent(Intent.ACTION_SEND);
        shareIntent.setType("text/plain");
        shareIntent.putExtra(Intent.EXTRA_SUBJECT, Subject);
        shareIntent.putExtra(Intent.EXTRA_TEXT, message);
        // createChooser makes the system show a picker titled "Share via" each time instead of
        // using a default app.
        startActivity(Intent.createChooser(shareIntent, "Share via"));


    }

    /**
     * Binds the views and loads notes. It must run before onCreate sets up the adapter, because
     * that step uses lv and allnoteslist.
     */
    public void initializeViews() {

        menuButton = findViewById(R.id.menu_button);
        lv = findViewById(R.id.lv);
        tv_hint = findViewById(R.id.tv_hint);
        mVoiceView = findViewById(R.id.voiceview);
        // The ListView shows tv_hint whenever its adapter has no rows.
        lv.setEmptyView(findViewById(R.id.tv_hint));
        et_note = findViewById(R.id.et_search);
        sv_search = findViewById(R.id.et);
        iv_add = findViewById(R.id.iv_add);
        rel_container = findViewById(R.id.rel_container);
        sv_search.setOnQueryTextListener(this);
        // Fills allnoteslist from the database, so onCreate can reverse it and build the adapter.
        AllNotes();
        hidekeyboard();
        getWindow().setSoftInputMode(
                WindowManager.LayoutParams.SOFT_INPUT_STATE_HIDDEN);
    }

    public void ShowNotesOptions() {
        AlertDialog.Builder builder = new AlertDialog.Builder(MainActivity.this);
        builder.setIcon(R.mipmap.ic_launcher);
        builder.setTitle("What you want to do ?");

        ArrayAdapter<String> arrayAdapter = new ArrayAdapter<String>(MainActivity.this, android.R.layout.select_dialog_item);
        arrayAdapter.add("Copy Notes");
        arrayAdapter.add("Delete Notes");
        arrayAdapter.add("Share Notes");
        arrayAdapter.add("Edit Notes");

        builder.setNegativeButton("CANCEL", new DialogInterface.OnClickListener() {

            @Override
            public void onClick(DialogInterface dialog, int which) {
                dialog.dismiss();
            }
        });

        builder.setAdapter(arrayAdapter, new DialogInterface.OnClickListener() {

            @Override
            public void onClick(DialogInterface dialog, int which) {

                // which is the row index in arrayAdapter, so values 0 to 3 must keep the order of
                // the add calls above: copy, delete, share, edit.
                if (which == 0) {
                    CopyingTextToclipboard();
                }
                if (which == 1) {
                    DeleteSelecteditem(position_item);
                }
                if (which == 2) {
                    ShareText();
                }
                if (which == 3) {
                    showEditNotesDialog(MainActivity.this);

                }
            }
        });
        builder.show();
    }

    public void CopyingTextToclipboard() {

        // Stops the periodic listening restarts, as ShareText does. A session already running can
        // still restart listening in onResults if the mic view reports recording.
        handler.removeCallbacks(runnable);

        setClipboard(getApplicationContext(), lv_item_value);

    }

    @SuppressWarnings("deprecation")
    private void setClipboard(Context context, String text) {
        // Before API 11 only the text-only android.text.ClipboardManager exists. Later versions
        // store a ClipData labelled "Copied Text".
        if (Build.VERSION.SDK_INT < Build.VERSION_CODES.HONEYCOMB) {
            ClipboardManager clipboard = (ClipboardManager) context.getSystemService(Context.CLIPBOARD_SERVICE);
            clipboard.setText(text);
        } else {
            android.content.ClipboardManager clipboard = (android.content.ClipboardManager) context.getSystemService(Context.CLIPBOARD_SERVICE);
            ClipData clip = ClipData.newPlainText("Copied Text", text);
            clipboard.setPrimaryClip(clip);
        }
        Toast.makeText(getApplicationContext(), "Copy text", Toast.LENGTH_SHORT).show();
    }

    public void ShareText() {

        // Stops the periodic listening restarts before the share chooser opens.
        handler.removeCallbacks(runnable);
        try {

            String sharebody = lv_item_value;
            Intent intent = new Intent();
            intent.setAction(Intent.ACTION_SEND);
            intent.putExtra(Intent.EXTRA_TEXT, sharebody);
            intent.setType("text/plain");
            startActivity(Intent.createChooser(intent, "Share text to.."));

        } catch (Exception ex) {
            ex.printStackTrace();
        }
    }

    /**
     * Deletes by database id, not by list index: the id is read from allnoteslist at index t, then
     * the list is reloaded and reversed. Example: in a list shown as C, B, A, t = 0 deletes C's
     * row.
     */
    public void DeleteSelecteditem(int t) {
        int row = allnoteslist.get(t).getId();
        new DBHelper(MainActivity.this).deleteRow(row);
        // Notifies the adapter that still holds the list from before the delete; the adapter
        // rebuilt below shows the new data.
        notesadapter.notifyDataSetChanged();
        AllNotes();
        sort = allnoteslist;
        Collections.reverse(sort);
        notesadapter = new Adapter(getApplicationContext(), sort);
        lv.setAdapter(notesadapter);
    }

    /**
     * Writes the new text into the in-memory item and into the database, then reloads. The final
     * list therefore comes from DBHelper, not from the edited object.
     */
    public void UpdateNotes(int pos) {
        int row = allnoteslist.get(pos).getId();
        allnoteslist.get(pos).setText(edittext_value);

        new DBHelper(MainActivity.this).Update(row, edittext_value);
        AllNotes();

        sort = allnoteslist;
        Collections.reverse(sort);
        notesadapter = new Adapter(getApplicationContext(), sort);
        lv.setAdapter(notesadapter);
        snackbar = Snackbar.make(findViewById(android.R.id.content),
                "Update current notes", Snackbar.LENGTH_LONG);
        showSnackbar();
    }

    public void AddNotesPressed() {
        hidekeyboard();

        // Blank or whitespace-only input is rejected; otherwise the untrimmed text is stored, so "
        // buy milk " is saved with its spaces.
        if (et_note.getText().toString().trim().equals("")) {
            snackbar = Snackbar.make(findViewById(android.R.id.content),
                    "No Notes Found", Snackbar.LENGTH_LONG);
            showSnackbar();

        } else {
            // Date and time in the device's default locale and style; this string is stored with
            // the note as is.
            currentDateTime = DateFormat.getDateTimeInstance().format(
                    new Date());
            new DBHelper(getApplicationContext()).insertNotes(
                    currentDateTime, et_note.getText().toString());
            snackbar = Snackbar.make(findViewById(android.R.id.content),
                    "Notes added", Snackbar.LENGTH_LONG);
            showSnackbar();

            if (allnoteslist != null) {
                AllNotes();
                sort = allnoteslist;
                Collections.reverse(sort);
                notesadapter = new Adapter(getApplicationContext(), sort);
                lv.setAdapter(notesadapter);
            }
            // The field is cleared only after a successful insert, so rejected blank text stays in
            // it.
            et_note.getText().clear();
        }
    }

    /**
     * Edit dialog prefilled with lv_item_value, with the cursor at the end. Ok with blank text
     * shows a snackbar and leaves the note unchanged; otherwise UpdateNotes(position_item) saves
     * it. Cancel has a null listener, so it only dismisses.
     */
    private void showEditNotesDialog(Context c) {
        final EditText taskEditText = new EditText(this);
        taskEditText.setText(String.valueOf(lv_item_value));
        taskEditText.setSelection(taskEditText.getText().length());
        AlertDialog dialog = new AlertDialog.Builder(c)
                .setTitle("Voice Notes")
                .setMessage("Edit the Current Notes").setView(taskEditText)
                .setPositiveButton("Ok", new DialogInterface.OnClickListener() {
                    public void onClick(DialogInterface dialog, int which) {

                        edittext_value = taskEditText.getText().toString();

                        if (taskEditText.getText().toString().trim()
                                .equals("")) {
                            snackbar = Snackbar.make(findViewById(android.R.id.content),
                                    "Empty Notes Found",
                                    Snackbar.LENGTH_LONG);
                            showSnackbar();
                        } else {
                            UpdateNotes(position_item);
                        }

                    }
                }).setNegativeButton("Cancel", null).create();
        dialog.show();
    }

    @Override
    public void onPause() {
        // Pan mode shifts the window to keep the focused field visible instead of resizing the
        // layout; it is reapplied on both pause and resume.
        getWindow().setSoftInputMode(
                WindowManager.LayoutParams.SOFT_INPUT_ADJUST_PAN);

        super.onPause();
    }

    public void onResume() {
        getWindow().setSoftInputMode(
                WindowManager.LayoutParams.SOFT_INPUT_ADJUST_PAN);

        super.onResume();
    }

    public void hidekeyboard() {
        InputMethodManager imm = (InputMethodManager) getSystemService(Context.INPUT_METHOD_SERVICE);
        // Uses et_note's window token, so a soft keyboard open for this window is hidden.
        imm.hideSoftInputFromWindow(et_note.getWindowToken(), 0);
    }

    @Override
    public boolean onQueryTextSubmit(String s) {
        // Returning false leaves submit to the SearchView's default handling; filtering already
        // runs on every text change.
        return false;
    }

    @Override
    public boolean onQueryTextChange(String s) {
        // notesadapter is replaced on each reload, so this filters whichever adapter is bound when
        // the text changes.
        notesadapter.filter(s);
        return true;
    }

    public AlertDialog alertDialog;

    /**
     * Exit prompt shown on back press. YES calls rateApp, which finishes the activity only on its
     * web fallback; NO finishes the activity.
     */
    public void exitAlert() {

        AlertDialog.Builder builder = new AlertDialog.Builder(MainActivity.this);

        builder.setTitle("Rate Us");
        builder.setMessage("We would like to know your experience, Please give us your feedback.");
        builder.setPositiveButton("YES", new DialogInterface.OnClickListener() {


            @Override
            public void onClick(DialogInterface dialog, int which) {
                rateApp();
            }


        });

        builder.setNegativeButton("NO", new DialogInterface.OnClickListener() {
            @Override
            public void onClick(DialogInterface dialog, int which) {
                finish();

            }
        });


        alertDialog = builder.create();
        alertDialog.show();

    }

    /**
     * super.onBackPressed is not called, so back never closes the screen directly; leaving goes
     * through exitAlert.
     */
    public void onBackPressed() {

        exitAlert();
    }

    public Adapter notesadapter;
    public RelativeLayout rel_container;

    /**
     * snackbar must be assigned just before this call. Its text view is restyled black on white,
     * then it is shown.
     */
    public void showSnackbar() {
        TextView tv = snackbar.getView().findViewById(
                R.id.snackbar_text);
        tv.setTextColor(Color.BLACK);
        tv.setBackgroundColor(Color.WHITE);
        snackbar.show();
    }

    /**
     * Five-step tour in a fixed order: search view, note input, add button, list container, mic
     * view. It is keyed by SHOWCASE_ID.
     */
    private void presentShowcaseSequence() {

        ShowcaseConfig config = new ShowcaseConfig();
        // 500 ms delay before each tour item.
        config.setDelay(500);

        MaterialShowcaseSequence sequence = new MaterialShowcaseSequence(this, SHOWCASE_ID);

        sequence.setOnItemShownListener(new MaterialShowcaseSequence.OnSequenceItemShownListener() {
            @Override
            public void onShow(MaterialShowcaseView itemView, int position) {
            }
        });

        sequence.setConfig(config);

        sequence.addSequenceItem(
                new MaterialShowcaseView.Builder(this)
                        .setTarget(sv_search)
                        .setDismissText("GOT IT")
                        .setDismissTextColor(getResources().getColor(R.color.white))
                        .setContentText("SEARCH ALL NOTES WITH DATE AND NOTE")
                        .setContentTextColor(getResources().getColor(R.color.darkorange))
                        .withRectangleShape()
                        .build()
        );


        sequence.addSequenceItem(
                new MaterialShowcaseView.Builder(this)
                        .setTarget(et_note)
                        .setDismissText("GOT IT")
                        .setDismissTextColor(getResources().getColor(R.color.white))
                        .setContentText("WRITE NEW NOTES HERE")
                        .setContentTextColor(getResources().getColor(R.color.darkorange))
                        .withRectangleShape()
                        .build()
        );

        sequence.addSequenceItem(
                new MaterialShowcaseView.Builder(this)
                        .setTarget(iv_add)
                        .setDismissText("GOT IT")
                        .setDismissTextColor(getResources().getColor(R.color.white))
                        .setContentText("AFTER PRESS, NEW NOTES ADDED IN LIST")
                        .setContentTextColor(getResources().getColor(R.color.darkorange))
                        .withRectangleShape()
                        .build()
        );

        sequence.addSequenceItem(
                new MaterialShowcaseView.Builder(this)
                        .setTarget(rel_container)
                        .setDismissText("GOT IT")
                        .setDismissTextColor(getResources().getColor(R.color.white))
                        .setContentText("VIEW All LIST OF NOTES WITH DATE AND TIME")
                        .setContentTextColor(getResources().getColor(R.color.darkorange))
                        .withRectangleShape()
                        .build()
        );

        sequence.addSequenceItem(
                new MaterialShowcaseView.Builder(this)
                        .setTarget(mVoiceView)
                        .setDismissText("GOT IT")
                        .setDismissTextColor(getResources().getColor(R.color.white))
                        .setContentText("MIC ON-OFF")
                        .setContentTextColor(getResources().getColor(R.color.darkorange))
                        .withRectangleShape()
                        .build()
        );

        sequence.start();
    }

    /**
     * Collects only the permissions not yet granted (record audio and both storage permissions)
     * and requests them in one call. It returns true only when all three are already granted.
     * Example: audio granted and storage not, so two permissions are requested and false is
     * returned.
     */
    private boolean checkAndRequestPermissions() {
        int recordaudio = ContextCompat.checkSelfPermission(this, Manifest.permission.RECORD_AUDIO);
        int WExternalStorage = ContextCompat.checkSelfPermission(this, Manifest.permission.WRITE_EXTERNAL_STORAGE);
        int RExternalStorage = ContextCompat.checkSelfPermission(this, Manifest.permission.READ_EXTERNAL_STORAGE);
        List<String> listPermissionsNeeded = new ArrayList<>();

        if (recordaudio != PackageManager.PERMISSION_GRANTED) {
            listPermissionsNeeded.add(Manifest.permission.RECORD_AUDIO);
        }
        if (WExternalStorage != PackageManager.PERMISSION_GRANTED) {
            listPermissionsNeeded.add(Manifest.permission.WRITE_EXTERNAL_STORAGE);
        }
        if (RExternalStorage != PackageManager.PERMISSION_GRANTED) {
            listPermissionsNeeded.add(Manifest.permission.READ_EXTERNAL_STORAGE);
        }
        if (!listPermissionsNeeded.isEmpty()) {
            ActivityCompat.requestPermissions(this, listPermissionsNeeded.toArray(new String[listPermissionsNeeded.size()]), REQUEST_ID_MULTIPLE_PERMISSIONS);
            return false;
        }
        return true;
    }


    /**
     * Every menu id, including unknown ones, returns true, so the click is always reported as
     * handled.
     */
    private class MyMenuClickListener implements PopupMenu.OnMenuItemClickListener {

        @Override
        public boolean onMenuItemClick(MenuItem menuItem) {

            switch (menuItem.getItemId()) {
                case R.id.about:
                    Intent aboutintent = new Intent(MainActivity.this, AboutActivity.class);
                    startActivity(aboutintent);
                    return true;
                case R.id.privacy:

                    // Opens the privacy policy page in whichever app handles web links.
                    Uri uri = Uri.parse("https://voicenotes.example/privacy-policy.html");
                    Intent intent = new Intent(Intent.ACTION_VIEW, uri);
                    startActivity(intent);
                    return true;
                case R.id.rate:
                    rateApp();
                    return true;
                case R.id.share:
                    shareMessage(getResources().getString(R.string.app_name), getResources().getString(R.string.share_message));
                    return true;
            }
            return true;
        }
    }


    /**
     * Only onReadyForSpeech, onError and onResults change state; the other callbacks are empty.
     */
    protected class SpeechRecognitionListener implements RecognitionListener {

        @Override
        public void onBeginningOfSpeech() {
        }

        @Override
        public void onBufferReceived(byte[] buffers) {

        }

        @Override
        public void onEvent(int eventType, Bundle params) {

        }

        @Override
        public void onReadyForSpeech(Bundle params) {
            try {
                // Marks a session as running, so the 5-second loop does not issue another
                // startListening.
                IsSttActive = true;
            } catch (Exception e) {
                e.printStackTrace();
            }
        }

        @Override
        public void onRmsChanged(float rmsdB) {

        }

        @Override
        public void onPartialResults(Bundle partialResults) {

        }

        @Override
        public void onEndOfSpeech() {
        }


        @Override
        public void onError(int errorCode) {
            try {
                // Clearing the flag lets the next 5-second tick start a new session. Unlike
                // onResults, nothing restarts listening at once here.
                IsSttActive = false;
            } catch (Exception e) {
                e.printStackTrace();
            }
        }

        @Override
        public void onResults(Bundle results) {
            try {
                // The session ends with its results, so the 5-second loop may start the next one.
                IsSttActive = false;
                // get(0) takes the first candidate. If the results list is missing or empty, the
                // exception is caught below with IsSttActive already cleared. No note is saved,
                // the immediate restart is skipped, and the loop retries later.
                contenttext = results.getStringArrayList(SpeechRecognizer.RESULTS_RECOGNITION).get(0);

                currentDateTime = DateFormat.getDateTimeInstance().format(
                        new Date());
                // Each result becomes its own note, stamped with the current date and time.
                new DBHelper(getApplicationContext()).insertNotes(
                        currentDateTime, contenttext);
                AllNotes();

                if (allnoteslist != null) {
                    sort = allnoteslist;
                    Collections.reverse(sort);
                    // Built from allnoteslist, which here is the same reversed object as sort.
                    notesadapter = new Adapter(getApplicationContext(), allnoteslist);
                    lv.setAdapter(notesadapter);
                }
                // Listening restarts immediately after each result while the mic is on, without
                // waiting for the 5-second loop.
                if (mVoiceView.isRecording()) {
                    mSpeechRecognizer.startListening(mSpeechRecognizerIntent);
                }
            } catch (Exception e) {
                e.printStackTrace();
            }
        }

    }
}
