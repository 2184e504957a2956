/*
 * Picasso transformation that produces a fixed-size circular image with a light-grey ring. The
 * source is stretched to a square, painted inside a circle through a BitmapShader, and the ring is
 * then stroked over the circle's edge.
 */
package com.ixtania.lynx.utils;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapShader;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.Shader;

import com.squareup.picasso.Transformation;

/**
 * Scales the image to a sizeDp square and crops it to a circle with a thin grey border, so light
 * colours stay visible on a light background.
 */
public class CircleBorderTransformation implements Transformation {

    private int size;
    private int border;

    public CircleBorderTransformation(Context context, int sizeDp, int borderDp) {
        size = UIUtils.dpToPx(sizeDp, context);
        // At least 1 px, so a border that truncates to 0 px still draws a ring: 0.5 dp at density
        // 1.5 gives 0.75, which truncates to 0 and then becomes 1.
        border = Math.max(1, UIUtils.dpToPx(borderDp, context));
    }

    @Override
    public Bitmap transform(Bitmap source) {
        // Stretches the source to size by size without keeping its aspect ratio.
        Bitmap scaled = Bitmap.createScaledBitmap(source, size, size, true);
        Bitmap result = Bitmap.createBitmap(size, size, Bitmap.Config.ARGB_8888);
        Canvas canvas = new Canvas(result);
        float center = size / 2f;

        Paint paint = new Paint(Paint.ANTI_ALIAS_FLAG);
        paint.setShader(new BitmapShader(scaled, Shader.TileMode.CLAMP, Shader.TileMode.CLAMP));
        // Radius center - border/2 puts the middle of the stroke on this circle, so the outer half
        // of the ring reaches the bitmap edge: with size 96 and border 2, the radius is 47 and the
        // ring spans 46 to 48.
        canvas.drawCircle(center, center, center - border / 2f, paint);

        Paint borderPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
        borderPaint.setStyle(Paint.Style.STROKE);
        borderPaint.setStrokeWidth(border);
        borderPaint.setColor(Color.LTGRAY);
        canvas.drawCircle(center, center, center - border / 2f, borderPaint);

        // createScaledBitmap may return the source itself, so only a separate copy is recycled
        // here; Picasso expects the source to be recycled when a new bitmap is returned.
        if (scaled != source)
            scaled.recycle();
        source.recycle();
        return result;
    }

    @Override
    public String key() {
        // The key includes both pixel sizes, so Picasso caches each size and border combination
        // apart.
        return "circle_border_" + size + "_" + border;
    }
}
