/*
 * Decodes encoded images into bitmaps whose memory comes from a bitmap pool, and lends the decoder
 * pooled scratch buffers. Each public decode first calls b to read the sampled bounds and prepare
 * the options. It then picks the stream to decode: the whole image, or the first length bytes with
 * end-marker bytes appended when that prefix is incomplete. Both paths hand off to the protected
 * a, which borrows a pooled bitmap sized for those bounds, decodes into it and returns a reference
 * that gives the bitmap back to the pool when closed.
 */
package com.facebook.imagepipeline.platform;

import android.annotation.TargetApi;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;

import androidx.core.util.Pools;

import com.facebook.common.internal.Preconditions;
import com.facebook.common.internal.VisibleForTesting;
import com.facebook.common.references.CloseableReference;
import com.facebook.common.streams.LimitedInputStream;
import com.facebook.common.streams.TailAppendingInputStream;
import com.facebook.imagepipeline.image.EncodedImage;
import com.facebook.imagepipeline.memory.BitmapPool;
import com.facebook.imageutils.BitmapUtil;
import com.networkbench.agent.impl.instrumentation.NBSBitmapFactoryInstrumentation;
import com.networkbench.agent.impl.instrumentation.NBSInstrumented;

import java.io.InputStream;
import java.nio.ByteBuffer;

import javax.annotation.concurrent.ThreadSafe;

/**
 * Art decoder decodes images using {@link BitmapFactory#decodeStream(InputStream)}.
 */
@TargetApi(21)
@NBSInstrumented
@ThreadSafe
public class ArtDecoder implements PlatformDecoder {

    /**
     * Supplies the bitmaps that decoding writes into, and takes them back on failure or when the
     * returned reference is closed.
     */
    private final BitmapPool c;

    /**
     * Scratch buffers passed to the decoder as inTempStorage; a synchronized pool lets concurrent
     * decodes borrow them.
     */
    @VisibleForTesting
    final Pools.SynchronizedPool<ByteBuffer> d;

    // JPEG end-of-image marker
    private static final byte[] b = {
        (byte) 0xFF, (byte) 0xD9,
    };
    // size of a temporary decode buffer
    private static final int a = 16384;

    /**
     * Pre-fills the buffer pool with one buffer per thread, e.g. four 16384-byte buffers when
     * maxNumThreads is 4, so concurrent decodes rarely allocate.
     */
    public ArtDecoder(
            final BitmapPool bitmapPool,
            final int maxNumThreads,
            final Pools.SynchronizedPool byteBuffersPool) {
        this.c = bitmapPool;
        this.d = byteBuffersPool;
        for (int i = 0; i < maxNumThreads; ++i) {
            this.d.release(ByteBuffer.allocate(a));
        }
    }

    /**
     * Runs a bounds-only pass with the image's sample size, so outWidth and outHeight hold the
     * sampled size that later sizes the pooled bitmap. A -1 in either means the header could not
     * be read, and an IllegalArgumentException is thrown. The same options are then switched to a
     * full, mutable decode in the requested config.
     */
    private static BitmapFactory.Options b(
            EncodedImage encodedImage,
            Bitmap.Config bitmapConfig) {
        final BitmapFactory.Options options = new BitmapFactory.Options();
        options.inSampleSize = encodedImage.getSampleSize();
        options.inJustDecodeBounds = true;
        // fill outWidth and outHeight
        NBSBitmapFactoryInstrumentation.decodeStream(encodedImage.getInputStream(), null, options);
        if (options.outWidth == -1 || options.outHeight == -1) {
            throw new IllegalArgumentException();
        }
        options.inJustDecodeBounds = false;

        // fix bitmap config
        options.inDither = true;
        options.inPreferredConfig = bitmapConfig;
        options.inMutable = true;
        return options;
    }

    @Override
    public CloseableReference<Bitmap> a(EncodedImage encodedImage, Bitmap.Config bitmapConfig) {
        final BitmapFactory.Options options = b(encodedImage, bitmapConfig);
        // A retry happens only when the config is not already ARGB_8888. So at most one retry
        // happens: the second call has ARGB_8888, retryOnFail is false, and the exception is
        // rethrown.
        final boolean retryOnFail = options.inPreferredConfig != Bitmap.Config.ARGB_8888;
        try {
            return a(encodedImage.getInputStream(), options);
        } catch (RuntimeException re) {
            if (retryOnFail) {
                return a(encodedImage, Bitmap.Config.ARGB_8888);
            }
            throw re;
        }
    }

    @Override
    public CloseableReference<Bitmap> a(EncodedImage encodedImage, Bitmap.Config bitmapConfig, int length) {
        final boolean hasFullData = encodedImage.isCompleteAt(length);
        final BitmapFactory.Options options = b(encodedImage, bitmapConfig);
        final InputStream borrowedInputStream = encodedImage.getInputStream();
        Preconditions.checkNotNull(borrowedInputStream);
        // When the image holds more than length bytes, only the prefix is decoded; e.g. size 50000
        // with length 20000 feeds the decoder 20000 bytes.
        final InputStream localCloseableStaticBitmap =
                encodedImage.getSize() > length ? new LimitedInputStream(borrowedInputStream, length) : borrowedInputStream;
        // If that prefix does not complete the image, the marker bytes in b are appended so the
        // decoder still reaches an end.
        final InputStream localCloseableInputStream =
                hasFullData
                        ? localCloseableStaticBitmap
                        : new TailAppendingInputStream(localCloseableStaticBitmap, b);

        final boolean retryOnFail = options.inPreferredConfig != Bitmap.Config.ARGB_8888;
        try {
            return a(localCloseableInputStream, options);
        } catch (RuntimeException re) {
            // The retry goes through the two-argument overload with ARGB_8888.
            if (retryOnFail) {
                return a(encodedImage, Bitmap.Config.ARGB_8888);
            }
            throw re;
        }
    }

    protected CloseableReference<Bitmap> a(
            InputStream inputStream,
            BitmapFactory.Options options) {
        Preconditions.checkNotNull(inputStream);
        // Byte size for the sampled bounds and config; e.g. 100 by 100 in ARGB_8888 needs 40000
        // bytes at four bytes per pixel.
        final int sizeInBytes =
                BitmapUtil.getSizeInByteForBitmap(options.outWidth, options.outHeight, options.inPreferredConfig);

        final Bitmap bitmap = c.get(sizeInBytes);
        if (bitmap == null) {
            throw new NullPointerException("BitmapPool.get returned null");
        }
        options.inBitmap = bitmap;

        Bitmap decodedBitmap = null;
        // If every pre-filled buffer is in use, a new one of the same size is allocated; the
        // finally block puts it into the pool either way.
        ByteBuffer decodeBuffer = d.acquire();
        if (decodeBuffer == null) {
            decodeBuffer = ByteBuffer.allocate(a);
        }
        try {
            options.inTempStorage = decodeBuffer.array();
            decodedBitmap = NBSBitmapFactoryInstrumentation.decodeStream(inputStream, null, options);
        } catch (RuntimeException re) {
            // Returns the borrowed bitmap before rethrowing, so a failed decode does not hold pool
            // memory.
            bitmapPool_release:
            c.release(bitmap);
            throw re;
        } finally {
            d.release(decodeBuffer);
        }

        // The decode must have written into the pooled bitmap. Otherwise the pooled bitmap goes
        // back, the other is recycled and an IllegalStateException is thrown.
        if (bitmap != decodedBitmap) {
            c.release(bitmap);
            decodedBitmap.recycle();
            throw new IllegalStateException();
        }
        return CloseableReference.of(decodedBitmap, c);
    }

}
