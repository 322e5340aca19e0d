package com.app.commom_ky.view;

import android.content.Context;
import android.widget.Toast;

import com.app.commom_ky.utils.ResourceUtils;

/**
 * The welcome shown when the player enters the game.
 */
public class KyEnterGameToast {

    public static void showShortToast(Context context, String name, String accountType) {
        Toast.makeText(context, context.getString(ResourceUtils.getStringId("ky_enter_game_welcome"), name), Toast.LENGTH_SHORT).show();
    }
}
