/*
 * Shrinks and saves images and turns views into bitmaps. scal downsamples an image file of 500 KB
 * or more into a new JPEG in the public Pictures directory, taking its target file from
 * createImageFile and, in one branch, copying through copyFileUsingFileChannels. imageZoom
 * measures a bitmap's JPEG size in memory and hands a smaller width and height to zoomImage. For
 * off-screen rendering, layoutView sizes and positions a view so that loadBitmapFromView, which
 * reads the view's current width and height, can draw it onto a white bitmap. saveImageToPhone
 * writes a bitmap to a given path and asks the media scanner to index it.
 */
package com.cyvenix.car.utils;

import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Matrix;
import android.net.Uri;
import android.os.Environment;
import android.view.View;

import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.io.IOException;
import java.nio.channels.FileChannel;
import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.Locale;

public class PhotoUtils {
    /**
     * Returns the source file unchanged below 512,000 bytes; otherwise it returns a newly written
     * JPEG.
     */
    public static File scal(File fileSrc) {
        File outFile = fileSrc;
        long fileSize = fileSrc.length();
        //控制图片质量
        if (fileSize >= 500 * 1024) { // 图片大于500K，进行压缩
            // 只解析图片边沿，获取宽高
            BitmapFactory.Options options = new BitmapFactory.Options();
            // With inJustDecodeBounds set, decodeFile only fills outWidth and outHeight and
            // allocates no pixels, so the size is known before the full decode.
            options.inJustDecodeBounds = true;
            BitmapFactory.decodeFile(fileSrc.getPath(), options);

            int beHeich = options.outHeight;
            int beWidth = options.outWidth;

            // The ratio is square-rooted because the sample size divides both width and height.
            // For example, a 2,048,000-byte file gives sqrt(4) = 2.0, and 2.0 + 0.5 truncates to
            // inSampleSize 2. A 614,400-byte file gives about 1.095, which truncates to 1, so
            // there is no downsampling, but the image is still re-encoded.
            double be = Math.sqrt((float) fileSize / (500 * 1024));
            options.outHeight = (int) ((float) beHeich / be);
            options.outWidth = (int) ((float) beWidth / be);
            options.inSampleSize = (int) (be + 0.5); //设置缩放比例
            // This must be false before the second decode, or decodeFile would again return no
            // bitmap.
            options.inJustDecodeBounds = false;
            // 重新读入图片，注意此时已经把参数options.inJustDecodeBounds 设回false了
            Bitmap bitmap = BitmapFactory.decodeFile(fileSrc.getPath(), options);
            // A file that can't be decoded, or no temp file to write, keeps the source file.
            Uri newUri = createImageFile();
            if (bitmap == null || newUri == null) return outFile;
            File newFile = new File(newUri.getPath());
            // A write failure is only printed; the method carries on and can still return newFile.
            try {
                FileOutputStream out = new FileOutputStream(newFile);
                // 以JPEG格式写入新文件
                bitmap.compress(Bitmap.CompressFormat.JPEG, 100, out);
                out.close();
            } catch (IOException e) {
                e.printStackTrace();
            }
            // Right after decoding, the bitmap is normally not recycled, so this branch frees its
            // pixels and returns the new file. The else branch copies the written file to another
            // temp file and returns that copy.
            if (!bitmap.isRecycled()) {
                //回收
                bitmap.recycle();
                outFile = newFile;
            }else{
                File newFile1 = new File(createImageFile().getPath());
                copyFileUsingFileChannels(newFile,newFile1);
                outFile = newFile1;
            }
        }
        return outFile;
    }

    /**
     * 在公共图片目录下创建临时图片文件
     *  
     * @return null when the file can't be created
     */
    public static Uri createImageFile() {
        // createTempFile appends its own unique digits after this prefix and before ".jpg", so two
        // calls within the same second still get distinct files.
        SimpleDateFormat sdf = new SimpleDateFormat("yyyyMMdd_HHmmss", Locale.getDefault());
        String timeStamp = sdf.format(new Date());
        String imageFileName = "JPEG_" + timeStamp + "_";
        File storageDir = Environment.getExternalStoragePublicDirectory(Environment.DIRECTORY_PICTURES);

        File image = null;
        try {
            // createTempFile also creates the empty file on disk, so the returned Uri points at a
            // file that already exists.
            image = File.createTempFile(imageFileName, ".jpg", storageDir);
        } catch (IOException e) {
            e.printStackTrace();
        }
        return image == null ? null : Uri.fromFile(image);
    }

    /**
     * Copies the whole source into dest from position 0, overwriting dest. IO errors are printed,
     * not thrown, and both channels are closed in the finally block whichever step fails.
     */
    public static void copyFileUsingFileChannels(File source, File dest) {
        FileChannel inputChannel = null;
        FileChannel outputChannel = null;
        try {
            inputChannel = new FileInputStream(source).getChannel();
            outputChannel = new FileOutputStream(dest).getChannel();
            outputChannel.transferFrom(inputChannel, 0, inputChannel.size());
        } catch (IOException e) {
            e.printStackTrace();
        } finally {
            try {
                if (inputChannel != null) {
                    inputChannel.close();
                }
                if (outputChannel != null) {
                    outputChannel.close();
                }
            } catch (IOException e) {
                e.printStackTrace();
            }

        }
    }

    /**
     * 按大小缩放图片
     *
     * @param mBitmap
     * @return
     */
    public static Bitmap imageZoom(Bitmap mBitmap) {

        // Encodes at quality 100 only to measure the size; the bytes in baos are not used
        // afterwards.
        ByteArrayOutputStream baos = new ByteArrayOutputStream();
        mBitmap.compress(Bitmap.CompressFormat.JPEG, 100, baos);
        // 压缩像素：将数据存放到baos中，（这里的100表示不压缩，把压缩后的数据存放到baos中）
        double maxSize = 10.00; // 限制在10kb以内
        double mid = 0;
        // 获取bitmap大小（KB）
        mid = baos.toByteArray().length / 1024;

        if (mid > maxSize) {
            // 获取bitmap的宽
            double i = mBitmap.getWidth();
            // 获取bitmap的高
            double j = mBitmap.getHeight();
            // 获取bitmap大小是允许最大大小的多少倍
            double scale = Math.sqrt((mid / maxSize));
            // 此时bitmap的宽为i/sqrt mid / maxSize，高为j/sqrt mid / maxSize
            mBitmap = zoomImage(mBitmap, i / scale, j / scale);
        }

        return mBitmap;
    }

    /**
     * The scale factors are target size over current size, so the result is about newWidth by
     * newHeight; the filter flag passed as true smooths the resampling.
     */
    public static Bitmap zoomImage(Bitmap bgimage, double newWidth, double newHeight) {
        // 获取这个图片的宽和高
        float width = bgimage.getWidth();
        float height = bgimage.getHeight();
        // 创建操作图片用的matrix
        Matrix matrix = new Matrix();
        // 计算宽高缩放率
        float scaleWidth = ((float) newWidth) / width;
        float scaleHeight = ((float) newHeight) / height;
        // 缩放图片动作
        matrix.postScale(scaleWidth, scaleHeight);
        Bitmap bitmap = Bitmap.createBitmap(bgimage, 0, 0, (int) width,
                (int) height, matrix, true);
        return bitmap;
    }

    /**
     * 保存图片到本地
     *
     * @param context
     * @param bitmap
     * @param filePath
     * @throws IOException
     */
    public static void saveImageToPhone(Context context, Bitmap bitmap, String filePath) throws IOException {
        // Missing parent directories are created first so that FileOutputStream can open the path.
        File myFile = new File(filePath);
        if (!myFile.getParentFile().exists()) {
            myFile.getParentFile().mkdirs();
        }
        FileOutputStream fOut = new FileOutputStream(myFile);
        bitmap.compress(Bitmap.CompressFormat.JPEG, 100, fOut);
        fOut.flush();

        // 更新图库
        Intent intent = new Intent(
                Intent.ACTION_MEDIA_SCANNER_SCAN_FILE);
        intent.setData(Uri.parse("file://" + filePath));
        context.sendBroadcast(intent);
        fOut.close();

    }

    /**
     * Lays the view out at the given size, then measures it with an exact width and a height
     * capped at the given height. It lays the view out again at the measured size, so the final
     * height is the view's own, at most height.
     */
    public static void layoutView(View v, int width, int height) {
        v.layout(0, 0, width, height);
        int measuredWidth = View.MeasureSpec.makeMeasureSpec(width, View.MeasureSpec.EXACTLY);
        int measuredHeight = View.MeasureSpec.makeMeasureSpec(height, View.MeasureSpec.AT_MOST);
        v.measure(measuredWidth, measuredHeight);
        v.layout(0, 0, v.getMeasuredWidth(), v.getMeasuredHeight());
    }

    /**
     * 读取布局文件并且获取布局里面的内容转换成bitmap
     *
     * @return 转化完成的bitmap
     */
    public static Bitmap loadBitmapFromView(View view) {
        // Uses the view's current size, so a view that was never laid out has width 0, and
        // Bitmap.createBitmap then throws IllegalArgumentException; calling layoutView first gives
        // it a size.
        int w = view.getWidth();
        int h = view.getHeight();

        // RGB_565 stores no alpha and uses 2 bytes per pixel, half of ARGB_8888.
        Bitmap bmp = Bitmap.createBitmap(w, h, Bitmap.Config.RGB_565);
        Canvas c = new Canvas(bmp);
//默认是黑色
        c.drawColor(Color.WHITE);
        view.layout(0, 0, w, h);
        view.draw(c);

        return bmp;

    }
}
