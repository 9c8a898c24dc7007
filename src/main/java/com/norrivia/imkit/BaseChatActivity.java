/*
 * Base screen for a chat: it lays out a message list with pull-to-refresh and an emoji keyboard
 * bar with send and voice buttons, and leaves the adapter, data, extra function panel and sending
 * to subclasses. onCreate sets the layout, then wires views and the keyboard in initView, then
 * calls the subclass's initData, so getChatAdapter and getFuncView run before initData. Typed text
 * goes out through sendTextMessage and emoji clicks edit the input field in place. Voice presses
 * go through one RecordDialog, gated on audio and vibrate permissions, to sendAudio.
 */
package com.norrivia.imkit;

import android.Manifest;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v4.widget.SwipeRefreshLayout;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.text.Editable;
import android.text.TextUtils;
import android.view.MotionEvent;
import android.view.View;
import android.widget.RelativeLayout;

import com.growingio.android.sdk.agent.VdsAgent;
import com.growingio.android.sdk.instrumentation.Instrumented;
import com.norrivia.app.utils.LogDebug;
import com.norrivia.base.ui.Bar;
import com.norrivia.base.ui.BaseActivity;
import com.norrivia.imkit.emoji.EmojiBean;
import com.norrivia.imkit.view.RecordDialog;

import java.util.List;

import lib.permission.core.PermissionHelper;
import sj.keyboard.XhsEmoticonsKeyBoard;
import sj.keyboard.interfaces.EmoticonClickListener;
import sj.keyboard.widget.EmoticonsEditText;
import sj.keyboard.widget.FuncLayout;

public abstract class BaseChatActivity extends BaseActivity implements SwipeRefreshLayout.OnRefreshListener, PermissionHelper.PermissionCallback {
    /**
     * Request code sent with the audio and vibrate request and handed back to
     * PermissionHelper.onRequestPermissionsResult.
     */
    private static final int RC_AUDIO_AND_VIBRATE = 1;

    XhsEmoticonsKeyBoard ekBar;
    protected RelativeLayout mLayTips;
    RecyclerView mRecyclerView;
    protected Bar mBar;
    LinearLayoutManager linearLayoutManager;

    private SwipeRefreshLayout mSwipeRefreshLayout;

    /**
     * Checked together on every voice-button touch; all of them must be held before the record
     * dialog receives events.
     */
    String[] perms = {Manifest.permission.RECORD_AUDIO, Manifest.permission.VIBRATE};

    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // The layout must be set before initView, since every findViewById there reads from it.
        setContentView(R.layout.activity_base_activity);
        initView();

        // Runs last, so subclasses can rely on the list, its adapter and the keyboard bar already
        // being set up.
        initData();
    }

    protected void initView() {
        mBar = new Bar(this);
        ekBar = (XhsEmoticonsKeyBoard) findViewById(R.id.ek_bar);
        mSwipeRefreshLayout = (SwipeRefreshLayout) findViewById(R.id.swipe_refresh_widget);
        mLayTips = (RelativeLayout) findViewById(R.id.lay_tips);
        mRecyclerView = (RecyclerView) findViewById(R.id.recyclerView);
        mSwipeRefreshLayout.setOnRefreshListener(this);

        linearLayoutManager = new LinearLayoutManager(this);
        mRecyclerView.setLayoutManager(linearLayoutManager);
        // getChatAdapter is called here, before initData, so a subclass must be able to return its
        // adapter before its data is loaded.
        mRecyclerView.setAdapter(getChatAdapter());
        initEmoticonsKeyBoardBar();

        // Any touch on the message list collapses the keyboard bar; returning false leaves the
        // event to the list, so scrolling still works.
        mRecyclerView.setOnTouchListener(new View.OnTouchListener() {
            @Override
            public boolean onTouch(View v, MotionEvent event) {
                ekBar.reset();
                return false;
            }
        });
    }

    protected abstract RecyclerView.Adapter getChatAdapter();

    protected abstract void initData();

    public void scrollToBottom() {
        mRecyclerView.post(new Runnable() {
            @Override
            public void run() {
                // Targets the last index, e.g. 10 messages scroll to position 9; posting lets
                // pending adapter changes be laid out first.
                mRecyclerView.scrollToPosition(mRecyclerView.getAdapter().getItemCount() - 1);
            }
        });
    }

    public void scrollToPosition(final int pos) {
        mRecyclerView.post(new Runnable() {
            @Override
            public void run() {
                // Offset 0 aligns item pos with the top edge of the list rather than just bringing
                // it into view.
                linearLayoutManager.scrollToPositionWithOffset(pos, 0);
            }
        });
    }

    /**
     * Receives clicks from the emoji grid built by SimpleCommonUtils: the delete cell sends a
     * backspace to the input field, and a text emoji is inserted into it.
     */
    EmoticonClickListener emoticonClickListener = new EmoticonClickListener() {
        @Override
        public void onEmoticonClick(Object o, int actionType, boolean isDelBtn) {
            if (isDelBtn) {
                SimpleCommonUtils.sendDeleteKey(ekBar.getEtChat());
            } else {
                if (o == null) {
                    return;
                }
                // Other action types are ignored, as are objects that are not EmojiBean or whose
                // content is empty.
                if (actionType == Constants.EMOTICON_CLICK_TEXT) {
                    String content = null;
                    if (o instanceof EmojiBean) {
                        content = ((EmojiBean) o).getContent();
                    }

                    if (!TextUtils.isEmpty(content)) {
                        // Inserting at the selection start puts the emoji at the cursor rather
                        // than at the end of the text.
                        int index = ekBar.getEtChat().getSelectionStart();
                        Editable editable = ekBar.getEtChat().getText();
                        editable.insert(index, content);
                    }
                }
            }
        }
    };

    /**
     * 初始化键盘
     */
    private void initEmoticonsKeyBoardBar() {
        SimpleCommonUtils.addEmojiFilter(ekBar.getEtChat());
        ekBar.setAdapter(SimpleCommonUtils.createEmoticonsAdapter(this, emoticonClickListener));
        ekBar.addOnFuncKeyBoardListener(onFuncKeyBoardListener);


        // getFuncView also runs during initView, so the subclass's panel cannot depend on anything
        // initData sets up.
        View funcView = getFuncView();
        ekBar.addFuncView(funcView);

        ekBar.getEtChat().setOnSizeChangedListener(new EmoticonsEditText.OnSizeChangedListener() {
            @Override
            public void onSizeChanged(int w, int h, int oldw, int oldh) {
                // Keeps the latest message visible when the input field grows or shrinks.
                scrollToBottom();
            }
        });

        ekBar.getBtnSend().setOnClickListener(new View.OnClickListener() {
            @Override
            @Instrumented
            public void onClick(View v) {
                VdsAgent.onClick(this, v);
                // The text is passed on without an emptiness check, and the field is then cleared
                // whatever sendTextMessage does.
                sendTextMessage(ekBar.getEtChat().getText().toString());

                ekBar.getEtChat().setText("");
            }
        });

        initRecordButton();
    }


    protected abstract View getFuncView();

    protected abstract void sendTextMessage(String message);

    protected Bar getBar() {
        return mBar;
    }

    protected XhsEmoticonsKeyBoard getEkBar() {
        return ekBar;
    }

    private void initRecordButton() {
        // This one dialog handles every press of the voice button for the life of the activity.
        final RecordDialog dialog = new RecordDialog(this);

        ekBar.getBtnVoice().setOnTouchListener(new View.OnTouchListener() {
            @Override
            public boolean onTouch(View v, MotionEvent event) {
                // While PermissionHelper.hasPermissions is false every event is consumed, so the dialog
                // never sees the press. Only ACTION_DOWN calls PermissionHelper.requestPermissions, once
                // per press rather than once per move.
                if (!PermissionHelper.hasPermissions(BaseChatActivity.this, perms)) {
                    if (event.getAction() == MotionEvent.ACTION_DOWN) {
                        PermissionHelper.requestPermissions(BaseChatActivity.this, "发送语音需要音频和振动权限", RC_AUDIO_AND_VIBRATE, perms);
                    }
                    return true;
                }

                // With permissions held, the dialog handles the press, and its return value
                // decides whether the event is consumed.
                return dialog.onTouch(v, event);
            }
        });
        dialog.setListener(new RecordDialog.RecordListener() {
            @Override
            public void showRecord(int duration, String filePath) {
                LogDebug.d(">>" + duration + "  " + filePath);
                // The dialog reports duration first, while sendAudio takes the path first, so the
                // arguments are swapped here.
                sendAudio(filePath, duration);
            }
        });
    }

    protected abstract void sendAudio(String filePath, int duration);

    /**
     * Registered on the keyboard bar in initEmoticonsKeyBoardBar; both callbacks do nothing.
     */
    private FuncLayout.OnFuncKeyBoardListener onFuncKeyBoardListener = new FuncLayout.OnFuncKeyBoardListener() {
        @Override
        public void OnFuncPop(int height) {

        }

        @Override
        public void OnFuncClose() {

        }
    };

    /**
     * onRefresh is not defined in this class, so concrete subclasses implement it and can reach
     * the refresh layout through this getter.
     */
    public SwipeRefreshLayout getSwipeRefreshLayout() {
        return mSwipeRefreshLayout;
    }

    @Override
    public void onRequestPermissionsResult(int requestCode, String[] permissions, int[] grantResults) {
        super.onRequestPermissionsResult(requestCode, permissions, grantResults);

        // Forwards the result with this activity as the PermissionHelper.PermissionCallback; both
        // callbacks are empty, so the next press checks again.
        PermissionHelper.onRequestPermissionsResult(requestCode, permissions, grantResults, this);
    }

    @Override
    public void onPermissionsGranted(int requestCode, List<String> perms) {

    }

    @Override
    public void onPermissionsDenied(int requestCode, List<String> perms) {

    }
}
