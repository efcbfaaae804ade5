/*
 * Renders the screen's external texture as a full-output quad, with texture coordinates that
 * select the record rect. The target is either an offscreen framebuffer with its own texture or
 * whatever surface is current. Callers set the sizes and the rect, call init, then call
 * renderToTexture each frame. The target stays bound, so later passes and captureFrame act on the
 * same frame. The ids -1 and 0 mark objects not yet created, which lets init run again after
 * resetOpenGLData.
 */
package com.netease.cc.screen_record.codec.screencapture;

import android.graphics.Bitmap;
import android.graphics.RectF;
import android.opengl.GLES11Ext;
import android.opengl.GLES20;

import java.nio.ByteBuffer;
import java.nio.FloatBuffer;

/**
 * Draws the screen's external OES texture, cropped to the record rect, into an FBO texture of the
 * output size or straight into the current surface.
 */
public class ScreenFBO {

    private static final String FRAGMENT_SHADER_OES =
            "#extension GL_OES_EGL_image_external : require\n" +
            "precision mediump float;\n" +
            "varying vec2 vTexCoord;\n" +
            "uniform samplerExternalOES sTexture;\n" +
            "void main() {\n" +
            "    gl_FragColor = texture2D(sTexture, vTexCoord);\n" +
            "}\n";

    /** The whole output: bottom-left, bottom-right, top-left, top-right. */
    private static final FloatBuffer FULL_VERTEX = GlUtil.floatBuffer(-1f, -1f, 1f, -1f, -1f, 1f, 1f, 1f);

    private int mProgram = 0;
    private int mFramebufferId = -1;
    private int mTextureId = -1;

    private int mInputWidth = 0;
    private int mInputHeight = 0;
    private int mOutputWidth;
    private int mOutputHeight;

    private RectF mRecordRect = null;
    /**
     * Refilled by getTexCoords every frame instead of allocating a new buffer.
     */
    private final FloatBuffer mTexCoords = GlUtil.floatBuffer(new float[8]);

    public ScreenFBO(int outputWidth, int outputHeight) {
        mOutputWidth = outputWidth;
        mOutputHeight = outputHeight;
    }

    public void init(boolean render2FBO) {
        if (mProgram == 0) {
            mProgram = GlUtil.createProgram(GlUtil.VERTEX_SHADER, FRAGMENT_SHADER_OES);
        }
        if (render2FBO && mFramebufferId == -1) {
            mTextureId = GlUtil.createTexture(GLES20.GL_TEXTURE_2D);
            // The texture needs storage of the output size before it is attached, or the
            // framebuffer would not be complete.
            allocTexture();
            int[] framebuffers = new int[1];
            GLES20.glGenFramebuffers(1, framebuffers, 0);
            mFramebufferId = framebuffers[0];
            GLES20.glBindFramebuffer(GLES20.GL_FRAMEBUFFER, mFramebufferId);
            GLES20.glFramebufferTexture2D(GLES20.GL_FRAMEBUFFER, GLES20.GL_COLOR_ATTACHMENT0,
                    GLES20.GL_TEXTURE_2D, mTextureId, 0);
            // Unbinding returns drawing to the default surface until renderToTexture picks the
            // target.
            GLES20.glBindFramebuffer(GLES20.GL_FRAMEBUFFER, 0);
        }
    }

    private void allocTexture() {
        GLES20.glBindTexture(GLES20.GL_TEXTURE_2D, mTextureId);
        // Null data allocates uninitialised storage. After a resize the framebuffer still names
        // the same texture, so it need not be attached again.
        GLES20.glTexImage2D(GLES20.GL_TEXTURE_2D, 0, GLES20.GL_RGBA, mOutputWidth, mOutputHeight, 0,
                GLES20.GL_RGBA, GLES20.GL_UNSIGNED_BYTE, null);
        GLES20.glBindTexture(GLES20.GL_TEXTURE_2D, 0);
    }

    public void setInputSize(int width, int height) {
        mInputWidth = width;
        mInputHeight = height;
    }

    public void setOutputSize(int width, int height) {
        mOutputWidth = width;
        mOutputHeight = height;
        // Before init there is no texture yet, so the new size is only stored, and init allocates
        // it.
        if (mTextureId != -1) {
            allocTexture();
        }
    }

    /**
     * The part of the input, in input pixels, that is drawn; null draws all of it.
     */
    public void setRecordRect(RectF rect) {
        // Copied, so later changes to the caller's RectF do not move the crop.
        mRecordRect = rect == null ? null : new RectF(rect);
    }

    public int getTextureId() {
        return mTextureId;
    }

    /**
     * Leaves the FBO (or the current surface) bound, so that later passes draw over the frame.
     */
    public void renderToTexture(int oesTextureId, boolean render2FBO) {
        GLES20.glBindFramebuffer(GLES20.GL_FRAMEBUFFER, render2FBO ? mFramebufferId : 0);
        // The viewport follows the output size, so the -1..1 quad fills the whole target whatever
        // the input size is.
        GLES20.glViewport(0, 0, mOutputWidth, mOutputHeight);
        GlUtil.drawQuad(mProgram, GLES11Ext.GL_TEXTURE_EXTERNAL_OES, oesTextureId, FULL_VERTEX, getTexCoords());
    }

    /**
     * Texture coordinates of the record rect. The screen's buffer has its top row at t = 0, and
     * the output's bottom vertices take the rect's bottom.
     */
    FloatBuffer getTexCoords() {
        float left = 0f, top = 0f, right = 1f, bottom = 1f;
        // Without an input size the rect cannot be normalised, and the whole input is drawn as
        // 0,1, 1,1, 0,0, 1,0.
        if (mRecordRect != null && mInputWidth > 0 && mInputHeight > 0) {
            left = mRecordRect.left / mInputWidth;
            right = mRecordRect.right / mInputWidth;
            top = mRecordRect.top / mInputHeight;
            bottom = mRecordRect.bottom / mInputHeight;
        }
        // With input 128x96 and rect 32,24,96,72, left is 0.25, right 0.75, top 0.25 and bottom
        // 0.75. That gives 0.25,0.75, 0.75,0.75, 0.25,0.25, 0.75,0.25 in FULL_VERTEX's order.
        return GlUtil.fill(mTexCoords, left, bottom, right, bottom, left, top, right, top);
    }

    /**
     * The output's pixels as a bitmap of the output size, rows top-down; null when they cannot be
     * read.
     */
    public Bitmap captureFrame() {
        int width = mOutputWidth;
        int height = mOutputHeight;
        if (width <= 0 || height <= 0) {
            return null;
        }
        int rowBytes = width * 4;
        ByteBuffer pixels = ByteBuffer.allocateDirect(rowBytes * height);
        // Reads from the framebuffer bound now, which after renderToTexture is the FBO or the
        // surface just drawn.
        GLES20.glReadPixels(0, 0, width, height, GLES20.GL_RGBA, GLES20.GL_UNSIGNED_BYTE, pixels);
        // glGetError also returns an error left by an earlier call, so any pending error gives
        // null.
        if (GLES20.glGetError() != GLES20.GL_NO_ERROR) {
            return null;
        }
        // GL reads rows bottom-up.
        byte[] glRows = new byte[rowBytes * height];
        pixels.get(glRows);
        byte[] rows = new byte[glRows.length];
        for (int y = 0; y < height; y++) {
            // GL row y becomes bitmap row height-1-y: with height 48, row 0 lands at row 47 and
            // row 47 at row 0.
            System.arraycopy(glRows, y * rowBytes, rows, (height - 1 - y) * rowBytes, rowBytes);
        }
        Bitmap bmp = Bitmap.createBitmap(width, height, Bitmap.Config.ARGB_8888);
        // The RGBA bytes go into the bitmap's pixel memory unchanged.
        bmp.copyPixelsFromBuffer(ByteBuffer.wrap(rows));
        return bmp;
    }

    /**
     * Deletes the GL objects; init builds them again.
     */
    public void resetOpenGLData() {
        // Only the GL objects go; the sizes and the rect stay, so calling init alone restores
        // rendering.
        if (mProgram != 0) {
            GLES20.glDeleteProgram(mProgram);
            mProgram = 0;
        }
        if (mFramebufferId != -1) {
            GLES20.glDeleteFramebuffers(1, new int[]{mFramebufferId}, 0);
            mFramebufferId = -1;
        }
        if (mTextureId != -1) {
            GLES20.glDeleteTextures(1, new int[]{mTextureId}, 0);
            mTextureId = -1;
        }
    }

    public void release() {
        resetOpenGLData();
    }
}
