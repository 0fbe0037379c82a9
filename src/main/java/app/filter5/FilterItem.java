/*
 * Base type for every menu entry in the filter panel. Each subclass sets label, icon and filter in
 * its constructor, usually by calling its own createFilter. FilterPanel reads them through the
 * getters to build a button. When asked, addControls fills a layout with slider rows built by
 * createSettingsBar. Each row reads its start value from the filter under a string key, writes the
 * new value back on every change, and then asks whichever known activity hosts it to redraw or
 * refresh its preview.
 */
package app.filter5;

import android.content.Context;
import android.graphics.Color;
import android.graphics.PorterDuff;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.SeekBar;

import com.welvenor.cartoonpro.ImageviewActivity;
import com.welvenor.cartoonpro.R;
import com.welvenor.cartoonpro.VideoActivity;

import app.common.XorDecoder;
import gl.passes.BaseFilter;

public abstract class FilterItem {

    public static int LEVEL_COUNT = 3, STEP=1;
    /**
     * These keys are the parameter names passed to BaseFilter.setParam and getParam; a subclass
     * preset and a bar using the same key address the same value.
     */
    public static String LEVELS_KEY = "LEVELS", SATURATION_KEY="SATURATION",
            FUZZINESS_KEY="FUZZINESS", CONTRAST_KEY="CONTRAST", BRIGHTNESS_KEY="BRIGHTNESS";
    /**
     * Used as the scale argument by the items that build a ColorAdjustGroup.
     */
    public static int SCALE=2;
    protected String label;
    /**
     * A drawable resource id, set by FilterPanel as the button image.
     */
    protected int icon;
    /**
     * Subclasses assign this inside createFilter and again in their constructors; both point to
     * the same object, which later sliders read and write.
     */
    protected BaseFilter filter;

    /**
     * Implementations build the filter, store it in the filter field and return it, so a call
     * replaces the filter that existing sliders captured.
     */
    public abstract BaseFilter createFilter(Context context);

    /**
     * The default adds nothing, so an item that does not override this, such as NoneItem, shows no
     * sliders.
     */
    public void addControls(Context context, LinearLayout layout) {
    }

    public String getLabel() {
        return label;
    }

    public int getIcon() {
        return icon;
    }

    public BaseFilter getFilter() {
        return filter;
    }

    /**
     * The saturation range is 0 to 20. The contrast, brightness and levels bars below use 0 to 10.
     */
    protected void addSaturationBar(final Context context,
                                    LinearLayout layout, final BaseFilter filter) {
        layout.addView(createSettingsBar(context, filter, 20, R.drawable.saturation,SATURATION_KEY));
    }

    protected void addContrastBar(final Context context, LinearLayout layout, final BaseFilter filter) {
        layout.addView(createSettingsBar(context, filter, 10, R.drawable.contrast,CONTRAST_KEY));
    }

    protected void addBrightnessBar(final Context context, LinearLayout layout, final BaseFilter filter) {
        layout.addView(createSettingsBar(context, filter, 10, R.drawable.brightness,BRIGHTNESS_KEY));
    }

    protected void addLevelsBar(final Context context, LinearLayout layout, final BaseFilter filter) {
        layout.addView(createSettingsBar(context, filter, 10, R.drawable.levels,LEVELS_KEY));
    }

    /**
     * Builds one row from the settingsbar layout, made of an icon and a SeekBar tied to the given
     * key of the given filter. The row is inflated without a parent; the callers attach it to
     * their layout.
     */
    protected View createSettingsBar(final Context context, final BaseFilter filter, int max,
                                             int image, final String key) {
        LayoutInflater inflater = (LayoutInflater) context
                .getSystemService(XorDecoder.xorDecode(""));
        LinearLayout view = (LinearLayout) inflater.inflate(R.layout.settingsbar, null, false);
        final SeekBar bar = ((SeekBar) view.findViewById(R.id.seekbar));
        ImageView imageview = (ImageView) view.findViewById(R.id.icon);
        imageview.setImageResource(image);
        // The bar opens at the filter's current value, so presets set in createFilter show up as
        // the starting position.
        bar.setProgress((int)filter.getParam(key));
        // Both the track and the thumb are tinted white.
        bar.getProgressDrawable().setColorFilter(Color.WHITE, PorterDuff.Mode.SRC_IN);
        bar.getThumb().setColorFilter(Color.WHITE, PorterDuff.Mode.SRC_IN);
        bar.setMax(max);
        bar.setOnSeekBarChangeListener(new SeekBar.OnSeekBarChangeListener() {
            @Override
            public void onProgressChanged(SeekBar seekBar, int progress, boolean fromUser) {
                // The value is written on every progress change, including changes made by code
                // and not by the user, since fromUser is not checked.
                filter.setParam(key, progress);
                // These checks are independent and cover two packages' image and video activities.
                // Only a matching host is told to redraw or refresh; any other context gets the
                // new value without a redraw.
                if (context instanceof ImageviewActivity) {
                    ((ImageviewActivity) context).requestRedraw();
                }
                if (context instanceof VideoActivity) {
                    ((VideoActivity) context).refreshPreview();
                }
                if (context instanceof com.welvenor.cartoon.ImageviewActivity) {
                    ((com.welvenor.cartoon.ImageviewActivity) context).requestRender();
                }
                if (context instanceof com.welvenor.cartoon.VideoActivity) {
                    ((com.welvenor.cartoon.VideoActivity) context).refreshPreview();
                }

            }

            @Override
            public void onStartTrackingTouch(SeekBar seekBar) {
            }

            @Override
            public void onStopTrackingTouch(SeekBar seekBar) {

            }

        });
        return view;
    }

}
