/*
 * Click listener for one tag row. It closes the PatientIntroActivity filter panel and loads that
 * tag's patients through the adapter's activity.
 */
package com.peldenia.chcmu.pages.patient2;

import android.view.View;

import com.growingio.android.sdk.agent.VdsAgent;
import com.growingio.android.sdk.instrumentation.Instrumented;
import com.peldenia.chcmu.entities.orm.PatientTagItem;

class TagClickListener2 implements View.OnClickListener {
   final PatientIntroActivity.TagListAdapter adapter;
   final PatientTagItem tag;

   TagClickListener2(PatientIntroActivity.TagListAdapter adapter, PatientTagItem tag) {
      this.adapter = adapter;
      this.tag = tag;
   }

   @Override
   @Instrumented
   public void onClick(View v) {
      VdsAgent.onClick(this, v);
      adapter.activity.hideFilter();
      // hideFilter runs before loadPatients, and only the tag's tagid is handed on.
      adapter.activity.loadPatients(tag.tagid);
   }
}
