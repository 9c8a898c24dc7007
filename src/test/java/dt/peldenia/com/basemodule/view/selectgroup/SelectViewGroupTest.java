/*
 * Checks SelectViewGroup's layout once it is an activity's content view and the main looper has
 * run. With side padding, the third of three choices shares the first row's top and ends inside
 * the group. With top and bottom padding, the fourth choice plus the 20-pixel bottom padding fits.
 * A second setSelectDataList leaves only the new items.
 */
package dt.peldenia.com.basemodule.view.selectgroup;

import android.app.Activity;
import android.os.Looper;
import android.view.View;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import java.util.ArrayList;
import java.util.List;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/**
 * The grid of choices on a visible screen: three to a row, whatever its padding, and a new list replaces the old.
 */
@RunWith(RobolectricTestRunner.class)
public class SelectViewGroupTest {

    private static SelectViewGroup shown(int padLeftRight, int padTopBottom, int items) {
        Activity activity = Robolectric.buildActivity(Activity.class).setup().get();
        SelectViewGroup group = new SelectViewGroup(activity);
        group.setPadding(padLeftRight, padTopBottom, padLeftRight, padTopBottom);
        group.setSelectDataList(choices(items));
        activity.setContentView(group);
        // Idling the main looper runs the pending layout pass, so getTop, getBottom and getHeight
        // hold laid-out values rather than zeros.
        shadowOf(Looper.getMainLooper()).idle();
        return group;
    }

    private static List<SelectGroup> choices(int n) {
        List<SelectGroup> list = new ArrayList<>();
        for (int i = 0; i < n; i++) {
            list.add(new SelectGroup());
        }
        return list;
    }

    @Test
    public void sidePaddingKeepsThreeToARow() {
        SelectViewGroup group = shown(20, 0, 3);
        View third = group.getChildAt(2);
        assertEquals(group.getChildAt(0).getTop(), third.getTop());
        assertTrue(third.getBottom() <= group.getHeight());
    }

    @Test
    public void topAndBottomPaddingKeepTheLastRowInside() {
        SelectViewGroup group = shown(0, 20, 4);
        // Four choices put the fourth on a second row; its bottom plus the 20-pixel bottom padding
        // must still fit within the group's height.
        assertTrue(group.getChildAt(3).getBottom() + 20 <= group.getHeight());
    }

    @Test
    public void aNewListReplacesTheOldChoices() {
        SelectViewGroup group = shown(0, 0, 2);
        group.setSelectDataList(choices(3));
        // Three children, not five: the two earlier choices are removed when the new list is set.
        assertEquals(3, group.getChildCount());
    }
}
