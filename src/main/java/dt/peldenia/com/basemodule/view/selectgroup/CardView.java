/*
 * A TextView that can be checked: checking adds the checked drawable state, so state-list
 * backgrounds react, and switches the text between two color resources.
 */
package dt.peldenia.com.basemodule.view.selectgroup;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.Checkable;
import android.widget.TextView;

import dt.peldenia.com.basemodule.R;

/**
 * 选择牌子
 */
public class CardView extends TextView implements Checkable {

  private boolean isChecked;
  private static final int[] CHECK_STATE = new int[]{android.R.attr.state_checked};

  public CardView(Context context) {
    super(context);
  }

  public CardView(Context context, AttributeSet attrs) {
    super(context, attrs);
  }

  @Override
  public int[] onCreateDrawableState(int extraSpace) {
    // Asks for one extra slot so the checked state can be merged into the returned array.
    int[] state = super.onCreateDrawableState(extraSpace + 1);
    if (isChecked()) {
      mergeDrawableStates(state, CHECK_STATE);
    }
    return state;
  }

  @Override
  public void setChecked(boolean checked) {
    if (isChecked != checked) {
      isChecked = checked;
      refreshDrawableState();
    }
    // The text color is set on every call, even when the checked value did not change.
    if (checked) {
      setTextColor(getResources().getColor(R.color.select_group_text_press));
    } else {
      setTextColor(getResources().getColor(R.color.select_group_text_unpress));
    }
  }

  @Override
  public boolean isChecked() {
    return isChecked;
  }

  @Override
  public void toggle() {
    setChecked(!isChecked);
  }
}
