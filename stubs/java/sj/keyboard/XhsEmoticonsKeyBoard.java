// Stand-in for XhsEmoticonsKeyboard's XhsEmoticonsKeyBoard: a chat input bar built in code. A row holds the
// voice/text switch, the input (EmoticonsEditText) or the hold-to-talk button, the emoticon switch, the "+" button
// for the host's function view and the send button (shown once there is text); below it a FuncLayout shows the
// emoticon pages or the function view. setAdapter gives the emoticon pages, addFuncView the host's
// function view, getKeyBoard = the whole bar.
package sj.keyboard;

import android.content.Context;
import android.support.v4.view.ViewPager;
import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.util.AttributeSet;
import android.view.Gravity;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.view.inputmethod.InputMethodManager;
import android.widget.Button;
import android.widget.LinearLayout;

import sj.keyboard.adapter.PageSetAdapter;
import sj.keyboard.widget.EmoticonsEditText;
import sj.keyboard.widget.FuncLayout;

public class XhsEmoticonsKeyBoard extends LinearLayout {

    private static final int FUNC_EMOTICON = -1;
    private static final int FUNC_APPS = -2;

    private final EmoticonsEditText etChat;
    private final Button btnVoiceOrText;
    private final Button btnVoice;
    private final Button btnFace;
    private final Button btnMultimedia;
    private final Button btnSend;
    private final FuncLayout funcLayout;
    private final ViewPager emoticonPager;

    public XhsEmoticonsKeyBoard(Context context, AttributeSet attrs) {
        super(context, attrs);
        setOrientation(VERTICAL);
        float density = context.getResources().getDisplayMetrics().density;

        LinearLayout bar = new LinearLayout(context);
        bar.setOrientation(HORIZONTAL);
        bar.setGravity(Gravity.CENTER_VERTICAL);
        int pad = (int) (4 * density);
        bar.setPadding(pad, pad, pad, pad);
        addView(bar, new LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT));

        Clicks clicks = new Clicks();
        btnVoiceOrText = newButton(context, "语音", clicks);
        bar.addView(btnVoiceOrText);
        etChat = new EmoticonsEditText(context);
        etChat.setMaxLines(4);
        etChat.setOnTouchListener(clicks);
        etChat.addTextChangedListener(clicks);
        bar.addView(etChat, new LayoutParams(0, ViewGroup.LayoutParams.WRAP_CONTENT, 1));
        btnVoice = newButton(context, "按住说话", null);
        btnVoice.setVisibility(GONE);
        bar.addView(btnVoice, new LayoutParams(0, ViewGroup.LayoutParams.WRAP_CONTENT, 1));
        btnFace = newButton(context, "表情", clicks);
        bar.addView(btnFace);
        btnMultimedia = newButton(context, "+", clicks);
        bar.addView(btnMultimedia);
        btnSend = newButton(context, "发送", null);
        btnSend.setVisibility(GONE);
        bar.addView(btnSend);

        funcLayout = new FuncLayout(context);
        // The panel is fixed at 200dp, unlike the library's keyboard, whose panel height follows
        // the measured soft keyboard height.
        addView(funcLayout, new LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, (int) (200 * density)));
        emoticonPager = new ViewPager(context);
        funcLayout.addFuncView(FUNC_EMOTICON, emoticonPager);
    }

    private static Button newButton(Context context, String text, OnClickListener listener) {
        Button button = new Button(context);
        button.setText(text);
        button.setOnClickListener(listener);
        return button;
    }

    public EmoticonsEditText getEtChat() {
        return etChat;
    }

    public Button getBtnSend() {
        return btnSend;
    }

    public Button getBtnVoice() {
        return btnVoice;
    }

    public View getKeyBoard() {
        return this;
    }

    /**
     * Only the pager gets the adapter here; the library's setAdapter also adds a toolbar tab for
     * each page set.
     */
    public void setAdapter(PageSetAdapter pageSetAdapter) {
        emoticonPager.setAdapter(pageSetAdapter);
    }

    public void addOnFuncKeyBoardListener(FuncLayout.OnFuncKeyBoardListener listener) {
        funcLayout.addOnKeyBoardListener(listener);
    }

    public void addFuncView(View funcView) {
        funcLayout.addFuncView(FUNC_APPS, funcView);
    }

    /** Closes the soft keyboard and the function panel. */
    public void reset() {
        hideSoftInput();
        funcLayout.hideAllFuncView();
    }

    private void hideSoftInput() {
        InputMethodManager imm = (InputMethodManager) getContext().getSystemService(Context.INPUT_METHOD_SERVICE);
        if (imm != null) {
            imm.hideSoftInputFromWindow(etChat.getWindowToken(), 0);
        }
    }

    private void toggleFunc(int key) {
        if (funcLayout.isShowing(key)) {
            funcLayout.hideAllFuncView();
            etChat.requestFocus();
        } else {
            hideSoftInput();
            showTextInput();
            funcLayout.showFuncView(key);
        }
    }

    private void showTextInput() {
        etChat.setVisibility(VISIBLE);
        btnVoice.setVisibility(GONE);
        btnVoiceOrText.setText("语音");
    }

    private void updateSendButton() {
        boolean hasText = !TextUtils.isEmpty(etChat.getText());
        btnSend.setVisibility(hasText ? VISIBLE : GONE);
        btnMultimedia.setVisibility(hasText ? GONE : VISIBLE);
    }

    private class Clicks implements OnClickListener, OnTouchListener, TextWatcher {

        @Override
        public void onClick(View v) {
            if (v == btnFace) {
                toggleFunc(FUNC_EMOTICON);
            } else if (v == btnMultimedia) {
                toggleFunc(FUNC_APPS);
            } else if (v == btnVoiceOrText) {
                if (etChat.getVisibility() == VISIBLE) {
                    reset();
                    etChat.setVisibility(GONE);
                    btnVoice.setVisibility(VISIBLE);
                    btnVoiceOrText.setText("键盘");
                } else {
                    showTextInput();
                    etChat.requestFocus();
                }
            }
        }

        @Override
        public boolean onTouch(View v, MotionEvent event) {
            funcLayout.hideAllFuncView();
            return false;
        }

        @Override
        public void beforeTextChanged(CharSequence s, int start, int count, int after) {
        }

        @Override
        public void onTextChanged(CharSequence s, int start, int before, int count) {
        }

        @Override
        public void afterTextChanged(Editable s) {
            updateSendButton();
        }
    }
}
