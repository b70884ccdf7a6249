/*
 * Follows one touch over a 3 × 3 grid of equal cells, appending the digit of each newly entered
 * cell to a string, and hands the string to the listener on release. onDraw uses the same string:
 * it draws nine dots at the cell centres and, unless the path is hidden, a line between each pair
 * of consecutive cells. Any touch action other than down, move or up clears the pattern without
 * reporting it.
 */
package com.torteren.antivirus.boost.cleaner.applock.lockscreen;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.View;

/**
 * The 3 × 3 unlock pattern. A drawn pattern is reported as the cell indexes 0-8 in order, the
 * form the app lock keeps the gesture in. With the path hidden, the line is not drawn.
 */
public class LockPatternView extends View {
    public interface OnPatternListener {
        void onPatternEntered(String pattern);
    }

    private final Paint dotPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private final Paint linePaint = new Paint(Paint.ANTI_ALIAS_FLAG);
    /**
     * Holds the digits '0' to '8', each at most once, in the order the finger entered them.
     */
    private final StringBuilder pattern = new StringBuilder();
    private boolean pathHide;
    private OnPatternListener listener;
    private float touchX, touchY;

    public LockPatternView(Context context, AttributeSet attrs) {
        super(context, attrs);
        dotPaint.setColor(Color.WHITE);
        linePaint.setColor(Color.WHITE);
        linePaint.setStrokeWidth(6f);
    }

    public void setPathHide(boolean hide) {
        pathHide = hide;
        invalidate();
    }

    public void setOnPatternListener(OnPatternListener listener) {
        this.listener = listener;
    }

    public void clear() {
        pattern.setLength(0);
        invalidate();
    }

    private float cellX(int cell) {
        // Cell centres sit at 1/6, 3/6 and 5/6 of the width. For example, cell 5 is in column 2,
        // so its centre is at 5/6 of the width.
        return getWidth() * (cell % 3 * 2 + 1) / 6f;
    }

    private float cellY(int cell) {
        return getHeight() * (cell / 3 * 2 + 1) / 6f;
    }

    /**
     * Maps a point to row * 3 + column by thirds of the view's size. For example, (0.5w, 0.9h)
     * gives row 2, column 1, cell 7. Points outside the view give -1.
     */
    private int cellAt(float x, float y) {
        if (x < 0 || y < 0 || x >= getWidth() || y >= getHeight()) {
            return -1;
        }
        int col = (int) (x * 3 / getWidth());
        int row = (int) (y * 3 / getHeight());
        return row * 3 + col;
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        touchX = event.getX();
        touchY = event.getY();
        switch (event.getAction()) {
            case MotionEvent.ACTION_DOWN:
                // A press starts a fresh pattern, then falls through so the cell under the finger
                // is added at once.
                pattern.setLength(0);
                // fall through
            case MotionEvent.ACTION_MOVE:
                int cell = cellAt(touchX, touchY);
                // A cell already in the pattern is skipped, so passing back over a dot does not
                // add it twice. Cells are single digits, so indexOf on the digit matches exactly.
                if (cell >= 0 && pattern.indexOf(String.valueOf(cell)) < 0) {
                    pattern.append(cell);
                }
                invalidate();
                return true;
            case MotionEvent.ACTION_UP:
                // The string is copied before clear() empties the builder. A release with no cell
                // touched reports nothing.
                String entered = pattern.toString();
                clear();
                if (listener != null && entered.length() > 0) {
                    listener.onPatternEntered(entered);
                }
                return true;
            default:
                // Other actions, such as a cancel, drop the pattern without reporting it.
                clear();
                return true;
        }
    }

    @Override
    protected void onDraw(Canvas canvas) {
        float radius = Math.min(getWidth(), getHeight()) / 24f;
        for (int cell = 0; cell < 9; cell++) {
            canvas.drawCircle(cellX(cell), cellY(cell), radius, dotPaint);
        }
        if (pathHide) {
            return;
        }
        for (int i = 1; i < pattern.length(); i++) {
            // Subtracting '0' turns each stored digit back into its cell index.
            int from = pattern.charAt(i - 1) - '0';
            int to = pattern.charAt(i) - '0';
            canvas.drawLine(cellX(from), cellY(from), cellX(to), cellY(to), linePaint);
        }
    }
}
