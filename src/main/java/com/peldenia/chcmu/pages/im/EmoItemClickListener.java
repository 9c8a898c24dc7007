/*
 * Edits the message input from the emoji grid: one position per page acts as a delete key, and
 * every other position inserts the rendered emoji at the cursor.
 */
package com.peldenia.chcmu.pages.im;

import android.text.Editable;
import android.text.Selection;

import com.peldenia.chcmu.view.emogrid.EmoGridView;
import com.peldenia.chcmu.view.emogrid.EmojiParser;

/**
 * 表情item点击事件
 * 
 */
class EmoItemClickListener implements EmoGridView.EmoGridItemClickListener {
    final DoctorChatActivity activity;

    EmoItemClickListener(DoctorChatActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onItemClick(int position, int pageIndex) {
        // The delete key sits at the smaller of (pageIndex + 1) * 20 and the emoji count; for
        // example, with 45 emoji ids, page 0 gives 20 and page 2 gives 45.
        int pos =(pageIndex + 1) * 20;
        // 每页最后一项为删除键
        if((pos > EmojiParser.getInstance(activity).getEmojiIds().length? EmojiParser.getInstance(activity).getEmojiIds().length:pos) == position){
            String text = activity. messageInput.getText().toString();

            if(!text.isEmpty()){
                if(text.contains("[")){
                    // Deleting cuts everything from the last "[" onward, while text without "[" is
                    // only re-rendered; the cursor then moves to the end.
                    text = text.substring(0,text.lastIndexOf("["));
                }
                CharSequence cs = EmojiParser.getInstance(activity).emoCharsequence(text);
                activity. messageInput.setText(cs);
                Editable etext = activity.messageInput.getText();
                Selection.setSelection(etext, etext.length());
            }
        }else{
            int realPos =  EmojiParser.getInstance(activity).getEmojiIds()[position];
            CharSequence str=(CharSequence) EmojiParser.getInstance(activity).getEmojiMap().get(realPos);
            CharSequence newStr = EmojiParser.getInstance(activity).emoCharsequence(str);
            int start = activity.messageInput.getSelectionStart();
            Editable editable = activity.messageInput.getEditableText();
            // A cursor that is negative or at the end appends the emoji, and a null rendering adds
            // nothing.
            if (start < 0 || start >= editable.length()){
                if(newStr != null){
                    editable.append(newStr);
                }
            }else{
                if(newStr != null){
                    editable.insert(start,newStr);
                }
            }
        }
    }

}
