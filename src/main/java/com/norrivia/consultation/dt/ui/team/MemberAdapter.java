/*
 * Binds MemberItem rows to item_member views. Each holder shows the doctor's name, title,
 * hospital, avatar and a selection mark. When the holder is selectable, tapping a row flips the
 * item's select flag and its mark, then reports the item and position to the shared
 * MemberItemOnClickListener. The selectable flag is copied into each holder when it is created, so
 * setSelectable affects only holders created after the call.
 */
package com.norrivia.consultation.dt.ui.team;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import com.facebook.drawee.view.SimpleDraweeView;
import com.facebook.imagepipeline.common.ResizeOptions;
import com.norrivia.android.library.fresco.FrescoImageLoader;
import com.norrivia.android.library.fresco.ResizeOptionsUtils;
import com.norrivia.base.view.recycler.BaseAdapter;
import com.norrivia.base.view.recycler.BaseViewHolder;
import com.norrivia.consultation.dt.R;
import com.norrivia.consultation.dt.entities.MemberItem;

public class MemberAdapter extends BaseAdapter<MemberItem> {

    /**
     * May be null. The holders check it before calling.
     */
    private MemberItemOnClickListener onClickListener;

    public MemberAdapter(MemberItemOnClickListener onClickListener) {
        this.onClickListener = onClickListener;
    }

    private boolean isSelect = true;

    @Override
    public MemberItemViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        // Each new holder gets the current value of isSelect along with the listener.
        return new MemberItemViewHolder(LayoutInflater.from(parent.getContext()).inflate(R.layout.item_member, parent, false), onClickListener, isSelect);
    }

    /**
     * Holders that already exist keep the value they were created with. Only later
     * onCreateViewHolder calls see the new one.
     */
    public void setSelectable (boolean isSelect) {
        this.isSelect = isSelect;
    }

    public static class MemberItemViewHolder extends BaseViewHolder<MemberItem> {

        private TextView name;
        private TextView title;
        private TextView desc;
        ImageView memberSelectStatus;
        private SimpleDraweeView head_image;
        private View itemView;
        private Context context;
        private boolean isSelectable;

        public MemberItemViewHolder(View view, MemberItemOnClickListener onClickListener, boolean isSelectable) {
            super(view);
            context = view.getContext();
            itemView = view;
            this.onClickListener = onClickListener;
            name = (TextView) itemView.findViewById(R.id.name);
            title = (TextView) itemView.findViewById(R.id.title);
            desc = (TextView) itemView.findViewById(R.id.desc);
            memberSelectStatus = (ImageView) itemView.findViewById(R.id.member_select_status);
            head_image = (SimpleDraweeView) itemView.findViewById(R.id.head_image);

            this.isSelectable = isSelectable;
        }

        MemberItemOnClickListener onClickListener;

        @Override
        public void onBind(final MemberItem item, final int position) {
            super.onBind(item, position);
            name.setText(item.getDoctorname());
            title.setText(item.getTitlename());
            desc.setText(item.getHospital());
            setSelectStatus(memberSelectStatus, item.isSelect());
            FrescoImageLoader.displayImage(head_image, item.getHeadUrl(), ResizeOptionsUtils.fromDp(context, 48, 48), new ResizeOptions(300, 300));
            // The click listener is set again on every bind, so the captured item and position
            // match the row now shown. A holder that is not selectable never gets a listener from
            // this code.
            if(isSelectable) {
                itemView.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        // Flips the flag, updates the mark and stores the new flag on the item.
                        // Only then is the listener notified, so it counts the new state.
                        boolean isSelect = item.isSelect() ? false : true;
                        setSelectStatus(memberSelectStatus, isSelect);
                        item.setSelect(isSelect);
                        if(onClickListener != null) {
                            onClickListener.onClick(v, item, position);
                        }
                    }
                });
            }
        }

        /**
         * GONE hides the mark without keeping its space in the layout.
         */
        final void setSelectStatus(ImageView imageView, boolean isSelect) {
            if(isSelect) {
                imageView.setVisibility(View.VISIBLE);
            }
            else {
                imageView.setVisibility(View.GONE);
            }
        }
    }

    public interface MemberItemOnClickListener {
        void onClick(View view, MemberItem item, int position);
    }
}
