/*
 * Drives the disease search in AddTemplateActivity. Each change to the search text either resets
 * the screen to its empty state or starts a new search.
 */
package com.peldenia.chcmu.pages.visit;

import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.view.View;

import com.peldenia.chcmu.R;

class SearchTextWatcher implements TextWatcher{
  
  final AddTemplateActivity activity;
  
  SearchTextWatcher(AddTemplateActivity ac){
    activity = ac;
  }
  
  @Override
  public void beforeTextChanged(CharSequence s, int start, int count, int after) {
  
  }
  
  @Override
  public void onTextChanged(CharSequence s, int start, int before, int count) {
    // This runs on every edit, so each keystroke with text in the field sends a new request.
    String keyword = s.toString();
    // When the field is cleared, the empty view returns, the delete button is hidden, and the tip
    // text is cleared, so no stale results show.
    if (TextUtils.isEmpty(keyword)) {
      activity.showEmpty();
      activity.searchDeleteView.setVisibility(View.INVISIBLE);
      activity.text_tips.setText("");
    } else {
      activity.showContent();
      activity.text_tips.setText(activity.getResources().getText(R.string.search_template_tips));
      activity.searchDeleteView.setVisibility(View.VISIBLE);
      // The keyword is the whole current text, and the second argument is passed as an empty
      // string.
      activity.requestDiseaseList(keyword, "");
    }
  }
  
  @Override
  public void afterTextChanged(Editable s) {
  
  }
}
