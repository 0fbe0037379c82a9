package app.filter4;

import android.opengl.GLES20;

import app.glsl.ColorShaders;
import gl.passes.BaseFilter;

public class LevelsFilter extends BaseFilter{

    private int levelsUniform;
    private float levels;

    public LevelsFilter(float levels){
        super();
        this.levels = levels;
    }

    @Override
    protected void initUniforms(){
        super.initUniforms();
        levelsUniform = GLES20.glGetUniformLocation(programHandle,"u_Levels");
    }

    @Override
    protected void uploadLevels() {
        super.uploadLevels();
        GLES20.glUniform1f(levelsUniform,levels);
    }

    @Override
    protected String getName(){
        return ColorShaders.decode("");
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
