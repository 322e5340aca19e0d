/*
 * Exercises the dialog page stack and the web dialog. Pages are SupportLayoutHolder subclasses
 * loaded into one container. The root page cannot be popped, start hides the current page and adds
 * the next one, and pop removes the top page and shows the one below. The back key pops until only
 * the root is left. The web dialog test opens a URL and closes the page through its JavaScript
 * interface. It then closes the dialog and opens a page by tag.
 */
package com.app.commom_ky.holder;

import android.app.Activity;
import android.view.View;
import android.view.ViewGroup;
import android.webkit.WebView;
import android.widget.FrameLayout;
import android.widget.TextView;

import com.app.commom_ky.base.BaseDialog;
import com.app.commom_ky.utils.ResourceUtils;
import com.app.commom_ky.view.KyWebActivity;
import com.app.login_ky.utils.LaunchUtils;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;

import testutil.Sdk;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

@RunWith(RobolectricTestRunner.class)
public class SupportDialogTest {
    private Activity activity;

    @Before
    public void setUp() throws Exception {
        Sdk.start();
        activity = Robolectric.setupActivity(Activity.class);
    }

    /**
     * A page that adds a TextView showing its name when it is filled; the view is kept so the test
     * can read its visibility.
     */
    static class Page extends SupportLayoutHolder {
        final String name;
        TextView view;

        Page(ISupportDialog dialog, String name) {
            super(dialog);
            this.name = name;
        }

        @Override
        public void fillViewHolder(ViewGroup viewGroup) {
            view = new TextView(mContext);
            view.setText(name);
            viewGroup.addView(view);
        }
    }

    @Test
    public void pagesStackInOneDialog() {
        // A one-element array, since the anonymous dialog can only capture effectively final
        // locals.
        boolean[] dismissed = {false};
        BaseDialog dialog = new BaseDialog(activity) {
            @Override
            public void onDismissDialog() {
                dismissed[0] = true;
            }
        };
        FrameLayout container = new FrameLayout(activity);
        dialog.setContentView(container);
        dialog.show();
        Page first = new Page(dialog, "first");
        dialog.loadRootHolder(container, first);
        assertEquals(activity, first.mContext);
        // Popping the root page leaves it in place, so the container still holds one child.
        first.pop();
        assertEquals(1, container.getChildCount());

        Page second = new Page(dialog, "second");
        first.start(second);
        assertEquals(View.GONE, first.view.getVisibility());
        assertEquals(2, container.getChildCount());
        second.pop();
        assertEquals(1, container.getChildCount());
        assertEquals(View.VISIBLE, first.view.getVisibility());

        // the back key goes back a page, and closes the dialog only on its last page
        first.start(new Page(dialog, "third"));
        // Back pops only the third page; the dialog stays open because first is still below it.
        dialog.onBackPressed();
        assertEquals(1, container.getChildCount());
        assertEquals(View.VISIBLE, first.view.getVisibility());
        assertTrue(dialog.isShowing());

        // Closing through the holder's dialog hides the dialog and runs onDismissDialog.
        first.mSupportDialog.onDialogDismiss();
        assertFalse(dialog.isShowing());
        assertTrue(dismissed[0]);
    }

    @Test
    public void webDialogLoadsTheUrlAndClosesFromThePage() throws Exception {
        KyWebActivity.launch(activity, "https://service.example/help");
        KyWebActivity dialog = (KyWebActivity) ShadowDialog.getLatestDialog();
        ViewGroup web = dialog.findViewById(ResourceUtils.getViewId("web_container_fl"));
        WebView webView = (WebView) web.getChildAt(0);
        assertEquals("https://service.example/help", shadowOf(webView).getLastLoadedUrl());

        Object js = shadowOf(webView).getJavascriptInterface("androidJs");
        // The interface object's class is not named here, so close is called by reflection. The
        // WebView leaves its container later, hence the wait.
        js.getClass().getMethod("close").invoke(js);
        Sdk.waitFor(() -> web.getChildCount() == 0);
        assertNull(webView.getParent());

        dialog.findViewById(ResourceUtils.getViewId("back_iv")).performClick();
        assertFalse(dialog.isShowing());

        // A page opened by tag with a URL is expected to load that URL in a new web dialog.
        LaunchUtils.getInstance().startPageByTag(10011, "https://service.example/vip");
        ViewGroup page = ShadowDialog.getLatestDialog().findViewById(ResourceUtils.getViewId("web_container_fl"));
        assertEquals("https://service.example/vip", shadowOf((WebView) page.getChildAt(0)).getLastLoadedUrl());
    }
}
