// Stands in for the image chooser library's ImageChooserManager (com.kbeanie.imagechooser.api): picks an image from the gallery (291) or the camera (294) into a file of the app.
package com.kbeanie.imagechooser.api;

import android.app.Activity;
import android.content.ActivityNotFoundException;
import android.content.ClipData;
import android.content.Intent;
import android.net.Uri;
import android.os.Environment;
import android.provider.MediaStore;
import android.webkit.MimeTypeMap;

import com.kbeanie.imagechooser.exceptions.ChooserException;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;

import org.apache.commons.io.IOUtils;

public class ImageChooserManager {
    private final Activity activity;
    private final int type;
    private ImageChooserListener listener;
    /**
     * The camera target file lives only in this object. If a new manager is made after the
     * activity is recreated, it has no file, so submit reports that no photo was taken. The
     * library's reinitialize method takes a saved path for this case, and this stub has no such
     * method.
     */
    private File captureFile;

    public ImageChooserManager(Activity activity, int type) {
        this.activity = activity;
        this.type = type;
    }

    public void setImageChooserListener(ImageChooserListener listener) {
        this.listener = listener;
    }

    public void choose() throws ChooserException {
        if (listener == null) {
            throw new ChooserException("ImageChooserListener not set");
        }
        Intent intent;
        if (type == 291) {
            intent = new Intent(Intent.ACTION_GET_CONTENT);
            intent.setType("image/*");
        } else if (type == 294) {
            captureFile = newFile("jpg");
            Uri output = Uri.fromFile(captureFile);
            intent = new Intent(MediaStore.ACTION_IMAGE_CAPTURE);
            intent.putExtra(MediaStore.EXTRA_OUTPUT, output);
            intent.setClipData(ClipData.newRawUri("", output));
            intent.addFlags(Intent.FLAG_GRANT_WRITE_URI_PERMISSION | Intent.FLAG_GRANT_READ_URI_PERMISSION);
        } else {
            throw new ChooserException("Unknown chooser type " + type);
        }
        try {
            activity.startActivityForResult(intent, type);
        } catch (ActivityNotFoundException e) {
            throw new ChooserException("No application can handle " + intent.getAction());
        }
    }

    public void submit(final int requestCode, final Intent data) {
        new Thread(new Runnable() {
            @Override
            public void run() {
                if (requestCode != type) {
                    listener.onError("Request code " + requestCode + " is not " + type);
                } else if (type == 294) {
                    if (captureFile != null && captureFile.length() > 0) {
                        listener.onImageChosen(new ChosenImage(captureFile.getAbsolutePath()));
                    } else {
                        listener.onError("No photo was taken");
                    }
                } else if (data == null || data.getData() == null) {
                    listener.onError("No image was picked");
                } else {
                    try {
                        listener.onImageChosen(new ChosenImage(copy(data.getData()).getAbsolutePath()));
                    } catch (IOException e) {
                        listener.onError("Could not read the image: " + e.getMessage());
                    }
                }
            }
        }).start();
    }

    private File copy(Uri uri) throws IOException {
        String extension = MimeTypeMap.getSingleton().getExtensionFromMimeType(activity.getContentResolver().getType(uri));
        File file = newFile(extension == null ? "jpg" : extension);
        InputStream in = activity.getContentResolver().openInputStream(uri);
        if (in == null) {
            throw new IOException("no content at " + uri);
        }
        OutputStream out = new FileOutputStream(file);
        try {
            IOUtils.copy(in, out);
        } finally {
            in.close();
            out.close();
        }
        return file;
    }

    private File newFile(String extension) {
        File dir = activity.getExternalFilesDir(Environment.DIRECTORY_PICTURES);
        if (dir == null) {
            dir = new File(activity.getFilesDir(), "pictures");
        }
        dir.mkdirs();
        return new File(dir, "IMG_" + System.currentTimeMillis() + "." + extension);
    }
}
