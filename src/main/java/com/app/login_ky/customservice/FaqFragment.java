/*
 * FAQ list screen. After inflating, it sets up a vertical list whose adapter starts with no data,
 * creates a FaqPresenter with itself as the FaqView, and asks the presenter for the FAQs. The
 * result arrives in showFaqs, which stops any refresh indicator and hands the list to the adapter.
 * Tapping an entry pushes a FaqDetailFragment carrying that entry's title and content, and the
 * back button pops this screen.
 */
package com.app.login_ky.customservice;

import android.view.View;
import android.view.ViewGroup;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.app.commom_ky.base.SupportBaseFragment;
import com.app.commom_ky.holder.HolderHelper;
import com.app.commom_ky.holder.ISupportDialog;
import com.app.commom_ky.utils.ResourceUtils;
import com.app.login_ky.bean.Faq;
import com.app.login_ky.module.customservice.view.FaqView;
import com.app.login_ky.help.FaqPresenter;
import com.app.login_ky.ui.custom.adapter.FaqListAdapter;
import com.scwang.smartrefresh.layout.api.RefreshLayout;

import java.util.List;

public class FaqFragment extends SupportBaseFragment implements View.OnClickListener, FaqView {

    View rootView;

    public FaqFragment(ISupportDialog iSupportDialog) {
        super(iSupportDialog);
    }


    public static FaqFragment newInstance(ISupportDialog iSupportDialog) {
        return new FaqFragment(iSupportDialog);
    }

    @Override
    public void fillViewHolder(ViewGroup container) {
        rootView = HolderHelper.getInstance().fillViewToDialog(mContext, ResourceUtils.getLayoutId("ky_float_custom_faq_fragment"));
        container.addView(rootView);
        initView();
    }

    private RecyclerView recyclerView;
    private FaqListAdapter faqAdapter;
    private RefreshLayout refreshLayout;
    private FaqPresenter presenter;
    private View backButton;

    public void initView() {
        backButton = rootView.findViewById(ResourceUtils.getViewId("ky_button_back"));
        backButton.setOnClickListener(this);

        // The back button is made visible in code whatever the layout's default visibility is.
        backButton.setVisibility(View.VISIBLE);
        recyclerView = rootView.findViewById(ResourceUtils.getViewId("question_recyclerView"));
        refreshLayout = (RefreshLayout) rootView.findViewById(ResourceUtils.getViewId("refreshLayout"));
        recyclerView.setLayoutManager(new LinearLayoutManager(mContext));

        // The adapter is built with null data, so rows appear only after showFaqs supplies a list.
        faqAdapter = new FaqListAdapter(null, new FaqListAdapter.OnItemClickListener() {
            @Override
            public void onItemClick(Faq faq) {
                start(FaqDetailFragment.newInstance(mSupportDialog, faq.getTitle(), faq.getContent()));
            }
        });
        recyclerView.setAdapter(faqAdapter);
        presenter = new FaqPresenter(this);
        // true is passed to the presenter as its showDialog flag for this first load.
        loadFaqs(true);
        // Pull-to-refresh is switched off right after the first request, and loadFaqs has no other
        // caller, so the list loads once each time this view is built.
        refreshLayout.setEnableRefresh(false);
    }

    private void loadFaqs(boolean showDialog) {
        presenter.loadFaq(showDialog);
    }

    @Override
    public void showFaqs(List<Faq> list) {
        // Stops any refresh indicator before the new rows are bound.
        refreshLayout.finishRefresh();
        faqAdapter.setData(list);
    }

    @Override
    public void onClick(View v) {
        if (v.getId() == ResourceUtils.getViewId("ky_button_back")) {
            pop();
        }
    }
}
