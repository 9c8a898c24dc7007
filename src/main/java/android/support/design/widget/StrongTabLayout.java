package android.support.design.widget;

import android.content.Context;
import android.util.AttributeSet;

/**
 * The app's tab strip above a ViewPager; see TabLayout.
 */
public class StrongTabLayout extends TabLayout {

    public StrongTabLayout(Context context, AttributeSet attrs) {
        super(context, attrs);
    }
}
