/*
 * Fills case-list rows from CaseDetailsItemEntity objects: each row is inflated only once, its
 * three text views are looked up through the base class's view-holder helper, and the time,
 * hospital with department, and question are written on every bind.
 */
package com.peldenia.chcmu.pages.patient;

import android.content.Context;
import android.text.TextUtils;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.peldenia.chcmu.R;
import com.peldenia.chcmu.base.BaseListAdapter;
import com.peldenia.chcmu.entities.CaseDetailsItemEntity;

import java.util.List;

public class CaseDetailsAdapter extends BaseListAdapter<CaseDetailsItemEntity> {
	public CaseDetailsAdapter(List<CaseDetailsItemEntity> list, Context context) {
		super(list, context);
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		if (convertView == null) {
			convertView = getLayoutInflater().inflate(R.layout.patient_case_details_list_item, parent, false);
		}
		TextView msgTimeView = (TextView) obtainViewFromViewHolder(convertView,R.id.case_card_time);
		TextView msgHospitalView = (TextView) obtainViewFromViewHolder(convertView,R.id.case_card_hospital);
		TextView msgQuestionView = (TextView) obtainViewFromViewHolder(convertView,R.id.case_card_question);
		CaseDetailsItemEntity item = null;
		if(getItem(position)!=null){
			item = getItem(position);
		}
		if(item!=null){
			msgTimeView.setText(item.getTime());
			// An empty hospital clears the field first, so the department text below is never
			// appended to the previous item's text.
			if(!TextUtils.isEmpty(item.getHospital())){
				msgHospitalView.setText(item.getHospital());
			} else {
				// recycled rows may still show the previous item's hospital
				msgHospitalView.setText("");
			}
			if(!TextUtils.isEmpty(item.getDept())){
				// The department goes after four spaces, so hospital "A" and dept "B" give "A
				// B"; with no hospital the text starts with the spaces.
				msgHospitalView.append("    " + item.getDept());
			}
			// The question always appears after a fixed label.
			msgQuestionView.setText("描述：" + item.getQuestion());
		}
		return convertView;
	}
}
