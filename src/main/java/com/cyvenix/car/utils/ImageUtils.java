/*
 * Turns images into JPEG byte arrays that fit a size limit. getImageBytes downloads a URL with
 * HTTP GET, decodes it, and lowers JPEG quality in steps of 10 until the bytes fit IMAGE_SIZE.
 * compressImageOptions does the same for a given bitmap against a limit in KB, then falls back to
 * compressImageSize, which decodes the JPEG again with a sample size to shrink its dimensions. In
 * getImageBytes a failed request, an image that cannot be decoded, or an I/O error gives null.
 */
package com.cyvenix.car.utils;

import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.util.Log;

import java.io.ByteArrayInputStream;
import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.net.HttpURLConnection;
import java.net.MalformedURLException;
import java.net.URL;

public class ImageUtils {
    /**
     * Byte limit used only by getImageBytes: 32768 bytes, which is 32 KB.
     */
    public static final int IMAGE_SIZE = 32768;

    public static byte[] getImageBytes(String urlStr) {

        try {
            URL url = new URL(urlStr);
            HttpURLConnection conn = (HttpURLConnection) url.openConnection();
            conn.setRequestMethod("GET");
            conn.setReadTimeout(6000);
            ByteArrayOutputStream baos = new ByteArrayOutputStream();
            byte[] buf = new byte[1024];
            int readNum;

            Bitmap bitmap = null;
            InputStream inputStream = null;

            // A response code other than 200 leaves bitmap null, which leads to the null return
            // below.
            if (conn.getResponseCode() == HttpURLConnection.HTTP_OK) {
                // 从服务器获得一个输入流
                inputStream = conn.getInputStream();
                bitmap = BitmapFactory.decodeStream(conn.getInputStream());
                while ((readNum = inputStream.read(buf)) != -1) {
                    baos.write(buf, 0, readNum);
                }
            }

            // 请求失败或无法解码图片
            if (bitmap == null) {
                if (inputStream != null) {
                    inputStream.close();
                }
                return null;
            }

            int options = 100;
            // The bytes read after the decode are dropped, so baos holds only the JPEG.
            baos.reset();
            bitmap.compress(Bitmap.CompressFormat.JPEG, options, baos);
            Log.e("TAG", "getImageBytes length: " + baos.toByteArray().length);
            // The first pass already encoded at quality 100. The loop encodes at the current
            // options and then lowers it, so qualities run 100, 100, 90 and so on down to 20,
            // stopping once the result fits or options reaches 10.
            while (baos.toByteArray().length > IMAGE_SIZE && options != 10) {
                baos.reset();
                bitmap.compress(Bitmap.CompressFormat.JPEG, options, baos);
                options = options - 10;
            }
            bitmap.recycle();
            baos.close();
            inputStream.close();

            // options is still 100 only when the first encoding already fitted, which is what the
            // two log branches tell apart.
            if (options == 100) {
                Log.e("TAG", "getImageBytes未压缩: ");
                Log.e("TAG", "getImageBytes length: " + baos.toByteArray().length);
            } else {
                Log.e("TAG", "getImageBytes 压缩: ");
                Log.e("TAG", "getImageBytes length: " + baos.toByteArray().length);
            }

            // Reading after close works because closing a ByteArrayOutputStream has no effect on
            // its buffer.
            return baos.toByteArray();
        } catch (MalformedURLException e1) {
            e1.printStackTrace();
        } catch (IOException e) {
            e.printStackTrace();
        }

        // Reached after a malformed URL or an IOException, both of which are printed and then
        // swallowed.
        return null;
    }

    /**
     * 质量压缩
     */
    public static ByteArrayOutputStream compressImageOptions(Bitmap image, int size) {
        ByteArrayOutputStream baos = new ByteArrayOutputStream();
        int options = 90;
        image.compress(Bitmap.CompressFormat.JPEG, 100, baos);
        // size is in KB with integer division, so 1500 bytes counts as 1 KB and passes a limit of
        // 1. Qualities tried run 100, 90 and so on down to 10, and the loop ends when the result
        // fits or options reaches 0.
        while ((baos.toByteArray().length / 1024) > size && options > 0) {
            baos.reset();
            image.compress(Bitmap.CompressFormat.JPEG, options, baos);
            options -= 10;
        }

        //质量压缩后仍超出时再压缩尺寸
        if ((baos.toByteArray().length / 1024) > size) {
            // Each size step runs only if the result is still too large, and it re-decodes the
            // previous step's output, so the bounds tighten from 200 to 100 to 50 pixels.
            baos = compressImageSize(baos, 200, 200);
        }

        if ((baos.toByteArray().length / 1024) > size) {
            baos = compressImageSize(baos, 100, 100);
        }

        if ((baos.toByteArray().length / 1024) > size) {
            baos = compressImageSize(baos, 50, 50);
        }

        return baos;
    }


    /**
     * 尺寸压缩
     */
    public static ByteArrayOutputStream compressImageSize(ByteArrayOutputStream baos, int width, int height) {

        ByteArrayInputStream newbais = new ByteArrayInputStream(baos.toByteArray());
        BitmapFactory.Options newopts = new BitmapFactory.Options();
        // This first decode reads only outWidth and outHeight without building pixels, so bitmap
        // is null here; the real decode comes after inSampleSize is set.
        newopts.inJustDecodeBounds = true;
        Bitmap bitmap = null;
        bitmap = BitmapFactory.decodeStream(newbais, null, newopts);
        newopts.inJustDecodeBounds = false;
        int w = newopts.outWidth;
        int h = newopts.outHeight;
        int ww = width;//这里设置长度
        int hh = height;//这里设置高度
        int inSampleSize = 1;
        // For example, a 1000x600 image with 200x200 bounds gives 1000/200 = 5. BitmapFactory may
        // round the sample size down to a power of two. Square images (w == h) go by the width.
        if (w >= h && w > ww) {//如果宽度大的话根据宽度固定大小缩放
            inSampleSize = newopts.outWidth / ww;
        } else if (w < h && h > hh) {//如果高度高的话根据高度固定大小缩放
            inSampleSize = newopts.outHeight / hh;
        }
        // Keeps the sample size at least 1 if the division gives 0.
        if (inSampleSize <= 0)
            inSampleSize = 1;

        newopts.inSampleSize = inSampleSize;//设置采样率

        newbais = new ByteArrayInputStream(baos.toByteArray());
        bitmap = BitmapFactory.decodeStream(newbais, null, newopts);

        ByteArrayOutputStream baosNew = new ByteArrayOutputStream();
        // The downsampled bitmap is re-encoded at quality 100, so any quality reduction made
        // earlier is not carried over.
        bitmap.compress(Bitmap.CompressFormat.JPEG, 100, baosNew);
        return baosNew;
    }
}
