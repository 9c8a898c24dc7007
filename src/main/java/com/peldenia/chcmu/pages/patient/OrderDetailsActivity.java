/*
 * Shows one case record, passed as a serialized CaseDetailsItemEntity in the item extra: its
 * question, department, hospital and time text, plus a grid of photo thumbnails. onCreate reads
 * the extra and calls initViews. initViews fills the texts, copies the photo URLs into list for
 * PhotoGridAdapter, and then either shows the no-image text or attaches an
 * ImagePreviewClickListener that holds the photo URLs. PhotoGridAdapter loads each URL through
 * Fresco at 56 by 56 dp.
 */
package com.peldenia.chcmu.pages.patient;

import android.content.Context;
import android.os.Bundle;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.facebook.drawee.view.SimpleDraweeView;
import com.norrivia.android.library.fresco.FrescoImageLoader;
import com.norrivia.android.library.fresco.ResizeOptionsUtils;
import com.peldenia.chcmu.R;
import com.peldenia.chcmu.base.BaseListAdapter;
import com.peldenia.chcmu.base.TitleBarActivity;
import com.peldenia.chcmu.entities.CaseDetailsItemEntity;
import com.peldenia.chcmu.widgets.ScrollViewAndGridView;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

public class OrderDetailsActivity extends TitleBarActivity {

    public static final String ITEM_EXTRA = "item";
    /**
     * Holds the photo URLs shown by the grid; PhotoGridAdapter is given this same list.
     */
    private List<String> list = new ArrayList();
    private CaseDetailsItemEntity caseItem;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        Bundle extras = getIntent().getExtras();
        if (extras != null) {
            caseItem = (CaseDetailsItemEntity) extras.getSerializable(ITEM_EXTRA);
        }
        initViews();
    }

    private void initViews() {
        TextView question = findViewById(R.id.case_detail_question);
        TextView department = findViewById(R.id.case_detail_department);
        TextView hospital = findViewById(R.id.case_detail_hospital);
        TextView time = findViewById(R.id.case_detail_time);
        ScrollViewAndGridView imageGridView = findViewById(R.id.case_detail_image_grid);
        TextView no_img_txt  = findViewById(R.id.case_details_no_img_txt);

        // With no extra, caseItem is null, so each text keeps its layout value and only the
        // no-image text is changed.
        if (caseItem != null) {
            question.setText(caseItem.getQuestion());
            department.setText(caseItem.getDept());
            hospital.setText(caseItem.getHospital());
            time.setText(caseItem.getTime());
            // The adapter is set whenever photos is non-null, even for an empty array; the check
            // below then shows the no-image text for that case.
            if (caseItem.getPhotos() != null) {
                if (caseItem.getPhotos().length > 0) {
                    Collections.addAll(list, caseItem.getPhotos());
                }
                PhotoGridAdapter photoGridAdapter = new PhotoGridAdapter(list, this);
                imageGridView.setAdapter(photoGridAdapter);
                photoGridAdapter.notifyDataSetChanged();
            }
        }
        // The no-image text is shown for a missing item, missing photos or an empty photo array.
        // It is only ever set visible here, never hidden.
        if(caseItem == null || caseItem.getPhotos() == null || caseItem.getPhotos().length == 0) {
            no_img_txt.setVisibility(View.VISIBLE);
        }else {
            if (caseItem.getPhotos().length > 0) {
                // The URLs are copied into a separate array for the preview listener, so the
                // listener does not share list with the grid adapter.
                String[] photos = new String[caseItem.getPhotos().length];
                for (int i = 0; i < caseItem.getPhotos().length; i++) {
                    photos[i] = caseItem.getPhotos()[i];
                }
                imageGridView.setOnItemClickListener(new ImagePreviewClickListener(this, photos));
            }
        }
    }

    @Override
    public void initView() {
        super.initView();
        setMyActionBarTitle("病例明细");
    }

    @Override
    protected View setMyContentView() {
        return getLayoutInflater().inflate(R.layout.patient_order_details, null);
    }

    public class PhotoGridAdapter extends BaseListAdapter<String> {
        List<String> mDataList = new ArrayList();
        /**
         * The list is handed to BaseListAdapter and also kept in mDataList.
         */
        public PhotoGridAdapter(List<String> mDataList, Context context) {
            super(mDataList, context);
            this.mDataList = mDataList;
        }

        @Override
        public View getView(int position, View convertView, ViewGroup parent) {
            View myConvertView = convertView;
            // A row is inflated only when there is no view to recycle; obtainViewFromViewHolder
            // then looks up the img child in either case.
            if (myConvertView == null)
                myConvertView = getLayoutInflater().inflate(R.layout.guide_gallery_image_item, parent, false);
            SimpleDraweeView imagView = (SimpleDraweeView) obtainViewFromViewHolder(myConvertView, R.id.img);
            String imgUrl = null;
            // A null item skips loading, so a recycled row keeps whatever image it last showed.
            if (getItem(position) != null)
                imgUrl = getItem(position);
            if (imgUrl != null) {
                // Resize options are built from 56 by 56 dp using the parent's context, so each
                // thumbnail is requested at that size.
                FrescoImageLoader.displayImage(imagView, imgUrl, ResizeOptionsUtils.fromDp(parent.getContext(), 56, 56));
            }
            return myConvertView;
        }
    }
}
