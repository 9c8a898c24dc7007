/*
 * Doctor-side chat room for a consultation, built on ConsulationChatActivity. Callers either start
 * it with startIntent, which packs room, group, service and timing extras plus a role, or
 * loadDataFromNotify fetches the consultation and fills the same fields from it before loading.
 * The role is DOCTOR_HOST when the host user id equals the logged-in account's id, and DOCTOR
 * otherwise. The patient and team buttons open other screens for the current serviceId, and one
 * ChatAdapter is reused for the life of the activity.
 */
package com.norrivia.consultation.dt.ui.im;

import android.content.Context;
import android.content.Intent;
import android.view.View;

import com.norrivia.base.account.AccountHelper;
import com.norrivia.base.api.ResonseObserver;
import com.norrivia.consulation.api.MessageDao;
import com.norrivia.consulation.entities.ConsultationItem;
import com.norrivia.consulation.im.BaseConsultationChatAdapter;
import com.norrivia.consulation.im.ConsulationChatActivity;
import com.norrivia.consulation.message.ConsultationMemberActivity;
import com.norrivia.consulation.ui.Role;
import com.norrivia.consultation.dt.ui.patient.ConsultationActivity;

import rx.android.schedulers.AndroidSchedulers;
import rx.schedulers.Schedulers;

/**
 * 提供创建咨询，组会诊群聊
 */
public class ChatActivity extends ConsulationChatActivity {

    private ChatAdapter adapter;
    /**
     * 通过各个页面启动聊天房间
     *
     * @param context       上个上下文
     * @param roomName      房间名称
     * @param groupId       群聊Id
     * @param serviceId     会诊Id
     * @param hostUserId    主持人ID
     * @param menuVisible   是否显示菜单
     * @param timeSet       时长
     * @param timeString    时间描述
     * @return              启动Intent
     */
    public static Intent startIntent(Context context, String roomName, String groupId, String serviceId, String hostUserId, boolean menuVisible, int timeSet, String timeString) {
        String userId = AccountHelper.getInstance().getAccountManager().getAccount().getId();
        String role;
        // String.valueOf makes a null host id the text "null", so it matches only an account whose
        // id is that text; otherwise the role is DOCTOR.
        if (String.valueOf(hostUserId).equals(userId)) {
            role = Role.DOCTOR_HOST.name();
        } else {
            role = Role.DOCTOR.name();
        }
        Intent intent = new Intent(context, ChatActivity.class);
        intent.putExtra("room_name", roomName);
        intent.putExtra("group_id", groupId);
        intent.putExtra("service_id", serviceId);
        intent.putExtra("ROLE_TYPE", role);
        intent.putExtra("MENU_VISIBLE", menuVisible);
        intent.putExtra("TOP_TIME_SET", timeSet);
        intent.putExtra("TOP_TIME_TIPS", timeString);
        return intent;
    }

    @Override
    protected void initData() {
        super.initData();
    }

    @Override
    protected void loadDataFromNotify(String serviceId) {
        // The consultation is fetched on the io scheduler and delivered on the main thread. The
        // fields are filled before the inherited loadData is called, so that load runs with this
        // consultation's group, role and menu flag.
        addSubscription(MessageDao.dconclusionone(serviceId)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new ResonseObserver<ConsultationItem>() {
                    @Override
                    public void onCompleted() {

                    }

                    @Override
                    public void onNext(ConsultationItem consultationItem) {
                        initDataFromNotify(consultationItem);
                        loadData();
                    }
                }));

    }

    protected void initDataFromNotify(ConsultationItem consultationItem) {
        groupid = consultationItem.getGroupid();
        roomName = consultationItem.getPatientname();
        mTimeSet = consultationItem.getTimeset();
        mTimeString = consultationItem.getTimestring();
        if (String.valueOf(consultationItem.getHostuserid()).equals(getCurrentUserId())) {
            mRole = Role.DOCTOR_HOST;
        } else {
            mRole = Role.DOCTOR;
        }
        // The menu shows only for a "consultation" in status 1 or a "consultationgroup" in status
        // 2. For example, a consultationgroup in status 1 hides it, and any other service name
        // leaves the previous flag unchanged. The service name must be non-null here.
        if (consultationItem.getServicename().equals("consultation")) {
            if (consultationItem.getStatus() == 1) {
                meunIsvisable = true;
            } else {
                meunIsvisable = false;
            }
        } else if (consultationItem.getServicename().equals("consultationgroup")) {
            if (consultationItem.getStatus() == 2) {
                meunIsvisable = true;
            } else {
                meunIsvisable = false;
            }
        }
    }

    @Override
    protected int getMsgFromType() {
        return 1;
    }

    @Override
    protected String getCurrentUserId() {
        return AccountHelper.getInstance().getAccountManager().getAccount().getId();
    }

    @Override
    protected String getCurrentName() {
        return AccountHelper.getInstance().getAccountManager().getAccount().getName();
    }

    @Override
    public void showPatient(View view) {
        // The patient screen receives the service id under the key service_id.
        startActivity(new Intent(ChatActivity.this, ConsultationActivity.class).putExtra("service_id", serviceId));
    }

    @Override
    public void showTeam(View view) {
        startActivity(ConsultationMemberActivity.startIntent(ChatActivity.this, serviceId));
    }

    @Override
    protected BaseConsultationChatAdapter getChatAdapter() {
        // The adapter is created once, on first request, with the current user's id, and the same
        // instance is returned afterwards.
        if (adapter == null) {
            adapter = new ChatAdapter(this, getCurrentUserId());
        }
        return adapter;
    }
}
