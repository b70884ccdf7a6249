/*
 * Draws a weather icon bitmap scaled into this view, plus an optional pulsing white dot near the
 * icon's upper right. updateLayout decodes the bitmap for the current view type, then recomputes
 * the scaling matrix and the dot position. It runs after the first layout, on size changes, on
 * "weather_condition_changed" events, on theme-reload broadcasts and when onTextSizeChanged
 * reports a new value. Start and stop commands arriving through EventBus drive a ValueAnimator
 * whose fraction onDraw uses to grow and fade a ring around the dot. Listeners and the receiver
 * are registered on attach and removed on detach, which also stops the animation.
 */
package com.torteren.antivirus.boost.cleaner.weather.widget;

import android.animation.ValueAnimator;
import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.content.res.Resources;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Matrix;
import android.graphics.Paint;
import android.graphics.Rect;
import android.graphics.RectF;
import android.util.AttributeSet;
import android.util.DisplayMetrics;
import android.view.View;
import android.view.ViewTreeObserver;

import com.superapps.view.AutoResizeTextView;

import unnamed.AnimatorHelper;
import unnamed.AppInfoManager;
import unnamed.BlurUtils;
import unnamed.BroadcastCallback;
import unnamed.DensityUtils;
import unnamed.Event;
import unnamed.EventBus;
import unnamed.EventListener;
import unnamed.ReceiverRegistry;
import unnamed.WeatherClockController;
import unnamed.WeatherData;
import unnamed.WeatherIconInfo;
import unnamed.WeatherIconResolver;

public class WeatherIconView extends View implements AutoResizeTextView.OnTextSizeChangedListener, EventListener {
    private static final String TAG = WeatherIconView.class.getSimpleName();
    /**
     * Base radius of the solid hint dot; the pulse ring grows from this to three times it.
     */
    private static final int DOT_RADIUS = DensityUtils.dpToPx(3.3f);
    private Bitmap iconBitmap = null;
    private Paint iconPaint = new Paint(Paint.FILTER_BITMAP_FLAG);
    private RectF srcRect = new RectF();
    private RectF dstRect = new RectF();
    private Matrix iconMatrix = new Matrix();
    /**
     * Set only through onTextSizeChanged; in non-type-2 layouts it caps the icon's destination
     * height in pixels.
     */
    private int weatherCondition;
    private int iconCenterX;
    private int iconCenterY;
    private ValueAnimator hintAnimator;
    Rect hintBounds = new Rect();
    private Paint hintPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private Paint pulsePaint = new Paint(Paint.ANTI_ALIAS_FLAG);
    /**
     * Type 2 fills the whole view with the current-weather icon; any other value uses the capped,
     * bottom-anchored layout with a hint dot.
     */
    private int viewType = 1;
    float animationFraction;

    public WeatherIconView(Context context) {
        this(context, null);
    }

    public WeatherIconView(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public WeatherIconView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        hintPaint.setColor(Color.WHITE);
        pulsePaint.setColor(Color.WHITE);
        ViewTreeObserver observer = this.getViewTreeObserver();
        observer.addOnGlobalLayoutListener(new ViewTreeObserver.OnGlobalLayoutListener() {
            @Override
            public final void onGlobalLayout() {
                // Removing the listener makes this run once, after the first layout pass, when
                // getWidth and getHeight are known.
                WeatherIconView.this.getViewTreeObserver().
                        removeOnGlobalLayoutListener(this);
                updateLayout();
            }
        });
    }

    final void updateLayout() {
        iconBitmap = getWeatherIcon();

        int width = getWidth();
        int height = getHeight();
        // Three times DOT_RADIUS is the largest ring radius onDraw reaches (at fraction 1), so
        // hintBounds covers the whole pulse.
        int hintDotRadius = (int) Math.ceil(DOT_RADIUS * 3f);

        srcRect.set(0, 0, iconBitmap.getWidth(), iconBitmap.getHeight());

        if (viewType == 2) {
            dstRect.set(0, 0, width, height);
        } else {
            // The icon's bottom edge sits at 80% of the view height, and its height is capped by
            // weatherCondition; while that is still 0 the icon gets zero height.
            float dstHeight = height * 0.8f;
            if (dstHeight > weatherCondition) {
                dstHeight = weatherCondition;
            }
            float cloudRatio = 0.546875f;
            // Width follows from a fixed height-to-width ratio, e.g. width 200, height 100, cap
            // 50: dstHeight 80 is cut to 50, dstWidth is about 91.4, giving a rect from x 54.3 to
            // 145.7 and y 30 to 80.
            float dstWidth = dstHeight / cloudRatio;
            dstRect.set(width / 2 - dstWidth / 2, height * 0.8f - dstHeight,
                    width / 2 + dstWidth / 2, height * 0.8f);

            // With the numbers above, the dot centre lands at x = 100 + 20.1, truncated to 120,
            // and y = 80 - 33.5, truncated to 46, which is right of centre near the top of the
            // icon.
            iconCenterX = (int) (width / 2 + 0.22f * dstWidth);
            iconCenterY = (int) (height * 0.8f - dstHeight * 0.67f);
            hintBounds.set(iconCenterX - hintDotRadius,
                    iconCenterY - hintDotRadius,
                    iconCenterX + hintDotRadius,
                    iconCenterY + hintDotRadius);
        }

        // FILL stretches the bitmap to the exact destination rect, so onDraw needs only this
        // matrix.
        iconMatrix.setRectToRect(srcRect, dstRect, Matrix.ScaleToFit.FILL);

        // Make sure hint dot is not outside view bounds
        if (iconCenterY < hintDotRadius) {
            iconCenterY = hintDotRadius;
        }
        if (iconCenterX + hintDotRadius > width) {
            iconCenterX = width - hintDotRadius;
        }
        invalidate();
    }

    private Bitmap getWeatherIcon() {
        Bitmap bitmap;
        DisplayMetrics dm = new DisplayMetrics();
        // Precondition: the view must be hosted in an Activity context, or this cast throws.
        Activity activity = (Activity) getContext();
        activity.getWindowManager().getDefaultDisplay().getMetrics(dm);
        BitmapFactory.Options opts = new BitmapFactory.Options();
        // Equal source and target densities stop BitmapFactory from rescaling the resource at
        // decode time.
        opts.inTargetDensity = dm.densityDpi;
        opts.inDensity = dm.densityDpi;
        if (viewType == 2) {
            Resources resources = getResources();
            WeatherClockController controller = WeatherClockController.getInstance();
            // Fall back to the default drawable when no known condition is available
            bitmap = BitmapFactory.decodeResource(resources,
                    controller.weatherData != null && controller.weatherData.getCondition() != null
                            && controller.weatherData.getCondition() != WeatherData.Condition.UNKNOWN
                            ? WeatherIconResolver.getIconResId(controller.weatherData.getCondition(),
                                    WeatherIconResolver.getIconVariant(new WeatherIconInfo.Options(controller.weatherData)))
                            : 2130839285, opts);
        } else {
            // Non-type-2 views take their icon from the controller's condition field through the
            // default-icon lookup.
            bitmap = BitmapFactory.decodeResource(getResources(),
                    WeatherIconResolver.getDefaultIconResId(WeatherClockController.getInstance().condition), opts);
        }
        // A failed decode returns the placeholder, so updateLayout can read the bitmap's size
        // without a null check.
        return bitmap == null ? BlurUtils.getPlaceholderBitmap() : bitmap;
    }

    public void setViewType(int type) {
        this.viewType = type;
    }

    @Override
    protected void onSizeChanged(int w, int h, int oldw, int oldh) {
        updateLayout();
        invalidate();
    }

    @Override
    protected void onDraw(Canvas canvas) {
        // A recycled bitmap cannot be drawn, so it is skipped instead of passed to the canvas.
        if (iconBitmap != null && !iconBitmap.isRecycled()) {
            canvas.drawBitmap(iconBitmap, iconMatrix, iconPaint);
        }

        // The dot and ring are drawn only while the animator runs; nulling it in stopHintAnimation
        // hides them on the next draw.
        if (hintAnimator != null && hintAnimator.isRunning()) {
            canvas.drawCircle(iconCenterX, iconCenterY, DOT_RADIUS, hintPaint);
            // As the fraction goes from 0 to 1, the ring fades from alpha 204 to 0 and grows from
            // 1x to 3x DOT_RADIUS, e.g. 102 alpha at twice the radius halfway through.
            int alpha = (int) (204.0f * (1 - animationFraction));
            pulsePaint.setAlpha(alpha);
            float radius = DOT_RADIUS * (1 + 2 * animationFraction);
            canvas.drawCircle(iconCenterX, iconCenterY, radius, pulsePaint);
        }
    }

    private BroadcastCallback themeReceiver = new BroadcastCallback() {
        @Override
        public final void onReceive(Context context, Intent intent) {
            new StringBuilder("Theme changed to ").append(AppInfoManager.getInstance()
                    .iconPackManager.currentTheme).append(", update weather clock widget weather view");
            // A theme reload can change the icon resources, so the bitmap is decoded again.
            updateLayout();
        }
    };

    @Override
    protected void onAttachedToWindow() {
        super.onAttachedToWindow();
        EventBus.register("weather_condition_changed", this);
        EventBus.register("command_start_hint_animation", this);
        EventBus.register("command_stop_hint_animation", this);
        ReceiverRegistry.register(getContext(), themeReceiver,
                new IntentFilter("com.honeycomb.launcher.broadcast.THEME_RELOAD_FINISHED"));
    }

    @Override
    protected void onDetachedFromWindow() {
        super.onDetachedFromWindow();
        // Unregistering here, along with the receiver, keeps a detached view from relaying out or
        // animating on later events.
        EventBus.unregister(this);
        ReceiverRegistry.unregister(getContext(), themeReceiver);
        stopHintAnimation();
    }

    @Override
    public final void onEvent(String type, Event event) {
        switch (type) {
            case "weather_condition_changed":
                updateLayout();
                break;
            case "command_start_hint_animation":
                // Start hint dot animation
                stopHintAnimation();
                hintAnimator = AnimatorHelper.createAnimator(0f, 1f);
                hintAnimator.setDuration(800);
                // A repeat count of 10 plays the 800 ms cycle 11 times, about 8.8 seconds, unless
                // stopped sooner.
                hintAnimator.setRepeatCount(10);
                hintAnimator.addUpdateListener(new ValueAnimator.AnimatorUpdateListener() {
                    @Override
                    public final void onAnimationUpdate(ValueAnimator animation) {
                        animationFraction = (float) animation.getAnimatedValue();
                        // Only the dot's area is redrawn on each frame, not the whole icon.
                        invalidate(hintBounds);
                    }
                });
                hintAnimator.start();
                break;
            case "command_stop_hint_animation":
                stopHintAnimation();
                break;
        }
    }

    public final void stopHintAnimation() {
        if (hintAnimator != null) {
            hintAnimator.cancel();
            hintAnimator = null;
            // Invalidating the dot area erases the last drawn dot and ring, since onDraw now skips
            // them.
            invalidate(hintBounds);
        }
    }

    @Override
    public final void onTextSizeChanged(int newCondition) {
        // The layout is redone only when the reported value actually changes.
        if (weatherCondition != newCondition) {
            weatherCondition = newCondition;
            updateLayout();
        }
    }
}
