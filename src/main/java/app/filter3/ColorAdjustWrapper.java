/*
 * Puts an EffectFilter in front of a ColorAdjustGroup, which is the terminal output, and forwards
 * every parameter read and write to that inner group.
 */
package app.filter3;

import android.content.Context;

import app.filter5.FilterItem;
import gl.passes.FilterGroup;
import effect.EffectFilter;

public class ColorAdjustWrapper extends FilterGroup {

        ColorAdjustGroup inner;

        public ColorAdjustWrapper(Context context, int resId, int level, int type,boolean blend,int edgeSize) {
            EffectFilter effectFilter = new EffectFilter(1,5.0f);
            inner = new ColorAdjustGroup(context, resId, level, type,blend,edgeSize);
            // Sets a starting value of 3 under the brightness key, which ColorAdjustGroup hands to
            // its adjust pass; callers can overwrite it through setParam.
            inner.setParam(FilterItem.BRIGHTNESS_KEY,3.0f);
            effectFilter.addTarget(inner);
            inner.addTarget(this);
            addInitialFilter(effectFilter);
            setTerminalFilter(inner);
        }

    @Override
    public float getParam(String key) {
        return inner.getParam(key);
    }

    @Override
    public void setParam(String key, float value) {
        inner.setParam(key, value);
    }

}
