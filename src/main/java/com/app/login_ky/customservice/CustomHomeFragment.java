/*
 * Customer-service home screen shown inside a support dialog. It inflates its layout into the
 * container the base fragment supplies, wires four buttons and routes each tap. Three of the
 * buttons push a new screen for new feedback, feedback history or the FAQ, and each new screen
 * gets the same ISupportDialog so it shows in the same dialog. The back button closes the whole
 * dialog instead of popping a screen.
 */
package com.app.login_ky.customservice;

import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;

import com.app.commom_ky.base.SupportBaseFragment;
import com.app.commom_ky.holder.HolderHelper;
import com.app.commom_ky.holder.ISupportDialog;
import com.app.commom_ky.utils.ResourceUtils;

public class CustomHomeFragment extends SupportBaseFragment implements View.OnClickListener {

    View rootView;

    public CustomHomeFragment(ISupportDialog iSupportDialog) {
        super(iSupportDialog);
    }


    public static CustomHomeFragment newInstance(ISupportDialog iSupportDialog) {
        return new CustomHomeFragment(iSupportDialog);
    }

    @Override
    public void fillViewHolder(ViewGroup container) {
        // The layout and the view ids are looked up by resource name at runtime, so the names used
        // here must match the resource files exactly.
        rootView = HolderHelper.getInstance().fillViewToDialog(mContext, ResourceUtils.getLayoutId("ky_float_custom_home_fragment"));
        container.addView(rootView);
        // initView reads rootView, so it has to run after the layout is inflated and assigned.
        initView();
    }

    public void initView() {
        rootView.findViewById(ResourceUtils.getViewId("ky_button_back")).setOnClickListener(this);
        Button findBackBtn = rootView.findViewById(ResourceUtils.getViewId("ky_button_find_custom"));
        findBackBtn.setOnClickListener(this);
        Button findBackListBtn = rootView.findViewById(ResourceUtils.getViewId("ky_button_question_record"));
        findBackListBtn.setOnClickListener(this);
        Button faqButton = rootView.findViewById(ResourceUtils.getViewId("ky_button_faq"));
        faqButton.setOnClickListener(this);
    }

    @Override
    public void onClick(View v) {
        // Ids are looked up again on every click and compared by value, because values returned by
        // a method are not compile-time constants and cannot be used in a switch.
        if (v.getId() == ResourceUtils.getViewId("ky_button_find_custom")) {
            start(new FeedbackFragment(mSupportDialog));
        } else if (v.getId() == ResourceUtils.getViewId("ky_button_question_record")) {
            start(new FeedbackListFragment(mSupportDialog));
        } else if (v.getId() == ResourceUtils.getViewId("ky_button_faq")) {
            start(FaqFragment.newInstance(mSupportDialog));
        } else if (v.getId() == ResourceUtils.getViewId("ky_button_back")) {
            // This leaves the whole support dialog rather than going back to an earlier screen.
            mSupportDialog.onDialogDismiss();
        }
    }

}
