// Stand-in for com.github.danielnilsson9.colorpickerview.view.ColorPickerView of the
// ColorPickerView library, which is not among the build's dependencies. A saturation/value square
// with a hue bar beside it; dragging on either picks a color.
package com.github.danielnilsson9.colorpickerview.view;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.ComposeShader;
import android.graphics.LinearGradient;
import android.graphics.Paint;
import android.graphics.PorterDuff;
import android.graphics.RectF;
import android.graphics.Shader;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.View;

/**
 * Keeps only hue, saturation and value, so getColor always gives an opaque color and setColor
 * drops the alpha of the color it is given, whereas the library's ColorPickerView can also show an
 * alpha slider and keep the alpha.
 */
public class ColorPickerView extends View {

    public interface OnColorChangedListener {
        void onColorChanged(int newColor);
    }

    private static final int[] HUE_COLORS = {0xFFFF0000, 0xFFFFFF00, 0xFF00FF00, 0xFF00FFFF,
            0xFF0000FF, 0xFFFF00FF, 0xFFFF0000};

    private final float[] hsv = {0f, 0f, 1f};
    private final float density;
    private final Paint paint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private final Paint markerPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private final RectF satValRect = new RectF();
    private final RectF hueRect = new RectF();
    private boolean trackingHue;
    private OnColorChangedListener listener;

    public ColorPickerView(Context context, AttributeSet attrs) {
        super(context, attrs);
        density = getResources().getDisplayMetrics().density;
        markerPaint.setStyle(Paint.Style.STROKE);
        markerPaint.setStrokeWidth(2 * density);
        markerPaint.setColor(Color.WHITE);
    }

    public void setOnColorChangedListener(OnColorChangedListener listener) {
        this.listener = listener;
    }

    public int getColor() {
        return Color.HSVToColor(hsv);
    }

    /**
     * Moves the markers to the color. The listener is not told; it hears only the user's drags.
     */
    public void setColor(int color) {
        Color.colorToHSV(color, hsv);
        invalidate();
    }

    @Override
    protected void onSizeChanged(int w, int h, int oldw, int oldh) {
        float hueWidth = 30 * density;
        float right = w - getPaddingRight();
        float bottom = h - getPaddingBottom();
        hueRect.set(right - hueWidth, getPaddingTop(), right, bottom);
        satValRect.set(getPaddingLeft(), getPaddingTop(), hueRect.left - 10 * density, bottom);
    }

    @Override
    protected void onDraw(Canvas canvas) {
        int pureHue = Color.HSVToColor(new float[]{hsv[0], 1f, 1f});
        Shader value = new LinearGradient(0, satValRect.top, 0, satValRect.bottom,
                Color.WHITE, Color.BLACK, Shader.TileMode.CLAMP);
        Shader saturation = new LinearGradient(satValRect.left, 0, satValRect.right, 0,
                Color.WHITE, pureHue, Shader.TileMode.CLAMP);
        paint.setShader(new ComposeShader(value, saturation, PorterDuff.Mode.MULTIPLY));
        canvas.drawRect(satValRect, paint);

        paint.setShader(new LinearGradient(0, hueRect.top, 0, hueRect.bottom, HUE_COLORS, null,
                Shader.TileMode.CLAMP));
        canvas.drawRect(hueRect, paint);
        paint.setShader(null);

        float x = satValRect.left + hsv[1] * satValRect.width();
        float y = satValRect.top + (1f - hsv[2]) * satValRect.height();
        canvas.drawCircle(x, y, 6 * density, markerPaint);
        float hueY = hueRect.top + hsv[0] / 360f * hueRect.height();
        canvas.drawLine(hueRect.left, hueY, hueRect.right, hueY, markerPaint);
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        switch (event.getActionMasked()) {
            case MotionEvent.ACTION_DOWN:
                // A drag stays with the part it started on.
                trackingHue = event.getX() >= hueRect.left - 5 * density;
                // fall through
            case MotionEvent.ACTION_MOVE:
                if (trackingHue) {
                    hsv[0] = fraction(event.getY() - hueRect.top, hueRect.height()) * 360f;
                } else {
                    hsv[1] = fraction(event.getX() - satValRect.left, satValRect.width());
                    hsv[2] = 1f - fraction(event.getY() - satValRect.top, satValRect.height());
                }
                invalidate();
                if (listener != null) {
                    listener.onColorChanged(getColor());
                }
                return true;
            default:
                return super.onTouchEvent(event);
        }
    }

    private static float fraction(float offset, float length) {
        return length <= 0 ? 0f : Math.max(0f, Math.min(1f, offset / length));
    }
}
