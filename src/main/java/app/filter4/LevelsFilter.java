package app.filter4;

import android.opengl.GLES20;

import app.egl.XorDecoderG;
import gl.passes.BaseFilter;

public class LevelsFilter extends BaseFilter{

    private int levelsUniform;
    private float levels;

    public LevelsFilter(float levels){
        super();
        this.levels = levels;
    }

    @Override
    protected void onInit(){
        super.onInit();
        levelsUniform = GLES20.glGetUniformLocation(program,"u_Levels");
    }

    @Override
    protected void onDraw() {
        super.onDraw();
        GLES20.glUniform1f(levelsUniform,levels);
    }

    @Override
    protected String getShaderSource(){
        return XorDecoderG.decode("");
    }

    @Override
    public float getParam(String key) {
        return key.equals(app.filter5.FilterItem.LEVELS_KEY) ? levels : 0.0f;
    }

    @Override
    public void setParam(String key, float value) {
        if (key.equals(app.filter5.FilterItem.LEVELS_KEY)) {
            levels = value;
        }
    }
}
