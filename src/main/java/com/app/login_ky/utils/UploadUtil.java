/*
 * Two separate picture helpers. A static method copies a picked content Uri into a cache file, and
 * a size check is applied to the result. An instance method downloads a bitmap over OkGo's shared
 * OkHttp client and sets it on an ImageView on the main thread.
 */
package com.app.login_ky.utils;

import android.content.Context;
import android.database.Cursor;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.net.Uri;
import android.os.Handler;
import android.os.Looper;
import android.provider.OpenableColumns;
import android.widget.ImageView;

import com.lzy.okgo.OkGo;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;

import okhttp3.Call;
import okhttp3.Callback;
import okhttp3.Request;
import okhttp3.Response;

/**
 * Pictures for customer service: the picked one as a file to upload, and the VIP background.
 */
public class UploadUtil {
    /** The largest picture a ticket takes. */
    private static final long MAX_SIZE = 5 * 1024 * 1024;

    /**
     * True when the file is small enough to upload.
     */
    public static boolean isWithinSizeLimit(File file) {
        // Compares the length in bytes with 5 MiB. A file of exactly 5,242,880 bytes passes.
        return file.length() <= MAX_SIZE;
    }

    /**
     * Copies the picked content Uri to a file in the cache, under its display name when it has one.
     */
    public static File uriToFileApiQ(Uri uri, Context context) throws IOException {
        // The fallback name, used when the provider returns no row.
        String name = "picture";
        // try-with-resources closes the cursor and accepts a null resource. The null case is
        // checked on the next line.
        try (Cursor cursor = context.getContentResolver().query(uri, new String[]{OpenableColumns.DISPLAY_NAME}, null, null, null)) {
            if (cursor != null && cursor.moveToFirst()) {
                name = cursor.getString(0);
            }
        }
        // The file name is the current time in milliseconds, an underscore, then the display name.
        // Repeated picks of the same picture therefore land in separate files unless they fall in
        // the same millisecond.
        File file = new File(context.getCacheDir(), System.currentTimeMillis() + "_" + name);
        try (InputStream in = context.getContentResolver().openInputStream(uri);
             OutputStream out = new FileOutputStream(file)) {
            byte[] buffer = new byte[8192];
            // Copies in 8 KiB chunks until read returns a count that is not positive.
            for (int n; (n = in.read(buffer)) > 0; ) {
                out.write(buffer, 0, n);
            }
        }
        return file;
    }

    /**
     * Loads the picture at url into the view, cropped to fill it when centerCrop is set.
     */
    public void loadImage(ImageView imageView, String url, boolean centerCrop) {
        if (centerCrop) {
            imageView.setScaleType(ImageView.ScaleType.CENTER_CROP);
        }
        // enqueue runs the request on OkHttp's own threads. A failure leaves the view as it was.
        OkGo.getInstance().getOkHttpClient().newCall(new Request.Builder().url(url).build()).enqueue(new Callback() {
            @Override
            public void onFailure(Call call, IOException e) {
            }

            @Override
            public void onResponse(Call call, Response response) {
                // Wrapping the response closes its body once decoding is done.
                try (Response answer = response) {
                    Bitmap bitmap = BitmapFactory.decodeStream(answer.body().byteStream());
                    if (bitmap != null) {
                        // Views may only be changed on the main thread, so the bitmap is posted
                        // there. A stream that does not decode sets nothing.
                        new Handler(Looper.getMainLooper()).post(() -> imageView.setImageBitmap(bitmap));
                    }
                }
            }
        });
    }
}
