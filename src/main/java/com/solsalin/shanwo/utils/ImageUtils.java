/*
 * Loads images into views with Picasso and turns files or bitmaps into Base64 strings. Callers can
 * read a file to bytes, encode the bytes, or do both through base64Image.
 */
package com.solsalin.shanwo.utils;

import android.graphics.Bitmap;
import android.text.TextUtils;
import android.widget.ImageView;

import com.kbeanie.imagechooser.api.ChosenImage;
import com.squareup.picasso.Picasso;

import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.FileInputStream;
import java.io.IOException;

import org.apache.commons.codec.binary.Base64;
import org.apache.commons.io.IOUtils;

public class ImageUtils {

    /**
     * 加载网络或本地图片
     *
     * @param url
     * @param imageView
     */
    public static void loadImage(String url, ImageView imageView) {
        // Null or empty URLs are skipped, so the view keeps whatever it already shows.
        if (!TextUtils.isEmpty(url))
            Picasso.with(Utils.getContext()).load(url).into(imageView);
    }


    public static byte[] getBytes(File file) {
        FileInputStream fis = null;
        byte[] img_buffer = null;
        try {
            fis = new FileInputStream(file);
            // The whole file is read into memory. On an IOException the stack trace is printed and
            // null is returned.
            img_buffer = IOUtils.toByteArray(fis);

        } catch (IOException e) {
            e.printStackTrace();

        } finally {
            // closeQuietly accepts a null stream, which covers the case where opening the file
            // failed.
            IOUtils.closeQuietly(fis);
        }

        return img_buffer;
    }

    public static String encode(byte[] bytes) {
        // encodeBase64(byte[]) produces a single unchunked Base64 output with no line breaks.
        return new String(Base64.encodeBase64(bytes));
    }


    public static String base64Image(String filePath) {
        byte[] bytes = getBytes(new File(filePath));
        // A file that could not be read gives null instead of an encoded string.
        return bytes == null ? null : encode(bytes);
    }


    public static String bitmapToBase64(Bitmap bitmap) {

        String result = null;
        ByteArrayOutputStream baos = null;
        try {
            if (bitmap != null) {
                baos = new ByteArrayOutputStream();
                // The bitmap is compressed as JPEG at quality 100. A null bitmap skips this block
                // and the method returns null.
                bitmap.compress(Bitmap.CompressFormat.JPEG, 100, baos);

                baos.flush();
                baos.close();

                // Closing a ByteArrayOutputStream has no effect on its buffer, so toByteArray
                // still returns the compressed data after close().
                byte[] bitmapBytes = baos.toByteArray();
                result = encode(bitmapBytes);
            }
        } catch (IOException e) {
            e.printStackTrace();
        } finally {
            try {
                if (baos != null) {
                    baos.flush();
                    baos.close();
                }
            } catch (IOException e) {
                e.printStackTrace();
            }
        }
        return result;
    }

    public static File getUploadFile(ChosenImage chosenImage){
      // The upload uses the chosen image's original file path.
      return new File(chosenImage.getFilePathOriginal());

    }



}
