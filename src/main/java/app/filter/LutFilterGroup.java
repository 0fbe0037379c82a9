/*
 * Builds a three-stage chain: a LutFilter on the lut_vamvaki drawable feeds an EffectFilter, which
 * feeds a PaperFilterGroup whose output goes to this group. Parameter reads and writes go to the
 * LutFilter only.
 */
package app.filter;

import android.content.Context;

import com.welvenor.cartoonpro.R;

import app.filter3.LutFilter;

import gl.passes.FilterGroup;

import effect.EffectFilter;

public class LutFilterGroup extends FilterGroup {
    LutFilter lutFilter;
    PaperFilterGroup paperFilter;

    public LutFilterGroup(Context context) {
        lutFilter = new LutFilter(context, R.drawable.lut_vamvaki);
        lutFilter.setIntensity(0.8f);
        lutFilter.setOffset(0.0f);
        lutFilter.setStrength(0.15f);

        EffectFilter blurFilter = new EffectFilter(1, 2.0f);

        paperFilter = new PaperFilterGroup(context);
        lutFilter.addTarget(blurFilter);
        blurFilter.addTarget(paperFilter);
        paperFilter.addTarget(this);
        // The LutFilter is the entry point and the paper group is the terminal stage, with the
        // EffectFilter between them.
        addInitialFilter(lutFilter);


        addFilter(blurFilter);
        setTerminalFilter(paperFilter);
    }

    @Override
    public float getParam(String key) {
        return this.lutFilter.getParam(key);
    }

    @Override
    public void setParam(String key, float value) {
        this.lutFilter.setParam(key, value);
    }
}
