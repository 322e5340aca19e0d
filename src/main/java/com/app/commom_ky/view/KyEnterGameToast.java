/*
 * Shows a short welcome toast built from the ky_enter_game_welcome string, with the player's name
 * filled in.
 */
package com.app.commom_ky.view;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;
import android.widget.Toast;

import com.app.commom_ky.utils.ResourceUtils;

/**
 * The welcome shown when the player enters the game.
 */
public class KyEnterGameToast {

    /**
     * A page's JavaScript calls this on a thread of its own: the toast is shown on the main looper.
     */
    public static void showShortToast(Context context, String name, String accountType) {
        // Posting to the main looper lets any thread call this; the string is formatted when the
        // post runs, not at the call.
        new Handler(Looper.getMainLooper()).post(() -> Toast.makeText(context,
                context.getString(ResourceUtils.getStringId("ky_enter_game_welcome"), name), Toast.LENGTH_SHORT).show());
    }
}
