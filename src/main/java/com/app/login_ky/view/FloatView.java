/*
 * An ImageView added straight into the activity's content frame. It returns to full view when
 * shown or tapped. A Runnable posted on the view then, after SINK_DELAY, halves its alpha and
 * shifts it half its width to the left. destroy cancels any pending sink and detaches the view.
 */
package com.app.login_ky.view;

import android.app.Activity;
import android.content.Context;
import android.view.Gravity;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;

import com.app.commom_ky.utils.ResourceUtils;
import com.app.login_ky.utils.LaunchUtils;

/**
 * The float ball over the game: it sinks half out of sight a few seconds after the last touch.
 * A tap brings it back and calls the listener, or without one opens the account center.
 */
public class FloatView extends ImageView {
    /**
     * Milliseconds from the latest spread to the sink.
     */
    private static final long SINK_DELAY = 3000;
    private final Runnable sink = () -> {
        setAlpha(0.5f);
        // Uses the laid-out width, so a 100 px ball moves 50 px past the left edge.
        setTranslationX(-getWidth() / 2f);
    };

    public interface OnFloatBallClickListener {
        void onFloatBallClick();
    }

    public FloatView(Context context, OnFloatBallClickListener listener) {
        super(context);
        setImageResource(ResourceUtils.getMipmapId("ky_float_ball"));
        setOnClickListener(v -> {
            spreadView();
            if (listener != null) {
                listener.onFloatBallClick();
            } else {
                LaunchUtils.getInstance().startUserCenter();
            }
        });
    }

    /**
     * Puts the ball at the left edge of the activity's content.
     */
    public void show() {
        int size = getResources().getDimensionPixelSize(ResourceUtils.getDimenId("ky_float_ball_size"));
        // The context has to be an Activity, so the view must be constructed with one.
        ViewGroup content = ((Activity) getContext()).findViewById(android.R.id.content);
        content.addView(this, new FrameLayout.LayoutParams(size, size, Gravity.START | Gravity.CENTER_VERTICAL));
        spreadView();
    }

    public void spreadView() {
        setAlpha(1f);
        setTranslationX(0);
        // Removing first keeps an earlier sink from firing before this new delay runs out. Only
        // one sink is ever queued.
        stopHandler();
        postDelayed(sink, SINK_DELAY);
    }

    public void stopHandler() {
        removeCallbacks(sink);
    }

    public void destroy() {
        stopHandler();
        if (getParent() != null) {
            ((ViewGroup) getParent()).removeView(this);
        }
    }

    public boolean isShow() {
        // True when the view is attached and visible. A sunk ball still counts as shown.
        return getParent() != null && getVisibility() == VISIBLE;
    }
}
