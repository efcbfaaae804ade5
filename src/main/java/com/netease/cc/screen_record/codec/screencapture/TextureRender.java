/*
 * Holds one program that samples an ordinary 2D texture and draws it, blended, at the caller's
 * quad onto whatever target is bound; init must come before renderToTexture.
 */
package com.netease.cc.screen_record.codec.screencapture;

import android.opengl.GLES20;

import java.nio.FloatBuffer;

/**
 * Draws a 2D texture, such as a watermark, with alpha blending over what is bound.
 */
public class TextureRender {

    private static final String FRAGMENT_SHADER =
            "precision mediump float;\n" +
            "varying vec2 vTexCoord;\n" +
            "uniform sampler2D sTexture;\n" +
            "void main() {\n" +
            "    gl_FragColor = texture2D(sTexture, vTexCoord);\n" +
            "}\n";

    private int mProgram = 0;

    public void init() {
        if (mProgram == 0) {
            mProgram = GlUtil.createProgram(GlUtil.VERTEX_SHADER, FRAGMENT_SHADER);
        }
    }

    public void setOutputSize(int width, int height) {
        // Stores nothing; it only sets the context's viewport for the next draw on whatever target
        // is bound.
        GLES20.glViewport(0, 0, width, height);
    }

    public void renderToTexture(int textureId, FloatBuffer vertices, FloatBuffer texCoords) {
        GLES20.glEnable(GLES20.GL_BLEND);
        // Bitmaps are uploaded with premultiplied alpha.
        GLES20.glBlendFunc(GLES20.GL_ONE, GLES20.GL_ONE_MINUS_SRC_ALPHA);
        GlUtil.drawQuad(mProgram, GLES20.GL_TEXTURE_2D, textureId, vertices, texCoords);
        // Blending is switched off again, so later draws in the frame overwrite instead of
        // blending.
        GLES20.glDisable(GLES20.GL_BLEND);
    }

    public void resetOpenGlData() {
        if (mProgram != 0) {
            GLES20.glDeleteProgram(mProgram);
            mProgram = 0;
        }
    }

    public void release() {
        resetOpenGlData();
    }
}
