/*
 * A click flips the flag first, then asks for a redraw, then calls the listener's start or finish.
 * Because of that order, onDraw and isRecording already see the new state when the listener runs.
 */
package com.Almefen.Notes.VoiceNotes;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.util.AttributeSet;
import android.view.View;

/**
 * The mic control: each tap switches listening on or off and tells the OnRecordListener. It is
 * drawn as a plain placeholder, a grey circle marked MIC that turns red while listening.
 */
public class VoiceView extends View implements View.OnClickListener {

    /**
     * Each tap brings exactly one call. Start comes on a tap that turns listening on and finish on
     * one that turns it off, so the calls alternate, beginning with start.
     */
    public interface OnRecordListener {
        void onRecordStart();

        void onRecordFinish();
    }

    private final Paint paint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private OnRecordListener onRecordListener;
    private boolean recording = false;

    public VoiceView(Context context, AttributeSet attrs) {
        super(context, attrs);
        setOnClickListener(this);
    }

    public void setOnRecordListener(OnRecordListener onRecordListener) {
        this.onRecordListener = onRecordListener;
    }

    public boolean isRecording() {
        return recording;
    }

    @Override
    public void onClick(View view) {
        recording = !recording;
        invalidate();
        // With no listener set, a tap still toggles the flag and the colour. It just reports
        // nothing.
        if (onRecordListener == null) {
            return;
        }
        if (recording) {
            onRecordListener.onRecordStart();
        } else {
            onRecordListener.onRecordFinish();
        }
    }

    @Override
    protected void onDraw(Canvas canvas) {
        // The radius is half the shorter side so the circle fits the view. For example, a 200 by
        // 120 view gives a radius of 60, centred at (100, 60).
        float radius = Math.min(getWidth(), getHeight()) / 2f;
        paint.setColor(recording ? Color.rgb(211, 47, 47) : Color.rgb(97, 97, 97));
        canvas.drawCircle(getWidth() / 2f, getHeight() / 2f, radius, paint);
        paint.setColor(Color.WHITE);
        paint.setTextAlign(Paint.Align.CENTER);
        // The text size and baseline scale with the radius. With a radius of 60 the label is 30
        // high, and its baseline sits 10 below the centre, which puts the text roughly in the
        // middle.
        paint.setTextSize(radius / 2);
        canvas.drawText("MIC", getWidth() / 2f, getHeight() / 2f + radius / 6, paint);
    }
}
