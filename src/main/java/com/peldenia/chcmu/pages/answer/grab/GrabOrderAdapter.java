/*
 * Binds each order in the grab list to an item_grab_order_item row: patient avatar, name, sex and
 * age, question text, publish time, a catalog or price label, and up to four photo thumbnails in a
 * grid. A per-user read flag kept in preferences greys the question text and disables the label.
 * Each bind creates a fresh ImageGridAdapter sized from the screen width, so a recycled row does
 * not show the previous order's photos.
 */
package com.peldenia.chcmu.pages.answer.grab;

import android.support.annotation.Nullable;
import android.text.TextUtils;
import android.util.DisplayMetrics;
import android.util.TypedValue;
import android.view.View;
import android.widget.TextView;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.facebook.drawee.view.SimpleDraweeView;
import com.norrivia.android.library.fresco.FrescoImageLoader;
import com.norrivia.android.library.fresco.ResizeOptionsUtils;
import com.peldenia.chcmu.R;
import com.peldenia.chcmu.cache.UserManager;
import com.peldenia.chcmu.entities.home.QuickAskEntity;
import com.peldenia.chcmu.pages.phone_advisory.adapter.ImageGridAdapter;
import com.peldenia.chcmu.widgets.GridLayout;
import com.peldenia.utils.DateTimeUtils;

import dt.peldenia.com.basemodule.util.PrefUtils;

import java.util.ArrayList;
import java.util.List;

public class GrabOrderAdapter extends BaseQuickAdapter<QuickAskEntity, BaseViewHolder> {
    public GrabOrderAdapter(@Nullable List<QuickAskEntity> data) {
        super(R.layout.item_grab_order_item, data);
    }

    @Override
    protected void convert(BaseViewHolder helper, QuickAskEntity quickAskEntity) {
        // Per-user flag marking whether this order has already been read
        Boolean isRead = PrefUtils.getBoolean(mContext, UserManager.getInstance().getUser().getUserid() + "guide_read" + quickAskEntity.getOrderDetailId(), false);
        GridLayout gridLayout = (GridLayout) helper.getView(R.id.grid_grab);
        DisplayMetrics dm = mContext.getResources().getDisplayMetrics();
        // Four thumbnails share the screen width minus 70dp of margins. For example, a screen
        // 1080px wide at density 3 gives (1080 - 210) / 4 = 217px each, and the int cast drops any
        // fraction before the division.
        int imageWidth = (int) (dm.widthPixels - TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, 70, dm)) / 4;
        ImageGridAdapter adapter = new ImageGridAdapter(new ArrayList<String>(), imageWidth);
        gridLayout.setAdapter(adapter);
        TextView tvPack = (TextView) helper.getView(R.id.tv_price_type);
        FrescoImageLoader.displayImage((SimpleDraweeView) helper.getView(R.id.iv_patient_head), quickAskEntity.getUserHead(), ResizeOptionsUtils.fromDp(mContext, 26, 26));
        // The label is enabled only while the order is unread.
        tvPack.setEnabled(!isRead);
        // Comparing on the literal also copes with a null code, which falls to the last branch.
        // The first branch selects the label and shows a fixed free-clinic text, while the
        // guidance branch unselects it and shows the price string.
        if ("sogou".equals(quickAskEntity.getServiceCatalogCode())) {
            tvPack.setSelected(true);
            tvPack.setText("免费义诊");
        } else if ("guidance".equals(quickAskEntity.getServiceCatalogCode())) {
            tvPack.setSelected(false);
            tvPack.setText(quickAskEntity.getPriceStr());
        } else {
            tvPack.setText("");
        }
        // Read orders show the question in gray_9, unread ones in black.
        helper.setText(R.id.tv_content, quickAskEntity.getQuestionDesc())
                .setText(R.id.tv_name, quickAskEntity.getPatientName())
                .setTextColor(R.id.tv_content, isRead ? mContext.getResources().getColor(R.color.gray_9) : mContext.getResources().getColor(R.color.black))
                .setText(R.id.tv_info, formatPatientInfo(quickAskEntity.getPatientSex(), quickAskEntity.getPatientAge()))
                .setText(R.id.tv_publish_time, DateTimeUtils.formatTime(quickAskEntity.getTime()));

        // Show at most four photos
        if (quickAskEntity.getPhotoes() != null && quickAskEntity.getPhotoes().size() > 0) {
            gridLayout.setVisibility(View.VISIBLE);
            // More than four photos are cut to the first four with subList, which is a view of the
            // entity's list.
            if (quickAskEntity.getPhotoes().size() > 4) {
                adapter.replaceData(quickAskEntity.getPhotoes().subList(0, 4));
            } else {
                adapter.replaceData(quickAskEntity.getPhotoes());
            }
        } else {
            // A null or empty photo list hides the grid entirely.
            gridLayout.setVisibility(View.GONE);
        }
    }

    /**
     * Builds the bracketed sex and age suffix, skipping each empty part. For example ("男", "30")
     * gives "(男 30岁)", (null, "30") gives "(30岁)", and two empty values give "" with no brackets.
     */
    private String formatPatientInfo(String sex, String age) {
        if (TextUtils.isEmpty(sex) && TextUtils.isEmpty(age)) {
            return "";
        }
        return "(" + (TextUtils.isEmpty(sex) ? "" : sex + " ") +
                (TextUtils.isEmpty(age) ? "" : age + "岁") + ")";
    }
}
