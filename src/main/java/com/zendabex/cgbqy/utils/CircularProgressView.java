/*
 * A custom View that draws a grey full-circle track, then a green arc over it for the progress,
 * then the percentage text centred inside. Everything is sized from the shorter side of the view,
 * and each setProgress call redraws it.
 */
package com.zendabex.cgbqy.utils;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.RectF;
import android.util.AttributeSet;
import android.view.View;

/**
 * A ring that fills clockwise from the top with the progress (0 to 100) and shows it as "N%" in
 * its middle.
 */
public class CircularProgressView extends View {
    /**
     * These are ARGB values with full alpha: TRACK is light grey, PROGRESS is green and is also
     * used for the text.
     */
    private static final int TRACK = 0xFFE5E5E5;
    private static final int PROGRESS = 0xFF23AD6E;
    private final Paint ringPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private final Paint textPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private final RectF oval = new RectF();
    private int progress;

    public CircularProgressView(Context context, AttributeSet attrs) {
        super(context, attrs);
        ringPaint.setStyle(Paint.Style.STROKE);
        ringPaint.setStrokeCap(Paint.Cap.ROUND);
        textPaint.setTextAlign(Paint.Align.CENTER);
        textPaint.setColor(PROGRESS);
    }

    public void setProgress(int progress) {
        // Values are clamped, so 150 draws as 100 and -5 draws as 0.
        this.progress = Math.max(0, Math.min(100, progress));
        invalidate();
    }

    @Override
    protected void onDraw(Canvas canvas) {
        // The ring uses the shorter side, so it sits in the top-left square of a view that is not
        // square.
        float size = Math.min(getWidth(), getHeight());
        float stroke = size / 10f;
        ringPaint.setStrokeWidth(stroke);
        // The oval is inset by half the stroke so the stroke stays inside the view. For size 200:
        // stroke 20, and the oval runs from 10 to 190.
        oval.set(stroke / 2, stroke / 2, size - stroke / 2, size - stroke / 2);
        ringPaint.setColor(TRACK);
        canvas.drawArc(oval, 0, 360, false, ringPaint);
        ringPaint.setColor(PROGRESS);
        // A start of -90 degrees is 12 o'clock. Progress 25 gives 360 × 25 / 100 = 90 degrees of
        // sweep, which reaches 3 o'clock.
        canvas.drawArc(oval, -90, 360f * progress / 100, false, ringPaint);
        textPaint.setTextSize(size / 4f);
        // ascent is negative, so subtracting the average of ascent and descent lowers the baseline
        // until the text sits centred vertically.
        canvas.drawText(progress + "%", size / 2, size / 2 - (textPaint.ascent() + textPaint.descent()) / 2, textPaint);
    }
}
