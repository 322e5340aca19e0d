/*
 * Stand-in for SmartRefreshLayout 1.x's ClassicsHeader (see SmartRefreshLayout): the line above
 * the list that tells how a pull-to-refresh stands, in the texts the app sets here.
 */
package com.scwang.smartrefresh.layout.header;

import android.content.Context;
import android.view.Gravity;
import android.widget.TextView;

public class ClassicsHeader extends TextView {
    /**
     * The defaults here are English; SmartRefreshLayout 1.x sets these to Chinese text.
     */
    public static String REFRESH_HEADER_PULLING = "pull to refresh";
    public static String REFRESH_HEADER_REFRESHING = "refreshing...";
    public static String REFRESH_HEADER_LOADING = "loading...";
    public static String REFRESH_HEADER_RELEASE = "release to refresh";
    public static String REFRESH_HEADER_FINISH = "refresh complete";
    public static String REFRESH_HEADER_FAILED = "refresh failed";

    public ClassicsHeader(Context context) {
        super(context);
        setGravity(Gravity.CENTER);
    }
}
