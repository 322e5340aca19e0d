/*
 * One shared instance inflates a layout into a new view for a dialog.
 */
package com.app.commom_ky.holder;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;

public class HolderHelper {
    private static final HolderHelper INSTANCE = new HolderHelper();

    public static HolderHelper getInstance() {
        return INSTANCE;
    }

    public View fillViewToDialog(Context context, int layoutId) {
        // The layout is inflated with no parent, so the view comes back unattached and the caller
        // must add it. The XML root's layout params are not applied.
        return LayoutInflater.from(context).inflate(layoutId, null);
    }
}
