// Replacement for the showcase library's MaterialShowcaseSequence, written from this app's calls.
// It shows its items one at a time over the activity, the next one the config's delay after the
// last is dismissed. Once all have been dismissed, its id is stored in SharedPreferences and the
// sequence never shows again, after a restart of the app too.
package uk.co.deanwild.materialshowcaseview;

import android.app.Activity;
import android.content.Context;
import android.content.SharedPreferences;
import android.os.Handler;
import android.os.Looper;

import java.util.ArrayList;
import java.util.List;

public class MaterialShowcaseSequence {

    public interface OnSequenceItemShownListener {
        void onShow(MaterialShowcaseView itemView, int position);
    }

    private static final String PREFS_NAME = "material_showcase_sequences";

    private final Activity activity;
    private final String sequenceId;
    private final List<MaterialShowcaseView> items = new ArrayList<>();
    private final Handler handler = new Handler(Looper.getMainLooper());
    private ShowcaseConfig config = new ShowcaseConfig();
    private OnSequenceItemShownListener onItemShownListener;
    private int position = 0;

    public MaterialShowcaseSequence(Activity activity, String sequenceId) {
        this.activity = activity;
        this.sequenceId = sequenceId;
    }

    public void setOnItemShownListener(OnSequenceItemShownListener onItemShownListener) {
        this.onItemShownListener = onItemShownListener;
    }

    public void setConfig(ShowcaseConfig config) {
        this.config = config;
    }

    public void addSequenceItem(MaterialShowcaseView item) {
        items.add(item);
    }

    public void start() {
        if (!prefs().getBoolean(sequenceId, false)) {
            showItem();
        }
    }

    void onItemDismissed() {
        position++;
        if (position == items.size()) {
            prefs().edit().putBoolean(sequenceId, true).apply();
            return;
        }
        handler.postDelayed(new Runnable() {
            @Override
            public void run() {
                showItem();
            }
        }, config.delay);
    }

    private void showItem() {
        MaterialShowcaseView item = items.get(position);
        item.show(activity, this);
        if (onItemShownListener != null) {
            onItemShownListener.onShow(item, position);
        }
    }

    private SharedPreferences prefs() {
        return activity.getSharedPreferences(PREFS_NAME, Context.MODE_PRIVATE);
    }
}
