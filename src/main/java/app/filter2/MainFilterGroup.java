/*
 * Chains a lookup-table color filter, an effect filter and the paper chain into one group whose
 * output is the paper chain's result. Parameters are read from and written to the lookup-table
 * filter only.
 */
package app.filter2;

import android.content.Context;

import com.welvenor.cartoonpro.R;

import app.filter3.LutFilter;

import gl.passes.FilterGroup;

import effect.EffectFilter;

public class MainFilterGroup extends FilterGroup {

    LutFilter lutFilter;
    PaperFilterChain paperChain;
    public MainFilterGroup(Context context) {
        lutFilter = new LutFilter(context, R.drawable.lut_vamvaki);
        lutFilter.setScale( 1.3f);
        lutFilter.setOffset(-0.1f);

        EffectFilter effectFilter = new EffectFilter(2, 2.0f);
        paperChain = new PaperFilterChain(context);

        lutFilter.addTarget(effectFilter);
        effectFilter.addTarget(paperChain);
        // The group itself receives the last filter's output.
        paperChain.addTarget(this);

        addInitialFilter(lutFilter);
        addFilter(effectFilter);
        setTerminalFilter(paperChain);
    }

    @Override
    public float getParam(String str) {
        return lutFilter.getParam(str);
    }

    @Override
    public void setParam(String str, float f) {
        lutFilter.setParam(str, f);
    }
}
