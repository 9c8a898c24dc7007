/*
 * Handles the response to UpdateTagActivity's tag request. onStart shows the loading view and
 * clears focus from the edit text, and onFinish hides the loading view. A "000" code records the
 * text, returns it to the caller as the result and closes the screen. Any other code, or a network
 * failure, shows a toast.
 */
package com.peldenia.chcmu.pages.visit;

import android.app.Activity;
import android.content.Intent;
import android.view.inputmethod.InputMethodManager;
import android.widget.Toast;

import com.android.volley.VolleyError;
import com.peldenia.chcmu.entities.base.BaseMarker;

import dt.peldenia.com.basemodule.pramas.ResponseParams;
import dt.peldenia.com.basemodule.request.HttpResponseHandler;
import dt.peldenia.com.basemodule.request.VolleyErrorHelper;

class UpdateTagResponseHandler extends HttpResponseHandler<ResponseParams<BaseMarker>> {
    final UpdateTagActivity activity;

    UpdateTagResponseHandler(UpdateTagActivity paramUpdateTagActivity) {
        super();
        this.activity = paramUpdateTagActivity;
    }

    @Override
    public void onFailure(VolleyError paramVolleyError) {
        super.onFailure(paramVolleyError);
        // The failure message comes from VolleyErrorHelper rather than a fixed string.
        this.activity.showToast(VolleyErrorHelper.getMessage(paramVolleyError, this.activity), Toast.LENGTH_SHORT);
    }

    @Override
    public void onFinish() {
        super.onFinish();
        this.activity.hideLoadingView();
    }

    @Override
    public void onStart() {
        super.onStart();
        this.activity.showLoadingView();
        this.activity.editText.clearFocus();
    }

    @Override
    public void onSuccess(String paramString, ResponseParams<BaseMarker> paramResponseParams) {
        super.onSuccess(paramString, paramResponseParams);
        if (paramResponseParams.getCode().equals("000")) {
            // originalTag is static, so the saved text is held on the class rather than on this
            // instance, and the result below reuses it.
            UpdateTagActivity.originalTag = this.activity.editText.getText().toString();
            this.activity.showToast("提交成功！", Toast.LENGTH_SHORT);
            // The caller reads the new tag under ARG_TAG.
            this.activity.setResult(Activity.RESULT_OK, new Intent().putExtra(UpdateTagActivity.ARG_TAG, UpdateTagActivity.originalTag));
            InputMethodManager localInputMethodManager = (InputMethodManager) this.activity.getSystemService("input_method");
            // The soft keyboard is hidden through the content view's window token, and only when
            // the input method is active, before finish().
            if (localInputMethodManager.isActive())
                localInputMethodManager.hideSoftInputFromWindow(this.activity.getMyContentView().getWindowToken(), 0);
            this.activity.finish();
        } else {
            this.activity.showToast(paramResponseParams.getMsg(), Toast.LENGTH_SHORT);
        }
    }
}
