/*
 * Takes one screenshot through the media projection API and saves it as a PNG file under a folder
 * on external storage. requestPermission shows the system consent screen. The host activity must
 * pass its result to onActivityResult, which gets the projection and calls startCapture.
 * startCapture mirrors the real display into an ImageReader through a virtual display. A frame
 * that arrives is turned into a bitmap by processImage, written by saveBitmap and reported to the
 * listener, and closeReader then frees the reader. The screen size and metrics fields are set by
 * startCapture and read later by processImage, so startCapture must have built the reader first.
 */
package com.galmeto.live.shot;

import android.annotation.TargetApi;
import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Point;
import android.hardware.display.DisplayManager;
import android.hardware.display.VirtualDisplay;
import android.media.Image;
import android.media.ImageReader;
import android.media.projection.MediaProjection;
import android.media.projection.MediaProjectionManager;
import android.os.Build;
import android.os.Environment;
import android.os.Handler;
import android.util.DisplayMetrics;
import android.util.Log;
import android.view.Display;
import android.view.WindowManager;

import androidx.annotation.RequiresApi;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.nio.ByteBuffer;

/**
 * 截屏工具
 */
public class ScreenHelper {
    /**
     * Request code passed to startActivityForResult; onActivityResult acts only on a result
     * carrying this code.
     */
    public static final int REQUEST_CODE = 101;
    private Activity activity;
    private MediaProjectionManager mediaProjectionManager;
    /**
     * Real display size in pixels, set when the reader is built; it sets the bitmap size and the
     * row copy in processImage.
     */
    private int screenWidth;
    private int screenHeight;
    private MediaProjection mediaProjection;
    private ImageReader imageReader = null;
    private VirtualDisplay virtualDisplay;
    private boolean isStarted = false;
    private boolean ready = true;
    private DisplayMetrics metrics;
    private String saveDir;
    private OnCaptureListener onCaptureListener = null;

    public ScreenHelper(Activity context, String saveDir) {
        activity = context;
        // The folder is the external storage root, then saveDir, then a trailing slash; for
        // example "shots" gives root + "/shots/".
        this.saveDir = Environment.getExternalStorageDirectory().getAbsolutePath() + "/" + saveDir + "/";
    }

    /**
     * Releases the reader and then its virtual display, but only while a reader is open; calling
     * it twice is harmless because both fields are nulled.
     */
    public void closeReader() {
        if (null != imageReader && Build.VERSION.SDK_INT >= Build.VERSION_CODES.KITKAT) {
            imageReader.close();
            imageReader = null;
            if (virtualDisplay != null) {
                virtualDisplay.release();
                virtualDisplay = null;
            }
        }
    }

    @TargetApi(Build.VERSION_CODES.LOLLIPOP)
    @RequiresApi(api = Build.VERSION_CODES.KITKAT)
    public void startCapture() {
        // Nothing happens until onActivityResult has stored a projection.
        if (mediaProjection == null) {
            return;
        }
        ready = true;
        // The reader, its virtual display and its listener are built when none is open. Later calls read
        // the latest frame that is already buffered.
        if (imageReader == null) {
            WindowManager windowManager = (WindowManager) activity.getApplicationContext().getSystemService(Context.WINDOW_SERVICE);
            Display display = windowManager.getDefaultDisplay();
            metrics = new DisplayMetrics();
            // Real metrics and real size cover the whole physical display, system bars included,
            // so the virtual display matches the full screen.
            display.getRealMetrics(metrics);
            Point point = new Point();
            display.getRealSize(point);
            screenWidth = point.x;
            screenHeight = point.y;
            imageReader = ImageReader.newInstance(screenWidth, screenHeight, 1, 33);
            virtualDisplay = mediaProjection.createVirtualDisplay("ScreenShotDemo",
                    screenWidth,
                    screenHeight,
                    metrics.densityDpi,
                    DisplayManager.VIRTUAL_DISPLAY_FLAG_PUBLIC,
                    imageReader.getSurface(),
                    null,
                    null);
            imageReader.setOnImageAvailableListener(new ImageReader.OnImageAvailableListener() {
                @Override
                public void onImageAvailable(final ImageReader reader) {
                    // The listener is registered with a null handler, so it runs on the looper of
                    // the thread that called startCapture, and this Handler posts to that same
                    // looper; the frame is read 500 ms after the first arrival signal.
                    new Handler().postDelayed(new Runnable() {
                        @Override
                        public void run() {
                            // The frame is processed only while the callback's reader is still the
                            // open one held in the field.
                            if (imageReader == reader) {
                                processImage(reader);
                            }
                        }
                    }, 500);
                }
            }, null);
        } else {
            // With a reader already open, the newest buffered frame is read at once; if none is
            // buffered, processImage reports an error instead.
            processImage(imageReader);
        }
    }

    /**
     * 获取权限
     */
    @RequiresApi(api = Build.VERSION_CODES.LOLLIPOP)
    public void requestPermission() {
        // Must run before onActivityResult, which uses this manager to turn the consent result
        // into a projection.
        mediaProjectionManager = (MediaProjectionManager) activity.getSystemService(Context.MEDIA_PROJECTION_SERVICE);
        activity.startActivityForResult(mediaProjectionManager.createScreenCaptureIntent(), REQUEST_CODE);
    }

    @RequiresApi(api = Build.VERSION_CODES.LOLLIPOP)
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        if (requestCode == REQUEST_CODE) {
            // If the user declined, the manager gives no projection and startCapture returns at
            // once.
            mediaProjection = mediaProjectionManager.getMediaProjection(resultCode, data);
            startCapture();
        }
    }

    /**
     * 处理截取到的图片
     */
    @RequiresApi(api = Build.VERSION_CODES.KITKAT)
    private void processImage(ImageReader imageReader) {
        // acquireLatestImage drops older queued frames and gives null when none is waiting; that
        // case goes to the error callback.
        Image image = imageReader.acquireLatestImage();
        if (image == null) {
            if(onCaptureListener!=null){
                onCaptureListener.onCaptureError("aaaa");
            }

            return;
        }
        Image.Plane[] planes = image.getPlanes();
        ByteBuffer buffer = planes[0].getBuffer();
        // Each row in the plane may hold padding after its pixels, so rows are rowStride bytes
        // apart rather than width * 4.
        int rowStride = planes[0].getRowStride();
        byte[] is = new byte[buffer.remaining()];
        buffer.get(is);


        // Packed buffer at four bytes per pixel with no padding, the layout copyPixelsFromBuffer
        // expects for ARGB_8888.
        byte[] pixelb1 = new byte[screenWidth * screenHeight * 4];

        //转成图片的rgba
        Bitmap bitmap = Bitmap.createBitmap(metrics, screenWidth, screenHeight, Bitmap.Config.ARGB_8888);
        for (int i = 0; i < screenHeight; i++) {
            // Copies only the pixel bytes of each row and skips the padding; for width 1080, 4320
            // bytes come from each row start, so with a rowStride of 4352 the last 32 bytes of
            // each row are dropped.
            System.arraycopy(is, i * rowStride, pixelb1, i * screenWidth * 4, screenWidth * 4);
        }
        bitmap.copyPixelsFromBuffer(ByteBuffer.wrap(pixelb1));
        // Closing the image gives its buffer back to the reader; the pixels are already copied
        // into the bitmap.
        image.close();
        saveBitmap(bitmap);
        // The reader and its virtual display are released after the first processed frame, so a
        // later startCapture builds a new reader.
        closeReader();
    }

    /**
     * 保存图片
     */
    private void saveBitmap(Bitmap bitmap) {
        // The file name is the current time in milliseconds, so two saves in the same millisecond
        // share one file name.
        String filename = System.currentTimeMillis() + ".png";
        FileOutputStream fos;
        try {
            File dir = new File(saveDir);
            if (!dir.exists()) {
                dir.mkdirs();
            }
            File file = new File(saveDir, filename);
            if (!file.exists()) {
                file.createNewFile();
            }
            fos = new FileOutputStream(file);
            // PNG is lossless, so the quality value of 100 has no effect.
            bitmap.compress(Bitmap.CompressFormat.PNG, 100, fos);
            fos.flush();
            fos.close();
            // The listener is told only after the stream is flushed and closed, so the path points
            // at a complete file.
            if (onCaptureListener != null) {
                onCaptureListener.onCaptured(bitmap, file.getAbsolutePath());
            }
        } catch (IOException e) {
            Log.e("AnimatorBuilder", e.toString());
            e.printStackTrace();
        }
    }

    /**
     * Callback for a finished capture: onCaptured gets the bitmap and saved path, and
     * onCaptureError is called when no frame could be acquired.
     */
    public interface OnCaptureListener {
        void onCaptured(Bitmap bitmap, String imgPath);

        void onCaptureError(String msg);
    }

    public void setCaptureListener(OnCaptureListener onCaptureListener) {
        this.onCaptureListener = onCaptureListener;
    }
}
