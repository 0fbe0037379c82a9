/*
 * Builds a fixed chain of GPU filter passes that turns a lookup-table-coloured image into a
 * cartoon look, and routes parameter reads and writes to the right pass. The constructor picks one
 * of two chains from RenderSettings.highQuality. The high-quality chain is LUT, edge, matte, blur,
 * effect, then gradient. The other chain is LUT, edge, matte, pass-through, effect, then a second
 * edge pass. Each chain ends by targeting this group. The fuzziness key goes to the blur pass, and
 * every other key goes to the LUT pass.
 */
package app.cartoon2;

import android.content.Context;

import com.welvenor.cartoonpro.R;

import app.filter3.LutFilter;
import app.filter5.FilterItem;
import app.shader.GradientShaderFilter;

import blur.BlurFilter;

import config.RenderSettings;

import edge.EdgeFilter;

import effect.EffectFilter;

import gl.passes.FilterGroup;

import passthrough.PassFilter;

public class CartoonFilterGroup extends FilterGroup {
    LutFilter baseFilter;
    /**
     * Set only in the high-quality branch and left null otherwise, so every fuzziness access below
     * checks it first.
     */
    BlurFilter blurFilter;

    public CartoonFilterGroup(Context context, int res) {
        // The two branches register the same LUT and matte passes, but the later passes differ in
        // both type and arguments.
        if (RenderSettings.highQuality) {
            this.baseFilter = new LutFilter(context, res);
            MatteFilter matte = new MatteFilter(context, R.drawable.matte);
            GradientShaderFilter gr = new GradientShaderFilter(1, 3.0f, 0.02f);
            this.blurFilter = new BlurFilter(context, 2.0f, 2.0f);
            EffectFilter effect = new EffectFilter(1, 2.0f);
            EdgeFilter edge1 = new EdgeFilter(2, 2.0f, 0.04f);
            // The addTarget calls fix the order that frames flow through. The addFilter calls
            // below follow a different order, with the edge pass added last.
            this.baseFilter.addTarget(edge1);
            edge1.addTarget(matte);
            matte.addTarget(this.blurFilter);
            this.blurFilter.addTarget(effect);
            effect.addTarget(gr);
            gr.addTarget(this);
            addInitialFilter(this.baseFilter);
            addFilter(matte);
            addFilter(this.blurFilter);
            addFilter(effect);
            addFilter(edge1);
            setTerminalFilter(gr);
            // This return stops the lower-quality branch from running and replacing baseFilter
            // with a second chain.
            return;
        }
        this.baseFilter = new LutFilter(context, res);
        MatteFilter matte2 = new MatteFilter(context, R.drawable.matte);
        // This edge pass comes last in this chain, so it is the terminal filter and feeds this
        // group.
        EdgeFilter edge2 = new EdgeFilter(1, 0.0f);
        PassFilter pass = new PassFilter();
        EffectFilter effect2 = new EffectFilter(2, 1.0f);
        EdgeFilter firstEdge2 = new EdgeFilter(2, 1.5f, 0.04f);
        this.baseFilter.addTarget(firstEdge2);
        firstEdge2.addTarget(matte2);
        matte2.addTarget(pass);
        pass.addTarget(effect2);
        effect2.addTarget(edge2);
        edge2.addTarget(this);
        addInitialFilter(this.baseFilter);
        addFilter(matte2);
        addFilter(pass);
        addFilter(effect2);
        addFilter(firstEdge2);
        setTerminalFilter(edge2);
    }

    @Override
    public float getParam(String key) {
        // Without a blur pass, fuzziness reads as 0.0f instead of throwing.
        if (key.equals(FilterItem.FUZZINESS_KEY)) {
            return this.blurFilter == null ? 0.0f : this.blurFilter.getParam(key);
        }
        return this.baseFilter.getParam(key);
    }

    @Override
    public void setParam(String key, float value) {
        // Without a blur pass, a fuzziness write is silently dropped.
        if (key.equals(FilterItem.FUZZINESS_KEY)) {
            if (this.blurFilter != null) {
                this.blurFilter.setParam(key, value);
            }
        } else {
            this.baseFilter.setParam(key, value);
        }
    }
}
