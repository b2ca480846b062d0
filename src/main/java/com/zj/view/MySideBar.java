/*
 * Vertical index bar that draws each string of letters in an equal-height slot and maps a touch's
 * Y coordinate to one of those slots. While a finger is down or moving, entering a new slot
 * highlights it, shows that letter in the optional overlay TextView and reports the index to the
 * listener. Lifting or cancelling the touch clears the highlight and hides the overlay. An empty
 * list draws nothing and ignores touches.
 */
package com.zj.view;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.View;
import android.widget.TextView;

import java.util.ArrayList;
import java.util.List;

/**
 * 字母索引条：按下或滑动到某个字母时回调它在 letters 中的位置，并在浮层显示该字母
 */
public class MySideBar extends View {
    private List<String> letters = new ArrayList<>();
    private OnTouchingLetterChangedListener onTouchingLetterChangedListener;
    private TextView overlay;
    /**
     * Index of the highlighted slot, or -1 for none. It also blocks repeat callbacks while the
     * finger stays in one slot.
     */
    private int choose = -1;
    private Paint paint = new Paint(Paint.ANTI_ALIAS_FLAG);

    public MySideBar(Context context) {
        this(context, null);
    }

    public MySideBar(Context context, AttributeSet attrs) {
        super(context, attrs);
        paint.setTextAlign(Paint.Align.CENTER);
        // 12sp converted to pixels with the scaled density, so the text follows the user's
        // font-size setting.
        paint.setTextSize(12 * context.getResources().getDisplayMetrics().scaledDensity);
    }

    @Override
    protected void onDraw(Canvas canvas) {
        super.onDraw(canvas);
        if (letters.isEmpty()) {
            return;
        }
        // Example: a height of 540 px with 27 letters gives 20 px slots. Letter 3 is centred at 20
        // * 3 + 10 = 70, and a third of the text size is added to move the baseline so the glyph
        // sits near that centre.
        float itemHeight = (float) getHeight() / letters.size();
        for (int i = 0; i < letters.size(); i++) {
            paint.setColor(i == choose ? Color.parseColor("#1E6FD9") : Color.parseColor("#666666"));
            canvas.drawText(letters.get(i), getWidth() / 2f, itemHeight * i + itemHeight / 2 + paint.getTextSize() / 3, paint);
        }
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        if (letters.isEmpty()) {
            return false;
        }
        // Uses the same slots as onDraw: Y = 75 on a 540 px bar with 27 letters gives 75 / 540 *
        // 27 = 3.75, which becomes 3. The cast truncates toward zero, so a Y just above the bar
        // still maps to 0. Positions outside 0..size-1 are skipped by the range check below.
        int position = (int) (event.getY() / getHeight() * letters.size());
        if (event.getAction() == MotionEvent.ACTION_UP || event.getAction() == MotionEvent.ACTION_CANCEL) {
            choose = -1;
            if (overlay != null) {
                overlay.setVisibility(View.GONE);
            }
        } else if (position != choose && position >= 0 && position < letters.size()) {
            choose = position;
            if (overlay != null) {
                overlay.setText(letters.get(position));
                overlay.setVisibility(View.VISIBLE);
            }
            if (onTouchingLetterChangedListener != null) {
                onTouchingLetterChangedListener.onTouchingLetterChanged(position);
            }
        }
        invalidate();
        // Returning true keeps the MOVE and UP events of the gesture coming to this view after the
        // DOWN.
        return true;
    }

    public void setOverlay(TextView overlay) {
        this.overlay = overlay;
    }

    public void setLetters(ArrayList<String> letters) {
        // Stores the caller's list reference itself and redraws; a touch already in progress keeps
        // its old choose index.
        this.letters = letters;
        invalidate();
    }

    public List<String> getLetters() {
        return letters;
    }

    public void setOnTouchingLetterChangedListener(OnTouchingLetterChangedListener onTouchingLetterChangedListener) {
        this.onTouchingLetterChangedListener = onTouchingLetterChangedListener;
    }

    public interface OnTouchingLetterChangedListener {
        void onTouchingLetterChanged(int position);
    }
}
