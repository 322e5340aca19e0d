/*
 * Starts the game's activity. onCreate hands the application and then the activity to NativeMgr,
 * covers the screen with a splash image, and registers a TdStatistic with StatisticMgr before
 * StatisticMgr.init() runs. The splash stays until hideSplash is called. Activity results, window
 * focus changes and every touch are passed on to NativeMgr. Touches reach NativeMgr before the
 * framework sees them, and NativeMgr never decides whether a touch counts as handled.
 */
package org.cocos2dx.javascript;

import android.content.Intent;
import android.os.Bundle;
import android.view.MotionEvent;
import android.view.ViewGroup;
import android.widget.ImageView;

import com.app.commom_ky.utils.ResourceUtils;

import org.cocos2dx.lib.Cocos2dxActivity;
import org.cocos2dx.statistic.TdStatistic;

/**
 * The game's activity: it starts the SDKs and the statistics, shows the splash until the game
 * has started, and hands results, touches and focus on to NativeMgr.
 */
public class AppActivity extends Cocos2dxActivity {
    /**
     * Static handle to the activity. It is set at the start of onCreate, so it already points here
     * when NativeMgr and the statistics start, and the shown code never clears it.
     */
    public static AppActivity mActivity;
    /**
     * The splash view, set back to null once hideSplash has removed it.
     */
    private ImageView splash;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        mActivity = this;
        NativeMgr.onCreate(getApplication());
        NativeMgr.onCreate(this);
        splash = new ImageView(this);
        splash.setScaleType(ImageView.ScaleType.CENTER);
        splash.setBackgroundResource(ResourceUtils.getColorId("ky_splash_background"));
        splash.setImageResource(ResourceUtils.getDrawableId("splash"));
        // MATCH_PARENT in both directions lays the splash over the whole content, with its image
        // centered.
        addContentView(splash, new ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT));
        TdStatistic tdStatistic = new TdStatistic();
        tdStatistic.setActivity(this);
        StatisticMgr.getSdks().add(tdStatistic);
        StatisticMgr.init();
    }

    /**
     * The game has started (JS "cocos;init"): the splash goes.
     */
    public void hideSplash() {
        // The null check makes later calls do nothing once the splash is gone.
        if (splash != null) {
            ((ViewGroup) splash.getParent()).removeView(splash);
            splash = null;
        }
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        NativeMgr.onActivityResult(requestCode, resultCode, data);
    }

    @Override
    public boolean dispatchTouchEvent(MotionEvent ev) {
        NativeMgr.dispatchTouchEvent(ev);
        return super.dispatchTouchEvent(ev);
    }

    @Override
    public void onWindowFocusChanged(boolean hasFocus) {
        super.onWindowFocusChanged(hasFocus);
        NativeMgr.onWindowFocusChanged(hasFocus);
    }
}
