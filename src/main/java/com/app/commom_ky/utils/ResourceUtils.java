/*
 * Looks up the int id of a named resource of one kind in the app's own package, through the
 * context that CommonPartyInit holds. Each getter only fixes the kind and passes the name on, so
 * CommonPartyInit.mContext must be set before the first call.
 */
package com.app.commom_ky.utils;

import com.app.commom_ky.CommonPartyInit;

/**
 * Resource ids by name in the app's package; 0 when there is none.
 */
public class ResourceUtils {

    /**
     * The name is given without its type prefix, so getLayoutId("ky_loading_dialog") looks up
     * layout/ky_loading_dialog.
     */
    private static int getId(String name, String type) {
        return CommonPartyInit.mContext.getResources().getIdentifier(name, type, CommonPartyInit.mContext.getPackageName());
    }

    public static int getLayoutId(String name) {
        return getId(name, "layout");
    }

    public static int getViewId(String name) {
        return getId(name, "id");
    }

    public static int getStringId(String name) {
        return getId(name, "string");
    }

    public static int getDimenId(String name) {
        return getId(name, "dimen");
    }

    public static int getMipmapId(String name) {
        return getId(name, "mipmap");
    }

    public static int getDrawableId(String name) {
        return getId(name, "drawable");
    }

    public static int getStyleId(String name) {
        return getId(name, "style");
    }

    public static int getColorId(String name) {
        return getId(name, "color");
    }

    public static int getArrayId(String name) {
        return getId(name, "array");
    }
}
