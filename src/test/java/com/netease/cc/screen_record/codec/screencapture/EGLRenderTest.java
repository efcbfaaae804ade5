/*
 * Drives EGLRender under Robolectric the way the recorder and the screen would. It checks cover
 * saving, its attempt limit and its callback, and rendering after a GL reset. It also checks the
 * pure helpers: blackBmpCheck, the watermark quad and the record-rect texture coordinates. covers
 * collects every path the cover callback reports, so each test can assert the exact sequence.
 */
package com.netease.cc.screen_record.codec.screencapture;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.RectF;
import android.os.Looper;
import android.view.Surface;

import java.io.File;
import java.nio.FloatBuffer;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Collections;
import java.util.List;

import org.junit.Rule;
import org.junit.Test;
import org.junit.rules.TemporaryFolder;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class EGLRenderTest {

    /** Ten attempts, one every tenth frame. */
    private static final int ALL_ATTEMPTS = 100;

    @Rule
    public TemporaryFolder tmp = new TemporaryFolder();

    private final List<String> covers = new ArrayList<>();

    private EGLRender startRender(String coverPath, boolean render2FBO) {
        // Output 64x48 against an input of 128x96, so the cover's size shows which of the two
        // decides it.
        EGLRender render = new EGLRender(64, 48);
        render.init(true, 128, 96, render2FBO);
        render.onInputSizeChange(128, 96);
        render.setCoverPath(coverPath);
        render.setCoverCallback(covers::add);
        return render;
    }

    /** The screen's part: draws each frame on the decode surface, then the recorder renders it. */
    private static void drawFrames(EGLRender render, int count) {
        for (int i = 0; i < count; i++) {
            Surface surface = render.getDecodeSurface();
            Canvas canvas = surface.lockCanvas(null);
            canvas.drawColor(Color.BLUE);
            surface.unlockCanvasAndPost(canvas);
            // Runs the tasks queued on the main looper, so whatever the post scheduled happens
            // before updateImage.
            shadowOf(Looper.getMainLooper()).idle();
            render.updateImage();
        }
    }

    @Test
    public void coverIsSavedAtOutputSize() {
        String path = new File(tmp.getRoot(), "cover.png").getPath();
        EGLRender render = startRender(path, true);
        render.setWaterMarkBitmap(Bitmap.createBitmap(8, 8, Bitmap.Config.ARGB_8888), WaterMarkTexture.POS_RIGHT_TOP);
        drawFrames(render, ALL_ATTEMPTS);

        assertNotEquals(-1, render.getTextureId());
        // Exactly one callback, with the path, after a hundred frames.
        assertEquals(Collections.singletonList(path), covers);
        Bitmap cover = BitmapFactory.decodeFile(path);
        // 64 by 48 is the output size given to EGLRender, not the 128x96 input.
        assertEquals(64, cover.getWidth());
        assertEquals(48, cover.getHeight());
        render.release();
    }

    @Test
    public void unwritableCoverPathEndsInNull() {
        // Straight to the surface: no FBO texture, and every call draws a frame.
        EGLRender render = startRender(new File(tmp.getRoot(), "missing/cover.png").getPath(), false);
        assertEquals(-1, render.getTextureId());
        drawFrames(render, ALL_ATTEMPTS - 1);
        assertTrue(covers.isEmpty());
        drawFrames(render, 1);
        // Nothing through frame 99, then a single null on frame 100: the failed cover is reported
        // once, as null.
        assertEquals(Collections.singletonList((String) null), covers);

        // After the timeout: clearing the path is no request, and a new one gets its own attempts.
        render.setCoverPath(null);
        drawFrames(render, 1);
        String path = new File(tmp.getRoot(), "cover.png").getPath();
        render.setCoverPath(path);
        drawFrames(render, ALL_ATTEMPTS);
        // The old null comes first, then the new path; the frame drawn while the path was null
        // added nothing.
        assertEquals(Arrays.asList(null, path), covers);
    }

    @Test
    public void renderGoesOnAfterResetOpenGLData() {
        String path = new File(tmp.getRoot(), "cover.jpg").getPath();
        EGLRender render = startRender(path, true);
        render.setExternalWaterMarkBitmap(Bitmap.createBitmap(8, 8, Bitmap.Config.ARGB_8888), WaterMarkTexture.POS_LEFT_BOTTOM);
        drawFrames(render, 10);
        // Ten frames before the reset and ninety after make ALL_ATTEMPTS, and exactly one callback
        // is expected across them.
        render.resetOpenGLData();
        render.init(true, 128, 96, true);
        drawFrames(render, ALL_ATTEMPTS - 10);
        assertEquals(Collections.singletonList(path), covers);
    }

    @Test
    public void blackBmpCheckIgnoresAlphaOnly() {
        Bitmap bmp = Bitmap.createBitmap(4, 4, Bitmap.Config.ARGB_8888);
        bmp.eraseColor(Color.BLACK);
        assertTrue(InnerUtils.blackBmpCheck(bmp));
        // A blue value of 1 at a single pixel is enough to make the bitmap not black.
        bmp.setPixel(3, 2, Color.rgb(0, 0, 1));
        assertFalse(InnerUtils.blackBmpCheck(bmp));
    }

    private static float[] floats(FloatBuffer buffer) {
        // Reads from position to limit, which fill leaves at 0 and the buffer's capacity.
        float[] values = new float[buffer.remaining()];
        buffer.get(values);
        return values;
    }

    @Test
    public void waterMarkQuadSitsAtItsCorner() {
        WaterMarkTexture waterMark = new WaterMarkTexture();
        waterMark.init(64, 32);
        waterMark.setBitmap(Bitmap.createBitmap(16, 8, Bitmap.Config.ARGB_8888), WaterMarkTexture.POS_LEFT_TOP);
        // 16x8 on 64x32 gives a 0.5 by 0.5 quad; at the top left it spans x -1..-0.5 and y 0.5..1.
        assertArrayEquals(new float[]{-1f, 0.5f, -0.5f, 0.5f, -1f, 1f, -0.5f, 1f}, floats(waterMark.getRBVertex()), 1e-6f);
        waterMark.setBitmap(Bitmap.createBitmap(16, 8, Bitmap.Config.ARGB_8888), WaterMarkTexture.POS_RIGHT_BOTTOM);
        // At the bottom right the same quad spans x 0.5..1 and y -1..-0.5.
        assertArrayEquals(new float[]{0.5f, -1f, 1f, -1f, 0.5f, -0.5f, 1f, -0.5f}, floats(waterMark.getRBVertex()), 1e-6f);
    }

    @Test
    public void recordRectCropsTheInput() {
        ScreenFBO fbo = new ScreenFBO(64, 48);
        fbo.setRecordRect(new RectF(32, 24, 96, 72));
        // Before setInputSize the rect is ignored and the whole input is mapped.
        assertArrayEquals(new float[]{0, 1, 1, 1, 0, 0, 1, 0}, floats(fbo.getTexCoords()), 1e-6f);
        fbo.setInputSize(128, 96);
        // Across, 32/128 = 0.25 and 96/128 = 0.75; down, 24/96 = 0.25 and 72/96 = 0.75.
        assertArrayEquals(new float[]{0.25f, 0.75f, 0.75f, 0.75f, 0.25f, 0.25f, 0.75f, 0.25f},
                floats(fbo.getTexCoords()), 1e-6f);
    }
}
