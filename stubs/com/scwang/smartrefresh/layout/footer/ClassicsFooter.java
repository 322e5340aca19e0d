/*
 * Stand-in for SmartRefreshLayout 1.x's ClassicsFooter (see SmartRefreshLayout): the line below
 * the list while more is loading.
 */
package com.scwang.smartrefresh.layout.footer;

import android.content.Context;
import android.view.Gravity;
import android.widget.TextView;

public class ClassicsFooter extends TextView {

    public ClassicsFooter(Context context) {
        super(context);
        setGravity(Gravity.CENTER);
    }
}
