/*
 * Horizontal menu of filter buttons. The constructor builds every menu entry in a fixed order, and
 * populate turns each one into a button appended to a layout. A tap reports the chosen entry to
 * the hosting Context, which must implement ResultListener. Tapping the highlighted button again
 * reports a fresh NoneItem and clears the highlight. Only one button is highlighted at a time,
 * tracked in selectedView.
 */
package app.filter5;

import android.content.Context;
import android.graphics.Color;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.welvenor.cartoonpro.R;

import app.common.MediaFiles;
import app.common.ResultListener;

import java.util.ArrayList;

public class FilterPanel {
    /**
     * List order is the on-screen order, because populate appends the buttons in index order.
     */
    ArrayList<FilterItem> filters = new ArrayList<>();
    /**
     * The currently highlighted button, or null when no filter is selected.
     */
    ImageView selectedView = null;
    ResultListener listener;
    private LayoutInflater inflater;
    /**
     * This is static, so the value passed to the most recently built panel applies to every panel.
     */
    public static boolean hideLabels;

    public FilterPanel(Context context, boolean showLabels) {

        hideLabels = !showLabels;

        // Each entry is built here, and each constructor creates its filter at this point, so
        // every filter exists before any button is shown.
        filters.add(new LivelyFilter(context));
        filters.add(new BloomItem(context));

        filters.add(new CoalItem(context));

        filters.add(new RichFilter(context));
        filters.add(new LuxFilter(context));
        filters.add(new ObamaFilter(context));
        filters.add(new FlowItem(context));
        filters.add(new GrainItem(context));
        filters.add(new BoldItem(context));
        filters.add(new InkItem(context));
        filters.add(new GroupFilter(context));
        filters.add(new DarkFilter(context));
        filters.add(new CartoonPlusFilter(context));
        filters.add(new ComicsFilter(context));
        filters.add(new SketchItem(context));
        filters.add(new PixyItem(context));
        filters.add(new StampItem(context));
        filters.add(new RingoItem(context));
        filters.add(new WatercolorFilter(context));

        filters.add(new SweetFilter(context));
        filters.add(new GrungeItem(context));
        filters.add(new ScribbleFilter(context));
        filters.add(new OilItem(context));
        filters.add(new CanvasFilter(context));
        filters.add(new GreyFilter(context));

        filters.add(new PaintFilter(context));

        filters.add(new OldTimerFilter(context));

        filters.add(new FrappaItem(context));
        filters.add(new AmaroItem(context));
        filters.add(new ToonItem(context));
        filters.add(new LootItem(context));
        filters.add(new ColorPencilItem(context));
        // PopItem takes no Context; its constructor builds PopFilter with a null Context.
        filters.add(new PopItem());

        filters.add(new StoryItem(context));
        filters.add(new TintFilter(context));

        filters.add(new HatchItem(context));
        filters.add(new ColorToneItem(context));
        filters.add(new GradientItem(context));
        filters.add(new CrazyItem(context));
        filters.add(new CalmItem(context));
        filters.add(new NoirItem(context));
        filters.add(new DustItem(context));
        filters.add(new PencilFilter(context));
        filters.add(new FabricFilter(context));
        filters.add(new SapilaFilter(context));
        // This cast throws ClassCastException unless the Context implements ResultListener.
        this.listener = (ResultListener) context;
        inflater = (LayoutInflater) context.getSystemService(MediaFiles.xorDecode(""));
    }

    /**
     * Calling this twice on the same layout adds a second set of buttons, because it only appends.
     */
    public void populate(LinearLayout layout) {

        for (int i = 0; i < filters.size(); i++) {
            FilterItem item = filters.get(i);
            addFilterButton(layout, item);
        }


    }

    public void addFilterButton(LinearLayout layout, final FilterItem item) {

        // The button is inflated against the layout for layout parameters but not attached, and is
        // added explicitly at the end below.
        View view = inflater.inflate(R.layout.action_layout, layout, false);
        final ImageView button = view.findViewById(R.id.menuImage);
        TextView txtFilter = view.findViewById(R.id.textfilter);
        txtFilter.setText(item.getLabel());
        button.setImageResource(item.getIcon());
        button.setClickable(true);

        button.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // An entry labelled "more" ignores taps and leaves the current highlight
                // unchanged.
                if (item.getLabel().equals("more"))
                    return;
                // The previous highlight is reset to black before deciding, so only one button can
                // stay highlighted.
                if (selectedView != null) {
                    selectedView.setBackgroundColor(Color.BLACK);
                }
                // tapping the selected filter again switches back to no filter
                if (selectedView == button) {
                    // Reporting a NoneItem tells the listener to drop the current filter.
                    listener.onResult(new NoneItem());
                    selectedView = null;
                } else {
                    listener.onResult(item);
                    selectedView = button;
                    // The selected button is marked with an opaque ARGB color, and selectedView
                    // now points at it for the next tap.
                    button.setBackgroundColor(0xFFD9EB10);
                }
            }
        });

        layout.addView(view, layout.getChildCount());
    }


}
