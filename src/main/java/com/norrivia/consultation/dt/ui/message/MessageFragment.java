/*
 * Turns a tapped home message into the screen for its consultation, choosing the target from the
 * item's service name and numeric status. startOnItemClick dispatches on three service names. For
 * entrusted consultations it also splits on whether the signed-in account is the host, so a host
 * and an invited doctor open different screens for the same record. Each handler maps status codes
 * to an activity keyed by servicedetailid; service names or statuses that are not listed open
 * nothing. The remaining overrides supply the account id and the fixed session and sender values
 * that BaseMessageFragment uses.
 */
package com.norrivia.consultation.dt.ui.message;

import com.norrivia.base.account.AccountHelper;
import com.norrivia.consulation.entities.ConsultationItem;
import com.norrivia.consulation.entities.HomeMessage;
import com.norrivia.consulation.message.BaseMessageFragment;
import com.norrivia.consultation.dt.ui.consultation.FlowPathActivity;
import com.norrivia.consultation.dt.ui.entrust.EntrustRequestActivity;
import com.norrivia.consultation.dt.ui.entrust.InviteConfirmActivity;
import com.norrivia.consultation.dt.ui.entrust.OrganizeDoctorActivity;
import com.norrivia.consultation.dt.ui.entrust.WaitConfirmActivity;
import com.norrivia.consultation.dt.ui.team.ConsultationRequestActivity;

public class MessageFragment extends BaseMessageFragment {
    @Override
    protected void startOnItemClick(HomeMessage entity, int position) {
        //根据 ServiceName 区分不同推送，确定跳转
        if (entity == null) {
            // A null message is ignored, so tapping it opens nothing.
            return;
        }
        ConsultationItem consultationItem = entity.getConsultationItem();
        // Example: an item with servicename "consultationentrust", hostuserid equal to the current
        // account id and status 1 opens EntrustRequestActivity; the same item seen by another user
        // opens InviteConfirmActivity.
        if (consultationItem.getServicename().equals("consultationgroup")) {
            handleMessageByTypeSpecialty(entity, consultationItem);
        } else if (consultationItem.getServicename().equals("consultationentrust")) {
            if (consultationItem.getHostuserid().equals(AccountHelper.getInstance().getAccountManager().getAccount().getId()))
                handleMessageByTypeConsultationentrust(entity, consultationItem);
            else
                handleMessageByTypeInvite(entity, consultationItem);
        } else if (consultationItem.getServicename().equals("consultation")) {
            handleMessageByTypeConsultation(entity, consultationItem);
        }
    }

    /**
     * Does nothing for a null item; otherwise it opens the flow screen for the item's
     * servicedetailid.
     */
    private void openFlowPath(ConsultationItem consultation, boolean isEdit) {
        if (null != consultation)
            startActivity(FlowPathActivity.startIntent(getContext(), consultation.getServicedetailid()));
    }

    /**
     * 区分会诊邀请状态
     */
    private void handleMessageByTypeInvite(HomeMessage entity, ConsultationItem consultation) {
        // Status 1 opens the invite confirmation, 2 opens OrganizeDoctorActivity, 3 and 4 both
        // open WaitConfirmActivity, and any other status is ignored.
        if (consultation.getStatus() == 1) {
            startActivity(InviteConfirmActivity.startIntent(getContext(), consultation.getServicedetailid()));
        } else if (consultation.getStatus() == 2) {
            startActivity(OrganizeDoctorActivity.startIntent(getContext(), String.valueOf(consultation.getServicedetailid())));
        } else if (consultation.getStatus() == 3) {
            startActivity(WaitConfirmActivity.startIntent(getContext(), String.valueOf(consultation.getServicedetailid())));
        } else if (consultation.getStatus() == 4) {
            //点击进入查看界面
            startActivity(WaitConfirmActivity.startIntent(getContext(), String.valueOf(consultation.getServicedetailid())));
        }
    }

    /**
     * 区分委托会诊状态
     */
    private void handleMessageByTypeConsultationentrust(HomeMessage entity, ConsultationItem consultation) {
        // Same mapping as the invite handler except for status 1, which opens the entrust
        // confirmation instead of the invite confirmation.
        if (consultation.getStatus() == 1) {
            //去确认委托界面
            startActivity(EntrustRequestActivity.startIntent(getContext(), consultation.getServicedetailid()));
        } else if (consultation.getStatus() == 2) {
            //等待专家组织
            startActivity(OrganizeDoctorActivity.startIntent(getContext(), String.valueOf(consultation.getServicedetailid())));
        } else if (consultation.getStatus() == 3) {
            //等待专家确定会诊
            startActivity(WaitConfirmActivity.startIntent(getContext(), String.valueOf(consultation.getServicedetailid())));
        } else if (consultation.getStatus() == 4) {
            //点击进入查看界面
            startActivity(WaitConfirmActivity.startIntent(getContext(), String.valueOf(consultation.getServicedetailid())));
        }
    }

    /**
     * 区分会诊状态
     */
    private void handleMessageByTypeConsultation(HomeMessage entity, ConsultationItem consultation) {
        // Only statuses 1 and 4 open the flow screen; other statuses do nothing.
        if (consultation.getStatus() == 1) {
            //正在进行点进编辑界面
            openFlowPath(entity.getConsultationItem(), true);
        } else if (consultation.getStatus() == 4) {
            //已结束点击进入查看界面
            openFlowPath(entity.getConsultationItem(), false);
        }
    }

    /**
     * 区分会诊类型状态
     */
    private void handleMessageByTypeSpecialty(HomeMessage entity, ConsultationItem consultation) {
        // Status 1 opens the request screen, 2 and 4 open the flow screen, and 3 or any other
        // value does nothing.
        if (consultation.getStatus() == 1) {
            //去受邀界面
            ConsultationItem consultationItem = entity.getConsultationItem();
            if (consultationItem != null)
                startActivity(ConsultationRequestActivity.startIntent(getContext(), consultationItem.getServicedetailid()));
        } else if (consultation.getStatus() == 2) {
            //正在进行点进编辑界面
            openFlowPath(entity.getConsultationItem(), true);
        } else if (consultation.getStatus() == 4) {
            //已结束点击进入查看界面
            openFlowPath(entity.getConsultationItem(), false);
        }
    }

    @Override
    protected String getOwnId() {
        // Same account id that startOnItemClick compares against hostuserid.
        return AccountHelper.getInstance().getAccountManager().getAccount().getId();
    }

    @Override
    protected String getMsgSession() {
        // Fixed value handed to the base class; this fragment never varies it, nor the sender type
        // below.
        return "20";
    }

    @Override
    protected int getMsgFromType() {
        return 1;
    }
}
