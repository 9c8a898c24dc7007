/*
 * Fills in the hooks of BaseFlowPathActivity for a doctor viewing one consultation. Each hook
 * reads the inherited mInConsultation, so the base class must have loaded it before they run. The
 * hooks open the patient info or chat screen and pick the role by comparing the logged-in account
 * with the consultation host. They also toggle the comment and patient-update views from the
 * consultation's comment and the MessageDao update count.
 */
package com.norrivia.consultation.dt.ui.consultation;

import android.content.Context;
import android.content.Intent;
import android.view.View;

import com.norrivia.base.account.AccountHelper;
import com.norrivia.consulation.api.MessageDao;
import com.norrivia.consulation.ui.Role;
import com.norrivia.consulation.ui.consultation.BaseFlowPathActivity;
import com.norrivia.consultation.dt.ui.PatientInfoActivity;
import com.norrivia.consultation.dt.ui.im.ChatActivity;

public class FlowPathActivity extends BaseFlowPathActivity {
    /**
     * Builds the launch intent, carrying the integer order id as a string extra.
     */
    public static Intent startIntent(Context context, int doctorOrder){
        Intent intent = new Intent(context,FlowPathActivity.class);
        intent.putExtra("SERVICEDETAIL_ID",String.valueOf(doctorOrder));
        return intent;
    }

    @Override
    protected void onPatientClick() {
        // 将消息中对应病人的未读消息标记
        markMessagePatientReadStatus();

        startActivity(new Intent(this, PatientInfoActivity.class)
                .putExtra("servicedetailid",servicedetailid)
                .putExtra("started",true));
    }

    @Override
    protected void enterChatActivity() {
        // Status 4 opens the chat as inactive, and every other status opens it as active.
        boolean isActive = mInConsultation.getStatus() != 4;
        startActivity(ChatActivity.startIntent(this,mInConsultation.
                getChattitle(),mInConsultation.getGroupid(), servicedetailid,""+mInConsultation.getHostuserid(), isActive,1,""));
    }

    @Override
    protected String getRoleType() {
        String hostId = AccountHelper.getInstance().getAccountManager().getAccount().getId();
        String doctorId = String.valueOf(mInConsultation.getHostuserid());
        // The ids are compared as strings. An account id "25" and a host user id of 25 give
        // DOCTOR_HOST, and any other account gets DOCTOR.
        return doctorId.equals(hostId) ? Role.DOCTOR_HOST.name() : Role.DOCTOR.name();
    }

    @Override
    protected void setCommentView() {
        super.setCommentView();
        // INVISIBLE rather than GONE hides the add button but keeps its space in the layout, so a
        // doctor cannot add a comment here.
        comment_btn_add.setVisibility(View.INVISIBLE);
        comment_tips.setText("您还未收到患者评价！");
        if (mInConsultation.getComment() == null) { // 未评价
            commentView.setVisibility(View.GONE);
            lay_comment_btn.setVisibility(View.VISIBLE);
            text_comment_enter.setVisibility(View.GONE);
        } else {
            commentView.setVisibility(View.VISIBLE);
            lay_comment_btn.setVisibility(View.GONE);
            commentView.setData(mInConsultation.getComment());
        }
    }

    @Override
    protected void setPatientMsgNotify() {
        int patientNewUpdateCount = MessageDao.checkConsulationHaveNewPatientUpdateInfo(
                getApplicationContext(), getSessionId());
        // A zero count hides both the tip and the marker with INVISIBLE, so their layout space
        // stays reserved.
        if (patientNewUpdateCount > 0) {
            mInfoViewPatient.getTips().setVisibility(View.VISIBLE);
            mInfoViewPatient.getTips().setText("资料有更新");
            mInfoViewPatient.getMsg().setVisibility(View.VISIBLE);
        } else {
            mInfoViewPatient.getTips().setVisibility(View.INVISIBLE);
            mInfoViewPatient.getMsg().setVisibility(View.INVISIBLE);
        }
    }
}
