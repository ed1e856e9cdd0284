// Replacement for the showcase library's MaterialShowcaseView, written from this app's calls. An
// item is an overlay over the whole activity that darkens it, marks the target view with a
// rectangle, and shows the content text and a dismiss button in the colours given.
package uk.co.deanwild.materialshowcaseview;

import android.app.Activity;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.LinearLayout;
import android.widget.TextView;

public class MaterialShowcaseView extends FrameLayout {

    private final Paint targetPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private final TextView contentTextView;
    private final TextView dismissButton;
    private View target;
    private MaterialShowcaseSequence sequence;

    MaterialShowcaseView(Activity activity) {
        super(activity);
        setWillNotDraw(false);
        setClickable(true);
        setBackgroundColor(Color.argb(200, 0, 0, 0));
        targetPaint.setStyle(Paint.Style.STROKE);
        targetPaint.setStrokeWidth(6);
        targetPaint.setColor(Color.WHITE);

        LinearLayout box = new LinearLayout(activity);
        box.setOrientation(LinearLayout.VERTICAL);
        box.setGravity(Gravity.CENTER);
        contentTextView = new TextView(activity);
        contentTextView.setTextSize(20);
        dismissButton = new TextView(activity);
        dismissButton.setTextSize(18);
        dismissButton.setPadding(32, 32, 32, 32);
        dismissButton.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View view) {
                dismiss();
            }
        });
        box.addView(contentTextView);
        box.addView(dismissButton);
        addView(box, new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT, Gravity.CENTER));
    }

    void show(Activity activity, MaterialShowcaseSequence sequence) {
        this.sequence = sequence;
        ((ViewGroup) activity.getWindow().getDecorView()).addView(this,
                new ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT));
    }

    private void dismiss() {
        ((ViewGroup) getParent()).removeView(this);
        sequence.onItemDismissed();
    }

    /**
     * The library cuts the target's shape out of the dark background so the target shows through.
     * This replacement only strokes a white outline around the target's bounds, on top of the
     * darkened overlay.
     */
    @Override
    protected void onDraw(Canvas canvas) {
        super.onDraw(canvas);
        int[] overlay = new int[2];
        int[] marked = new int[2];
        getLocationInWindow(overlay);
        target.getLocationInWindow(marked);
        float left = marked[0] - overlay[0];
        float top = marked[1] - overlay[1];
        canvas.drawRect(left, top, left + target.getWidth(), top + target.getHeight(), targetPaint);
    }

    public static class Builder {

        private final MaterialShowcaseView showcaseView;

        public Builder(Activity activity) {
            showcaseView = new MaterialShowcaseView(activity);
        }

        public Builder setTarget(View target) {
            showcaseView.target = target;
            return this;
        }

        public Builder setDismissText(CharSequence dismissText) {
            showcaseView.dismissButton.setText(dismissText);
            return this;
        }

        public Builder setDismissTextColor(int color) {
            showcaseView.dismissButton.setTextColor(color);
            return this;
        }

        public Builder setContentText(CharSequence contentText) {
            showcaseView.contentTextView.setText(contentText);
            return this;
        }

        public Builder setContentTextColor(int color) {
            showcaseView.contentTextView.setTextColor(color);
            return this;
        }

        /**
         * The target is marked with a rectangle; it is the only shape this replacement draws.
         */
        public Builder withRectangleShape() {
            return this;
        }

        public MaterialShowcaseView build() {
            return showcaseView;
        }
    }
}
