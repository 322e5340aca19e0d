/*
 * Shows a message in a short toast on the calling thread, which needs a looper.
 */
package com.app.commom_ky.utils;

import android.content.Context;
import android.widget.Toast;

public class ToastUtils {

    public static void showShortToast(Context context, String msg) {
        Toast.makeText(context, msg, Toast.LENGTH_SHORT).show();
    }
}
