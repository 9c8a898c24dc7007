package com.jzxiang.pickerview.d;

import com.jzxiang.pickerview.listener.OnTimeSetListener;

/**
 * The confirm listener under the name the callers use; see OnTimeSetListener.
 */
public interface a_2 extends OnTimeSetListener {
}
