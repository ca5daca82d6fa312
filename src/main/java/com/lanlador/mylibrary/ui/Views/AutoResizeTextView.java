package com.lanlador.mylibrary.ui.Views;

import android.content.Context;
import android.support.v7.widget.AppCompatTextView;
import android.text.TextPaint;
import android.util.AttributeSet;
import android.util.TypedValue;

/**
 * A TextView whose text shrinks from the size its layout gives, so that one line fits its width.
 */
public class AutoResizeTextView extends AppCompatTextView {

    private static final float MIN_TEXT_SIZE = 8;
    private float maxTextSize;

    public AutoResizeTextView(Context context, AttributeSet attrs) {
        super(context, attrs);
        // Each fit starts again from this size, so the text can grow back after it gets shorter.
        maxTextSize = getTextSize();
    }

    @Override
    protected void onSizeChanged(int width, int height, int oldWidth, int oldHeight) {
        super.onSizeChanged(width, height, oldWidth, oldHeight);
        fitText();
    }

    @Override
    protected void onTextChanged(CharSequence text, int start, int before, int after) {
        super.onTextChanged(text, start, before, after);
        fitText();
    }

    private void fitText() {
        int width = getWidth() - getCompoundPaddingLeft() - getCompoundPaddingRight();
        // This also covers calls made while the constructor runs, before layout and before
        // maxTextSize is set.
        if (width <= 0) {
            return;
        }
        TextPaint paint = new TextPaint(getPaint());
        float size = maxTextSize;
        paint.setTextSize(size);
        // Steps down one pixel at a time. For example, from 40, text that is too wide until 31
        // ends at 31. It never goes below 8.
        while (size > MIN_TEXT_SIZE && paint.measureText(getText().toString()) > width) {
            size--;
            paint.setTextSize(size);
        }
        // Pixels, to match getTextSize.
        setTextSize(TypedValue.COMPLEX_UNIT_PX, size);
    }
}
