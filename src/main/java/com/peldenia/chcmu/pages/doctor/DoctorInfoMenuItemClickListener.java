/*
 * Reacts to a tap in DoctorInfoActivity_'s popup menu and picks the actions by whether the
 * activity has a relaid. Without one, only the first row acts, opening IntroduceListActivity in
 * patient mode. With one, rows 0 to 3 open the doctor's home page, the patient-group picker, the
 * introduce list, or a delete prompt. That prompt's buttons are DoctorInfoDeleteConfirmListener
 * and DoctorInfoDeleteCancelListener. The popup window is dismissed after every tap, whichever
 * branch ran.
 */
package com.peldenia.chcmu.pages.doctor;

import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.AdapterView;
import android.widget.Toast;

import com.growingio.android.sdk.agent.VdsAgent;
import com.growingio.android.sdk.instrumentation.Instrumented;
import com.peldenia.chcmu.pages.common.SelectPatientGroupActivity;
import com.peldenia.chcmu.pages.userspace.DoctorHomePageActivity;

class DoctorInfoMenuItemClickListener implements AdapterView.OnItemClickListener {
    final DoctorInfoActivity_ activity;

    DoctorInfoMenuItemClickListener(DoctorInfoActivity_ activity) {
        this.activity = activity;
    }

    @Override
    @Instrumented
    public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
        VdsAgent.onItemClick(this, parent, view, position, id);
        // A null or empty relaid selects the reduced menu, where positions other than 0 only close
        // the popup.
        if (TextUtils.isEmpty(activity.relaid)) {
            if (position == 0) {
                Intent intent = new Intent(activity, IntroduceListActivity.class);
                intent.putExtra("arg_rid", activity.rid);
                intent.putExtra("type", "patient");
                // The doctor user id is sent under both the doctoruserid and arg_doctoruserid
                // keys.
                intent.putExtra("doctoruserid", activity.doctorUserId);
                intent.putExtra("arg_doctoruserid", activity.doctorUserId);
                activity.startActivityForResult(intent, 0);
            }
        } else {
            switch (position) {
                // The home page needs doctorInfo, which DoctorInfoLoadHandler fills; until that
                // reply arrives, this row only closes the popup.
                case 0:
                    //个人主页
                    if (activity.doctorInfo == null) {
                        break;
                    }
                    Intent intent = new Intent(activity.getBaseContext(), DoctorHomePageActivity.class);
                    intent.putExtra("ID", activity.doctorInfo.getDoctoruserid());
                    activity.startActivity(intent);
                    break;
                case 1:
                    Bundle extras = new Bundle();
                    // Grouping needs the rid; with a null rid a toast is shown instead of opening
                    // the picker.
                    if (activity.rid!=null) {
                        extras=SelectPatientGroupActivity.buildArgs(activity.rid, null, activity.relaid, 2, "2");
                        Intent i = new Intent(activity,SelectPatientGroupActivity.class).putExtras(extras);
                        activity.startActivityForResult(i, 0);
                    }else{
                        activity.showToast("该好友不存在你的好友中！", Toast.LENGTH_SHORT);
                    }
                    break;
                case 2:
                    Intent intent2 = new Intent(activity, IntroduceListActivity.class);
                    intent2.putExtra("arg_doctoruserid", activity.doctorUserId);
                    intent2.putExtra("arg_rid", activity.rid);
                    activity.startActivity(intent2);
                    break;
                // Deleting first opens a confirmation prompt naming the doctor, and it also needs
                // loaded doctorInfo. The actual deleteFriend call happens in the confirm listener.
                case 3:
                    //删除好友
                    if (activity.doctorInfo == null) {
                        break;
                    }
                    activity.showPromptDialog("提示!","你确定将'" + activity.doctorInfo .getName()+ "'删除？","确定", "取消", new DoctorInfoDeleteConfirmListener(this), new DoctorInfoDeleteCancelListener(this));
                    break;
                default:
                    break;
            }
        }
        activity.mPopupWindow.dismiss();
    }
}
