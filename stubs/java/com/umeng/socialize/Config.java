// Stand-in for Umeng share's Config: the progress dialog a share shows.
package com.umeng.socialize;

import android.app.Dialog;

public class Config {

    public static Dialog dialog;
}
