package com.cyvenix.car.utils.glide.shape;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.os.Build;
import android.renderscript.RSRuntimeException;

import com.bumptech.glide.Glide;
import com.bumptech.glide.load.engine.bitmap_recycle.BitmapPool;
import com.bumptech.glide.load.resource.bitmap.BitmapTransformation;

import java.nio.charset.Charset;
import java.security.MessageDigest;

import jp.wasabeef.glide.transformations.internal.FastBlur;
import jp.wasabeef.glide.transformations.internal.RSBlur;

/**
 * <pre>
 *     desc  : 自定义模糊转换
 * </pre>
 */
public class BlurTransformation extends BitmapTransformation {

        /**
         * Fixed identity for this transformation. It feeds the disk cache key below together with
         * the radius and sampling.
         */
        private static final String ID = "com.example.glidetest.BlurTransformation";
        private static String STRING_CHARSET_NAME = "UTF-8";
        private static Charset CHARSET = Charset.forName(STRING_CHARSET_NAME);
        /**
         * Encoded once as UTF-8 so each cache-key update reuses the same bytes.
         */
        private static final byte[] ID_BYTES = ID.getBytes(CHARSET);

        private static int MAX_RADIUS = 25;
        private static int DEFAULT_DOWN_SAMPLING = 1;

        private Context mContext;
        private BitmapPool mBitmapPool;

        private int mRadius;
        private int mSampling;

        /**
         * constructor
         *
         * @param context application context
         */
        public BlurTransformation(Context context) {
            // Defaults are the maximum radius, 25, and no downsampling, 1.
            this(context, Glide.get(context).getBitmapPool(), MAX_RADIUS, DEFAULT_DOWN_SAMPLING);
        }

        /**
         * constructor
         *
         * @param context    application context
         * @param bitmapPool Context bitmapPool
         */
        public BlurTransformation(Context context, BitmapPool bitmapPool) {
            this(context, bitmapPool, MAX_RADIUS, DEFAULT_DOWN_SAMPLING);
        }

        /**
         * constructor
         *
         * @param context application context
         * @param radius  max 25
         */
        public BlurTransformation(Context context, BitmapPool bitmapPool, int radius) {
            this(context, bitmapPool, radius, DEFAULT_DOWN_SAMPLING);
        }

        /**
         * constructor
         *
         * @param context application context
         * @param radius  max 25
         */
        public BlurTransformation(Context context, int radius) {
            this(context, Glide.get(context).getBitmapPool(), radius, DEFAULT_DOWN_SAMPLING);
        }

        /**
         * constructor
         *
         * @param context  application context
         * @param radius   max 25
         * @param sampling default 1
         */
        public BlurTransformation(Context context, int radius, int sampling) {
            this(context, Glide.get(context).getBitmapPool(), radius, sampling);
        }

        /**
         * constructor
         *
         * @param context    application context
         * @param bitmapPool Context bitmapPool
         * @param radius     max 25
         * @param sampling   default 1
         */
        public BlurTransformation(Context context, BitmapPool bitmapPool, int radius, int sampling) {
            // The application context is kept so a cached transformation does not hold on to the
            // caller's Activity.
            mContext = context.getApplicationContext();
            mBitmapPool = bitmapPool;
            mRadius = radius;
            mSampling = sampling;
        }

        @Override
        protected Bitmap transform(BitmapPool pool, Bitmap toTransform, int outWidth, int outHeight) {
            int width = toTransform.getWidth();
            int height = toTransform.getHeight();
            // Sampling divides both sides. For example, 1080x720 with sampling 4 gives 270x180. A
            // sampling of 0 throws ArithmeticException, and a sampling larger than a side gives a
            // zero size that bitmap creation rejects.
            int scaledWidth = width / mSampling;
            int scaledHeight = height / mSampling;

            // The pool comes from the constructor, not from the pool argument of this method.
            Bitmap bitmap = mBitmapPool.get(scaledWidth, scaledHeight, Bitmap.Config.ARGB_8888);
            // If no pooled bitmap matches, a new one is created at the scaled size.
            if (bitmap == null) {
                bitmap = Bitmap.createBitmap(scaledWidth, scaledHeight, Bitmap.Config.ARGB_8888);
            }

            Canvas canvas = new Canvas(bitmap);
            // Scaling by 1/sampling draws the whole source into the smaller bitmap. With sampling
            // 4, a 1080-pixel width lands in 270 pixels.
            canvas.scale(1 / (float) mSampling, 1 / (float) mSampling);
            Paint paint = new Paint();
            // Filtering smooths the downscaled pixels before the blur.
            paint.setFlags(Paint.FILTER_BITMAP_FLAG);
            canvas.drawBitmap(toTransform, 0, 0, paint);

            // RenderScript is used from API 18 on. If it throws RSRuntimeException, the pure Java
            // blur runs on the same bitmap.
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.JELLY_BEAN_MR2) {
                try {
                    bitmap = RSBlur.blur(mContext, bitmap, mRadius);
                } catch (RSRuntimeException e) {
                    bitmap = FastBlur.blur(bitmap, mRadius, true);
                }
            } else {
                bitmap = FastBlur.blur(bitmap, mRadius, true);
            }

            // The result is the source size divided by sampling. outWidth and outHeight play no
            // part.
            return bitmap;
        }

        /**
         * Two instances compare equal when their radius and sampling match. hashCode and the disk
         * key use the same two values.
         */
        @Override
        public boolean equals(Object o) {
            return o instanceof BlurTransformation && ((BlurTransformation) o).mRadius == mRadius
                    && ((BlurTransformation) o).mSampling == mSampling;
        }

        @Override
        public void updateDiskCacheKey(MessageDigest messageDigest) {
            // The fixed ID, then the radius and sampling, so each blur gets its own key.
            messageDigest.update(ID_BYTES);
            messageDigest.update((mRadius + "," + mSampling).getBytes(CHARSET));
        }

        @Override
        public int hashCode() {
            // Consistent with equals, which compares radius and sampling.
            return -1101041951 + mRadius * 1000 + mSampling * 10;
        }

}
