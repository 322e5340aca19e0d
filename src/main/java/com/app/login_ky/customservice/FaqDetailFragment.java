/*
 * Read-only screen that shows one FAQ answer. newInstance packs a title and content into the
 * fragment arguments. After the layout is inflated, initView reads them back and puts them into
 * two text views. The back button pops this screen.
 */
package com.app.login_ky.customservice;

import android.os.Bundle;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.app.commom_ky.base.SupportBaseFragment;
import com.app.commom_ky.holder.HolderHelper;
import com.app.commom_ky.holder.ISupportDialog;
import com.app.commom_ky.utils.ResourceUtils;

public class FaqDetailFragment extends SupportBaseFragment implements View.OnClickListener {

    View rootView;

    public FaqDetailFragment(ISupportDialog iSupportDialog) {
        super(iSupportDialog);
    }


    /**
     * The keys "title" and "content" must match the keys initView reads.
     */
    public static FaqDetailFragment newInstance(ISupportDialog iSupportDialog, String title, String content) {
        FaqDetailFragment faqDetailFragment = new FaqDetailFragment(iSupportDialog);
        Bundle bundle = new Bundle();
        bundle.putString("title", title);
        bundle.putString("content", content);
        faqDetailFragment.setArguments(bundle);
        return faqDetailFragment;
    }

    /**
     * Both start empty, so the text views show blank text when no arguments were set.
     */
    String title = "";
    String content = "";

    @Override
    public void fillViewHolder(ViewGroup container) {
        rootView = HolderHelper.getInstance().fillViewToDialog(mContext, ResourceUtils.getLayoutId("ky_faq_detail_fragment"));
        container.addView(rootView);
        initView();
    }

    public void initView() {
        if (getArguments() != null) {
            // getString with a default returns "" when the key is missing or holds null, so
            // newInstance(dialog, null, null) shows two blank fields.
            title = getArguments().getString("title", "");
            content = getArguments().getString("content", "");
        }
        rootView.findViewById(ResourceUtils.getViewId("ky_button_back")).setOnClickListener(this);
        TextView titleTv = rootView.findViewById(ResourceUtils.getViewId("faq_detail_text_title"));
        TextView contentTv = rootView.findViewById(ResourceUtils.getViewId("faq_detail_text_con"));

        titleTv.setText(title);
        contentTv.setText(content);
    }

    @Override
    public void onClick(View v) {
        if (v.getId() == ResourceUtils.getViewId("ky_button_back")) {
            pop();
        }
    }

}
