// Stand-in for material-dialogs' MaterialDialog under its obfuscated name com.afollestad.materialdialogs.i: a dialog
// built (by a_2, the Builder) over the platform AlertDialog, with a title, a plain or single-choice list, a custom
// view and positive/negative buttons. Nested names: a_2 = Builder (g = title, f = items, i = positiveText,
// k = negativeText, a = onPositive / itemsCallback, cs = widget colour, hy = build), e = ListCallback,
// j = SingleButtonCallback.
package com.afollestad.materialdialogs;

import android.app.AlertDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ListView;

import java.util.Collection;

public class i {

    public interface e {
        void a(i dialog, View itemView, int position, CharSequence text);
    }

    public interface j {
        void a(i dialog, d which);
    }

    public static class a_2 {

        final Context context;
        CharSequence title;
        CharSequence[] items;
        CharSequence positiveText;
        CharSequence negativeText;
        View customView;
        int selectedIndex = -1;
        Integer widgetColor;
        j onPositive;
        e listCallback;
        MaterialDialog.ListCallback namedListCallback;
        MaterialDialog.g singleChoiceCallback;

        public a_2(Context context) {
            this.context = context;
        }

        /** title */
        public a_2 g(CharSequence title) {
            this.title = title;
            return this;
        }

        public a_2 items(Collection<? extends CharSequence> items) {
            this.items = items.toArray(new CharSequence[items.size()]);
            return this;
        }

        /** items */
        public a_2 f(Collection<? extends CharSequence> items) {
            return items(items);
        }

        public a_2 itemsCallback(MaterialDialog.ListCallback callback) {
            this.namedListCallback = callback;
            return this;
        }

        /** itemsCallback */
        public a_2 a(e callback) {
            this.listCallback = callback;
            return this;
        }

        public a_2 itemsCallbackSingleChoice(int selectedIndex, MaterialDialog.g callback) {
            this.selectedIndex = selectedIndex;
            this.singleChoiceCallback = callback;
            return this;
        }

        /** widgetColor: the colour of the buttons */
        public a_2 cs(int color) {
            this.widgetColor = color;
            return this;
        }

        /** positiveText */
        public a_2 i(CharSequence text) {
            this.positiveText = text;
            return this;
        }

        /** negativeText */
        public a_2 k(CharSequence text) {
            this.negativeText = text;
            return this;
        }

        /** onPositive */
        public a_2 a(j callback) {
            this.onPositive = callback;
            return this;
        }

        public a_2 customView(int layoutRes, boolean wrapInScrollView) {
            this.customView = LayoutInflater.from(context).inflate(layoutRes, null);
            return this;
        }

        /** build */
        public MaterialDialog hy() {
            return new MaterialDialog(this);
        }
    }

    private final AlertDialog dialog;
    private final View customView;

    i(a_2 builder) {
        this.customView = builder.customView;
        Events events = new Events(builder);
        AlertDialog.Builder alert = new AlertDialog.Builder(builder.context).setTitle(builder.title);
        if (builder.items != null) {
            if (builder.singleChoiceCallback != null) {
                alert.setSingleChoiceItems(builder.items, builder.selectedIndex, events);
            } else {
                alert.setItems(builder.items, events);
            }
        }
        if (builder.customView != null) {
            alert.setView(builder.customView);
        }
        if (builder.positiveText != null) {
            alert.setPositiveButton(builder.positiveText, events);
        }
        if (builder.negativeText != null) {
            alert.setNegativeButton(builder.negativeText, events);
        }
        dialog = alert.create();
        if (builder.widgetColor != null) {
            dialog.setOnShowListener(events);
        }
    }

    public View getCustomView() {
        return customView;
    }

    public void show() {
        dialog.show();
    }

    public void dismiss() {
        dialog.dismiss();
    }

    public boolean isShowing() {
        return dialog.isShowing();
    }

    private class Events implements DialogInterface.OnClickListener, DialogInterface.OnShowListener {

        private final a_2 builder;
        private int selected;

        Events(a_2 builder) {
            this.builder = builder;
            this.selected = builder.selectedIndex;
        }

        @Override
        public void onClick(DialogInterface di, int which) {
            if (which == DialogInterface.BUTTON_POSITIVE) {
                if (builder.singleChoiceCallback != null && selected >= 0) {
                    builder.singleChoiceCallback.b((MaterialDialog) i.this, itemView(selected), selected,
                            builder.items[selected]);
                }
                if (builder.onPositive != null) {
                    builder.onPositive.a(i.this, d.POSITIVE);
                }
            } else if (which >= 0) {
                if (builder.singleChoiceCallback != null) {
                    selected = which;
                    if (builder.positiveText == null) {
                        builder.singleChoiceCallback.b((MaterialDialog) i.this, itemView(which), which,
                                builder.items[which]);
                        dialog.dismiss();
                    }
                    return;
                }
                if (builder.listCallback != null) {
                    builder.listCallback.a(i.this, itemView(which), which, builder.items[which]);
                }
                if (builder.namedListCallback != null) {
                    builder.namedListCallback.onSelection((MaterialDialog) i.this, itemView(which), which,
                            builder.items[which]);
                }
            }
        }

        private View itemView(int position) {
            ListView list = dialog.getListView();
            return list == null ? null : list.getChildAt(position - list.getFirstVisiblePosition());
        }

        @Override
        public void onShow(DialogInterface di) {
            dialog.getButton(DialogInterface.BUTTON_POSITIVE).setTextColor(builder.widgetColor);
            dialog.getButton(DialogInterface.BUTTON_NEGATIVE).setTextColor(builder.widgetColor);
        }
    }
}
