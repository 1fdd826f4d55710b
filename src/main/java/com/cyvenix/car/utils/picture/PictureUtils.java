/*
 * Wraps PictureSelector for the app's image pickers, and adds one file helper. Each picker builds
 * a selector on the given activity or fragment, loads thumbnails through the private Glide engine,
 * turns compression on and starts with PictureConfig.CHOOSE_REQUEST. The caller's onActivityResult
 * must therefore check that code and read the chosen LocalMedia from the result. The pickers
 * differ only in source (gallery or camera), single or multiple choice, and cropping.
 * imageToBase64 turns a local file into Base64 text.
 */
package com.cyvenix.car.utils.picture;

import android.app.Activity;
import android.content.Context;
import android.util.Base64;
import android.widget.ImageView;

import androidx.fragment.app.Fragment;

import com.bumptech.glide.Glide;
import com.luck.picture.lib.PictureSelector;
import com.luck.picture.lib.config.PictureConfig;
import com.luck.picture.lib.config.PictureMimeType;
import com.luck.picture.lib.engine.ImageEngine;
import com.luck.picture.lib.entity.LocalMedia;
import com.luck.picture.lib.listener.OnImageCompleteCallback;
import com.luck.picture.lib.widget.longimage.SubsamplingScaleImageView;

import java.io.File;
import java.io.FileInputStream;
import java.io.IOException;
import java.util.List;

/**
 * Opens the picture selector. Every picker compresses, and all results come back to
 * onActivityResult with PictureConfig.CHOOSE_REQUEST.
 */
public class PictureUtils {

    /**
     * The avatar: one image, cropped square, picked from the fragment so the fragment gets the
     * result.
     */
    public static void selectImage(Fragment fragment) {
        PictureSelector.create(fragment)
                .openGallery(PictureMimeType.ofImage())
                .imageEngine(GlideEngine.INSTANCE)
                .selectionMode(PictureConfig.SINGLE)
                .isEnableCrop(true)
                .withAspectRatio(1, 1)
                .isCompress(true)
                .forResult(PictureConfig.CHOOSE_REQUEST);
    }

    /**
     * Gallery, exactly one image, no crop; the result goes to the activity.
     */
    public static void selectSingleImage(Activity act) {
        PictureSelector.create(act)
                .openGallery(PictureMimeType.ofImage())
                .imageEngine(GlideEngine.INSTANCE)
                .selectionMode(PictureConfig.SINGLE)
                .isCompress(true)
                .forResult(PictureConfig.CHOOSE_REQUEST);
    }

    /**
     * maxNum caps how many images may be chosen in one pass; no earlier selection is passed in, so
     * each call starts from an empty one.
     */
    public static void selectImageMany(Activity act, int maxNum) {
        PictureSelector.create(act)
                .openGallery(PictureMimeType.ofImage())
                .imageEngine(GlideEngine.INSTANCE)
                .selectionMode(PictureConfig.MULTIPLE)
                .maxSelectNum(maxNum)
                .isCompress(true)
                .forResult(PictureConfig.CHOOSE_REQUEST);
    }

    /**
     * Takes a photo with the camera; selectList is the current selection, if any.
     */
    public static void takePic(Activity act, List<LocalMedia> selectList) {
        // Unlike the gallery pickers, no single or multiple mode is set here, so the selector's
        // default applies.
        PictureSelector.create(act)
                .openCamera(PictureMimeType.ofImage())
                .imageEngine(GlideEngine.INSTANCE)
                .selectionData(selectList)
                .isCompress(true)
                .forResult(PictureConfig.CHOOSE_REQUEST);
    }

    /**
     * The file's bytes as Base64 without line breaks, or null when it cannot be read.
     */
    public static String imageToBase64(String path) {
        // A missing file has length 0, so the array is empty and the FileInputStream constructor
        // then throws, which gives null.
        File file = new File(path);
        // The buffer is sized from the length at this moment, so bytes appended afterwards are not
        // read.
        byte[] data = new byte[(int) file.length()];
        try (FileInputStream in = new FileInputStream(file)) {
            int read = 0;
            // read may return fewer bytes than asked, so loop until the buffer is full or the
            // stream ends early.
            while (read < data.length) {
                int n = in.read(data, read, data.length - read);
                // -1 means the file got shorter after length() was taken; only the bytes actually
                // read are encoded.
                if (n < 0) {
                    break;
                }
                read += n;
            }
            // Encodes just the first read bytes; NO_WRAP keeps the output on one line, e.g. 3
            // bytes give 4 characters with no newline.
            return Base64.encodeToString(data, 0, read, Base64.NO_WRAP);
        } catch (IOException e) {
            e.printStackTrace();
            // Read errors are logged and reported as null, so callers must check for it.
            return null;
        }
    }

    /**
     * The selector's image loading through Glide.
     */
    private static class GlideEngine implements ImageEngine {
        /**
         * The engine keeps no state, so one shared instance serves every picker.
         */
        static final GlideEngine INSTANCE = new GlideEngine();

        @Override
        public void loadImage(Context context, String url, ImageView imageView) {
            Glide.with(context).load(url).into(imageView);
        }

        @Override
        public void loadImage(Context context, String url, ImageView imageView,
                              SubsamplingScaleImageView longImageView, OnImageCompleteCallback callback) {
            Glide.with(context).load(url).into(imageView);
        }

        @Override
        public void loadFolderImage(Context context, String url, ImageView imageView) {
            // Folder covers load as a bitmap, cropped to fill the view.
            Glide.with(context).asBitmap().load(url).centerCrop().into(imageView);
        }

        @Override
        public void loadGridImage(Context context, String url, ImageView imageView) {
            // Grid cells are cropped to fill, so the tiles keep an even size.
            Glide.with(context).load(url).centerCrop().into(imageView);
        }
    }
}
