/*
 * Shrinks an image frame from its current height down to a given initial height over 200 ms at
 * constant speed. On each frame it scales the image matrix by the same ratio, around the top
 * center of the screen. The constructor captures the frame height, so it reflects the frame's
 * height at construction time.
 */
package com.ixtania.lynx.animators;

import android.graphics.Matrix;
import android.view.animation.Animation;
import android.view.animation.LinearInterpolator;
import android.view.animation.Transformation;
import android.widget.ImageView;
import android.widget.RelativeLayout;

import com.ixtania.lynx.utils.UIUtils;

public class AnimationElasticReturn extends Animation {

    private RelativeLayout relImageFrame;
    private ImageView imgMainImage;
    int frameHeight;
    int screenWidth;
    int initHeight;
    int newHeight;
    int distance;

    public AnimationElasticReturn(RelativeLayout relImageFrame, ImageView imgMainImage, int initHeight) {
        this.relImageFrame = relImageFrame;
        this.imgMainImage = imgMainImage;

        screenWidth = UIUtils.getDeviceWidth(relImageFrame.getContext());
        frameHeight = relImageFrame.getHeight();

        this.initHeight = initHeight;
        // With a frame of 600 and an initHeight of 400, distance is 200.
        this.distance = frameHeight - initHeight;

        setInterpolator(new LinearInterpolator());
        setDuration(200);
    }

    @Override
    protected void applyTransformation(float interpolatedTime, Transformation t) {
        RelativeLayout.LayoutParams layoutParams = (RelativeLayout.LayoutParams)relImageFrame.getLayoutParams();

        // In that example, an interpolatedTime of 0.5 gives 600 - 100 = 500.
        newHeight = frameHeight - (int)(distance * interpolatedTime);

        // The ratio is taken against the height applied on the previous frame, because
        // layoutParams.height still holds it; going from 550 to 500 gives about 0.91, and each
        // postScale stacks on the last.
        final float scale = (float) newHeight / layoutParams.height;

        layoutParams.height = newHeight;

        if (newHeight > initHeight) {
            relImageFrame.setLayoutParams(layoutParams);

            Matrix matrix = imgMainImage.getImageMatrix();
            matrix.postScale(scale, scale, screenWidth / 2, 0);
            imgMainImage.setImageMatrix(matrix);
        }
    }
}
