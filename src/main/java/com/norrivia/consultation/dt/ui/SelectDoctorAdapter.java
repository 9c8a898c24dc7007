/*
 * Binds the doctors chosen for a consultation to RecyclerView rows, each with a delete button. The
 * owner fills the list returned by getList() and passes existing invitations to
 * addSelectInviteDoctor. onBindViewHolder looks each doctor up in that map by id to decide whether
 * the delete button shows. A delete removes the row and reports the doctor id to the
 * DeleteOnClickListener.
 */
package com.norrivia.consultation.dt.ui;

import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.norrivia.consulation.entities.Doctor;
import com.norrivia.consultation.dt.R;
import com.norrivia.consultation.dt.entities.InviteDoctorItem;

import java.util.ArrayList;
import java.util.LinkedHashMap;

public class SelectDoctorAdapter extends RecyclerView.Adapter<ItemViewHolder> {
    /**
     * Used here only as the initial capacity of list; nothing in this class stops the list from
     * growing past it.
     */
    public static final int MAX_SIZE = 2;

    final ArrayList<Doctor> list = new ArrayList<>(MAX_SIZE);

    /**
     * Invitation records keyed by doctor id as a string, so lookups by Doctor.getDoctorid() match;
     * a later record with the same id replaces the earlier one.
     */
    private LinkedHashMap<String, InviteDoctorItem> selectInviteDoctorMap = new LinkedHashMap<>();

    DeleteOnClickListener deleteOnClickListener;

    public SelectDoctorAdapter(DeleteOnClickListener deleteOnClickListener) {
        this.deleteOnClickListener = deleteOnClickListener;
    }

    @Override
    public ItemViewHolder onCreateViewHolder(ViewGroup viewGroup, int position) {
        return new ItemViewHolder(LayoutInflater.from(viewGroup.getContext()).inflate(R.layout.item_select_doctor, null, false));
    }

    @Override
    public void onBindViewHolder(ItemViewHolder holder, final int position) {
        final Doctor doctor = getList().get(position);
        holder.userName.setText(doctor.getName());
        holder.head.setImageUrl(doctor.getHeadphoto());

        InviteDoctorItem inviteDoctorItem = selectInviteDoctorMap.get(doctor.getDoctorid());

        // The delete button is hidden only when the doctor has an invitation with status 0 or 1;
        // no record, or any other status, leaves it visible.
        if (null == inviteDoctorItem || !checkAcceptAndWait(inviteDoctorItem)) {
            holder.delete.setVisibility(View.VISIBLE);
        } else {
            holder.delete.setVisibility(View.INVISIBLE);
        }

        holder.delete.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // position is the one captured at bind time; notifyDataSetChanged rebinds every
                // row, so the remaining buttons get their new positions.
                list.remove(position);
                if (null != deleteOnClickListener) {
                    deleteOnClickListener.delete(doctor.getDoctorid());
                }
                notifyDataSetChanged();
            }
        });
    }

    private boolean checkAcceptAndWait(InviteDoctorItem inviteDoctorItem) {
        return inviteDoctorItem.getStatus() == 1 || inviteDoctorItem.getStatus() == 0;
    }


    public ArrayList<Doctor> getList() {
        return list;
    }

    @Override
    public int getItemCount() {
        return list.size();
    }


    public interface DeleteOnClickListener {
        public void delete(String doctorId);
    }


    /**
     * Does not notify the adapter, so button visibility reflects the new records only once rows
     * are rebound.
     */
    public void addSelectInviteDoctor(ArrayList<InviteDoctorItem> adddoctorList) {
        for (InviteDoctorItem item : adddoctorList) {
            selectInviteDoctorMap.put(String.valueOf(item.getDoctorid()), item);
        }
    }

}
