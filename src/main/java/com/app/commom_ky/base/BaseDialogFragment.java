/*
 * Builds a bottom-up base for dialog fragments whose subclasses supply a layout, a window gravity
 * and view setup. onCreate applies a style found by resource name. onCreateView inflates the
 * layout and then sizes and places the dialog window, which relies on DialogFragment having built
 * the dialog before onCreateView runs. onViewCreated then passes the inflated root to initView.
 * The show helpers find the activity's support FragmentManager, drop any fragment already held
 * under the same tag, and show this dialog in the same transaction.
 */
package com.app.commom_ky.base;

import android.app.Activity;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.view.WindowManager;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.fragment.app.DialogFragment;
import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentActivity;
import androidx.fragment.app.FragmentManager;
import androidx.fragment.app.FragmentTransaction;

import com.app.commom_ky.utils.ResourceUtils;

public abstract class BaseDialogFragment extends DialogFragment {

    /**
     * Resource id inflated in onCreateView; it becomes the view passed to initView.
     */
    protected abstract int getLayoutId();
    /**
     * Read in initDialog and written to the window's layout gravity; setGravity can change it
     * later.
     */
    protected abstract int getGravity();
    protected abstract void initView(View view);

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Set in onCreate so the theme is in place before DialogFragment creates the dialog.
        setStyle(STYLE_NORMAL, getDialogStyle());
    }

    @Nullable
    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        // attachToRoot is false because DialogFragment installs the returned view in the dialog
        // itself.
        View contentView = inflater.inflate(getLayoutId(), container, false);
        initDialog();
        return contentView;
    }

    @Override
    public void onViewCreated(@NonNull View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        initView(view);
    }


    protected int getDialogStyle() {
        // Looked up by name at runtime; subclasses override this to use another style.
        return ResourceUtils.getStyleId("normal_style_dialog");//自定义
    }


    /**
     * 初始化dialog
     */
    protected void initDialog() {
        setCanceledOnTouchOutside(getCanceledOnTOuchOutSide());
        Window window = getDialog().getWindow();
        // Clears the decor view's padding so the sizes set below apply to the content, not to an
        // inset area.
        window.getDecorView().setPadding(0, 0, 0, 0);
        WindowManager.LayoutParams layoutParams = window.getAttributes();
        // A width of 0 means wrap content: getDialogWidth() returning 0 gives WRAP_CONTENT, and
        // 600 gives a 600-pixel window; any other value, including a negative layout constant, is
        // passed through as is.
        if (getDialogWidth() == 0) {
            layoutParams.width = WindowManager.LayoutParams.WRAP_CONTENT;
        } else {
            layoutParams.width = getDialogWidth();
        }
        if (getDialogHeight() == 0) {
            layoutParams.height = WindowManager.LayoutParams.WRAP_CONTENT;
        } else {
            layoutParams.height = getDialogHeight();
        }
        layoutParams.gravity = getGravity();
        // Changes to the attributes take effect only once they are written back here.
        window.setAttributes(layoutParams);
    }

    /**
     * Default false, so a tap outside does not dismiss the dialog unless a subclass overrides
     * this.
     */
    protected boolean getCanceledOnTOuchOutSide() {
        return false;
    }

    protected int getDialogWidth() {
        return 0;
    }

    protected int getDialogHeight() {
        return 0;
    }

    /**
     * 设置点击空白处是否能取消
     */
    protected void setCanceledOnTouchOutside(boolean cancel) {
        // Before the dialog exists getDialog() is null and the call does nothing, so this only
        // works once the dialog is created.
        if (null != getDialog()) {
            getDialog().setCanceledOnTouchOutside(cancel);//设置点击Dialog外部任意区域关闭Dialog
        }
    }

    /**
     * 设置Dialog是否可取消
     */
    protected void setDialogCancelable(boolean cancel) {
        if (null != getDialog()) {
            getDialog().setCancelable(cancel);//设置Dialog是否可取消
        }
    }

    /**
     * Changes gravity on a dialog that is already built, and does nothing before that.
     */
    protected void setGravity(int gravity) {
        if (null != getDialog()) {
            Window window = getDialog().getWindow();
            WindowManager.LayoutParams layoutParams = window.getAttributes();
            layoutParams.gravity = gravity;
            window.setAttributes(layoutParams);
        }
    }

    /**
     * Returns false while no dialog has been created, so show treats a fragment that was never
     * shown as not showing.
     */
    protected boolean isShowing() {
        if (getDialog() != null) {
            return getDialog().isShowing();
        } else {
            return false;
        }
    }

    public void show(Activity mActivity, String tag) {
        show(mActivity, null, tag);
    }

    /**
     * Does nothing when the activity is null, the dialog is already showing, or the activity is
     * not a FragmentActivity. An earlier fragment with the same tag is removed in the same
     * transaction that show(ft, tag) commits, so at most one stays under that tag. Arguments are
     * replaced only when bundle is non-null.
     */
    public void show(Activity mActivity, Bundle bundle, String tag) {
        if (null != mActivity && !isShowing()) {
            FragmentManager manager = null;
            if (mActivity instanceof FragmentActivity) {
                manager = ((FragmentActivity) mActivity).getSupportFragmentManager();
            }
            if (null != manager) {
                FragmentTransaction ft = manager.beginTransaction();
                Fragment prev = manager.findFragmentByTag(tag);
                if (prev != null) {
                    ft.remove(prev);
                }
                if (null != bundle) {
                    setArguments(bundle);
                }
                show(ft, tag);
            }
        }
    }
}
