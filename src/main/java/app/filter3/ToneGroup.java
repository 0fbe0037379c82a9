package app.filter3;

import android.content.Context;

import app.filter5.FilterItem;
import blur.ShadowFilter;
import gl.passes.FilterGroup;

public class ToneGroup extends FilterGroup {

    ColorAdjustPass chain;

    public ToneGroup(Context context, int resId) {
        chain =new ColorAdjustPass();
        ShadowFilter shadowFilter = new ShadowFilter(context);
        TextureFilterC filterImg1 = new TextureFilterC(context, resId, 1);
        chain.connectTo(shadowFilter);
        shadowFilter.connectTo(filterImg1);
        filterImg1.connectTo(this);

        setInputNode(chain);
        addNode(shadowFilter);
        setOutputNode(filterImg1);
    }

    @Override
    public float getValue(String key){
        if (key.equals(FilterItem.BRIGHTNESS_KEY)) {
            return chain.getValue(key);
        }else if (key.equals(FilterItem.CONTRAST_KEY)) {
            return chain.getValue(key);
        }else {
            return 0;
        }
    }

    @Override
    public void setValue(String key, float value){
        if (key.equals(FilterItem.BRIGHTNESS_KEY)) {
            chain.setValue(key, value);
        }else if (key.equals(FilterItem.CONTRAST_KEY)) {
            chain.setValue(key, value);
        }
    }

}
