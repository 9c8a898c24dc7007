// Stand-in for material-dialogs' MaterialDialog (the same class as its obfuscated name i, which holds the work):
// Builder, ListCallback, and g = ListCallbackSingleChoice (b = onSelection).
package com.afollestad.materialdialogs;

import android.content.Context;
import android.view.View;

public class MaterialDialog extends i {

    public interface ListCallback {
        void onSelection(MaterialDialog dialog, View itemView, int which, CharSequence text);
    }

    public interface g {
        boolean b(MaterialDialog dialog, View itemView, int which, CharSequence text);
    }

    public static class Builder extends i.a_2 {
        public Builder(Context context) {
            super(context);
        }
    }

    MaterialDialog(i.a_2 builder) {
        super(builder);
    }
}
