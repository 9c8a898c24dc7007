/*
 * Handles the reply to a request that sets the avatar on the third team-creation screen. onStart
 * and onFinish show the activity's loading view while the request runs. onSuccess either hands the
 * avatar URL back to the caller as the activity result and closes the screen, or shows the
 * server's message. onFailure shows a fixed network-error toast.
 */
package com.peldenia.chcmu.pages.team;

import android.app.Activity;
import android.content.Intent;
import android.widget.Toast;

import com.android.volley.VolleyError;
import com.peldenia.chcmu.entities.base.BaseMarker;
import com.peldenia.chcmu.pages.im.GroupChatActivity;

import dt.peldenia.com.basemodule.pramas.ResponseParams;
import dt.peldenia.com.basemodule.request.HttpResponseHandler;
import dt.peldenia.com.basemodule.util.ToastUtils;

class CreateTeamAvatarUpdateHandler extends HttpResponseHandler<ResponseParams<BaseMarker>> {
    /**
     * The screen whose loading view, toasts, result and finish this handler drives.
     */
    final CreateTeamThridActivity createTeamThridActivity;
    /**
     * The avatar URL that goes back in the result intent on success; it is fixed at construction
     * and is not read from the response.
     */
    final String avatarUrl;

    CreateTeamAvatarUpdateHandler(CreateTeamThridActivity activity, String str) {
        this.createTeamThridActivity = activity;
        this.avatarUrl = str;
    }

    @Override
    public void onStart() {
        super.onStart();
        this.createTeamThridActivity.showLoadingView();
    }

    @Override
    public void onFinish() {
        super.onFinish();
        this.createTeamThridActivity.hideLoadingView();
    }

    @Override
    public void onSuccess(ResponseParams<BaseMarker> result) {
        super.onSuccess(result);
        // Only code "000" counts as success: the URL goes back under "argTeamAvatar" with
        // RESULT_OK and the screen closes. Any other code shows the server message.
        if (result.getCode().equals("000")) {
            ToastUtils.makeText(this.createTeamThridActivity, "团队头像修改成功！");
            Intent intent = new Intent(this.createTeamThridActivity, GroupChatActivity.class);
            intent.putExtra("argTeamAvatar", this.avatarUrl);
            this.createTeamThridActivity.setResult(Activity.RESULT_OK, intent);
            this.createTeamThridActivity.finish();
            return;
        }
        this.createTeamThridActivity.showToast(result.getMsg(), Toast.LENGTH_SHORT);
    }

    @Override
    public void onFailure(VolleyError error) {
        super.onFailure(error);
        this.createTeamThridActivity.showToast("访问服务器异常！请稍后再试！", Toast.LENGTH_SHORT);
    }
}
