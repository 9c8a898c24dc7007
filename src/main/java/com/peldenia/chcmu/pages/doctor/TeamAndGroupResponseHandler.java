/*
 * Loads the team-and-group doctor list for DoctorIntroTeamAndGroupActivity and prepares each
 * doctor for alphabetical display. The loading view is shown from onStart until onFinish. On code
 * "000" the list is stored on the activity, each doctor gets a first letter and a pinyin key, and
 * the list goes to setDoctorData. Another code shows the server message, and a network failure
 * shows a fixed toast.
 */
package com.peldenia.chcmu.pages.doctor;

import android.widget.Toast;

import com.android.volley.VolleyError;
import com.growingio.android.sdk.agent.VdsAgent;
import com.peldenia.chcmu.entities.intro.TeamAndGroupDoctor;
import com.peldenia.chcmu.utils.PinyinFormatter;

import dt.peldenia.com.basemodule.pramas.ResponseParams;
import dt.peldenia.com.basemodule.request.HttpResponseHandler;

import java.util.ArrayList;

class TeamAndGroupResponseHandler extends HttpResponseHandler<ResponseParams<ArrayList<TeamAndGroupDoctor>>> {

    final DoctorIntroTeamAndGroupActivity activity;

    TeamAndGroupResponseHandler(DoctorIntroTeamAndGroupActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onStart() {
        super.onStart();
        activity.showLoadingView();
    }

    @Override
    public void onSuccess(ResponseParams<ArrayList<TeamAndGroupDoctor>> obj) {
        super.onSuccess(obj);
        if (obj != null && "000".equals(obj.getCode())) {
            activity.doctorList = obj.getObj();
            if (activity.doctorList != null) {
                for (TeamAndGroupDoctor doctor : activity.doctorList) {
                    // The name is upper-cased before conversion, and the pinyin is upper-cased
                    // again below.
                    String pinyin = PinyinFormatter.getInstance().toPinyin(doctor.getName().toUpperCase());
                    // An empty pinyin gets "#" as the first letter and "~~" as the key. Since '~'
                    // comes after every upper-case ASCII letter, these keys fall after all letter
                    // keys under string ordering.
                    if (pinyin.length() == 0) {
                        doctor.setFirstChar("#");
                        doctor.setPinYin("~~");

                    } else {
                        doctor.setFirstChar(String.valueOf(pinyin.charAt(0)).toUpperCase());
                        // A one-letter pinyin is doubled so every key has at least two characters.
                        // For example, "a" gives "A" and "AA", while "wang" gives "W" and "WANG".
                        if (pinyin.length() == 1) {
                            doctor.setPinYin(pinyin.toUpperCase() + pinyin.toUpperCase());
                        } else {
                            doctor.setPinYin(pinyin.toUpperCase());
                        }
                    }
                }
                // A null payload skips setDoctorData, though doctorList has still been overwritten
                // with null above.
                activity.setDoctorData(activity.doctorList);
            }

        } else {
            VdsAgent.showToast(Toast.makeText(activity, obj.getMsg(), Toast.LENGTH_SHORT));
        }
    }

    @Override
    public void onFailure(VolleyError error) {
        super.onFailure(error);
        VdsAgent.showToast(Toast.makeText(activity, "数据获取失败", Toast.LENGTH_SHORT));
    }

    @Override
    public void onFinish() {
        super.onFinish();
        activity.hideLoadingView();
    }
}
