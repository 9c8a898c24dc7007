/*
 * Supplies the rows of the clarity picker from a list of Clarity entries, and highlights each
 * entry whose default code is positive.
 */
package com.norrivia.live.ui.part_a;

import android.graphics.Color;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.norrivia.live.R;
import com.norrivia.live.entity.Clarity;

import java.util.ArrayList;

class ClarityGroupAdapter extends BaseAdapter {

  private final ArrayList<Clarity> mClarities;

  public ClarityGroupAdapter(ArrayList<Clarity> clarities) {
    mClarities = clarities;
  }

  @Override public int getCount() {
    return mClarities.size();
  }

  @Override public Clarity getItem(int position) {
    return mClarities.get(position);
  }

  @Override public long getItemId(int position) {
    return position;
  }

  /**
   * Inflates a row only when no convertView is given. Every bound row then sets its text color
   * again, because a recycled view may still carry the highlight from another clarity.
   */
  @Override public View getView(int position, View convertView, ViewGroup parent) {
    if (convertView == null) {
      convertView = LayoutInflater.from(parent.getContext())
          .inflate(R.layout.layout_clarity_item, parent, false);
    }

    TextView clarityName = (TextView) convertView.findViewById(R.id.clarity_name);
    // Any positive default code gets the theme color, while zero or a negative code shows white.
    if (getItem(position).getDefaultCode() > 0) {
      clarityName.setTextColor(clarityName.getResources().getColor(R.color.theme_color));
    } else {
      clarityName.setTextColor(Color.WHITE);
    }
    clarityName.setText(getItem(position).getName());
    return convertView;
  }
}
