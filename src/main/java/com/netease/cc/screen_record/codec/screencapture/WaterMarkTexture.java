/*
 * Keeps a watermark bitmap and uploads it to one GL texture, either when it changes or on every
 * call when it is external. It also places the bitmap as a quad of its own pixel size in the
 * chosen corner of the output. setBitmap and init may come in either order. updateTexture must
 * then run before drawing with getRBVertex and getFBTexture.
 */
package com.netease.cc.screen_record.codec.screencapture;

import android.graphics.Bitmap;
import android.opengl.GLES20;
import android.opengl.GLUtils;

import java.nio.FloatBuffer;

/**
 * A watermark bitmap, its texture and its quad at one corner of the output.
 */
public class WaterMarkTexture {

    public static final int POS_LEFT_TOP = 0;
    public static final int POS_RIGHT_TOP = 1;
    public static final int POS_LEFT_BOTTOM = 2;
    public static final int POS_RIGHT_BOTTOM = 3;

    /** The bitmap's top row at t = 0, in the vertex order of getRBVertex. */
    private static final FloatBuffer TEXTURE_COORDS = GlUtil.floatBuffer(0f, 1f, 1f, 1f, 0f, 0f, 1f, 0f);

    private Bitmap mBitmap = null;
    private int mPos = POS_RIGHT_BOTTOM;
    private int mTextureId = -1;
    private int mOutputWidth = 0;
    private int mOutputHeight = 0;
    /**
     * True while an upload is pending; set by a new bitmap or a new texture, cleared by
     * updateTexture.
     */
    private boolean mChanged = false;
    private boolean mExternal = false;
    private final FloatBuffer mVertex = GlUtil.floatBuffer(new float[8]);

    public void setBitmap(Bitmap bitmap, int pos) {
        mBitmap = bitmap;
        mPos = pos;
        mChanged = true;
    }

    /**
     * An external watermark belongs to its caller, who may redraw it: it is uploaded every frame.
     */
    public void setExternalWaterMark(boolean external) {
        mExternal = external;
    }

    public void init(int outputWidth, int outputHeight) {
        mOutputWidth = outputWidth;
        mOutputHeight = outputHeight;
        if (mTextureId == -1) {
            mTextureId = GlUtil.createTexture(GLES20.GL_TEXTURE_2D);
            // A new texture is empty, so the current bitmap must be uploaded again, as after
            // release.
            mChanged = true;
        }
    }

    public void updateTexture() {
        // Does nothing without a live bitmap or a texture, or when nothing changed and the bitmap
        // is not external.
        if (mBitmap == null || mBitmap.isRecycled() || mTextureId == -1 || !(mChanged || mExternal)) {
            return;
        }
        GLES20.glBindTexture(GLES20.GL_TEXTURE_2D, mTextureId);
        GLUtils.texImage2D(GLES20.GL_TEXTURE_2D, 0, mBitmap, 0);
        GLES20.glBindTexture(GLES20.GL_TEXTURE_2D, 0);
        mChanged = false;
    }

    public int getTextureId() {
        return mTextureId;
    }

    /**
     * The quad of the bitmap's pixel size at its corner of the output, in clip coordinates:
     * bottom-left, bottom-right, top-left, top-right.
     */
    public FloatBuffer getRBVertex() {
        // Pixel size over output size, doubled because clip space spans 2: a 16x8 bitmap on a
        // 64x32 output gives 0.5 by 0.5.
        float width = 2f * mBitmap.getWidth() / mOutputWidth;
        float height = 2f * mBitmap.getHeight() / mOutputHeight;
        boolean left = mPos == POS_LEFT_TOP || mPos == POS_LEFT_BOTTOM;
        boolean top = mPos == POS_LEFT_TOP || mPos == POS_RIGHT_TOP;
        float x0 = left ? -1f : 1f - width;
        // For POS_LEFT_TOP this gives x0 = -1 and y0 = 0.5; for POS_RIGHT_BOTTOM, x0 = 0.5 and y0
        // = -1.
        float y0 = top ? 1f - height : -1f;
        return GlUtil.fill(mVertex, x0, y0, x0 + width, y0, x0, y0 + height, x0 + width, y0 + height);
    }

    public FloatBuffer getFBTexture() {
        return TEXTURE_COORDS;
    }

    public void release() {
        if (mTextureId != -1) {
            GLES20.glDeleteTextures(1, new int[]{mTextureId}, 0);
            mTextureId = -1;
        }
    }
}
