/*
 * A Picasso transformation that fits a bitmap to a target width and a gallery height given in dp.
 * Tall or square images are scaled to the target width and cropped from the top. Wide images are
 * scaled to the gallery height and cropped around the horizontal centre. If a wide image ends up
 * narrower than the target, it is returned unchanged.
 */
package com.ixtania.lynx.utils;

import android.content.Context;
import android.graphics.Bitmap;

import com.squareup.picasso.Transformation;

public class TopCropTransformation implements Transformation
{
    private Context context;
    private int height;
    private int width;

    public TopCropTransformation(Context context, int height)
    {
        super();
        this.context = context;
        this.height = height;
        width = 0;
    }

    @Override
    public Bitmap transform(Bitmap source)
    {
        Bitmap result = source;
        Bitmap transformedBitmap = null;

        int deviceWidth;
        // A positive width is treated as dp; otherwise the device width in pixels is the target.
        if (width > 0)
        {
            deviceWidth = UIUtils.dpToPx(width, context);
        }
        else
        {
            deviceWidth = UIUtils.getDeviceWidth(context);
        }

        int galleryHeight = UIUtils.dpToPx(height, context);


        int sourceWidth = source.getWidth();
        int sourceHeight = source.getHeight();
        if (sourceHeight >= sourceWidth)
        {
            // Example: a 500x1000 source on a 1000px-wide target gives a scaleFactor of 0.5 and a
            // scaled height of 2000. That is then cut to the top galleryHeight rows, and the int
            // cast truncates any fractional height.
            float scaleFactor = sourceWidth / (float) deviceWidth;

            float heightTransformation = sourceHeight / scaleFactor;

            transformedBitmap = Bitmap.createScaledBitmap(source, deviceWidth, (int) heightTransformation, true);

            // If the scaled image is shorter than the gallery, its full height is kept, so the
            // crop never runs past the bitmap.
            int cropHeight = (heightTransformation < galleryHeight)?(int)heightTransformation:galleryHeight;
            result = Bitmap.createBitmap(transformedBitmap, 0, 0, deviceWidth, cropHeight);
            // Picasso requires the source to be recycled when a different bitmap is returned; an
            // immutable source that needs no scaling or cropping comes back as the result itself.
            if (result != source)
                source.recycle();
        }
        else if (sourceHeight < sourceWidth)
        {
            float scaleFactor = sourceHeight / (float) galleryHeight;

            float widthTransformation = sourceWidth / scaleFactor;

            // Example: a 1200x600 source with a 600px gallery height keeps scale 1 and width 1200.
            // On a 1000px target, cropWidth is 100, so columns 100 to 1099 are kept.
            float cropWidth = (widthTransformation - deviceWidth) / 2;

            if (cropWidth < 0)
                result = source;
            else
            {
                transformedBitmap = Bitmap.createScaledBitmap(source, (int) widthTransformation,
                        galleryHeight, true);

                result = Bitmap.createBitmap(transformedBitmap, (int) cropWidth, 0, deviceWidth, UIUtils.dpToPx(height, context));
                if (result != source)
                    source.recycle();
            }
        }

        return result;
    }

    @Override
    public String key()
    {
        // Picasso uses this string in its cache key, and it is the same for every instance
        // whatever its height.
        return "topcrop";
    }
}
