/*
 * Click handler for the more-menu on AddDoctorInfoActivity. The menu closes first, then only the
 * delete item opens a prompt naming the entry; its confirm runs SearchAdapterDismissClickListener
 * and its cancel runs DismissPromptListener.
 */
package com.peldenia.chcmu.pages.doctor;

import android.view.View;

import com.growingio.android.sdk.agent.VdsAgent;
import com.growingio.android.sdk.instrumentation.Instrumented;
import com.peldenia.chcmu.R;

class DeleteItemClickListener implements View.OnClickListener {
  final AddDoctorInfoActivity activity;

  DeleteItemClickListener(AddDoctorInfoActivity activity) {
    this.activity = activity;
  }

  @Override
  @Instrumented
  public void onClick(View v) {
    VdsAgent.onClick(this, v);
    activity.moreMenu.dismiss();
    switch (v.getId()) {
      case R.id.consult_finish_delete:
        activity.showPromptDialog("提示!", "你确定将'" + activity.name + "'删除？", "确定", "取消", new SearchAdapterDismissClickListener(this), new
                                    DismissPromptListener(this));
        break;
    }
  }
}
