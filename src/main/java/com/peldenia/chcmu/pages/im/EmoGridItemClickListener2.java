/*
 * Handles emoji grid taps: the last cell of each page removes the last emoji tag from the input,
 * and any other cell inserts its emoji at the caret, using the shared EmojiParser for keys, names
 * and rendering.
 */
package com.peldenia.chcmu.pages.im;

import android.text.Editable;
import android.text.Selection;

import com.peldenia.chcmu.view.emogrid.EmoGridView;
import com.peldenia.chcmu.view.emogrid.EmojiParser;

class EmoGridItemClickListener2 implements EmoGridView.EmoGridItemClickListener {
    final ChatActivity activity;

    EmoGridItemClickListener2(ChatActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onItemClick(int position, int index) {
        // Pages hold 20 cells, capped at the key count: page 1 ends at 40, but with 30 keys it
        // ends at 30, which makes position 30 the delete cell.
        int pageEnd = (index + 1) * 20;
        int deletePosition;
        if (pageEnd > EmojiParser.getInstance(activity).getEmojiKeys().length) {
            deletePosition = EmojiParser.getInstance(activity).getEmojiKeys().length;
        } else {
            deletePosition = pageEnd;
        }

        // the last cell of each page is the delete key
        if (deletePosition == position) {
            String text = activity.inputEditText.getText().toString();
            if (!text.isEmpty()) {
                // Everything from the last '[' onward is cut, e.g. "hi[a]" becomes "hi"; text
                // without a '[' is re-rendered unchanged, and the caret then moves to the end.
                if (text.contains("[")) {
                    text = text.substring(0, text.lastIndexOf("["));
                }

                CharSequence emoText = EmojiParser.getInstance(activity).emoCharsequence(text);
                activity.inputEditText.setText(emoText);
                Editable editable = activity.inputEditText.getText();
                Selection.setSelection(editable, editable.length());
            }

        } else {
            int key = EmojiParser.getInstance(activity).getEmojiKeys()[position];
            CharSequence emoName = (CharSequence) EmojiParser.getInstance(activity).getEmojiTextMap().get(key);
            CharSequence emoText = EmojiParser.getInstance(activity).emoCharsequence(emoName);
            int selectionStart = activity.inputEditText.getSelectionStart();
            Editable editable = activity.inputEditText.getEditableText();
            // A caret inside the text inserts there; a caret at the end, or at -1, appends
            // instead; a null rendering adds nothing.
            if (selectionStart >= 0 && selectionStart < editable.length()) {
                if (emoText != null) {
                    editable.insert(selectionStart, emoText);
                }
            } else if (emoText != null) {
                editable.append(emoText);
            }

        }
    }
}
