/*
 * Draws a flat list of CurriculumItemBean rows: types 1 and 2 are section titles sharing one
 * layout, type 0 is a detail row. Each detail row picks a vertical line or a spacer by checking
 * whether the next row is also a detail.
 */
package com.peldenia.chcmu.pages.curriculum.a;

import android.text.TextUtils;

import com.chad.library.adapter.base.BaseMultiItemQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.peldenia.chcmu.R;
import com.peldenia.chcmu.entities.curriculum.CurriculumItemBean;

import java.util.List;

public class CurriculumAdapter extends BaseMultiItemQuickAdapter {
    public CurriculumAdapter(List data) {
        super(data);
        addItemType(0, R.layout.item_curriculum_detail);
        addItemType(1, R.layout.item_curriculum_title);
        addItemType(2, R.layout.item_curriculum_title);
    }

    @Override
    protected void convert(BaseViewHolder helper, Object item) {
        convertByType(helper, (CurriculumItemBean) item);
    }

    protected void convertByType(BaseViewHolder helper, CurriculumItemBean item) {
        switch (item.getItemType()) {
            case 1:
                convertTitle(helper, true);
                break;
            case 2:
                convertTitle(helper, false);
                break;
            case 0:
                convertDetail(helper, item);
                break;
        }
    }

    private void convertDetail(BaseViewHolder helper, CurriculumItemBean item) {
        // setGone shows a view when its flag is true, so the file button needs a non-empty ppt URL
        // and the pay marker needs isPay equal to 1.
        helper.setText(R.id.tv_time, item.getStartTime()+"-"+item.getEndTime())
                .setText(R.id.tv_title, item.getName())
                .setGone(R.id.line_vertical, isFollowedByDetail(item))
                .setGone(R.id.line_space, !isFollowedByDetail(item))
                .setGone(R.id.btn_file, !TextUtils.isEmpty(item.getPptUrl()))
                .setGone(R.id.tv_pay, item.getIsPay() == 1)
                .setOnClickListener(R.id.btn_file, new PptClickListener(this, item));
    }

    /**
     * With rows [title1, A, B, title2, C], A gives true because B is type 0, B gives false because
     * title2 follows, and C gives false as the last row.
     */
    private boolean isFollowedByDetail(CurriculumItemBean item) {
        int position = getData().indexOf(item);
        if (getData().size() > position + 1) {
            int next = ((CurriculumItemBean) getData().get(position + 1)).getItemType();
            return next == 0;
        }
        return false;
    }

    private void convertTitle(BaseViewHolder helper, boolean morning) {
        helper.setText(R.id.tv_title, morning ? "上半场" : "下半场");
    }
}
