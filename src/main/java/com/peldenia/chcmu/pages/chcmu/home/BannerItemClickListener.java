/*
 * Click handler for banner pages. It passes the event to VdsAgent, then reports the adapter's
 * current notification to the adapter's listener, and does nothing when either of the two is null.
 */
package com.peldenia.chcmu.pages.chcmu.home;

import android.view.View;

import com.growingio.android.sdk.agent.VdsAgent;
import com.growingio.android.sdk.instrumentation.Instrumented;

class BannerItemClickListener implements View.OnClickListener {
  final BannerHolder.BannerAdapter adapter;

  BannerItemClickListener(BannerHolder.BannerAdapter adapter) {
    this.adapter = adapter;
  }

  @Override @Instrumented public void onClick(View v) {
    VdsAgent.onClick(this, v);
    if (adapter.listener != null && adapter.notification != null) {
      adapter.listener.onItemClick(adapter.notification);
    }
  }
}
