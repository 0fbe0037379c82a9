/*
 * Menu entry labelled story that wraps a StoryFilter with saturation, contrast and brightness
 * sliders. Nothing is preset, so the sliders open at the filter's own values.
 */
package app.filter5;

import android.content.Context;
import android.widget.LinearLayout;

import com.welvenor.cartoonpro.R;

import app.filter13.StoryFilter;
import gl.passes.BaseFilter;

public class StoryItem extends FilterItem {
    public StoryItem(Context context) {
        label = "story";
        filter = createFilter(context);
        icon = R.drawable.icon_story;
    }

    @Override
    public BaseFilter createFilter(Context context) {
        filter = new StoryFilter(context);
        return filter;
    }

    @Override
    public void addControls(Context context, LinearLayout layout) {
        addSaturationBar(context,layout,filter);
        addContrastBar(context,layout,filter);
        addBrightnessBar(context,layout,filter);
    }
}
