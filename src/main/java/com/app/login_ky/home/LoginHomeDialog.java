/*
 * A dialog that hosts one of several screens chosen by an integer page code. onCreate sets the
 * layout, and each onStart runs loadContent, which finds the container and loads the root fragment
 * for the code. getInstance keeps one cached dialog until resetInstance clears it. For code 10012
 * the background is cleared, and both the back key and a touch outside the container also dismiss
 * the dialog.
 */
package com.app.login_ky.home;

import android.app.Activity;
import android.graphics.Rect;
import android.os.Bundle;
import android.view.MotionEvent;
import android.widget.LinearLayout;

import com.app.commom_ky.base.BaseDialog;
import com.app.commom_ky.utils.ResourceUtils;
import com.app.login_ky.feedback.FeedbackFragment;
import com.app.login_ky.customservice.CustomHomeFragment;
import com.app.login_ky.preamble.UserCenterFragment;
import com.app.commom_ky.view.WebFragment;
import com.app.login_ky.ui.login.LoginFragment2;

public class LoginHomeDialog extends BaseDialog {

    int pageType;
    LinearLayout container;
    public LoginHomeDialog(Activity mContext,int pageType) {
        super(mContext);
        this.pageType = pageType;
    }
    /**
     * Built by the first getInstance call only, so later calls return the same dialog with its
     * first Activity and pageType even if they ask for another code.
     */
    private static LoginHomeDialog instance;

    public static LoginHomeDialog getInstance(Activity mContext,int pageType) {
        // The second null check inside the lock stops two threads that both passed the first check
        // from creating two dialogs.
        if (instance == null) {
            synchronized (LoginHomeDialog.class) {
                if (instance == null) {
                    instance = new LoginHomeDialog(mContext,pageType);
                }

            }
        }
        return instance;

    }

    @Override
    protected void onStart() {
        super.onStart();
        // Content is loaded again at every start, so each time the dialog is shown its root
        // fragment is rebuilt.
        loadContent();
    }
    private void clearBackground(){
        container.setBackground(null);
    }

    @Override
    public void onDismissDialog() {
        super.onDismissDialog();

    }

    public void loadContent(){
         // The container is found here, so clearBackground and onTouchEvent rely on loadContent
         // having run at least once.
         container = findViewById(ResourceUtils.getViewId("fl_container"));
        // A code with no matching case loads nothing and leaves the container empty.
        switch (pageType){
            case 10001:
                loadRootHolder(container, LoginFragment2.newInstance(this,1001));
                break;
            case 10008:
                loadRootHolder(container,LoginFragment2.newInstance(this,1002));
                break;
            case 10009:
                loadRootHolder(container,FeedbackFragment.newInstance(this));
                break;
            case 10010:
                loadRootHolder(container, UserCenterFragment.newInstance(this));
                break;
            case 10011:
                // The url is set only by the three-argument constructor, and getInstance never
                // uses that constructor, so a cached instance passes null.
                loadRootHolder(container, WebFragment.newInstance(this,url,false));
                break;
            case 10012:
                clearBackground();
                loadRootHolder(container, CustomHomeFragment.newInstance( this));
                break;
        }
    }
    public static void resetInstance(){
        instance = null;
    }
    String url ;
    public LoginHomeDialog(Activity mContext,int pageType,String url) {
        super(mContext);
        this.pageType = pageType;
        this.url = url;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(ResourceUtils.getLayoutId("ky_login_home_activity"));
    }

    @Override
    public void onBackPressed() {
        super.onBackPressed();
        // For 10012, the dialog's own dismiss handling runs after the default back handling.
        if( pageType == 10012){
            super.onDialogDismiss();
        }
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        // a touch outside the container closes the 10012 page
        if (pageType == 10012) {
            if(event.getAction() == MotionEvent.ACTION_DOWN){
                Rect rect = new Rect();
                // The raw touch point is tested against the container's visible rectangle. For
                // example, a tap at (10,10) with the container at (100,200)-(900,800) is outside,
                // so the dialog is dismissed.
                container.getGlobalVisibleRect(rect);
                if (!rect.contains((int)event.getRawX(),(int)event.getRawY())) {
                    super.onDialogDismiss();
                }
            }
            // Both branches return true, so every touch is consumed whatever the page code.
            return true;
        }else{
            return true;
        }
    }
}
