package com.jzxiang.pickerview.c;

import com.jzxiang.pickerview.data.PickerType;

/**
 * The picker types under the name the callers use; see PickerType.
 */
public final class a_2 {

    public static final PickerType YEAR_MONTH_DAY = PickerType.YEAR_MONTH_DAY;
}
