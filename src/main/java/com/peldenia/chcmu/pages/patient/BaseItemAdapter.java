/*
 * Template for list adapters whose final getView asks for the row's view type, builds a new row
 * through createView only when no recycled view is offered, and then always hands the row to
 * bindView to fill in.
 */
package com.peldenia.chcmu.pages.patient;

import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;

import java.util.List;

public abstract class BaseItemAdapter<T> extends BaseAdapter {

	@Override
	public abstract T getItem(int position);

	@Override
	public final View getView(int position, View convertView, ViewGroup parent) {

		int type = getItemViewType(position);

		// A recycled row skips createView, so bindView must set every field it uses.
		if (null == convertView) {
			convertView = createView(position, type, parent);
		}
		bindView(position, convertView);
		return convertView;
	}

	@Override
	public abstract int getViewTypeCount();

	@Override
	public abstract int getItemViewType(int position);

	protected abstract View createView(int position, int viewType, ViewGroup parent);

	protected abstract void bindView(int position, View convertView);

	interface ItemBinder<T> {
		public void bind(int position, T item, View view);
	}

	public abstract List<T> getList();

	public abstract void setItemBinder(ItemBinder<T> binder);
}
