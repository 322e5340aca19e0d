/*
 * MVP view that receives the loaded FAQ list for display.
 */
package com.app.login_ky.module.customservice.view;

import com.app.commom_ky.base.mvp.BaseView;
import com.app.login_ky.bean.Faq;

import java.util.List;

public interface FaqView extends BaseView {

    void showFaqs(List<Faq> faqs);
}
