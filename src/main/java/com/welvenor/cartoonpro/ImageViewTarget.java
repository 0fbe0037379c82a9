/*
 * Zoomable image view that shows bitmaps delivered by a loader callback and can turn its image to
 * a requested angle. onBitmapLoaded posts to the UI thread and fits the image to the screen.
 * setDegree and setDegreeInstant normalise the angle, choose the shorter turn from the current
 * angle and replace the drawable with a rotated copy at once; they differ only in the animation
 * end time they record and in the explicit invalidate.
 */
package com.welvenor.cartoonpro;

import android.app.Activity;
import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.Matrix;
import android.util.AttributeSet;
import android.view.animation.AnimationUtils;
import android.widget.ImageView;

import it.sephiroth.android.library.imagezoom.graphics.FastBitmapDrawable;
import it.sephiroth.android.library.imagezoom.ImageViewTouch;
import it.sephiroth.android.library.imagezoom.ImageViewTouchBase;
import target.TargetWrapper;

public class ImageViewTarget extends ImageViewTouch implements TargetWrapper.BitmapListener {
	
	Activity activity;

		
	public ImageViewTarget(Context context, AttributeSet attrs) {
		super(context, attrs);
		// The context must be an Activity, since the cast throws otherwise; it is kept for posting
		// to the UI thread.
		activity = (Activity) context;
	}
	
	
	@Override
	public void onBitmapLoaded(final Bitmap bitmap) {		
		activity.runOnUiThread(new Runnable() {
			public void run() {	
				setImageBitmap(bitmap);
				setDisplayType(ImageViewTouchBase.DisplayType.FIT_TO_SCREEN);
				setAdjustViewBounds(true);
				setScaleType(ImageView.ScaleType.FIT_CENTER);
			}
		});
	}
	
	
	private int currentDegree = 0;
	 
    private int fromDegree = 0;
   
    private int targetDegree = 0;
   
    private boolean cw = false;
 
    private long animationStartTime = 0;
   
    private long animationEndTime = 0;
 
	    
    public void setDegree(int degree) {
    	
    	// Normalises into 0 to 359 for most inputs: 450 becomes 90 and -90 becomes -90 + 360 =
    	// 270.
    	if (degree >= 0) {
        	
        	degree = degree % 360;
        
        } else {
            
            degree = degree % 360 + 360;
        
        }
       
        if (degree == targetDegree)
    		return;
 
        targetDegree = degree;
        
        fromDegree = currentDegree;
        long currentTime = animationStartTime = AnimationUtils.currentAnimationTimeMillis();
        int diffDegree = targetDegree - currentDegree;
        
        // Picks the shorter direction: going from 0 to 270 gives 270, which is over 180, so -90
        // and cw is false.
        if (diffDegree < 0)
        	diffDegree += 360;
        if (diffDegree > 180)
        	diffDegree -= 360;
        
        cw = diffDegree >= 0;
 
        // Turning at 540 degrees per second: 90 degrees gives 90 * 1000 / 540 = 166 ms.
        int diffTime = Math.abs(diffDegree) * 1000 / 540;
        animationEndTime = currentTime + diffTime;
 
        // The drawable must be a FastBitmapDrawable; it is rotated only by the difference, because
        // the bitmap already carries the current angle.
        Bitmap bmp = ((FastBitmapDrawable) getDrawable()).getBitmap();
        Matrix matrix = new Matrix();
        matrix.postRotate(-diffDegree);
       
        setImageBitmap(Bitmap.createBitmap(bmp, 0, 0, bmp.getWidth(), bmp.getHeight(), matrix, true));
        currentDegree = targetDegree;
    }
    

    
    public void setDegreeInstant(int degree) {
    	       	
        if (degree >= 0) {
        	
        	degree = degree % 360;
        
        } else {
            
            degree = degree % 360 + 360;
        
        }
       
        if (degree == targetDegree)
    		return;
 
        targetDegree = degree;
        
        fromDegree = currentDegree;
        long currentTime = animationStartTime = AnimationUtils.currentAnimationTimeMillis();
        int diffDegree = targetDegree - currentDegree;
        
        if (diffDegree < 0)
        	diffDegree += 360;
        if (diffDegree > 180)
        	diffDegree -= 360;
        
        cw = diffDegree >= 0;
        
        // The end time equals the start time, so no animation span is recorded.
        animationEndTime = currentTime;
        Bitmap bmp = ((FastBitmapDrawable) getDrawable()).getBitmap();
        Matrix matrix = new Matrix();
        matrix.postRotate(-diffDegree);
        setImageBitmap(Bitmap.createBitmap(bmp, 0, 0, bmp.getWidth(), bmp.getHeight(), matrix, true));
        currentDegree = targetDegree;
        invalidate();
    }
	
}
