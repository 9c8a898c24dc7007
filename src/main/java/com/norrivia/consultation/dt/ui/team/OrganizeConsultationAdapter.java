/*
 * Backs a list of consultation members that always ends with one extra "add" cell. Member cells
 * show a name and avatar from the shared list, and a click on the add cell is passed to the
 * listener given at construction.
 */
package com.norrivia.consultation.dt.ui.team;

import android.content.Context;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.facebook.drawee.view.SimpleDraweeView;
import com.facebook.imagepipeline.common.ResizeOptions;
import com.norrivia.android.library.fresco.FrescoImageLoader;
import com.norrivia.android.library.fresco.ResizeOptionsUtils;
import com.norrivia.consultation.dt.R;
import com.norrivia.consultation.dt.entities.MemberItem;

import java.util.ArrayList;

public class OrganizeConsultationAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {

    /**
     * Returned live by getData, so callers change it directly and must notify the adapter
     * themselves.
     */
    private ArrayList<MemberItem> list = new ArrayList<MemberItem>();
    private AddMemberOnClickListener addMemberOnClickListener;
    private static final int TYPE_ITEM = 1;
    private static final int TYPE_ADD = 2;
    private Context context;

    public OrganizeConsultationAdapter(Context context, AddMemberOnClickListener addMemberOnClickListener) {
        this.context = context;
        this.addMemberOnClickListener = addMemberOnClickListener;
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        RecyclerView.ViewHolder holder = null;
        switch (viewType) {
            case TYPE_ITEM:
                holder = new OrganizeConsultationItem(View.inflate(parent.getContext(), R.layout.item_organize_consultation, null));
                break;
            case TYPE_ADD:
                holder = new OrganizeConsultationAddItem(View.inflate(parent.getContext(), R.layout.item_organize_consultation_add, null), addMemberOnClickListener);
                break;
            // Any view type other than the two known ones also gets an add cell.
            default:
                holder = new OrganizeConsultationAddItem(View.inflate(parent.getContext(), R.layout.item_organize_consultation_add, null), addMemberOnClickListener);
        }
        return holder;
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
        switch (holder.getItemViewType()) {
            case TYPE_ITEM:
                // Positions map straight to list indexes, because the add cell always sits after
                // the last member.
                MemberItem item = getData().get(position);
                OrganizeConsultationItem viewHolder = (OrganizeConsultationItem) holder;
                viewHolder.name.setText(item.getDoctorname());
                FrescoImageLoader.displayImage(viewHolder.head_image, item.getHeadUrl(), ResizeOptionsUtils.fromDp(context, 48, 48), new ResizeOptions(300, 300));
                break;
            default:
                break;
        }
    }

    public ArrayList<MemberItem> getData() {
        return list;
    }

    @Override
    public int getItemViewType(int position) {
        // The last position is always the add cell. For example, three members give a count of 4,
        // and position 3 becomes TYPE_ADD. An empty list still shows the add cell at position 0.
        if (position + 1 == getItemCount()) {
            return TYPE_ADD;
        }
        return TYPE_ITEM;
    }

    @Override
    public int getItemCount() {
        return list.size() + 1;
    }

    public static class OrganizeConsultationItem extends RecyclerView.ViewHolder {

        public SimpleDraweeView head_image;
        public TextView name;

        public OrganizeConsultationItem(View itemView) {
            super(itemView);
            head_image = (SimpleDraweeView) itemView.findViewById(R.id.head_image);
            name = (TextView) itemView.findViewById(R.id.name);
        }

    }

    public static class OrganizeConsultationAddItem extends RecyclerView.ViewHolder {

        public OrganizeConsultationAddItem(View itemView, final AddMemberOnClickListener addMemberOnClickListener) {
            super(itemView);
            itemView.findViewById(R.id.add).setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // The listener may be null; a click then does nothing.
                    if (addMemberOnClickListener != null) {
                        addMemberOnClickListener.add(v);
                    }
                }
            });
        }

    }

    public interface AddMemberOnClickListener {
        void add(View v);
    }
}
