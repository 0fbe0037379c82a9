package com.welvenor.cartoon;

import android.app.Activity;
import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.Matrix;
import android.util.AttributeSet;
import android.view.animation.AnimationUtils;
import android.widget.ImageView;

import it.sephiroth.android.library.imagezoom.ImageViewTouch;
import it.sephiroth.android.library.imagezoom.ImageViewTouchBase.DisplayType;
import it.sephiroth.android.library.imagezoom.graphics.FastBitmapDrawable;
import target.TargetWrapper;

/**
 * Zoomable view that takes bitmaps through onBitmapLoaded(Bitmap). The bitmap is set on the UI
 * thread, so onBitmapLoaded may be called from any thread.
 */
public class ImageViewTarget extends ImageViewTouch implements TargetWrapper.BitmapListener  {

    Activity activity;


    public ImageViewTarget(Context context, AttributeSet attrs) {
        super(context, attrs);

        this.activity = (Activity) context;


    }


   @Override
    public void onBitmapLoaded(final Bitmap bitmap) {
        this.activity.runOnUiThread(new Runnable() {

            @Override
            public void run() {
                setImageBitmap(bitmap);
                setDisplayType(DisplayType.FIT_TO_SCREEN);
                setAdjustViewBounds(true);
                setScaleType(ImageView.ScaleType.FIT_CENTER);

            }
        });


    }

    private int startDegree = 0, previousDegree = 0, targetDegree = 0;
    private boolean clockwise = false;
    private long startTime = 0L, endTime = 0L;


    public void setDegree(int degree){
        // Normalizes to [0, 360). For example, -90 becomes 270 and 450 becomes 90.
        degree = degree >= 0 ? degree % 360 : degree % 360 + 360;

        if(degree != targetDegree) {
            targetDegree = degree;
            previousDegree = startDegree;

            //Get relative degrees to achieve
            startTime = AnimationUtils.currentAnimationTimeMillis();
            // Takes the shorter way round. For example, start 0 and target 270 gives 270, which
            // becomes -90, so clockwise is false.
            int diffDegree = targetDegree - startDegree;
            diffDegree = diffDegree < 0 ? diffDegree + 360 : diffDegree; //make it in range [0, 360)
            diffDegree = diffDegree > 180 ? diffDegree - 360 : diffDegree; //never rotate more than 180 deg

            clockwise = diffDegree >= 0;

            //Define when the animation will finish
            endTime = startTime + Math.abs(diffDegree) * 1000 / 540; // n * 1000ms / 540deg

            Bitmap img = ((FastBitmapDrawable) this.getDrawable()).getBitmap();

            Matrix mt = new Matrix();
            // The drawable's bitmap is replaced by a copy rotated by -diffDegree.
            mt.postRotate(-diffDegree);
            img = Bitmap.createBitmap(img, 0, 0, img.getWidth(), img.getHeight(), mt, true);

            setImageBitmap(img);
            // The bitmap now stands at targetDegree, so the next turn starts from there.
            startDegree = targetDegree;
        }
    }

    /**
     * Same bookkeeping as setDegree, but with zero duration, and it only invalidates the view
     * instead of replacing the bitmap, so startDegree stays where the bitmap is.
     */
    public void setDegreeInstant(int degree){
        degree = degree >= 0 ? degree % 360 : degree % 360 + 360;

        if(degree != targetDegree) {
            targetDegree = degree;
            previousDegree = startDegree;

            //Get relative degrees to achieve
            startTime = AnimationUtils.currentAnimationTimeMillis();
            int diffDegree = targetDegree - startDegree;
            diffDegree = diffDegree < 0 ? diffDegree + 360 : diffDegree; //make it in range [0, 360)
            diffDegree = diffDegree > 180 ? diffDegree - 360 : diffDegree; //never rotate more than 180 deg

            clockwise = diffDegree >= 0;

            //Define when the animation will finish
            endTime = startTime;

            invalidate();
        }
    }

}
