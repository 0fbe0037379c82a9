package app.filter3;

import android.content.Context;

import app.filter5.FilterItem;
import blur.ShadowFilter;
import gl.passes.FilterGroup;

public class ToneGroup extends FilterGroup {

    ColorAdjustFilter chain;

    public ToneGroup(Context context, int resId) {
        chain =new ColorAdjustFilter();
        ShadowFilter shadowFilter = new ShadowFilter(context);
        TextureFilterC filterImg1 = new TextureFilterC(context, resId, 1);
        chain.addTarget(shadowFilter);
        shadowFilter.addTarget(filterImg1);
        filterImg1.addTarget(this);

        addInitialFilter(chain);
        addFilter(shadowFilter);
        setTerminalFilter(filterImg1);
    }

    @Override
    public float getParam(String key){
        if (key.equals(FilterItem.BRIGHTNESS_KEY)) {
            return chain.getParam(key);
        }else if (key.equals(FilterItem.CONTRAST_KEY)) {
            return chain.getParam(key);
        }else {
            return 0;
        }
    }

    @Override
    public void setParam(String key, float value){
        if (key.equals(FilterItem.BRIGHTNESS_KEY)) {
            chain.setParam(key, value);
        }else if (key.equals(FilterItem.CONTRAST_KEY)) {
            chain.setParam(key, value);
        }
    }

}
