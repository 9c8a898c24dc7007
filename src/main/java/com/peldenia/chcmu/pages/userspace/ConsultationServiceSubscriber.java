/*
 * Takes the consultation service settings from an API call and fills the
 * ConsultationServiceSettingActivity's switches, price texts, disease summary and disease list
 * with them. onNext casts each item to ConsultationService and binds it. onError hides the loading
 * view together with the content and the right title view, while onCompleted hides loading and
 * shows both. Binding writes the activity's consultPrice, consignPrice and diseases fields
 * directly.
 */
package com.peldenia.chcmu.pages.userspace;

import android.view.View;

import com.peldenia.api.ApiResponseObserver;
import com.peldenia.chcmu.entities.ConsultationService;
import com.peldenia.chcmu.entities.Disease;

/**
 * 图文咨询服务的回调订阅处理.
 *
 */
class ConsultationServiceSubscriber extends ApiResponseObserver {

    final ConsultationServiceSettingActivity activity;

    ConsultationServiceSubscriber(ConsultationServiceSettingActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onNext(Object item) {
        // The superclass is used raw, so the item arrives as Object and must be a
        // ConsultationService for the cast to succeed.
        bindConsultationService((ConsultationService) item);
    }

    @Override
    public void onError(Throwable e) {
        super.onError(e);
        activity.hideLoadingView();
        activity.getMyContentView().setVisibility(View.GONE);
        activity.getTextViewRight().setVisibility(View.GONE);
    }

    @Override
    public void onCompleted() {
        activity.hideLoadingView();
        activity.getMyContentView().setVisibility(View.VISIBLE);
        activity.getTextViewRight().setVisibility(View.VISIBLE);
    }

    public void bindConsultationService(ConsultationService service) {
        // Only the exact string "1" counts as open; null or any other value unchecks the switch
        // and disables the service.
        if ("1".equals(service.getIsopen())) {
            activity.consultCheck.setChecked(true);
            activity.setServiceEnabled(true);
        } else {
            activity.consultCheck.setChecked(false);
            activity.setServiceEnabled(false);
        }
        activity.consultPriceText.setText(service.getPrice());
        activity.consultPrice = service.getPrice();
        StringBuilder sb = new StringBuilder();
        // Joins the disease names with the enumeration comma, so diseases A and B give "A、B、"
        // before the trailing comma is cut below.
        for (Disease disease : service.getDiseases()) {
            sb.append(disease.getName()).append("、");
        }
        // An empty disease list leaves diseaseText as it was instead of clearing it.
        if (sb.length() > 0) {
            // 去掉末尾的顿号
            activity.diseaseText.setText(sb.subSequence(0, sb.length() - 1));
        }
        // Clear followed by addAll keeps the activity's own list instance while replacing its
        // contents with the server's diseases.
        activity.diseases.clear();
        activity.diseases.addAll(service.getDiseases());
        if ("1".equals(service.getOpenentrust())) {
            activity.consignCheck.setChecked(true);
            activity.consignPriceText.setText(service.getEntrustprice());
        } else {
            activity.consignCheck.setChecked(false);
        }
        activity.consignPriceText.setText(service.getEntrustprice());
        activity.consignPrice = service.getEntrustprice();
    }
}
