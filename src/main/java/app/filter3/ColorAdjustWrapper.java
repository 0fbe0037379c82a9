package app.filter3;

import android.content.Context;

import app.filter5.FilterItem;
import gl.passes.FilterGroup;
import effect.EffectFilter;

public class ColorAdjustWrapper extends FilterGroup {

        ColorAdjustGroup inner;

        public ColorAdjustWrapper(Context context, int resId, int level, int type,boolean blend,int edgeSize) {
            EffectFilter fp = new EffectFilter(1,5.0f);
            inner = new ColorAdjustGroup(context, resId, level, type,blend,edgeSize);
            inner.setValue(FilterItem.BRIGHTNESS_KEY,3.0f);
            fp.connectTo(inner);
            inner.connectTo(this);
            setInputNode(fp);
            setOutputNode(inner);
        }

    @Override
    public float getValue(String key) {
        return inner.getValue(key);
    }

    @Override
    public void setValue(String key, float value) {
        inner.setValue(key, value);
    }

}
