package calrenor.io.gnlgjc.Utils;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.ColorFilter;
import android.graphics.Paint;
import android.graphics.PixelFormat;
import android.graphics.Rect;
import android.graphics.Typeface;
import android.graphics.drawable.Drawable;

/**
 * Count badge drawn over the top-right corner of a menu icon: a red circle with the count in white.
 * It is placed in the ic_group_count layer of the notification icon's layer-list. An empty count
 * or "0" draws nothing.
 */
public class NotifyDrawable extends Drawable {

    private final Paint mBadgePaint;
    private final Paint mTextPaint;
    private final Rect mTxtRect = new Rect();

    /**
     * No badge shows until setCount is called, because mWillDraw starts false.
     */
    private String mCount = "";
    private boolean mWillDraw;

    public NotifyDrawable(Context context) {
        // scaledDensity makes the count follow the user's font-size setting as well as screen
        // density.
        float mTextSize = 10 * context.getResources().getDisplayMetrics().scaledDensity;

        mBadgePaint = new Paint();
        mBadgePaint.setColor(Color.RED);
        mBadgePaint.setAntiAlias(true);
        mBadgePaint.setStyle(Paint.Style.FILL);

        mTextPaint = new Paint();
        mTextPaint.setColor(Color.WHITE);
        mTextPaint.setTypeface(Typeface.DEFAULT_BOLD);
        mTextPaint.setTextSize(mTextSize);
        mTextPaint.setAntiAlias(true);
        mTextPaint.setTextAlign(Paint.Align.CENTER);
    }

    @Override
    public void draw(Canvas canvas) {
        if (!mWillDraw) {
            return;
        }
        Rect bounds = getBounds();
        float width = bounds.right - bounds.left;
        float height = bounds.bottom - bounds.top;

        // The circle sits in the top-right corner and takes about half of the icon.
        float radius = ((Math.max(width, height) / 2)) / 2;
        float centerX = bounds.right - radius;
        float centerY = bounds.top + radius;

        canvas.drawCircle(centerX, centerY, radius, mBadgePaint);

        // Text is centred vertically on the circle using its measured height.
        mTextPaint.getTextBounds(mCount, 0, mCount.length(), mTxtRect);
        float textHeight = mTxtRect.bottom - mTxtRect.top;
        // drawText places the baseline at y. Moving it down by half the glyph height centres the
        // glyphs: 10 px tall text gets its baseline 5 px below the centre.
        float textY = centerY + (textHeight / 2f);
        canvas.drawText(mCount, centerX, textY, mTextPaint);
    }

    /**
     * Sets the text shown in the badge and redraws it.
     */
    public void setCount(String count) {
        mCount = count == null ? "" : count;
        // Only an empty string and exactly "0" hide the badge; "00" or " 0" still draw.
        mWillDraw = !mCount.isEmpty() && !mCount.equalsIgnoreCase("0");
        invalidateSelf();
    }

    @Override
    public void setAlpha(int alpha) {
        // The badge is always drawn fully opaque.
    }

    @Override
    public void setColorFilter(ColorFilter cf) {
        // Colours are fixed.
    }

    @Override
    public int getOpacity() {
        return PixelFormat.UNKNOWN;
    }
}
