/*
 * Window helpers for full-screen play, called around a dialog's show and whenever the game window
 * regains focus.
 */
package com.app.commom_ky.utils;

import android.view.View;
import android.view.Window;
import android.view.WindowManager;

/**
 * Lets a dialog show over the game without bringing back the navigation bar: the window is
 * not focusable while it shows, immersive, and focusable again after.
 */
public class ToolUtils {

    public static void focusNotAle(Window window) {
        // FLAG_NOT_FOCUSABLE stays on until clearFocusNotAle, and while it is on the window takes
        // no key input.
        window.setFlags(WindowManager.LayoutParams.FLAG_NOT_FOCUSABLE, WindowManager.LayoutParams.FLAG_NOT_FOCUSABLE);
    }

    public static void hideNavigationBar(Window window) {
        // The LAYOUT flags keep the content laid out full-size behind the bars, and
        // IMMERSIVE_STICKY lets a swipe show the bars for a moment before they hide again.
        window.getDecorView().setSystemUiVisibility(View.SYSTEM_UI_FLAG_LAYOUT_STABLE
                | View.SYSTEM_UI_FLAG_LAYOUT_HIDE_NAVIGATION
                | View.SYSTEM_UI_FLAG_LAYOUT_FULLSCREEN
                | View.SYSTEM_UI_FLAG_HIDE_NAVIGATION
                | View.SYSTEM_UI_FLAG_FULLSCREEN
                | View.SYSTEM_UI_FLAG_IMMERSIVE_STICKY);
    }

    public static void clearFocusNotAle(Window window) {
        window.clearFlags(WindowManager.LayoutParams.FLAG_NOT_FOCUSABLE);
    }
}
