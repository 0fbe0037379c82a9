/*
 * Runs once for each row of items, each row an item's simple class name and its bar letters. Each
 * run builds a FilterPanel, finds the item by class name, creates its filter, pushes one 4x4 frame
 * through it and sets each listed bar's key to 2 and then 8, expecting the same value back. The
 * table's length must equal the panel's list, so an item added to the panel needs a row here.
 */
package app.filter5;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertSame;

import android.content.ContextWrapper;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.ParameterizedRobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import app.common.ResultListener;
import gl.passes.BaseFilter;

/** Every item FilterPanel lists builds its filter, which draws a frame, and each bar the item shows moves its value. */
@RunWith(ParameterizedRobolectricTestRunner.class)
public class FilterItemsTest {

    /** The item, and its bars in addControls: Saturation, Contrast, Brightness, Levels. */
    @ParameterizedRobolectricTestRunner.Parameters(name = "{0}")
    public static Object[][] items() {
        // Bar letters: S saturation, C contrast, B brightness, and any other letter levels; an
        // empty string, as for ColorToneItem, skips the bar checks.
        return new Object[][]{
                {"LivelyFilter", "SCB"}, {"BloomItem", "SCB"}, {"CoalItem", "CB"}, {"RichFilter", "SCB"},
                {"LuxFilter", "SCB"}, {"ObamaFilter", "B"}, {"FlowItem", "SCB"}, {"GrainItem", "B"},
                {"BoldItem", "CSB"}, {"InkItem", "CB"}, {"GroupFilter", "SCB"}, {"DarkFilter", "CB"},
                {"CartoonPlusFilter", "SLB"}, {"ComicsFilter", "CB"}, {"SketchItem", "CSB"}, {"PixyItem", "CSB"},
                {"StampItem", "C"}, {"RingoItem", "SCB"}, {"WatercolorFilter", "CS"}, {"SweetFilter", "SCB"},
                {"GrungeItem", "CB"}, {"ScribbleFilter", "CB"}, {"OilItem", "CSB"}, {"CanvasFilter", "SCB"},
                {"GreyFilter", "CB"}, {"PaintFilter", "SCB"}, {"OldTimerFilter", "CB"}, {"FrappaItem", "SCB"},
                {"AmaroItem", "SCB"}, {"ToonItem", "SCB"}, {"LootItem", "SCB"}, {"ColorPencilItem", "SCB"},
                {"PopItem", "SCB"}, {"StoryItem", "SCB"}, {"TintFilter", "CB"}, {"HatchItem", "CSB"},
                {"ColorToneItem", ""}, {"GradientItem", "B"}, {"CrazyItem", "CSB"}, {"CalmItem", "SCB"},
                {"NoirItem", "CB"}, {"DustItem", "CSB"}, {"PencilFilter", "CB"}, {"FabricFilter", "SCB"},
                {"SapilaFilter", "SCB"},
        };
    }

    /**
     * FilterPanel needs a host that is both a Context and a ResultListener; results are ignored
     * here.
     */
    static class Host extends ContextWrapper implements ResultListener {
        Host() {
            super(RuntimeEnvironment.getApplication());
        }

        @Override
        public void onResult(FilterItem result) {
        }
    }

    private final String name;
    private final String bars;

    public FilterItemsTest(String name, String bars) {
        this.name = name;
        this.bars = bars;
    }

    @Test
    public void buildsItsFilterAndItsBarsMoveIt() {
        Host host = new Host();
        FilterPanel panel = new FilterPanel(host, true);
        // A count mismatch fails here, before any lookup.
        assertEquals(items().length, panel.filters.size());
        FilterItem item = null;
        // The last class with a matching simple name wins; if none matches, item stays null and
        // createFilter throws a NullPointerException.
        for (Object listed : panel.filters) {
            if (listed.getClass().getSimpleName().equals(name)) {
                item = (FilterItem) listed;
            }
        }
        BaseFilter filter = item.createFilter(host);
        // createFilter must also keep the filter it returns, since getFilter must give back that
        // same instance.
        assertSame(filter, item.getFilter());
        int[] frames = {0};
        filter.addTarget((texture, source, newData) -> frames[0]++);
        // A bare BaseFilter sized 4x4 is the input frame.
        BaseFilter source = new BaseFilter();
        source.setSize(4, 4);
        filter.onTextureReady(1, source, true);
        // Exactly one frame arrives for one ready input.
        assertEquals(1, frames[0]);
        for (char bar : bars.toCharArray()) {
            String key = bar == 'S' ? FilterItem.SATURATION_KEY : bar == 'C' ? FilterItem.CONTRAST_KEY
                    : bar == 'B' ? FilterItem.BRIGHTNESS_KEY : FilterItem.LEVELS_KEY;
            // Two different values, so a bar stuck at a single number cannot match both.
            for (float value : new float[]{2, 8}) {
                filter.setParam(key, value);
                // The key is the failure message, naming which bar did not move.
                assertEquals(key, value, filter.getParam(key), 0.001f);
            }
        }
    }
}
