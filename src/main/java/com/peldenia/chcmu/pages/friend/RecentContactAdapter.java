/*
 * Binds each recent-contact session to a row of item_recently_contact: name, a relative time from
 * the message time, a round avatar loaded from its URL, the message text, and an unread badge. It
 * starts with no data and is filled later through setNewData.
 */
package com.peldenia.chcmu.pages.friend;

import android.view.View;
import android.widget.TextView;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.torbevio.im.utils.IMDateUtil;
import com.peldenia.chcmu.R;
import com.peldenia.chcmu.entities.FriendShowItemEntity;
import com.peldenia.image.AsyncCircleImageView;

public class RecentContactAdapter extends BaseQuickAdapter {

	public RecentContactAdapter() {
		super(R.layout.item_recently_contact, null);
	}

	@Override
	protected void convert(BaseViewHolder helper, Object item) {
		// Any item that is not a FriendShowItemEntity fails this cast with a ClassCastException.
		FriendShowItemEntity entity = (FriendShowItemEntity) item;
		fillItem(helper, entity);
	}

	protected void fillItem(BaseViewHolder helper, FriendShowItemEntity data) {
		helper.setText(R.id.name, data.getName());
		helper.setText(R.id.time, IMDateUtil.getTimeDiffDesc(data.getMessageTime()));
		AsyncCircleImageView imageView = (AsyncCircleImageView) helper.getView(R.id.head);
		imageView.setImageUrl(data.getPhoto());
		helper.setText(R.id.desc, data.getDoctorMessageDesc());
		TextView messageNum = (TextView) helper.getView(R.id.message_num);
		// INVISIBLE rather than GONE keeps the badge's space, so rows line up whether or not they
		// have unread messages.
		if (data.getMessageCount() == 0) {
			messageNum.setVisibility(View.INVISIBLE);
		} else {
			messageNum.setVisibility(View.VISIBLE);
			// The badge is capped, so 7 shows "7", 99 shows "99", and 150 shows "99+".
			if (data.getMessageCount() > 99) {
				messageNum.setText(String.valueOf("99+"));
			} else {
				messageNum.setText(String.valueOf(data.getMessageCount()));
			}
		}
	}
}
