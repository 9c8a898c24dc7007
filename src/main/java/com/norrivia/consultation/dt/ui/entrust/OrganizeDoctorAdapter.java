/*
 * Renders the invited doctors as rows that show a photo, name, title and hospital. When the
 * current user hosts the consultation, each row also shows an invite-status badge, and the host's
 * own row shows a host label instead. The activity fills the adapter's list directly through
 * getList, sets the host flag, then calls notifyDataSetChanged.
 */
package com.norrivia.consultation.dt.ui.entrust;

import android.content.Context;
import android.support.v4.content.ContextCompat;
import android.support.v4.view.ViewCompat;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.norrivia.base.utils.DrawableUtils;
import com.norrivia.consultation.dt.R;
import com.norrivia.consultation.dt.entities.InviteDoctorItem;

import java.util.ArrayList;

class OrganizeDoctorAdapter extends RecyclerView.Adapter<OrganizeDoctorViewHolder> {
    /**
     * Owned by the adapter and never replaced; callers mutate it in place, and the same list is
     * passed to the invite screen as a parcelable extra.
     */
    private final ArrayList<InviteDoctorItem> list = new ArrayList<>();
    /**
     * Whether the viewing user is the consultation host; controls whether status badges appear on
     * rebinding.
     */
    private boolean isHost;
    private Context context;

    public OrganizeDoctorAdapter(Context context) {
        this.context = context;
    }

    @Override
    public OrganizeDoctorViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.item_invite_doctor, null);
        return new OrganizeDoctorViewHolder(view);
    }

    @Override
    public void onBindViewHolder(OrganizeDoctorViewHolder holder, int position) {
        // Every field is set on each bind because recycled holders keep values from the row they
        // showed before.
        InviteDoctorItem doctorItem = list.get(position);
        holder.head.setImageUrl(doctorItem.getHeadphoto());

        holder.mName.setText(doctorItem.getName());
        holder.mTitle.setText(doctorItem.getTitle());
        holder.mDes.setText(String.format("%s", doctorItem.getHospname()));

        // Status 1 shows "accepted" styling, status 2 shows "rejected" styling, and any other
        // value shows "pending" styling.
        if (isHost) {
            holder.mInviteStatus.setVisibility(View.VISIBLE);
            if (1 == doctorItem.getStatus()) {
                holder.mInviteStatus.setText("已接受");
                holder.mInviteStatus.setTextColor(ContextCompat.getColor(context,R.color.invite_doctor_status_accept_text));
                ViewCompat.setBackground(holder.mInviteStatus,
                        DrawableUtils.createRoundedDrawable(context, 2.0f,0.5f,
                                ContextCompat.getColor(context, R.color.invite_doctor_status_accept_border),
                                ContextCompat.getColor(context, R.color.invite_doctor_status_accept)));
            } else if (2 == doctorItem.getStatus()) {
                holder.mInviteStatus.setText("已拒绝");
                holder.mInviteStatus.setTextColor(ContextCompat.getColor(context,R.color.invite_doctor_status_reject_text));
                ViewCompat.setBackground(holder.mInviteStatus,
                        DrawableUtils.createRoundedDrawable(context, 2.0f,0.5f,
                                ContextCompat.getColor(context, R.color.invite_doctor_status_reject_border),
                                ContextCompat.getColor(context, R.color.invite_doctor_status_reject)));
            }else {
                holder.mInviteStatus.setText("待处理");
                holder.mInviteStatus.setTextColor(ContextCompat.getColor(context,R.color.invite_doctor_status_invite_text));
                ViewCompat.setBackground(holder.mInviteStatus,
                        DrawableUtils.createRoundedDrawable(context, 2.0f,0.5f,
                                ContextCompat.getColor(context, R.color.invite_doctor_status_invite_border),
                                ContextCompat.getColor(context, R.color.invite_doctor_status_invite)));
            }
        } else {
            holder.mInviteStatus.setVisibility(View.GONE);
        }


        // Runs after the status block, so on the host's own row it hides the badge even when
        // isHost turned it on.
        if ("1".equals(doctorItem.getIshost())) {
            holder.mHostStatus.setVisibility(View.VISIBLE);
            holder.mInviteStatus.setVisibility(View.GONE);
        } else {
            holder.mHostStatus.setVisibility(View.GONE);
        }
    }

    @Override
    public int getItemCount() {
        return list.size();
    }

    public ArrayList<InviteDoctorItem> getList() {
        return list;
    }

    public void setHost(boolean isHost) {
        this.isHost = isHost;
    }
}
