/*
 * Builds a linear chain: color adjustment, edge detection, an outline blur, a fabric texture pass,
 * a second blur, and an OverlayFilter at 0.4 whose output goes to this group. The color adjustment
 * stage is the entry point and the only target of getParam and setParam.
 */
package app.pipeline;

import android.content.Context;

import blend.OverlayFilter;

import blur.BlurFilter;

import com.welvenor.cartoonpro.R;

import edge.EdgeFilter;

import app.filter3.ColorAdjustFilter;
import app.filter3.TextureFilterC;

import gl.passes.FilterGroup;

public class CartoonFilterGroup extends FilterGroup {
    float offset = -0.1f;
    ColorAdjustFilter adjustFilter = new ColorAdjustFilter();

    public CartoonFilterGroup(Context context) {
        EdgeFilter edgeFilter = new EdgeFilter(1, 15.0f, 0.0f);
        BlurFilter outlineBlurFilter = new BlurFilter(context, 2.0f, 3.0f);
        TextureFilterC texture3Filter = new TextureFilterC(context, R.drawable.fabric, 3);
        OverlayFilter overlayFilter = new OverlayFilter(0.4f);
        BlurFilter blurFilter = new BlurFilter(context, 2.0f, 2.0f);

        // Each addTarget links a stage to the next one. The group then registers the first stage
        // as initial, the middle four as plain filters and the overlay as terminal.
        adjustFilter.addTarget(edgeFilter);
        edgeFilter.addTarget(outlineBlurFilter);
        outlineBlurFilter.addTarget(texture3Filter);
        texture3Filter.addTarget(blurFilter);
        blurFilter.addTarget(overlayFilter);
        overlayFilter.addTarget(this);

        addInitialFilter(adjustFilter);
        addFilter(edgeFilter);
        addFilter(outlineBlurFilter);
        addFilter(texture3Filter);
        addFilter(blurFilter);
        setTerminalFilter(overlayFilter);
    }

    @Override
    public float getParam(String key) {
        return adjustFilter.getParam(key);
    }

    @Override
    public void setParam(String key, float value) {
        adjustFilter.setParam(key, value);
    }
}
