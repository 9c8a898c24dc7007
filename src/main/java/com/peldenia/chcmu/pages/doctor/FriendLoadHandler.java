/*
 * Loads the doctor's friends for IntroduceActivity, rebuilds their local store and then attaches
 * the list adapter. On code "000" with a non-null list, it clears the stored friends by type and
 * stores each friend under "2" after deriving a first letter and a sort key from its pinyin. Other
 * codes toast the server message. onFinish hides the loading view and builds a new
 * IntroduceAdapter over activity.list whenever that list is non-null, whatever the reply was.
 */
package com.peldenia.chcmu.pages.doctor;

import android.widget.Toast;

import com.android.volley.VolleyError;
import com.growingio.android.sdk.agent.VdsAgent;
import com.peldenia.chcmu.entities.orm.FriendItemEntity;
import com.peldenia.chcmu.utils.PinyinFormatter;

import dt.peldenia.com.basemodule.pramas.ResponseParams;
import dt.peldenia.com.basemodule.request.HttpResponseHandler;

import java.util.List;

class FriendLoadHandler extends HttpResponseHandler<ResponseParams<List<FriendItemEntity>>> {

    final IntroduceActivity activity;

    FriendLoadHandler(IntroduceActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onStart() {
        super.onStart();
        activity.showLoadingView();
    }

    @Override
    public void onFinish() {
        super.onFinish();
        activity.hideLoadingView();
        if (activity.list != null) {
            activity.adapter = activity.new IntroduceAdapter(activity.list);
            activity.listView.setAdapter(activity.adapter);
        }
    }

    @Override
    public void onFailure(VolleyError error) {
        super.onFailure(error);
        activity.hideLoadingView();
    }

    @Override
    public void onSuccess(String jsonString, ResponseParams<List<FriendItemEntity>> responseParams) {
        super.onSuccess(jsonString, responseParams);
        if (responseParams.getCode().equals("000")) {
            activity.friends = responseParams.getObj();
            if (activity.friends != null) {
                activity.dbHelper.deleteAllByType();
                for (FriendItemEntity friendItemTemp : activity.friends) {
                    // The name is upper-cased before conversion, and the result is upper-cased
                    // again below.
                    String pinyin = PinyinFormatter.getInstance()
                            .toPinyin(friendItemTemp.getName().toUpperCase());
                    // A name that yields no pinyin is filed under "#" with the sort key "~~".
                    if (pinyin.length() == 0) {
                        friendItemTemp.setFirstChar("#");
                        friendItemTemp.setPinYin("~~");
                    } else {
                        // For example, a pinyin of "zhang" gives the first char "Z" and the key
                        // "ZHANG", while "a" gives "A" and "AA".
                        friendItemTemp.setFirstChar(String.valueOf(pinyin.charAt(0)).toUpperCase());
                        if (pinyin.length() == 1) {// 拼音只有一个字符时重复一次
                            friendItemTemp.setPinYin(pinyin.toUpperCase() + pinyin.toUpperCase());
                        } else {
                            friendItemTemp.setPinYin(pinyin.toUpperCase());
                        }
                    }
                    // Each friend is stored right after its letters are set, so the stored rows
                    // carry the derived first char and key.
                    activity.dbHelper.insertFriendInGroups(friendItemTemp, "2");
                }
            }
        }
        else {
            Toast toast = Toast.makeText(activity.getBaseContext(), responseParams.getMsg(), Toast.LENGTH_SHORT);
            if (!(toast instanceof Toast)) {
                toast.show();
            } else {
                VdsAgent.showToast(toast);
            }
        }
    }
}
