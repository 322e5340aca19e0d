/*
 * Gives tests one page dialog to read from: either the one LaunchUtils opens for a page tag, or a
 * BaseDialog built here with the home layout and a page loaded into fl_container. Both
 * constructors end with container set to fl_container. view() always searches the last child of
 * that container, so after a page pushes another, lookups go to the newer page.
 */
package testutil;

import android.app.Activity;
import android.view.View;
import android.view.ViewGroup;

import com.app.commom_ky.base.BaseDialog;
import com.app.commom_ky.holder.ISupportDialog;
import com.app.commom_ky.holder.SupportLayoutHolder;
import com.app.commom_ky.utils.ResourceUtils;
import com.app.login_ky.Screens;
import com.app.login_ky.utils.LaunchUtils;


import java.util.function.Function;

/**
 * A page dialog: the one the program opens for a page number, or one that hosts a page the way
 * home.LoginHomeDialog does (its layout, the page loaded into fl_container).
 */
public class Pages {
    private final ViewGroup container;
    public final BaseDialog dialog;

    public Pages(int tag) {
        LaunchUtils.getInstance().startPageByTag(tag);
        // The dialog just opened by startPageByTag is taken as the page dialog, so nothing may
        // open another in between.
        dialog = (BaseDialog) Screens.pageDialog();
        container = dialog.findViewById(ResourceUtils.getViewId("fl_container"));
    }

    public Pages(Activity activity, Function<ISupportDialog, SupportLayoutHolder> page) {
        dialog = new BaseDialog(activity);
        dialog.setContentView(ResourceUtils.getLayoutId("ky_login_home_activity"));
        dialog.show();
        container = dialog.findViewById(ResourceUtils.getViewId("fl_container"));
        // The page is built against this dialog and then loaded as the root of fl_container.
        dialog.loadRootHolder(container, page.apply(dialog));
    }

    /** The view of that id name on the page on top. */
    @SuppressWarnings("unchecked")
    public <T extends View> T view(String name) {
        // The last child is the page added most recently; the unchecked cast fails only at the
        // caller's assignment if the type is wrong.
        return (T) container.getChildAt(container.getChildCount() - 1).findViewById(ResourceUtils.getViewId(name));
    }

    public void click(String name) {
        view(name).performClick();
    }
}
