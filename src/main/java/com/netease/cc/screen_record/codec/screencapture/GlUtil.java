/*
 * Gives the screen, FBO and watermark passes their shared OpenGL ES 2.0 plumbing. createTexture
 * makes a texture that can be sampled. createProgram compiles and links a shader pair and binds
 * the two attribute slots to fixed locations. drawQuad then feeds those same slots from
 * client-side float buffers, which floatBuffer makes and fill refills. Every call needs a GL
 * context current on the calling thread, and drawQuad leaves no texture or program bound when it
 * returns.
 */
package com.netease.cc.screen_record.codec.screencapture;

import android.opengl.GLES11Ext;
import android.opengl.GLES20;

import java.nio.ByteBuffer;
import java.nio.ByteOrder;
import java.nio.FloatBuffer;

/**
 * OpenGL ES 2.0 helpers shared by the screen, FBO and watermark passes.
 */
public final class GlUtil {

    /** Attribute locations bound by createProgram. */
    private static final int POSITION = 0;
    private static final int TEX_COORD = 1;

    /**
     * Passes the position straight through as clip coordinates with no matrix, so callers supply
     * quads already in the -1..1 range, and hands the texture coordinate on to the fragment shader
     * unchanged.
     */
    public static final String VERTEX_SHADER =
            "attribute vec4 aPosition;\n" +
            "attribute vec2 aTexCoord;\n" +
            "varying vec2 vTexCoord;\n" +
            "void main() {\n" +
            "    gl_Position = aPosition;\n" +
            "    vTexCoord = aTexCoord;\n" +
            "}\n";

    public static int getExternalOESTextureID() {
        return createTexture(GLES11Ext.GL_TEXTURE_EXTERNAL_OES);
    }

    /**
     * A new texture of that target, linear filtering, clamped to its edges.
     */
    public static int createTexture(int target) {
        int[] textures = new int[1];
        GLES20.glGenTextures(1, textures, 0);
        GLES20.glBindTexture(target, textures[0]);
        // The default min filter expects mipmaps, and without them the texture would be incomplete
        // and sample as black, so a non-mipmap filter is set.
        GLES20.glTexParameteri(target, GLES20.GL_TEXTURE_MIN_FILTER, GLES20.GL_LINEAR);
        GLES20.glTexParameteri(target, GLES20.GL_TEXTURE_MAG_FILTER, GLES20.GL_LINEAR);
        // ES 2.0 requires edge clamping for external textures and for 2D textures whose sides are
        // not powers of two, such as a 64x48 output.
        GLES20.glTexParameteri(target, GLES20.GL_TEXTURE_WRAP_S, GLES20.GL_CLAMP_TO_EDGE);
        GLES20.glTexParameteri(target, GLES20.GL_TEXTURE_WRAP_T, GLES20.GL_CLAMP_TO_EDGE);
        GLES20.glBindTexture(target, 0);
        return textures[0];
    }

    /**
     * Compiles and links a program whose vertex shader takes aPosition and aTexCoord.
     */
    public static int createProgram(String vertexSource, String fragmentSource) {
        int vertexShader = loadShader(GLES20.GL_VERTEX_SHADER, vertexSource);
        int fragmentShader = loadShader(GLES20.GL_FRAGMENT_SHADER, fragmentSource);
        int program = GLES20.glCreateProgram();
        GLES20.glAttachShader(program, vertexShader);
        GLES20.glAttachShader(program, fragmentShader);
        // Attribute locations only take effect at link time, so they are bound before
        // glLinkProgram; drawQuad relies on them being 0 and 1.
        GLES20.glBindAttribLocation(program, POSITION, "aPosition");
        GLES20.glBindAttribLocation(program, TEX_COORD, "aTexCoord");
        GLES20.glLinkProgram(program);
        // Attached shaders are only flagged for deletion here; GL keeps them while the program
        // uses them and frees them with it.
        GLES20.glDeleteShader(vertexShader);
        GLES20.glDeleteShader(fragmentShader);
        int[] status = new int[1];
        GLES20.glGetProgramiv(program, GLES20.GL_LINK_STATUS, status, 0);
        if (status[0] != GLES20.GL_TRUE) {
            String log = GLES20.glGetProgramInfoLog(program);
            GLES20.glDeleteProgram(program);
            throw new RuntimeException("link program failed: " + log);
        }
        return program;
    }

    private static int loadShader(int type, String source) {
        int shader = GLES20.glCreateShader(type);
        GLES20.glShaderSource(shader, source);
        GLES20.glCompileShader(shader);
        int[] status = new int[1];
        GLES20.glGetShaderiv(shader, GLES20.GL_COMPILE_STATUS, status, 0);
        if (status[0] != GLES20.GL_TRUE) {
            String log = GLES20.glGetShaderInfoLog(shader);
            GLES20.glDeleteShader(shader);
            throw new RuntimeException("compile shader failed: " + log);
        }
        return shader;
    }

    /**
     * Four bytes per float, in a direct buffer of native byte order, so GL can read the memory as
     * it stands.
     */
    public static FloatBuffer floatBuffer(float... values) {
        return fill(ByteBuffer.allocateDirect(values.length * 4)
                .order(ByteOrder.nativeOrder()).asFloatBuffer(), values);
    }

    /**
     * Writes the values over the buffer from its start, so a per-frame quad reuses one buffer.
     */
    public static FloatBuffer fill(FloatBuffer buffer, float... values) {
        // clear resets the position to 0 and the limit to the capacity. Too many values throw
        // BufferOverflowException, and too few leave the old tail in place.
        buffer.clear();
        buffer.put(values).position(0);
        return buffer;
    }

    /**
     * Draws the texture on the quad (a triangle strip of four vertices) into what is bound.
     */
    public static void drawQuad(int program, int target, int textureId, FloatBuffer vertices, FloatBuffer texCoords) {
        GLES20.glUseProgram(program);
        // sTexture is never set, so it keeps its default of 0 and samples unit 0, which is why
        // unit 0 is made active here.
        GLES20.glActiveTexture(GLES20.GL_TEXTURE0);
        GLES20.glBindTexture(target, textureId);
        GLES20.glEnableVertexAttribArray(POSITION);
        // Two floats per vertex with stride 0, so each buffer must hold at least eight floats for
        // the four vertices drawn below.
        GLES20.glVertexAttribPointer(POSITION, 2, GLES20.GL_FLOAT, false, 0, vertices);
        GLES20.glEnableVertexAttribArray(TEX_COORD);
        GLES20.glVertexAttribPointer(TEX_COORD, 2, GLES20.GL_FLOAT, false, 0, texCoords);
        GLES20.glDrawArrays(GLES20.GL_TRIANGLE_STRIP, 0, 4);
        GLES20.glDisableVertexAttribArray(POSITION);
        GLES20.glDisableVertexAttribArray(TEX_COORD);
        GLES20.glBindTexture(target, 0);
        GLES20.glUseProgram(0);
    }
}
