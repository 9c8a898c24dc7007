/*
 * Receives the team's doctor list for TeamDoctorActivity and shows the loading view from onStart
 * until onFinish. On a response with code "000", it stores the list on the activity, derives a
 * first letter and a pinyin key for each doctor from the name, and passes the list to
 * populateList. Any other code shows the server's message, and a network failure shows a fixed
 * toast.
 */
package com.peldenia.chcmu.pages.team;

import android.widget.Toast;

import com.android.volley.VolleyError;
import com.peldenia.chcmu.entities.TeamDoctorEntity;
import com.peldenia.chcmu.utils.PinyinFormatter;

import dt.peldenia.com.basemodule.pramas.ResponseParams;
import dt.peldenia.com.basemodule.request.HttpResponseHandler;

import java.util.List;

class DoctorListResponseHandler extends HttpResponseHandler<ResponseParams<List<TeamDoctorEntity>>> {
    final TeamDoctorActivity activity;

    DoctorListResponseHandler(TeamDoctorActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onStart() {
        super.onStart();
        activity.showLoadingView();
    }

    @Override
    public void onSuccess(ResponseParams<List<TeamDoctorEntity>> data) {
        super.onSuccess(data);
        // Only code "000" counts as success. A null list under that code leaves the screen
        // unchanged.
        if (data != null && "000".equals(data.getCode())) {
            activity.doctorEntities = data.getObj();
            if (null != activity.doctorEntities) {
                String pinYin;
                for (TeamDoctorEntity entity : activity.doctorEntities) {
                    // Each name must be non-null; it is upper-cased before it is converted to
                    // pinyin.
                    pinYin = PinyinFormatter.getInstance().toPinyin(entity.getName().toUpperCase());
                    // A name that yields no pinyin gets "#" as its letter and "~~" as its key. In
                    // ASCII, '~' comes after every upper-case letter.
                    if (pinYin.length() == 0){
                        entity.setFirstChar("#");
                        entity.setPinYin("~~");
                    } else {
                        entity.setFirstChar(String.valueOf(pinYin.charAt(0)).toUpperCase());
                        // A one-letter pinyin is doubled, so "a" gives the key "AA". Longer
                        // results are only upper-cased, so "zhang" gives "ZHANG" with first letter
                        // "Z".
                        if (pinYin.length() == 1) {
                            entity.setPinYin(pinYin.toUpperCase() + pinYin.toUpperCase());
                        } else {
                            entity.setPinYin(pinYin.toUpperCase());
                        }
                    }
                }
                activity.populateList(activity.doctorEntities);
            }
        } else {
            Toast.makeText(activity, data.getMsg(), Toast.LENGTH_SHORT).show();
        }
    }

    @Override
    public void onFailure(VolleyError error) {
        super.onFailure(error);
        Toast.makeText(activity, "数据获取失败", Toast.LENGTH_SHORT)
                .show();
    }

    @Override
    public void onFinish() {
        super.onFinish();
        activity.hideLoadingView();
    }
}
