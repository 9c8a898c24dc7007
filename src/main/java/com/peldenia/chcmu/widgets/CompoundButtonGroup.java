/*
 * Keeps a set of CompoundImageButton views mutually exclusive. Every button gets the same click
 * listener, and checking one unchecks all the others and reports the checked view's id to an
 * optional listener.
 */
package com.peldenia.chcmu.widgets;

import android.view.View;

import com.norrivia.consulation.widget.CompoundImageButton;

import java.util.ArrayList;
import java.util.List;

public class CompoundButtonGroup {
	public static interface OnGroupCheckListener {
		public void onItemChecked(int resId);
		public void clearCheck();
	}
	
	private View.OnClickListener mClickListener=new TabClickListener(CompoundButtonGroup.this);
	List<CompoundImageButton> mList;
	private OnGroupCheckListener listener;
	/**
	 * A null list gives an empty group with no click listeners attached.
	 */
	public CompoundButtonGroup(List<CompoundImageButton> list) {
		if (list == null) {
			mList = new ArrayList<CompoundImageButton>();
		} else {
			mList = list;
		}
		for (int i = 0; i < mList.size(); i++) {
			list.get(i).setOnClickListener(mClickListener);
		}
	}
	
	final void checkItem(int position){
		// Positions at or past the list size are ignored, leaving every check state unchanged.
		if (mList != null && position < mList.size()) {
			for (int i = 0; i < mList.size(); i++) {
				if (i == position) {
					mList.get(i).setChecked(true);
				} else {
					mList.get(i).setChecked(false);
				}
			}

			if (listener != null) {
			    int resId = mList.get(position).getId();
				listener.onItemChecked(resId);
			}
		}
	}
	
	public void checkButton(CompoundImageButton button){
		// Buttons that are not in the group are ignored.
		if(mList.contains(button)){
			checkItem(mList.indexOf(button));
		}
	}
	
	public void clearCheck(){
		// The listener is told before the buttons are unchecked.
		if(listener!=null){
			listener.clearCheck();
		}
		for (int i = 0; i < mList.size(); i++) {
			mList.get(i).setChecked(false);
		}
	}
	
	public void setListener(OnGroupCheckListener listener) {
		this.listener = listener;
	}
}
