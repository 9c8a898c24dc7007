/*
 * Binds ContactEntity rows to contact_list_item views. Each row shows the name, phone and head
 * image, plus an action label whose visibility, text and colors follow the contact's type and
 * register status. Each bind attaches an InviteClickListener. On a click it posts the row's
 * contact to the handler given to the four-argument constructor, stored under contactExtraKey.
 */
package com.peldenia.chcmu.pages.contact;

import android.content.Context;
import android.graphics.Color;
import android.os.Handler;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.peldenia.chcmu.R;
import com.peldenia.chcmu.base.BaseListAdapter;
import com.peldenia.chcmu.entities.ContactEntity;
import com.peldenia.chcmu.widgets.CustomImageView;

import java.util.List;

public class ContactAdapter extends  BaseListAdapter<ContactEntity>{

	/**
	 * Set only by the four-argument constructor; InviteClickListener sends click messages to it.
	 */
	Handler handler;
	private boolean inviteEnabled;
	/**
	 * Bundle key for the clicked contact; receivers of the click message must read it with this
	 * same key.
	 */
	protected static final String contactExtraKey="contact";
	protected ContactAdapter(List<ContactEntity> list, Context context) {
		super(list, context);
	}

	protected  ContactAdapter(List<ContactEntity> list, Context context,Handler handler,boolean inviteEnabled){
		super(list, context);
		this.handler=handler;
		this.inviteEnabled=inviteEnabled;
	}

	@Override
	public View getView(final int position, View convertView, ViewGroup parent) {
		if (convertView == null) {
			convertView = getLayoutInflater().inflate(R.layout.contact_list_item,parent,false);
		}
		CustomImageView contactImage = (CustomImageView) obtainViewFromViewHolder(convertView,R.id.contact_image);
		TextView nameTextV = (TextView) obtainViewFromViewHolder(convertView, R.id.contact_name);
		TextView phoneTextV = (TextView) obtainViewFromViewHolder(convertView, R.id.contact_phone);
		TextView registerV = (TextView) obtainViewFromViewHolder(convertView, R.id.contact_register);

		ContactEntity contact = null;
		if (getItem(position) != null) {
			contact = getItem(position);
		}

		if (contact != null) {
			nameTextV.setText(contact.getName());
			phoneTextV.setText(contact.getPhone());
			contactImage.loadImage(contact.getHead(), R.drawable.default_doctor_portrait);

			// 类型为 "0" 时不显示操作按钮
			if("0".equals(contact.getType())){
				registerV.setVisibility(View.GONE);
			}else{
				registerV.setVisibility(View.VISIBLE);
				// There is no default branch. A register value other than "0", "1" or "2" leaves
				// the label's text and colors as they were, which on a recycled view come from an
				// earlier row.
				switch (contact.getRegister()) {
					case "0"://未注册：显示邀请
						registerV.setTextColor(getContext().getResources().getColor(R.color.theme_color));
						registerV.setBackgroundResource(R.drawable.default_transparent);
						registerV.setText("邀请");

						break;
					case "1"://已注册/未关注：显示添加
						registerV.setBackgroundResource(R.drawable.default_btn_bg);
						registerV.setTextColor(Color.parseColor("#ffffff"));
						registerV.setText("添加");

						break;
					case "2"://已注册/已关注：显示已添加
						registerV.setBackgroundResource(R.drawable.default_transparent);
						registerV.setTextColor(getContext().getResources().getColor(R.color.glay));
						registerV.setText("已添加");
						break;
				}
			}
			// The listener is replaced on every bind, so a recycled view always reports the
			// contact now shown. It is attached even when the label is hidden.
			registerV.setOnClickListener(new InviteClickListener(this,contact));
		}
		return convertView;
	}
}
