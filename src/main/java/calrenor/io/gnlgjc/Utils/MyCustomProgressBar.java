package calrenor.io.gnlgjc.Utils;

import android.animation.ValueAnimator;
import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.RectF;
import android.util.AttributeSet;
import android.view.View;
import android.view.animation.DecelerateInterpolator;

/**
 * Circular countdown used by the test screens: a full background ring with an arc on top whose
 * sweep is progress / progressMax of the circle, starting at twelve o'clock. The callers set the
 * maximum to the test length in seconds and the progress to the seconds left.
 */
public class MyCustomProgressBar extends View {

    private float progress = 0;
    private int progressMax = 100;
    private float progressBarWidth;
    private float backgroundProgressBarWidth;

    private final RectF rectF = new RectF();
    private final Paint backgroundPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private final Paint foregroundPaint = new Paint(Paint.ANTI_ALIAS_FLAG);

    public MyCustomProgressBar(Context context, AttributeSet attrs) {
        super(context, attrs);
        float density = context.getResources().getDisplayMetrics().density;
        // Both strokes default to 4 dp, converted to pixels for this screen.
        progressBarWidth = 4 * density;
        backgroundProgressBarWidth = 4 * density;

        backgroundPaint.setColor(Color.parseColor("#DDDDDD"));
        backgroundPaint.setStyle(Paint.Style.STROKE);
        backgroundPaint.setStrokeWidth(backgroundProgressBarWidth);

        foregroundPaint.setColor(Color.parseColor("#4CAF50"));
        foregroundPaint.setStyle(Paint.Style.STROKE);
        foregroundPaint.setStrokeWidth(progressBarWidth);
        foregroundPaint.setStrokeCap(Paint.Cap.ROUND);
    }

    @Override
    protected void onSizeChanged(int w, int h, int oldw, int oldh) {
        super.onSizeChanged(w, h, oldw, oldh);
        updateRect();
    }

    private void updateRect() {
        // The ring is inset by half the wider stroke so that it is not clipped at the edges.
        float inset = Math.max(progressBarWidth, backgroundProgressBarWidth) / 2;
        // The ring fits the shorter side and is centred on the longer one. For a 200 x 300 px view
        // with 8 px strokes, the inset is 4 and the rect runs from (4, 54) to (196, 246).
        int size = Math.min(getWidth(), getHeight());
        float left = (getWidth() - size) / 2f + inset;
        float top = (getHeight() - size) / 2f + inset;
        rectF.set(left, top, left + size - 2 * inset, top + size - 2 * inset);
    }

    @Override
    protected void onDraw(Canvas canvas) {
        super.onDraw(canvas);
        canvas.drawOval(rectF, backgroundPaint);
        // A zero maximum gives no arc instead of dividing by zero. With a maximum of 60 and 15
        // seconds left, the sweep is 360 * 15 / 60 = 90 degrees.
        float sweep = progressMax > 0 ? 360f * progress / progressMax : 0;
        // Canvas angles start at three o'clock and run clockwise, so -90 puts the start of the arc
        // at twelve o'clock.
        canvas.drawArc(rectF, -90, sweep, false, foregroundPaint);
    }

    public void setProgress(float progress) {
        // Only the upper bound is enforced; values at or below progressMax are stored as given.
        // The bound is the maximum at the time of the call, so set the maximum before the
        // progress.
        this.progress = progress <= progressMax ? progress : progressMax;
        invalidate();
    }

    public void setProgressMax(int progressMax) {
        // Lowering the maximum does not re-clamp progress that is already stored. A negative
        // maximum becomes 0, which onDraw draws as an empty arc.
        this.progressMax = progressMax >= 0 ? progressMax : 0;
        invalidate();
    }

    public void setProgressBarWidth(float progressBarWidth) {
        this.progressBarWidth = progressBarWidth;
        foregroundPaint.setStrokeWidth(progressBarWidth);
        // The inset depends on the stroke width, so the rect must follow. Before layout the view
        // is 0 x 0 and the rect comes out inverted, but onSizeChanged recomputes it.
        updateRect();
        invalidate();
    }

    public void setBackgroundProgressBarWidth(float backgroundProgressBarWidth) {
        this.backgroundProgressBarWidth = backgroundProgressBarWidth;
        backgroundPaint.setStrokeWidth(backgroundProgressBarWidth);
        updateRect();
        invalidate();
    }

    /**
     * Moves the arc from its current value to progress over duration milliseconds.
     */
    public void setProgressWithAnimation(float progress, int duration) {
        ValueAnimator animator = ValueAnimator.ofFloat(this.progress, progress);
        animator.setDuration(duration);
        animator.setInterpolator(new DecelerateInterpolator());
        animator.addUpdateListener(new ValueAnimator.AnimatorUpdateListener() {
            @Override
            public void onAnimationUpdate(ValueAnimator animation) {
                // Each frame goes through setProgress, so values are clamped to progressMax and
                // every frame redraws.
                setProgress((float) animation.getAnimatedValue());
            }
        });
        animator.start();
    }
}
