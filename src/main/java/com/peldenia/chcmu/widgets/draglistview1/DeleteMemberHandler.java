/*
 * Reacts to the server's answer to a member delete request for a DragListAdapter. A "000" code
 * wraps the adapter's clickedItem in a Bundle and sends it to the handler of the activity that the
 * adapter's type selects, then confirms with a toast. Any other code or a Volley failure only
 * shows a toast.
 */
package com.peldenia.chcmu.widgets.draglistview1;

import android.os.Bundle;
import android.os.Message;
import android.widget.Toast;

import com.android.volley.VolleyError;
import com.peldenia.chcmu.entities.base.BaseMarker;
import com.peldenia.chcmu.pages.doctor.DoctorGroupActivity;
import com.peldenia.chcmu.pages.patient.PatientGroupActivity;

import dt.peldenia.com.basemodule.pramas.ResponseParams;
import dt.peldenia.com.basemodule.request.HttpResponseHandler;

class DeleteMemberHandler extends HttpResponseHandler<ResponseParams<BaseMarker>> {
    final DragListAdapter holder;

    DeleteMemberHandler(DragListAdapter dragListAdapterParam) {
        holder = dragListAdapterParam;
    }

    @Override
    public void onStart() {
        super.onStart();
    }

    @Override
    public void onFinish() {
        super.onFinish();
    }

    @Override
    public void onSuccess(String content, ResponseParams<BaseMarker> params) {
        super.onSuccess(content, params);
        // A non-"000" code shows params.getMsg() as the toast text.
        if ("000".equals(params.getCode())) {
            Bundle bundle = new Bundle();
            bundle.putSerializable("item", holder.clickedItem);
            // The Message carries only the Bundle; its what field keeps its default of 0.
            Message msg = new Message();
            msg.setData(bundle);
            // "1" sends to a PatientGroupActivity and "2" to a DoctorGroupActivity, each through a
            // cast of holder.context. Other types skip the message. Time 0 queues it ahead of any
            // pending message.
            if (holder.type.equals("1")) {
                ((PatientGroupActivity) holder.context).handler.sendMessageAtTime(msg, 0);
            } else if (holder.type.equals("2")) {
                ((DoctorGroupActivity) holder.context).handler.sendMessageAtTime(msg, 0);
            }
            Toast.makeText(holder.context, "删除成功！", Toast.LENGTH_SHORT).show();
        } else {
            Toast.makeText(holder.context, params.getMsg(), Toast.LENGTH_SHORT).show();
        }
    }

    @Override
    public void onFailure(VolleyError error) {
        super.onFailure(error);
        // Network failures show a fixed retry prompt and notify no activity.
        Toast.makeText(holder.context, "网络错误，请重试！", Toast.LENGTH_SHORT).show();
    }
}
