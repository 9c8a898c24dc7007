package com.peldenia.chcmu.pages.im;

import android.text.Editable;
import android.text.Selection;

import com.peldenia.chcmu.view.emogrid.EmoGridView;
import com.peldenia.chcmu.view.emogrid.EmojiParser;

/**
 * 表情栏
 */
class EmoGridItemClickListener implements EmoGridView.EmoGridItemClickListener {
    final GroupChatActivity activity;

    EmoGridItemClickListener(GroupChatActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onItemClick(int position, int pageCount) {
        // Each page holds 20 emoji slots, and the slot after them is delete. Page 0 gives 20 and
        // page 1 gives 40, capped at the number of emoji codes.
        int listizeSize = (pageCount + 1) * 20;
        int clickColumn = listizeSize > EmojiParser.getInstance(activity).getEmoCodes().length ? EmojiParser
                .getInstance(activity).getEmoCodes().length : listizeSize;
        if (clickColumn == position) {
            String inputText = activity.messageText.getText().toString();
            if (!inputText.isEmpty()) {
                // Delete cuts the text from the last "[" to the end. Text without "[" is kept
                // whole and only re-parsed.
                if (inputText.contains("[")) {
                    inputText = inputText.substring(0, inputText.lastIndexOf("["));
                }
                // The text is re-parsed so the remaining codes display as emoji, then the cursor
                // moves to the end.
                CharSequence text = EmojiParser.getInstance(activity).emoCharsequence(inputText);
                activity.messageText.setText(text);
                Editable editable = activity.messageText.getText();
                Selection.setSelection(editable, editable.length());
            }
        } else {
            // position indexes getEmoCodes, and that code is the key into getEmoMap.
            int emoPos = EmojiParser.getInstance(activity).getEmoCodes()[position];
            CharSequence text = (CharSequence) EmojiParser.getInstance(activity).getEmoMap().get(emoPos);
            text = EmojiParser.getInstance(activity).emoCharsequence(text);
            int index = activity.messageText.getSelectionStart();
            Editable editable = activity.messageText.getEditableText();// 获取EditText的文字
            // With no cursor (negative) or a cursor at the end, the emoji is appended; otherwise
            // it is inserted at the cursor. A null text adds nothing.
            if (index < 0 || index >= editable.length()) {
                if (null != text) {
                    editable.append(text);
                }
            } else {
                if (null != text) {
                    editable.insert(index, text);
                }
            }
        }
    }

}
