/*
 * Draws a ProgressBar as a circular gauge: a filled disc, an outline ring, a progress arc sweeping
 * clockwise from the top, and centred title and subtitle text. Every constructor runs
 * initAttributes, which reads the XML attributes once and configures the five paints. onMeasure
 * then sizes the view as a square and fixes progressRect, which onDraw uses for all three circles.
 * Setters change a field or paint and call invalidate. animateProgressTo runs a one-second linear
 * animator whose listeners feed each whole value into setProgress and an optional
 * ProgressCallback.
 */
package com.drareren.batteryinfo.custom_view;

import android.animation.ObjectAnimator;
import android.content.Context;
import android.content.res.Resources;
import android.content.res.TypedArray;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.RectF;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.util.DisplayMetrics;
import android.view.animation.LinearInterpolator;
import android.widget.ProgressBar;

import app.battery.AppUtils;

import com.drareren.batteryinfo.R;

public class CircularProgressBar extends ProgressBar {

    /**
     * With an empty title onDraw draws no text at all, so the subtitle is hidden too.
     */
    private String title = "";
    private String subTitle = "";

    private final RectF progressRect = new RectF();
    private final Paint progressPaint = new Paint();
    private final Paint backgroundPaint = new Paint();
    private final Paint strokePaint = new Paint();
    private final Paint titlePaint = new Paint();
    private final Paint subTitlePaint = new Paint();
    private boolean hasShadow = true;
    private int shadowColor = Color.BLACK;
    /**
     * Both colour defaults are replaced in initAttributes: strokeColor from the styled attribute
     * and progressColor from a colour resource.
     */
    private int strokeColor = -12763839;
    /**
     * Overwritten in initAttributes with the attribute value (default 2) passed through
     * AppUtils.dpToPx; the result also pads the measured size.
     */
    private float strokeWidth = 4.0f;
    private int progressColor = -16711906;
    private float titleTextSize = 60.0f;
    private float subTitleTextSize = 30f;

    public CircularProgressBar(Context context) {
        super(context);
        initAttributes(null, 0);
    }

    public CircularProgressBar(Context context, AttributeSet attrs) {
        super(context, attrs);
        initAttributes(attrs, 0);
    }

    public CircularProgressBar(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
        initAttributes(attrs, defStyle);
    }

    public void animateProgressTo(int startProgress, int endProgress,
                                  ProgressCallback progressCallback) {
        // A zero start leaves the current progress as it is instead of resetting it; the first
        // animation frame sets the value anyway.
        if (startProgress != 0) {
            setProgress(startProgress);
        }

        // The animator goes from startProgress to endProgress over 1000 ms at constant speed.
        // ProgressUpdateListener pushes each frame into setProgress, and ProgressAnimatorListener
        // fires start and end and snaps to endProgress.
        ObjectAnimator animator = ObjectAnimator
                .ofFloat(this, "animateProgress", startProgress, endProgress);
        animator.setDuration(1000);
        animator.setInterpolator(new LinearInterpolator());

        animator.addListener(
                new ProgressAnimatorListener(this, endProgress, progressCallback));
        animator.addUpdateListener(new ProgressUpdateListener(this, progressCallback));
        animator.start();
    }

    public void initAttributes(AttributeSet attrs, int defStyle) {
        // Software rendering makes the shadow layers on the progress and title paints draw, since
        // hardware-accelerated canvases on older platform versions ignore shadow layers on shapes.
        setLayerType(LAYER_TYPE_SOFTWARE, null);
        final TypedArray typedArray = getContext()
                .obtainStyledAttributes(attrs, R.styleable.CircularProgressBar, defStyle, 0);

        Resources res = getResources();
        // draw shadow
        hasShadow = typedArray.getBoolean(R.styleable.CircularProgressBar_cpb_hasShadow, true);

        progressColor = res.getColor(R.color.circular_progress_progress);

        progressPaint.setColor(progressColor);

        // background color
        String colorBg = typedArray.getString(R.styleable.CircularProgressBar_cpb_backgroundColor);
        // Colour strings go through Color.parseColor, which throws IllegalArgumentException for a
        // value it cannot parse; an absent attribute falls back to a colour resource.
        if (colorBg == null) {
            backgroundPaint.setColor(
                    res.getColor(R.color.circular_progress_default_background));
        } else {
            backgroundPaint.setColor(Color.parseColor(colorBg));
        }

        // stroke color
        strokeColor = typedArray.getColor(R.styleable.CircularProgressBar_cpb_strokeColor,
                Color.parseColor("#3D3D41"));
        strokePaint.setColor(strokeColor);

        // title color
        String colorTitle = typedArray.getString(R.styleable.CircularProgressBar_cpb_titleColor);
        if (colorTitle == null) {
            titlePaint.setColor(res.getColor(R.color.circular_progress_title));
        } else {
            titlePaint.setColor(Color.parseColor(colorTitle));
        }

        // subtitle color
        String colorSubTitle = typedArray.getString(R.styleable.CircularProgressBar_cpb_subtitleColor);
        if (colorSubTitle == null) {
            subTitlePaint.setColor(res.getColor(R.color.circular_progress_subtitle));
        } else {
            subTitlePaint.setColor(Color.parseColor(colorSubTitle));
        }

        String title = typedArray.getString(R.styleable.CircularProgressBar_cpb_title);
        if (title != null) {
            this.title = title;
        }

        String subTitle = typedArray.getString(R.styleable.CircularProgressBar_cpb_subtitle);
        if (subTitle != null) {
            this.subTitle = subTitle;
        }

        strokeWidth = typedArray.getFloat(R.styleable.CircularProgressBar_cpb_strokeWidth, 2f);
        strokeWidth = AppUtils.dpToPx(strokeWidth, getContext());

        DisplayMetrics metrics = getResources().getDisplayMetrics();

        titleTextSize = typedArray.getFloat(R.styleable.CircularProgressBar_cpb_titleSize, titleTextSize);
        titleTextSize = AppUtils.multiply(metrics.scaledDensity, titleTextSize);
        titlePaint.setTextSize(titleTextSize);

        subTitleTextSize =
                typedArray.getFloat(R.styleable.CircularProgressBar_cpb_subtitleSize, subTitleTextSize);
        subTitleTextSize = AppUtils.multiply(metrics.scaledDensity, subTitleTextSize);
        subTitlePaint.setTextSize(subTitleTextSize);

        // recycle must come after the last typedArray read; the paint setup below uses only values
        // already copied out.
        typedArray.recycle();

        progressPaint.setAntiAlias(true);
        progressPaint.setStyle(Paint.Style.STROKE);
        progressPaint.setStrokeWidth(strokeWidth);

        backgroundPaint.setAntiAlias(true);
        backgroundPaint.setStyle(Paint.Style.FILL);
        backgroundPaint.setStrokeWidth(strokeWidth);

        strokePaint.setAntiAlias(true);
        strokePaint.setStyle(Paint.Style.STROKE);
        strokePaint.setStrokeWidth(strokeWidth);

        titlePaint.setStyle(Paint.Style.FILL);
        titlePaint.setAntiAlias(true);
        titlePaint.setTypeface(AppUtils.getClockTypeface(getContext()));
        titlePaint.setShadowLayer(0.1F, 0.0F, 1.0F, Color.GRAY);

        subTitlePaint.setStyle(Paint.Style.FILL);
        subTitlePaint.setAntiAlias(true);
        subTitlePaint.setTypeface(AppUtils.getClockTypeface(getContext()));
    }

    public boolean getHasShadow() {
        return hasShadow;
    }

    public String getTitle() {
        return title;
    }

    @Override
    protected synchronized void onDraw(Canvas canvas) {

        // The background and outline are drawn as full circles first, so the progress arc paints
        // over them.
        canvas.drawArc(progressRect, 0, 360, false, backgroundPaint);
        canvas.drawArc(progressRect, 0, 360, false, strokePaint);

        float progressAngle = 0;
        int progress = getProgress();
        int max = getMax();
        if (max > 0) {
            // The float cast avoids integer division. For example, progress 25 of max 100 gives
            // 0.25 * 360 = 90 degrees, while a max of 0 leaves the arc empty.
            progressAngle = (float) (progress) / max * 360.0f;
        }

        if (hasShadow) {
            progressPaint.setShadowLayer(3, 0, 1, shadowColor);
        } else {
            progressPaint.clearShadowLayer();
        }

        // Angle 270 is the top because Canvas angles start at three o'clock and grow clockwise, so
        // the arc fills clockwise from twelve o'clock.
        canvas.drawArc(progressRect, 270, progressAngle, false, progressPaint);

        if (!TextUtils.isEmpty(title)) {
            int textX = (int) (getMeasuredWidth() / 2 - titlePaint.measureText(title) / 2);
            int centerY = getMeasuredHeight() / 2;
            // ascent is negative, so this is the height above the baseline less the descent: an
            // ascent of -40 and a descent of 10 give 30.
            float descentWithoutHeight = Math.abs(titlePaint.descent() + titlePaint.ascent());

            // without a subtitle the title is centered vertically
            if (TextUtils.isEmpty(subTitle)) {
                // Without a subtitle, moving the baseline down by half that height (15 in the
                // example) centres the title. With a subtitle, the title baseline sits at
                // mid-height and the subtitle baseline 30 pixels below it.
                centerY = (int) (centerY + descentWithoutHeight / 2f);
            }
            canvas.drawText(title, textX, centerY, titlePaint);
            textX =
                    (int) (getMeasuredWidth() / 2 - subTitlePaint.measureText(subTitle) / 2);
            canvas.drawText(subTitle, textX, (int) (centerY + descentWithoutHeight),
                    subTitlePaint);
        }

        // ProgressBar's own drawing runs last, on top of the custom gauge.
        super.onDraw(canvas);
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        int defaultHeight = getDefaultSize(getSuggestedMinimumHeight(), heightMeasureSpec);
        int defaultWidth = getDefaultSize(getSuggestedMinimumWidth(), widthMeasureSpec);
        // The view is square, using the smaller side, and grows by twice the stroke width so the
        // ring's stroke, centred on the rect edge, is not clipped. For example, width 300, height
        // 400 and stroke 4 give a 308 by 308 view with progressRect from (4,4) to (304,304).
        final int defaultSize = Math.min(defaultWidth, defaultHeight);
        setMeasuredDimension((int) (defaultSize + strokeWidth * 2),
                (int) (defaultSize + strokeWidth * 2));
        progressRect.set(strokeWidth, strokeWidth, defaultSize + strokeWidth,
                defaultSize + strokeWidth);
    }

    public synchronized void setHasShadow(boolean hasShadow) {
        this.hasShadow = hasShadow;
        invalidate();
    }

    @Override
    public synchronized void setProgress(int progress) {
        super.setProgress(progress);
        invalidate();
    }

    public synchronized void setProgressColor(int progressColor) {
        this.progressColor = progressColor;
        progressPaint.setColor(progressColor);
        invalidate();
    }

    /**
     * Only the colour is stored here; onDraw applies it only while hasShadow is true.
     */
    public synchronized void setShadow(int shadowColor) {
        this.shadowColor = shadowColor;
        invalidate();
    }

    public synchronized void setStrokeColor(int strokeColor) {
        this.strokeColor = strokeColor;
        strokePaint.setColor(strokeColor);
        invalidate();
    }

    public synchronized void setSubTitle(String subTitle) {
        this.subTitle = subTitle;
        invalidate();
    }

    public synchronized void setSubTitleColor(int textColor) {
        this.subTitlePaint.setColor(textColor);
        invalidate();
    }

    /**
     * Unlike the XML attributes, sizes passed here are used as pixels without scaledDensity
     * scaling.
     */
    public synchronized void setTextSubTitleSize(float textSize) {
        this.subTitleTextSize = textSize;
        subTitlePaint.setTextSize(textSize);
        invalidate();
    }

    public synchronized void setTextTitleSize(float textSize) {
        this.titleTextSize = textSize;
        titlePaint.setTextSize(textSize);
        invalidate();
    }

    public synchronized void setTitle(String title) {
        this.title = title;
        invalidate();
    }

    public synchronized void setTitleColor(int textColor) {
        this.titlePaint.setColor(textColor);
        invalidate();
    }
}
