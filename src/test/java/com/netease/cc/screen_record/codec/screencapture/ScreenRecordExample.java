/*
 * Runs a recording session configured by system properties. It builds an EGLRender at the
 * requested size and optionally adds a watermark from a PNG. It then draws alternating blue and
 * green frames on the decode surface, printing the cover path the callback reports and the final
 * texture id.
 */
package com.netease.cc.screen_record.codec.screencapture;

import static org.robolectric.Shadows.shadowOf;

import android.graphics.BitmapFactory;
import android.graphics.Canvas;
import android.graphics.Color;
import android.os.Looper;
import android.view.Surface;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

/**
 * Example: mvn -q test -Dtest=ScreenRecordExample -Dcover=PATH [-Dwatermark=PNG] [-Dsize=WxH] [-Dframes=N]
 * This does the recorder's part (the GL thread's calls) and the screen's (a frame drawn on the
 * decode surface); EGLRender does the rest.
 */
@RunWith(RobolectricTestRunner.class)
public class ScreenRecordExample {

    @Test
    public void run() {
        // "640x360" splits into 640 and 360; a value without an x throws
        // ArrayIndexOutOfBoundsException.
        String[] size = System.getProperty("size", "640x360").split("x");
        int width = Integer.parseInt(size[0]);
        int height = Integer.parseInt(size[1]);
        int frames = Integer.parseInt(System.getProperty("frames", "100"));

        EGLRender render = new EGLRender(width, height);
        render.init(true, width, height, true);
        render.onInputSizeChange(width, height);
        String watermark = System.getProperty("watermark");
        if (watermark != null) {
            render.setWaterMarkBitmap(BitmapFactory.decodeFile(watermark), WaterMarkTexture.POS_RIGHT_BOTTOM);
        }
        // Without -Dcover this passes null, which the tests treat as no cover request.
        render.setCoverPath(System.getProperty("cover"));
        render.setCoverCallback(path -> System.out.println("cover: " + path));

        for (int i = 0; i < frames; i++) {
            Surface surface = render.getDecodeSurface();
            Canvas canvas = surface.lockCanvas(null);
            // Alternating colours make each frame differ from the one before.
            canvas.drawColor(i % 2 == 0 ? Color.BLUE : Color.GREEN);
            surface.unlockCanvasAndPost(canvas);
            shadowOf(Looper.getMainLooper()).idle();
            render.updateImage();
        }
        System.out.println("texture id: " + render.getTextureId());
        render.release();
    }
}
