/*
 * Backs a ListView of member rows built from PersonBean items, each row showing an avatar, a name,
 * a title and a hospital line. setData replaces the backing list, or empties it on null, and
 * addData appends to it; both refresh the list through notifyDataSetChanged. getView inflates a
 * row only when no recycled view is passed in, keeps its child views in a ViewHolder stored as the
 * view tag, and rebinds every field on each call.
 */
package com.norrivia.live.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.norrivia.live.R;
import com.norrivia.live.entity.LiveMemberEntity;
import com.norrivia.live.entity.LiveMemberEntity.PersonBean;
import com.peldenia.image.AsyncCircleImageView;

import java.util.ArrayList;
import java.util.List;

public class MemberHeaderListViewtAdapter extends BaseAdapter {
    private Context context;
    private List<PersonBean> mList;

    public MemberHeaderListViewtAdapter(Context context) {
        this.context = context;
        this.mList = new ArrayList<LiveMemberEntity.PersonBean>();
    }

    /**
     * The caller's list is kept as the list itself, not copied, so a later addData appends into it
     * and a later setData(null) clears it.
     */
    public void setData(List<PersonBean> data) {
        if (data != null) {
            mList = data;
        } else {
            mList.clear();
        }
        notifyDataSetChanged();
    }

    public void addData(List<PersonBean> data) {
        // A null argument is ignored and does not trigger a refresh.
        if (data != null) {
            mList.addAll(data);
            notifyDataSetChanged();
        }
    }

    @Override
    public int getCount() {
        return mList.size();
    }

    @Override
    public Object getItem(int position) {
        return mList.get(position);
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        if (convertView == null) {
            convertView = LayoutInflater.from(context).inflate(
                    R.layout.member_item_manager, null);
            ViewHolder holder = new ViewHolder();
            holder.avatar = (AsyncCircleImageView) convertView
                    .findViewById(R.id.member_item_avatar);
            holder.name = (TextView) convertView
                    .findViewById(R.id.member_item_name);
            holder.title = (TextView) convertView
                    .findViewById(R.id.member_item_title);
            holder.desc = (TextView) convertView
                    .findViewById(R.id.member_item_hospital);
            convertView.setTag(holder);
        }
        // Works for both fresh and recycled rows, because the holder is stored as the tag once at
        // inflation time.
        ViewHolder holder = (ViewHolder) convertView.getTag();

        PersonBean bean = mList.get(position);
        // A null field is written as empty text so a recycled row never keeps the previous
        // member's text.
        if (bean.getDoctorname() != null) {
            holder.name.setText(bean.getDoctorname());
        } else {
            holder.name.setText("");
        }
        if (bean.getDoctortitle() != null) {
            holder.title.setText(bean.getDoctortitle());
        } else {
            holder.title.setText("");
        }
        if (bean.getHospital() != null) {
            holder.desc.setText(bean.getHospital());
        } else {
            holder.desc.setText("");
        }
        // The avatar is set on every bind, so a reused row gets this member's photo.
        holder.avatar.setImageUrl(bean.getPhoto());
        return convertView;
    }

    /**
     * Caches the looked-up child views of one row; desc is the view with id member_item_hospital.
     */
    class ViewHolder {
        AsyncCircleImageView avatar;
        TextView name;
        TextView title;
        TextView desc;
    }
}
