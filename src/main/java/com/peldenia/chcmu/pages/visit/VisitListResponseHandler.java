/*
 * Handles the visit list request for DoArrangeFragment. A loading view is shown at start and
 * hidden at finish. A successful response with code "000" replaces the fragment's list in place,
 * updates the empty or filled state and refreshes the adapter; any other code shows the server's
 * message.
 */
package com.peldenia.chcmu.pages.visit;

import com.android.volley.VolleyError;
import com.peldenia.chcmu.entities.visit.VisitListEntity;
import com.peldenia.chcmu.utils.LogUtils2;

import dt.peldenia.com.basemodule.pramas.ResponseParams;
import dt.peldenia.com.basemodule.request.HttpResponseHandler;
import dt.peldenia.com.basemodule.util.ToastUtils;

import java.util.List;

class VisitListResponseHandler extends HttpResponseHandler<ResponseParams<List<VisitListEntity>>> {

    final DoArrangeFragment fragment;

    VisitListResponseHandler(DoArrangeFragment doArrangeFragment) {
        super();
        this.fragment = doArrangeFragment;
    }

    @Override
    public void onStart() {
        super.onStart();
        fragment.showLoadingView();
    }

    @Override
    public void onFinish() {
        super.onFinish();
        fragment.hideLoadingView();
    }

    @Override
    public void onSuccess(ResponseParams<List<VisitListEntity>> data) {
        super.onSuccess(data);
        LogUtils2.i(data.toString());
        if (data.getCode().equals("000")) {
            List<VisitListEntity> visitlistEntity = data.getObj();
            // Clearing and refilling keeps the same list object that the adapter and the click
            // listener read from.
            fragment.visitList.clear();
            fragment.visitList.addAll(visitlistEntity);
            // An empty result passes false; for example, zero rows gives updateContent(type,
            // false).
            boolean result = fragment.visitList.size() != 0;
            fragment.updateContent(fragment.type, result);
            fragment.adapter.notifyDataSetChanged();//更新显示
        } else {
            ToastUtils.makeText(fragment.getActivity(), data.getMsg());
        }
    }

    @Override
    public void onFailure(VolleyError volleyError) {
        super.onFailure(volleyError);
    }
}
