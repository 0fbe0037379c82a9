/*
 * Color-tone entry that replaces the usual brightness and contrast bars with three ColorSeekBars,
 * for highlight, midtone and shadow. Each bar's listener splits the picked color into red, green
 * and blue and passes them to the matching ColorToneFilter setter. Only an ImageviewActivity host
 * is then asked to redraw, so other hosts see the change only on their next render. The label is
 * empty, so FilterPanel shows this button with its icon and no text.
 */
package app.filter5;

import android.content.Context;
import android.graphics.Color;
import android.widget.LinearLayout;

import com.welvenor.cartoonpro.ImageviewActivity;
import com.welvenor.cartoonpro.R;
import com.welvenor.cartoonpro.utils.ColorChangeListener;
import com.welvenor.cartoonpro.utils.ColorSeekBar;

import app.filter21.ColorToneFilter;
import gl.passes.BaseFilter;

public class ColorToneItem extends FilterItem {

    public ColorToneItem(Context context) {
        label = "";
        filter = createFilter(context);
        icon = R.drawable.icon_usa;
    }

    @Override
    public BaseFilter createFilter(Context context) {
        filter = new ColorToneFilter(context);
        return filter;
    }

    /**
     * The three bars are added top to bottom in the order highlight, midtone, shadow. Every
     * listener captures the item's filter field, so it acts on the filter built when the item was
     * constructed.
     */
    @Override
    public void addControls(final Context context, LinearLayout layout) {
        ColorSeekBar seekBar1 = new ColorSeekBar(context);
        layout.addView(seekBar1);
        // The highlight and shadow bars use a maximum of 100; the midtone bar below uses 50.
        seekBar1.setMaxValue(100);
        seekBar1.setColors(R.array.material_colors);
        seekBar1.setColorBarValue(Color.WHITE);
        seekBar1.setBarHeight(10f);
        seekBar1.setThumbHeight(30f);
        seekBar1.setBarMargin(10f);
        seekBar1.setOnColorChangeListener(new ColorChangeListener() {
            @Override
            public void onColorChanged(int selectedAlpha, int selectedColor, int color) {
                // The channels are taken from the packed ARGB int, and alpha is dropped. For
                // 0xFF3366CC, r = 0x33 = 51, g = 0x66 = 102 and b = 0xCC = 204.
                int r = (color & 0x00ff0000) >> 16;
                int g = (color & 0x0000ff00) >> 8;
                int b = (color & 0x000000ff);
                ((ColorToneFilter) filter).setHighlightColor(r, g, b);
                // The cast in the line above holds because createFilter always builds a
                // ColorToneFilter. Redraw is requested only from an ImageviewActivity host.
                if (context instanceof ImageviewActivity) {
                    ((ImageviewActivity) context).requestRedraw();
                }
            }
        });

        // The midtone bar uses the same setup as the highlight bar, except that its maximum is 50.
        ColorSeekBar seekBar2 = new ColorSeekBar(context);
        layout.addView(seekBar2);
        seekBar2.setMaxValue(50);
        seekBar2.setColors(R.array.material_colors);
        seekBar2.setColorBarValue(Color.WHITE);
        seekBar2.setBarHeight(10f);
        seekBar2.setThumbHeight(30f);
        seekBar2.setBarMargin(10f);
        seekBar2.setOnColorChangeListener(new ColorChangeListener() {
            @Override
            public void onColorChanged(int selectedAlpha, int selectedColor, int color) {
                // The same channel split as the highlight bar, here fed to setMidtoneColor.
                int r = (color & 0x00ff0000) >> 16;
                int g = (color & 0x0000ff00) >> 8;
                int b = (color & 0x000000ff);
                ((ColorToneFilter) filter).setMidtoneColor(r, g, b);
                if (context instanceof ImageviewActivity) {
                    ((ImageviewActivity) context).requestRedraw();
                }
            }
        });

        // The shadow bar has the same setup and maximum as the highlight bar and feeds
        // setShadowColor.
        ColorSeekBar seekBar3 = new ColorSeekBar(context);
        layout.addView(seekBar3);
        seekBar3.setMaxValue(100);
        seekBar3.setColors(R.array.material_colors);
        seekBar3.setColorBarValue(Color.WHITE);
        seekBar3.setBarHeight(10f);
        seekBar3.setThumbHeight(30f);
        seekBar3.setBarMargin(10f);
        seekBar3.setOnColorChangeListener(new ColorChangeListener() {
            @Override
            public void onColorChanged(int selectedAlpha, int selectedColor, int color) {
                int r = (color & 0x00ff0000) >> 16;
                int g = (color & 0x0000ff00) >> 8;
                int b = (color & 0x000000ff);
                ((ColorToneFilter) filter).setShadowColor(r, g, b);
                if (context instanceof ImageviewActivity) {
                    ((ImageviewActivity) context).requestRedraw();
                }
            }
        });

    }
}
