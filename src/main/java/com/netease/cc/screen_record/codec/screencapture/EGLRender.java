/*
 * Converts captured screen frames into an output-sized texture, draws up to two watermarks over
 * it, and can save one frame as a cover image. init creates an external OES texture, a
 * SurfaceTexture and a Surface; a producer writes frames into getDecodeSurface and
 * onFrameAvailable raises a flag. Each updateImage call latches the newest image through
 * awaitNewImage and, through drawImage, renders it via ScreenFBO into the texture returned by
 * getTextureId. The cover countdown advances on each draw, and watermarks are drawn after it.
 * Because updateTexImage and the GLES20 calls need the texture's GL context current, init,
 * updateImage, resetOpenGLData and release belong on that GL thread.
 */
package com.netease.cc.screen_record.codec.screencapture;

import android.graphics.Bitmap;
import android.graphics.RectF;
import android.graphics.SurfaceTexture;
import android.opengl.GLES20;
import android.util.Log;
import android.view.Surface;

import java.util.Locale;

public class EGLRender implements SurfaceTexture.OnFrameAvailableListener {
    private static final String TAG = "EncodeDecodeSurface";

    /**
     * The value -1 means no texture is allocated; init and both teardown methods test for it.
     */
    private int mScreenTextureId = -1;

    private SurfaceTexture mScreenTexture = null;

    private ScreenFBO mScreenFBO = null;

    private Surface decodeSurface = null;

    private int mInputWidth = 0;
    private int mInputHeight = 0;

    private int mOutputWidth = 0;
    private int mOutputHeight = 0;

    /**
     * Volatile because onFrameAvailable sets it from the SurfaceTexture callback, which may run on
     * a thread other than the render loop that clears it.
     */
    private volatile boolean mFrameAvailable = true;
    private boolean mbModeChange = false;

    private WaterMarkTexture mWaterMarkTexture = null;
    private WaterMarkTexture mExternalWaterMarkTexture = null;//外部水印
    private TextureRender mTextureRender = null;

    private boolean mbCaptureScreen = true;
    private boolean mbRender2FBO = false;
    private boolean mHasWaterMark = false;
    private boolean mHasExternalWaterMark = false; //外部水印，根据具体的业务来设置.

    private String coverPath = "";
    private CoverCallback coverCb = null;
    /**
     * Capture attempts left for the current cover request.
     */
    private int maxRetryCover = 10;
    /**
     * Draws left before the next capture attempt; it counts down from 10, so a capture is tried on
     * every tenth draw.
     */
    private int nextCaptureFrame = 10;
    /**
     * Only builds the helper objects; GL resources are made later in init, which sizes the
     * watermarks from the output size given here.
     */
    public EGLRender(int outputWidth, int outputHeight)
    {
        mOutputWidth = outputWidth;
        mOutputHeight = outputHeight;

        mTextureRender = new TextureRender();
        mScreenFBO = new ScreenFBO(outputWidth, outputHeight);
        mWaterMarkTexture = new WaterMarkTexture();
        mExternalWaterMarkTexture = new WaterMarkTexture();
    }

    /**
     * The texture id, SurfaceTexture and Surface are reused if they already exist and are only
     * recreated after resetOpenGLData or release, while the buffer size and listener are applied
     * on every call. init cannot follow release, because release sets mScreenFBO to null.
     */
    public void init(boolean bCaptureScreen, int inputWidth, int inputHeight, boolean bRender2FBO)
    {
        if(mScreenTextureId == -1) {
            mScreenTextureId = GlUtil.getExternalOESTextureID();
        }

        if(mScreenTexture == null) {
            mScreenTexture = new SurfaceTexture(mScreenTextureId);
        }

        mScreenTexture.setDefaultBufferSize(inputWidth, inputHeight);
        mScreenTexture.setOnFrameAvailableListener(this);

        if(decodeSurface == null) {
            decodeSurface = new Surface(mScreenTexture);
        }
        mbRender2FBO = bRender2FBO;
        mbCaptureScreen = bCaptureScreen;
        mScreenFBO.init(mbRender2FBO);
        mTextureRender.init();
        mWaterMarkTexture.init(mOutputWidth, mOutputHeight);
        mExternalWaterMarkTexture.init(mOutputWidth, mOutputHeight);
    }

    /**
     * Frees GL objects but keeps the helper objects, unlike release, so init can run again
     * afterwards, for example on a new GL context.
     */
    public void resetOpenGLData()
    {
        if(mScreenFBO != null) {
            mScreenFBO.resetOpenGLData();
        }

        if(mTextureRender != null) {
            mTextureRender.resetOpenGlData();
        }

        if(decodeSurface != null) {
            decodeSurface.release();
            decodeSurface = null;
        }

        if(mScreenTexture != null) {
            mScreenTexture.release();
            mScreenTexture = null;
        }
        if(mWaterMarkTexture != null) {
            mWaterMarkTexture.release();
        }
        if(mExternalWaterMarkTexture != null) {
            mExternalWaterMarkTexture.release();
        }
        if(mScreenTextureId != -1) {
            GLES20.glDeleteTextures(1, new int[]{mScreenTextureId}, 0);

            mScreenTextureId = -1;
        }
    }


     public Surface getDecodeSurface() {
        return decodeSurface;
     }

    //
    // @Function Name : awaitNewImage
    // @Function Parameters : void
    // @Function Description : get the texture for render
    //
    public boolean awaitNewImage()
    {
        boolean bGetNewFrame = false;

        try {
            // updateTexImage runs on every call, even without a new frame, so the texture always
            // holds the latest image. mFrameAvailable starts as true, so the first call reports a
            // new frame. It is cleared before the update, so a frame that arrives during the
            // update is reported by the next call. Any exception reports no new frame and keeps
            // the frame signalled.
            if(mFrameAvailable) {
                mFrameAvailable = false;
                bGetNewFrame = true;
            }

            mScreenTexture.updateTexImage();
        } catch (Exception e) {
            e.printStackTrace();
            if(bGetNewFrame) {
                mFrameAvailable = true;
                bGetNewFrame = false;
            }
        }
        return bGetNewFrame;
    }

    @Override
    public void onFrameAvailable(SurfaceTexture surfaceTexture)
    {
        mFrameAvailable = true;
    }

    /**
     * The FBO uses the input size when it maps the screen image into the output texture.
     */
    public void onInputSizeChange(int width, int height)
    {
        mInputWidth = width;
        mInputHeight = height;

        mScreenFBO.setInputSize(width, height);
    }

    public void onOutputSizeChange(int width, int height)
    {
        mOutputWidth = width;
        mOutputHeight = height;

        mScreenFBO.setOutputSize(width, height);
        mTextureRender.setOutputSize(mOutputWidth, mOutputHeight);
    }

    /**
     * Does nothing when screen capture is off. The external watermark is drawn after the main one,
     * so it lies on top where the two overlap.
     */
    public void drawImage()
    {
        if(mbCaptureScreen && (mScreenFBO != null)) {
            //显示在屏幕上的内容
            mScreenFBO.renderToTexture(mScreenTextureId, mbRender2FBO);
            checkCapture();
            mWaterMarkTexture.updateTexture();
            if (mWaterMarkTexture != null && mHasExternalWaterMark) {
                mExternalWaterMarkTexture.updateTexture();
            }
            if((mTextureRender != null) && mHasWaterMark) {
                mTextureRender.renderToTexture(mWaterMarkTexture.getTextureId(), mWaterMarkTexture.getRBVertex(), mWaterMarkTexture.getFBTexture());
            }
            if (mTextureRender != null && mExternalWaterMarkTexture != null && mHasExternalWaterMark) {
                mTextureRender.renderToTexture(mExternalWaterMarkTexture.getTextureId(), mExternalWaterMarkTexture.getRBVertex(), mExternalWaterMarkTexture.getFBTexture());
            }
        }
    }

    /**
     * In FBO mode a draw happens only when a new frame arrived or mbModeChange is set. Otherwise
     * every call draws, so the cover countdown moves on each call even when no frame arrived.
     */
    public void updateImage()
    {
        boolean bNewImage = awaitNewImage();

        if(mbRender2FBO) {
            if(bNewImage || mbModeChange) {
                drawImage();

                mbModeChange = false;
            }
        }else {
            drawImage();
        }
    }

    /**
     * coverPath is cleared only if the save succeeds. A failed save leaves the request pending, so
     * checkCapture retries ten draws later.
     */
    private void notifySucCover(Bitmap bmp) {
        if (InnerUtils.saveBmpToFile(bmp, coverPath)) {
            if (coverCb != null) {
                coverCb.onCoverResult((coverPath == null || coverPath.isEmpty()) ? null :coverPath);
            }
            coverPath = "";
        }
    }

    /**
     * Trace after setCoverPath: draws 1 to 9 only decrement nextCaptureFrame, and draw 10 captures
     * and uses one of 10 attempts, so up to 100 draws pass before a timeout. A null or black
     * bitmap is skipped until the last attempt.
     */
    private void checkCapture() {
        if (coverPath != null && !coverPath.isEmpty() && maxRetryCover > 0) {
            if (--nextCaptureFrame != 0)  return;
            nextCaptureFrame = 10;
            --maxRetryCover;
            Bitmap bmp = mScreenFBO.captureFrame();
            if (bmp == null || InnerUtils.blackBmpCheck(bmp)) {
                Log.e("[CCR]",String.format(Locale.US, "[CCR] invalid bmp(null?%b)",bmp==null));
                // last attempt: keep a black frame rather than nothing
                if (maxRetryCover == 0 && bmp != null) {
                    notifySucCover(bmp);
                }
            }else {
                notifySucCover(bmp);
            }

            // The bitmap is recycled whether or not it was saved, so callers get only the file
            // path.
            if (bmp != null && !bmp.isRecycled()) {
                bmp.recycle();
            }
        }

        // This runs after the last attempt when nothing was saved; a black frame saved on that
        // attempt has already cleared coverPath, so this is skipped.
        if (maxRetryCover == 0 && coverPath != null && !coverPath.isEmpty()) {
            Log.e("[CCR]",String.format(Locale.US, "[CCR] capture fail and timeout ", coverPath));
            coverPath = "";
            if (coverCb != null) {
                coverCb.onCoverResult(null);
            }
        }
    }

    /**
     * The processed frame that a consumer reads after updateImage.
     */
    public int getTextureId()
    {
        return mScreenFBO.getTextureId();
    }

    public void setRecordRect(RectF rect)
    {
        mScreenFBO.setRecordRect(rect);
    }

    /**
     * The listener is detached before the SurfaceTexture is released, so no frame callback reaches
     * this object during teardown.
     */
    public void release()
    {
        if(mScreenTextureId != -1) {
            GLES20.glDeleteTextures(1, new int[]{mScreenTextureId}, 0);

            mScreenTextureId = -1;
        }

        if(mScreenTexture != null) {
            mScreenTexture.setOnFrameAvailableListener(null);
            mScreenTexture.release();
            mScreenTexture = null;
        }

        if(mScreenFBO != null) {
            mScreenFBO.release();
            mScreenFBO = null;
        }

        if(mTextureRender != null)
        {
            mTextureRender.release();
            mTextureRender = null;
        }

        if(decodeSurface != null) {
            decodeSurface.release();
            decodeSurface = null;
        }

        if(mWaterMarkTexture != null) {
            mWaterMarkTexture.release();
            mWaterMarkTexture = null;
        }

        if(mExternalWaterMarkTexture != null) {
            mExternalWaterMarkTexture.release();
            mExternalWaterMarkTexture = null;
        }
    }

    /**
     * Once set, mHasWaterMark stays true; this class has no method that clears it.
     */
    public void setWaterMarkBitmap(Bitmap bitmap, int pos) {
        if (mWaterMarkTexture != null) {
            mWaterMarkTexture.setBitmap(bitmap, pos);
            mHasWaterMark = true;
        }
    }

    public void setExternalWaterMarkBitmap(Bitmap bitmap, int pos) {
        if (mExternalWaterMarkTexture != null) {
            mExternalWaterMarkTexture.setBitmap(bitmap, pos);
            mHasExternalWaterMark = true;
            mExternalWaterMarkTexture.setExternalWaterMark(true);
        }
    }

    /**
     * An empty path cancels a pending request, because checkCapture acts only on a non-empty path.
     */
    public void setCoverPath(String coverPath) {
        this.coverPath = coverPath;
        // Each request gets its own attempts.
        maxRetryCover = 10;
        nextCaptureFrame = 10;
    }

    public void setCoverCallback(CoverCallback cb) {
        coverCb = cb;
    }

    public interface CoverCallback {
        void onCoverResult(String path);
    }

}
