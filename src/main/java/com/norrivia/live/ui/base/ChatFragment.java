/*
 * Runs the chat panel of a live group: a pull-to-refresh message list, a text input, an emoji
 * panel and a lazily inflated "add" panel for album photos, camera shots and reply templates. The
 * hosting activity must implement ChatFragmentInterface; it supplies the group id, live id, sender
 * name and role, pushes incoming messages through the registered Observer, and is told whenever an
 * input panel opens or closes. Messages are shown in the adapter at once and then sent through
 * IMConversationManager, and each reply updates that message's send state by its id. mChatList
 * holds the loaded messages whose first entry supplies the index for fetching older history.
 * Lifecycle order matters: onAttach binds the host, onCreate registers the receiver and observer,
 * onCreateView builds views and the adapter, onActivityCreated creates uiHandler and loads the
 * first page, and onDestroy unregisters both.
 */
package com.norrivia.live.ui.base;

import android.Manifest;
import android.animation.Animator;
import android.animation.ObjectAnimator;
import android.annotation.TargetApi;
import android.app.Activity;
import android.app.Dialog;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.graphics.Rect;
import android.os.Build;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.text.Editable;
import android.text.Selection;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.util.DisplayMetrics;
import android.util.Log;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.view.ViewStub;
import android.view.inputmethod.EditorInfo;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.norrivia.live.R;
import com.norrivia.live.app.LiveDelegate;
import com.norrivia.live.entity.LiveAccount;
import com.norrivia.live.ui.LiveMemberActivity;
import com.torbevio.im.IMConversationManager;
import com.torbevio.im.IMMessageGroupManager;
import com.torbevio.im.IMResponseObserver;
import com.torbevio.im.common.IMMessageType;
import com.torbevio.im.db.IMDBManager;
import com.torbevio.im.entity.LiveGroupEnterMessage;
import com.torbevio.im.entity.MessageEntity;
import com.torbevio.im.utils.MessageFactory;
import com.torbevio.im.withdraw.IMWithDrawResponseObserver;
import com.peldenia.utils.InputMethodUtils;
import com.peldenia.utils.MediaCaptureHelper;
import com.peldenia.utils.PermissionSnackbar;
import com.peldenia.utils.SafeHandler;
import com.peldenia.view.emoji.EmoGridView;
import com.peldenia.view.emoji.EmojiHelper;

import permissions.runtime.helper.PermissionHelper;
import dt.peldenia.com.basemodule.base.BaseFragment;
import dt.peldenia.com.basemodule.util.LogDebug;
import dt.peldenia.com.basemodule.util.NetworkUtil;
import dt.peldenia.com.basemodule.util.ToastUtils;
import dt.peldenia.com.basemodule.view.pulltorefresh.PullListView;

import java.util.ArrayList;
import java.util.List;
import java.util.Observer;

import me.crosswall.photo.pick.PickConfig;

import rx.Observable;
import rx.Subscriber;
import rx.android.schedulers.AndroidSchedulers;
import rx.schedulers.Schedulers;

/***
 * 基础聊天界面
 *
 */
public class ChatFragment extends BaseFragment implements PermissionHelper.PermissionCallback {

    /**
     * Request code for the reply template picker, handled in onActivityResult; RC_CAMERA_PERM
     * shares the value but only goes through the permission callbacks, not onActivityResult.
     */
    private static final int REQ_CODE_SELECT_REPLY = 31;
    /**
     * Content area whose LinearLayout height and weight are frozen and restored around opening the
     * emoji panel while the keyboard is up.
     */
    View lay_content;
    /**
     * Request code for the member picker opened after an "@" is typed; the chosen name is appended
     * to the input.
     */
    private static final int REQ_CODE_SELECT_MEMBER = 30;
    /**
     * Passed to PermissionHelper when asking for the camera, and checked again in
     * onPermissionsGranted.
     */
    private static final int RC_CAMERA_PERM = 31;
    // 列表
    PullListView refreshListView;
    // 列表适配器
    GroupLiveAdapter adapter = null;
    /**
     * Messages of the loaded page plus any older history prepended by groupSyn, so get(0) is the
     * oldest loaded message and its index drives the next history request.
     */
    List<MessageEntity> mChatList = new ArrayList<>();
    // 命令监听事件
    private Observer observer = new Observer() {
        // Called by the host's observable for incoming messages; the cast assumes the observable
        // is a ChatFragmentMsgObservale and throws ClassCastException for anything else.
        @Override
        public void update(java.util.Observable observable, Object o) {
            // 当有新消息到来是，推送到这个界面
            ChatFragmentMsgObservale chatFragmentMsgObservale = (ChatFragmentMsgObservale) observable;
            List<MessageEntity> messageEntityList = chatFragmentMsgObservale.getMessageList();
            handleNewMessage(messageEntityList);
        }
    };

    /**
     * Host activity, set in onAttach; every lifecycle step after that relies on it being non-null.
     */
    ChatFragmentInterface mChatFragmentInterface;
    /**
     * Null until onActivityCreated, and scrollToBottomListItem posts to it, so scrolling cannot be
     * requested before then.
     */
    public SafeHandler uiHandler = null;
    /**
     * Output path returned by MediaCaptureHelper when the camera starts, read back in the 3001
     * branch of onActivityResult to send the photo.
     */
    private String takePicPath;
    /**
     * 列表下拉刷新监听
     */
    private PullListView.IListViewListener onTopRefreshFinished = new PullListView.IListViewListener() {

        // Pull-down on the list loads older history, or reloads the first page when nothing is
        // loaded yet.
        @Override
        public void onRefresh() {
            LogDebug.d(">");
            onRefreshTopData();
        }

        // Left empty because onCreateView turns pull-to-load-more off.
        @Override
        public void onLoadMore() {

        }
    };

    public static ChatFragment newInstance() {
        return new ChatFragment();
    }

    View mChatInputAdd, mChatInputSend;
    EditText mChatInputEdit;
    EmoGridView mInputEmoji;
    TextView mchatNotifyMe;
    /**
     * Null until the add button is first clicked and the stub is inflated; viewGone and the
     * visibility checks tolerate that.
     */
    View mInputAddContainer;
    // 加号会懒加载相关设置
    private ViewStub mInputAddStub;

    /**
     * 输入框表情点击事件
     */
    private View.OnClickListener inputEmojiOnClickListener = new View.OnClickListener() {
        // Hides the add panel first so only one panel shows, then toggles the emoji panel; show()
        // is called whichever way the toggle went.
        @Override
        public void onClick(View v) {
            viewGone(mInputAddContainer);
            handleEmotionLayout();
            mInputEmoji.show();
        }
    };

    /**
     * 发送文本
     */
    private View.OnClickListener sendOnClickListener = new View.OnClickListener() {
        @Override
        public void onClick(View v) {
            sendText();
        }
    };

    /**
     * 通知
     */
    private View.OnClickListener notifyMeOnClickListener = new View.OnClickListener() {
        @Override
        public void onClick(View v) {
            dismissNotifyView();
        }
    };
    /**
     * 更多
     */
    private View.OnClickListener inputAddOnClickListener = new View.OnClickListener() {
        // findViewById on the stub id only finds it before the first inflate, because inflating
        // replaces the stub, so the buttons are wired and mInputAddContainer is set just once.
        @Override
        public void onClick(View v) {
            //懒加载
            if (getView().findViewById(R.id.input_add_stub)!=null){
                ((ViewStub)getView().findViewById(R.id.input_add_stub)).inflate();
                // 选择图片
                getView().findViewById(R.id.select_photo_btn).setOnClickListener(selectPicOnClickListener);
                // 拍照
                getView().findViewById(R.id.take_photo_btn).setOnClickListener(takePicOnClickListener);
                mInputAddContainer = getView().findViewById(R.id.input_add_container);

                // Boolean resource decides whether the reply template row is shown; INVISIBLE
                // keeps its space in the layout, unlike GONE.
                boolean isShowReplyTemplate = getResources().getBoolean(R.bool.live_lay_reply_template_is_visible);
                if(isShowReplyTemplate) {
                    getView().findViewById(R.id.select_reply_template).setOnClickListener(selectTemplateOnClickListener);
                    getView().findViewById(R.id.lay_reply_template_is_visible).setVisibility(View.VISIBLE);
                }
                else {
                    getView().findViewById(R.id.lay_reply_template_is_visible).setVisibility(View.INVISIBLE);
                }
            }
            // 切换 AddContainer 的显示状态
            toggleView(mInputAddContainer);
            // Opening the add panel closes the emoji panel and the keyboard so they never overlap.
            viewGone(mInputEmoji);
            InputMethodUtils.hideSoftInputForView(mChatInputEdit);
        }
    };

    /**
     * editText焦点监听
     */
    private View.OnFocusChangeListener mChatFocusChangeListener = new View.OnFocusChangeListener() {
        // Focusing the input closes both panels so the keyboard has the space.
        @Override
        public void onFocusChange(View v, boolean hasFocus) {
            // 输入框获得焦点时隐藏表情和更多面板
            if (hasFocus) {
                viewGone(mInputEmoji);
                viewGone(mInputAddContainer);
            }
        }
    };
    /**
     * editText点击监听
     */
    private View.OnTouchListener mChatTouchListener = new View.OnTouchListener() {
        @Override
        public boolean onTouch(View v, MotionEvent event) {
            // Panels are closed only when the helper reports that the keyboard was shown;
            // returning false leaves the touch to the EditText so cursor placement still works.
            if (InputMethodUtils.showSoftInputForView(mChatInputEdit)) {
                viewGone(mInputEmoji);
                viewGone(mInputAddContainer);
            }
            return false;
        }
    };
    /**
     * 列表点击监听
     */
    private View.OnTouchListener mListTouchListener = new View.OnTouchListener() {
        // Making the root view focusable and requesting focus pulls focus off the input; the host
        // is told to hide its content view and both panels and the keyboard close. Returning false
        // keeps list scrolling working.
        @Override
        public boolean onTouch(View v, MotionEvent event) {
            //获取焦点
            getView().setFocusable(true);
            getView().setFocusableInTouchMode(true);
            getView().requestFocus();
            mChatFragmentInterface.onHideContentView();
            viewGone(mInputEmoji);
            viewGone(mInputAddContainer);
            InputMethodUtils.hideSoftInputForView(mChatInputEdit);

            return false;
        }
    };
    /**
     * 表情点击事件
     */
    private EmoGridView.EmoGridViewItemClickListener onEmoGridViewItemClick = new EmoGridView.EmoGridViewItemClickListener() {
        @Override
        public void onItemClick(int position, int page) {
            // Each page ends at (page + 1) * 20 slots, capped at the key count, and a click on
            // that end position deletes instead of inserting. Example: with 50 keys, page 0 gives
            // length 20 and page 2 gives min(60, 50) = 50, so positions 20 and 50 are the delete
            // cells.
            int totalPage = (page + 1) * 20;
            int length = EmojiHelper.getInstance(getActivity()).getEmojiKeys().length > totalPage ?
                    totalPage : EmojiHelper.getInstance(getActivity()).getEmojiKeys().length;
            if (length == position) {
                // Deletion cuts from the last "[" to the end of the text, wherever the cursor is,
                // then re-renders and moves the cursor to the end. Example: "hi[a][b]" becomes
                // "hi[a]"; text with no "[" is kept whole.
                String old = mChatInputEdit.getText().toString();
                if (!old.isEmpty()) {
                    if (old.contains("[")) {
                        old = old.substring(0, old.lastIndexOf("["));
                    }
                    CharSequence cs = EmojiHelper.getInstance(getContext()).emoCharsequence(old);
                    mChatInputEdit.setText(cs);
                    // 定位光标位置
                    Editable et = mChatInputEdit.getText();
                    Selection.setSelection(et, et.length());
                }
            } else {
                // position indexes the whole key array, not the page; the key maps to its text,
                // which is rendered to a CharSequence before insertion.
                int emoji = EmojiHelper.getInstance(getContext()).getEmojiKeys()[position];
                CharSequence s = (CharSequence) EmojiHelper.getInstance(getContext()).getEmojiTexts().get(emoji);
                CharSequence text = EmojiHelper.getInstance(getContext()).emoCharsequence(s);
                int index = mChatInputEdit.getSelectionStart();//获取光标所在位置
                Editable edit = mChatInputEdit.getEditableText();//获取EditText的文字
                // A cursor that is unset or at the end appends; any other position inserts at the
                // cursor.
                if (index < 0 || index >= edit.length()) {
                    if (text != null)
                        edit.append(text);
                } else {
                    if (text != null)
                        edit.insert(index, text);//光标所在位置插入文字
                }
            }
        }
    };
    /**
     * 输入框内容监听
     */
    private TextWatcher mChatInputTextWatcher = new TextWatcher() {
        // Set when the 1000-character limit is first crossed so the toast shows once, and cleared
        // once the text is back under the limit with content.
        boolean textSizeLock;
        private boolean isShowSelectMember = false;
        // Length before the edit, compared in afterTextChanged to tell typing from deleting.
        private int beforeSize = 0;
        @Override
        public void beforeTextChanged(CharSequence s, int start, int count, int after) {
            beforeSize = s.length();
        }
        @Override
        public void onTextChanged(CharSequence s, int start, int before, int count) {
            String content = s.toString();
            // Trimmed length picks the state: 1 to 999 shows the enabled send button, 1000 or more
            // keeps send visible with the disabled background, and empty or whitespace-only text
            // brings back the add button. sendText makes its own length check before sending.
            int size = content.trim().length();
            if (s.toString().trim().length() > 0 && size < 1000) {
                viewGone(mChatInputAdd);
                viewVisible(mChatInputSend);
                textSizeLock = false;
                mChatInputSend.setBackgroundResource(R.drawable.bg_chat_input_send);
            } else if (size >= 1000){
                if (!textSizeLock){
                    textSizeLock = true;
                    Toast.makeText(getContext(),"对不起，你输入的文字过多，超过了1000",Toast.LENGTH_SHORT).show();
                }
                mChatInputSend.setBackgroundResource(R.drawable.bg_chat_input_send_disable);
                viewGone(mChatInputAdd);
                viewVisible(mChatInputSend);
            } else {
                viewVisible(mChatInputAdd);
                viewGone(mChatInputSend);
            }
        }


        @Override
        public void afterTextChanged(Editable s) {
            // The member picker opens only when the text grew and now ends with "@", so deleting
            // back to an "@" does not reopen it, while pasting text that ends in "@" does.
            if (beforeSize < s.length()
                    && s.toString().endsWith("@")) {
                selectLiveMember();
            }
        }

    };

    /**
     * 选择图片
     */

    View.OnClickListener selectPicOnClickListener = new View.OnClickListener() {
        @Override
        public void onClick(View v) {
            selectPicFromAlbum();
        }
    };
    /**
     * 拍照
     */
    View.OnClickListener takePicOnClickListener = new View.OnClickListener() {
        @Override
        public void onClick(View v) {
            // Without the camera permission the request goes out with RC_CAMERA_PERM, and
            // onPermissionsGranted starts the camera once it is granted.
            if (PermissionHelper.hasPermission(getContext(), Manifest.permission.CAMERA)) {
                startCamera();
            } else {
                PermissionHelper.requestPermission(ChatFragment.this, "获取拍照权限", RC_CAMERA_PERM, Manifest.permission.CAMERA);
            }
        }
    };
    /**
     * 选择回复模板
     */
    View.OnClickListener selectTemplateOnClickListener = new View.OnClickListener() {
        @Override
        public void onClick(View v) {
            // The chosen template comes back in onActivityResult under REQ_CODE_SELECT_REPLY and
            // replaces the input text.
            LiveDelegate.getDelegate().startReplyTemplateActivity(ChatFragment.this, REQ_CODE_SELECT_REPLY);
        }
    };
    /**
     * 消息重发与撤回
     */
    private GroupLiveAdapter.OnChatMessageListener onChatMessageListener = new GroupLiveAdapter.OnChatMessageListener() {
        @Override
        public void reSendMessage(MessageEntity message) {
            // A null observable from the manager means the resend could not start; the user gets a
            // toast and the message state is not touched.
            Observable<MessageEntity> reSendMessage = IMConversationManager.getInstance().reSendMessage(getContext(), message);
            if (reSendMessage != null) {
                reSendMessage.subscribeOn(Schedulers.io()).observeOn(AndroidSchedulers.mainThread())
                        .subscribe(response(message.getMsgId()));
            } else {
                ToastUtils.makeText(getContext(), "发送消息错误!");
            }
        }

        @Override
        public void withDraw(MessageEntity message) {
            // Withdraw results go to responseWithDraw, which only refreshes the list on success.
            addSubscription(IMConversationManager.getInstance().withdraw(getContext(), message)
                    .subscribeOn(Schedulers.io()).observeOn(AndroidSchedulers.mainThread())
                    .subscribe(responseWithDraw(message.getMsgId())));
        }
    };

    /**
     * Dismissed and cleared in onDestroy.
     */
    private Dialog mDialog;

    @Override
    public void onAttach(Context context) {
        super.onAttach(context);
        // A host that does not implement ChatFragmentInterface fails at attach with
        // IllegalArgumentException wrapping the cast error, rather than later at first use.
        try {
            this.mChatFragmentInterface = (ChatFragmentInterface) context;
        } catch (ClassCastException e) {
            throw new IllegalArgumentException(String.format("%s must be implements %s!", context.getClass().getName(), ChatFragmentInterface.class.getName()), e);
        }
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        // The receiver is registered on the context here and unregistered in onDestroy; it can
        // fire before onCreateView, which is why it checks the adapter.
        IntentFilter filter = new IntentFilter();
        filter.addAction("android.net.conn.CONNECTIVITY_CHANGE");
        getContext().registerReceiver(connectChangeReceiver, filter);

        // Lets the host ask whether the emoji or add panel is open; both registrations rely on
        // onAttach having set the interface.
        this.mChatFragmentInterface.registerChatViewVisible(new ChatViewVisible() {
            @Override
            public boolean isVisibleAdd() {
                return isVisibleAddAction();
            }
        });
        this.mChatFragmentInterface.registerChatFragmentObserver(observer);
    }

    @Override
    @Nullable
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        // Inflated with a null parent, so the container argument is not used for layout params.
        View chatContentView = LayoutInflater.from(getActivity()).inflate(R.layout.fragment_live_chat,null);
        refreshListView = (PullListView) chatContentView.findViewById(R.id.list_view);
        refreshListView.setPullLoadEnable(false);
        refreshListView.setPullListener(onTopRefreshFinished);
        chatContentView.findViewById(R.id.chat_input_emoji).setOnClickListener(inputEmojiOnClickListener);
        mchatNotifyMe = (TextView) chatContentView.findViewById(R.id.chat_notify_me);
        mchatNotifyMe.setOnClickListener(notifyMeOnClickListener);
        mChatInputSend = chatContentView.findViewById(R.id.chat_input_send);
        mChatInputSend.setOnClickListener(sendOnClickListener);
        mChatInputAdd = chatContentView.findViewById(R.id.chat_input_add);
        mChatInputAdd.setOnClickListener(inputAddOnClickListener);
        mChatInputEdit = (EditText) chatContentView.findViewById(R.id.chat_input_edit);
        mChatInputEdit.setOnFocusChangeListener(mChatFocusChangeListener);
        mChatInputEdit.setOnTouchListener(mChatTouchListener);
        mChatInputEdit.addTextChangedListener(mChatInputTextWatcher);
        // The keyboard's action key becomes Send; the listener below hides the keyboard and sends,
        // and returns true to consume the action.
        mChatInputEdit.setImeOptions(EditorInfo.IME_ACTION_SEND);
        mChatInputEdit.setOnEditorActionListener(new TextView.OnEditorActionListener() {
            @Override
            public boolean onEditorAction(TextView v, int actionId, KeyEvent event) {
                if (actionId == EditorInfo.IME_ACTION_SEND){
                    InputMethodUtils.hideSoftInputForFocus(getActivity());
                    sendText();
                    return true;
                }
                return false;
            }
        });
        mInputEmoji = (EmoGridView) chatContentView.findViewById(R.id.input_emoji);
        mInputAddStub = (ViewStub) chatContentView.findViewById(R.id.input_add_stub);
        mInputEmoji.setOnEmoGridViewItemClick(onEmoGridViewItemClick);
        adapter = new GroupLiveAdapter(getContext());
        // 设置人员类型
        adapter.setAccount(getAccount());
        // Long-pressing a sender's head in a row appends the text the adapter provides to the
        // input.
        adapter.setOnHeadLongClick(new GroupLiveAdapter.OnHeadLongClick() {
            @Override
            public void sendText(String text) {
                mChatInputEdit.append(text);
            }
        });
        adapter.setOnChatMessageListener(onChatMessageListener);
        refreshListView.setAdapter(adapter);
        refreshListView.setOnTouchListener(mListTouchListener);
        lay_content = chatContentView.findViewById(R.id.lay_content);
        return chatContentView;
    }

    @Override
    public void onActivityCreated(@Nullable Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
        // The handler is created before the first fetch because loading ends in
        // scrollToBottomListItem, which posts to it.
        uiHandler = new SafeHandler();
        fetchFirstPage();
    }

    @Override
    public void onResume() {
        super.onResume();
    }

    @Override
    public void onPause() {
        super.onPause();

        // Keeps the keyboard from staying open over whatever screen comes next.
        InputMethodUtils.hideSoftInputForView(mChatInputEdit);
    }

    @Override
    public void onDestroy() {
        super.onDestroy();

        // Pairs with the registrations in onCreate.
        getContext().unregisterReceiver(connectChangeReceiver);
        this.mChatFragmentInterface.unRegisterChatFragmentObserver(observer);

        if (mDialog != null) {
            mDialog.dismiss();
            mDialog = null;
        }
    }

    private BroadcastReceiver connectChangeReceiver = new BroadcastReceiver() {
        @Override
        public void onReceive(Context context, Intent intent) {
            // Every connectivity change that leaves the device connected reloads the first page;
            // the adapter check skips events that arrive before onCreateView.
            if (NetworkUtil.isConnected(context) && adapter != null) {
                fetchFirstPage();
            }
        }
    };

    public void fetchFirstPage() {
        // Does nothing until onCreateView has built the adapter.
        if (adapter == null || adapter.getDataList() == null) {
            return;
        }
        // Index "0" is passed as the start point for the first page.
        groupEnter(mChatFragmentInterface.getGroupId(), "0");
    }
    private void groupEnter(String liveId, String idx) {
        addSubscription(IMMessageGroupManager.getInstance().groupEnter(liveId, idx)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new Subscriber<LiveGroupEnterMessage>() {
                    @Override
                    public void onCompleted() {

                    }

                    @Override
                    public void onError(Throwable e) {
                        // On failure only the refresh spinner stops; the list keeps what it had.
                        refreshListView.stopRefresh();
                    }

                    @Override
                    public void onNext(LiveGroupEnterMessage liveGroupEnterMessage) {
                        // Both lists are cleared before anything else, so a reload replaces the
                        // shown messages instead of appending to them.
                        adapter.getDataList().clear();
                        mChatList.clear();
                        refreshListView.stopRefresh();
                        if (liveGroupEnterMessage != null) {
                            //滑到最新一页
                            mChatFragmentInterface.setPlayPageSelect(Integer.valueOf(liveGroupEnterMessage.getIdx()));
                        }
                        // A null message or list leaves the list empty after the clear above.
                        if (liveGroupEnterMessage == null || liveGroupEnterMessage.getList() == null) {
                            return;
                        }
                        if(!liveGroupEnterMessage.getList().isEmpty()) {
                            addItems(liveGroupEnterMessage.getList());
                            scrollToBottomListItem();
                            // mChatList is set to the new page, so its first entry gives the index
                            // for the next history pull.
                            if (adapter.getDataList() != null && adapter.getDataList().size() > 0) {
                                adapter.getDataList().removeAll(mChatList);
                                adapter.notifyDataSetChanged();
                                mChatList.clear();
                                mChatList.addAll(liveGroupEnterMessage.getList());
                            }
                        }
                    }
                })
        );
    }
    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Results other than RESULT_OK are ignored for every request code.
        if (resultCode == Activity.RESULT_OK) {
            switch (requestCode) {
                case 3001:
                    // Sends the path saved by startCamera; sendImage toasts and returns if it is
                    // empty.
                    LogDebug.d(takePicPath);
                    sendImage(takePicPath);
                    break;
                case REQ_CODE_SELECT_REPLY:
                    // The template text comes from the "result_reply_temp" extra and is rendered
                    // with emoji before replacing the input.
                    Bundle bundle = data.getExtras();
                    String result = bundle.getString("result_reply_temp");
                    CharSequence cs = EmojiHelper.getInstance(getActivity()).emoCharsequence(result);
                    mChatInputEdit.setText(cs);
                    break;
                case PickConfig.PICK_REQUEST_CODE:
                    if (data != null) {
                        // The picker runs in single-pick mode, so only the first path is sent; a
                        // null or empty list returns without sending.
                        ArrayList<String> list = data.getStringArrayListExtra("extra_string_array_list");
                        if (list == null || list.size() < 1) {
                            return;
                        }
                        LogDebug.d(list.get(0));
                        sendImage(list.get(0));
                    }
                    break;
                case REQ_CODE_SELECT_MEMBER:
                    // The chosen name is appended after the "@" the user typed; this case runs
                    // into default, which only breaks.
                    String memberName = data.getStringExtra("ARG_USER_NAME");
                    mChatInputEdit.append(memberName);
                default:
                    break;
            }
        }
    }

    @Override
    public void onRequestPermissionsResult(int requestCode, String[] permissions, int[] grantResults) {
        super.onRequestPermissionsResult(requestCode, permissions, grantResults);
        // PermissionHelper routes the outcome back to onPermissionsGranted or onPermissionsDenied
        // on this fragment.
        PermissionHelper.onRequestPermissionsResult(requestCode, permissions, grantResults, this);
    }

    private void updateMsgSendStatus(String msgId, MessageEntity message, int state) {
        if(!message.getMsgType().equals(IMMessageType.MSG_TYPE_70_11) && !message.getMsgType().equals(IMMessageType.MSG_TYPE_70_12))
        adapter.updateMessageSendState(message, state);
    }
    /**
     * Messages of types MSG_TYPE_70_11 and MSG_TYPE_70_12 are left out of the adapter's send-state
     * update.
     */
    final void updateMsgSendStatus(MessageEntity message, int state) {
        if(!message.getMsgType().equals(IMMessageType.MSG_TYPE_70_11) && !message.getMsgType().equals(IMMessageType.MSG_TYPE_70_12))
        adapter.updateMessageSendState(message, state);
    }
    /**
     * 添加消息类
     *
     * @param result
     */

    final void addItems(List<MessageEntity> result) {
        // Null or empty batches are ignored; others are added as new messages (flag false) and
        // redrawn.
        if (result == null || result.isEmpty()) {
            return;
        }
        adapter.addItem(false, result);
        adapter.notifyDataSetChanged();
    }

    /**
     * 滚动到列表底部
     */
    final void scrollToBottomListItem() {
        // 滚动到底部
        if (refreshListView != null) {
            // Runs 100 ms later on uiHandler, and reads adapter.getCount() when it runs, so
            // callers may call this right after adding rows.
            uiHandler.postDelayed(new Runnable() {

                @Override
                public void run() {
                    refreshListView.setSelection(adapter.getCount());
                }

            }, 100);
        }
    }
    /**
     * 聊天列表刷新,获取列表第一项的index
     */
    final void onRefreshTopData() {
        //拉取直播数据
        if (mChatList != null && mChatList.size() > 0) {
            // The oldest loaded message's index marks where history continues. An index of 1 ends
            // pulling: the spinner stops and pull-refresh is turned off. Otherwise the double is
            // sent as a string, so index 57 goes out as "57.0".
            double syncIdx = mChatList.get(0).getIndex();
            if (mChatList.get(0).getIndex() == 1) {
                refreshListView.stopRefresh();
                refreshListView.setPullRefreshEnable(false);
            } else {
                groupSyn(syncIdx + "");
            }
        } else {
            // With nothing loaded, a pull reloads the first page instead.
            fetchFirstPage();
        }
    }

    /**
     * 同步历史消息
     */
    private void groupSyn(String lastIdx) {
        // 加载网络数据
        IMMessageGroupManager.getInstance().groupSyn(mChatFragmentInterface.getGroupId(), lastIdx, "20")
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new Subscriber<List<MessageEntity>>() {
                    @Override
                    public void onCompleted() {

                    }

                    @Override
                    public void onError(Throwable e) {
                        refreshListView.stopRefresh();
                    }

                    @Override
                    public void onNext(List<MessageEntity> messageEntities) {
                        // Prepending keeps mChatList.get(0) as the oldest loaded message for the
                        // next pull; the adapter gets the batch with the old-message flag.
                        mChatList.addAll(0, messageEntities);
                        adapter.addItem(true, messageEntities);
                        adapter.notifyDataSetChanged();
                        // Selecting row size + 1 keeps the view near where the user was instead of
                        // jumping to the new top. Example: 20 loaded messages select row 21.
                        refreshListView.setSelection(messageEntities.size() + 1);
                        refreshListView.stopRefresh();
                    }
                });
    }

    public void startCamera() {
        // The path is kept for the camera result; the add panel closes so it is not open when the
        // user returns.
        takePicPath = MediaCaptureHelper.captureImageFromFragment(this);
        viewGone(mInputAddContainer);
    }

    final void sendText() {
        // 发送消息
        String text = mChatInputEdit.getText().toString();
        // Needs non-whitespace text and at most 1000 raw characters; otherwise nothing is sent and
        // the input keeps its text.
        if (text.trim().length() > 0 && text.length() <= 1000) {
            MessageEntity order70Message = MessageFactory.newOrderMessage70(getContext(), mChatFragmentInterface.getSendName(), mChatFragmentInterface.getGroupId(), mChatFragmentInterface.getRole() + "", text);
            if (order70Message != null) {
                // The message is shown and the input cleared before the network send; the reply
                // later updates its state by message id.
                addItem(order70Message);
                // 清空输入框
                mChatInputEdit.setText("");
                scrollToBottomListItem();
                //消息发送
                IMConversationManager.getInstance().sendNotSaveText(getContext(), order70Message)
                        .subscribeOn(Schedulers.io())
                        .observeOn(AndroidSchedulers.mainThread())
                        .subscribe(response(order70Message.getMsgId()));
            }
        }
    }

    private void sendImage(String imagePath) {
        // 关闭菜单
        viewGone(mInputAddContainer);
        // An empty path only shows a toast; the add panel has already been closed.
        if (TextUtils.isEmpty(imagePath)) {
            ToastUtils.makeText(getContext(), "图片选择失败!");
            return;
        }
        MessageEntity fileMessage = MessageFactory.newReversedFileMessage70(getContext(), mChatFragmentInterface.getSendName(), mChatFragmentInterface.getGroupId(), mChatFragmentInterface.getRole() + "", imagePath, "");
        if (fileMessage != null) {
            addItem(fileMessage);
            scrollToBottomListItem();
            // The local path is set on the message after it is created and before the image send
            // starts.
            fileMessage.setPath(imagePath);

            IMConversationManager.getInstance().sendNotSaveImage(getContext(), fileMessage, false)
                    .subscribeOn(Schedulers.io())
                    .observeOn(AndroidSchedulers.mainThread())
                    .subscribe(response(fileMessage.getMsgId()));
        }
    }


    /**
     * Success goes through updateMsgSendStatus with 18, which skips the two excluded message
     * types; error sets 19 by id for any type. Both then redraw the list.
     */
    final IMResponseObserver response(final String msgId) {
        return new IMResponseObserver(msgId) {
            @Override
            public void sendMsgSuccess(MessageEntity message) {
                updateMsgSendStatus(message, 18);
                adapter.notifyDataSetChanged();
            }

            @Override
            public void sendMsgError(String msgId) {
                adapter.updateMessageSendState(msgId, 19);
                adapter.notifyDataSetChanged();
            }
        };
    }
    /**
     * Only success has an effect here, a list redraw; errors are ignored in this class.
     */
    final IMWithDrawResponseObserver responseWithDraw(final String msgId) {
        return new IMWithDrawResponseObserver(msgId, getActivity()) {
            @Override
            public void sendMsgSuccess(MessageEntity message) {
                adapter.notifyDataSetChanged();
            }

            @Override
            public void sendMsgError(String msgId) {

            }
        };
    }

    /**
     * 添加消息类
     *
     * @param messageEntity
     */
    private void addItem(MessageEntity messageEntity) {
        // Adds one message and redraws at once; used for the local echo of sent text and images.
        adapter.addItem(messageEntity);
        adapter.notifyDataSetChanged();
    }


    /**
     * Adapter may still be null because the observer is registered in onCreate, before
     * onCreateView; redraws only when the adapter reports it added rows.
     */
    private void addItem(boolean isOldMsg, List<MessageEntity> messageEntity) {
        if (adapter != null) {
            int count = adapter.addItem(isOldMsg, messageEntity);
            if (count > 0) {
                adapter.notifyDataSetChanged();
            }
        }
    }

    /**
     * 处理接受到的直播消息
     *
     * @param messageEntityList
     */
    final void handleNewMessage(final List<MessageEntity> messageEntityList) {
        // 增加 @以及更新已读
        for (MessageEntity entity : messageEntityList) {
            String content = entity.getMsgContent();
            // Shows the mention banner when content contains "@" plus the account name, labelled
            // with the first space-separated word of the sender's name. Example: fromName "ab cd"
            // mentioning this account shows "ab@我".
            String remind = String.format("@%s", getAccount().name);
            String[] name = entity.getFromName().split(" ");
            if (!TextUtils.isEmpty(content) && content.contains(remind)) {
                showNotifyView(String.format("%s@我", name[0]));
            }
        }
        // Read status is written on a separate thread so the database work stays off the UI
        // thread; every message in the batch is marked 1.
        new Thread(new Runnable() {
            @Override
            public void run() {
                for (MessageEntity entity : messageEntityList) {
                    IMDBManager.getInstance().updateMessageReadStatus(entity.getMsgId(), 1);
                }
            }
        }).start();

        // Incoming messages are appended as new, not as history.
        addItem(false, messageEntityList);
    }


    /**************************************************************************************************************/

    /**
     * 切换 view 显示状态
     *
     * @param targetView 目标view
     */
    final void toggleView(View targetView) {
        // Each change of visibility is reported to the host so it can show or hide its own content
        // view.
        if (targetView.getVisibility() == View.VISIBLE) {
            targetView.setVisibility(View.GONE);
            mChatFragmentInterface.onHideContentView();
        } else {
            targetView.setVisibility(View.VISIBLE);
            mChatFragmentInterface.onShowContentView();
        }
    }

    // 设置显示表情
    final void handleEmotionLayout() {
        // A visible panel closes together with the keyboard and the host is told.
        if (mInputEmoji.getVisibility() == View.VISIBLE) {
            InputMethodUtils.hideSoftInputForView(mChatInputEdit);
            mInputEmoji.setVisibility(View.GONE);
            mChatFragmentInterface.onHideContentView();
        } else {
            // When the keyboard is up, the content height is frozen while the keyboard leaves and
            // the panel appears, then released, so the content area is not resized twice.
            if (isSoftInputShown()) {
                lockContentHeight();
                showEmotionLayout();
                unlockContentHeightDelayed();
            } else {
                showEmotionLayout();
            }
            mChatFragmentInterface.onShowContentView();
        }

    }

    /**
     * Hides the keyboard before showing the panel so the two do not share the screen.
     */
    private void showEmotionLayout() {
        InputMethodUtils.hideSoftInputForView(mChatInputEdit);
        mInputEmoji.setVisibility(View.VISIBLE);
    }
    final void selectLiveMember() {
        // The picker result arrives in onActivityResult under REQ_CODE_SELECT_MEMBER.
        LiveMemberActivity.startActivitAsRemind(this, mChatFragmentInterface.getLiveId(), REQ_CODE_SELECT_MEMBER);
    }
    /**
     * 调用本地相册
     */
    final void selectPicFromAlbum() {
         // Builds the picker in single-pick mode tied to this fragment; its result comes back
         // under PickConfig.PICK_REQUEST_CODE.
         new PickConfig.Builder(getActivity())
                .pickMode(PickConfig.MODE_SINGLE_PICK)
                .spanCount(3)
                .toolbarColor(R.color.colorPrimary)
                .fragment(this)
                .build();
    }
    private void lockContentHeight() {
        // Pins the height to its current pixel value with weight 0, changing the params object in
        // place without calling setLayoutParams.
        LinearLayout.LayoutParams params = (LinearLayout.LayoutParams) lay_content.getLayoutParams();
        params.height = lay_content.getHeight();
        params.weight = 0.0F;
    }

    private void unlockContentHeightDelayed() {
        // After 200 ms, height 0 with weight 1 makes the area fill the leftover space again;
        // setLayoutParams applies it.
        lay_content.postDelayed(new Runnable() {
            @Override
            public void run() {
                LinearLayout.LayoutParams params = (LinearLayout.LayoutParams) lay_content.getLayoutParams();
                params.height = 0;
                params.weight = 1.0F;
                lay_content.setLayoutParams(params);
            }
        }, 200L);
    }

    private boolean isSoftInputShown() {
        // Any nonzero height counts as shown, including a negative one.
        return this.getSupportSoftInputHeight() != 0;
    }

    /**
     * Keyboard height is the root view height minus the bottom of the visible frame, less the
     * navigation bar on API 20 and up. Example: root 1920, visible bottom 1776, bar 144 gives 0,
     * meaning no keyboard.
     */
    private int getSupportSoftInputHeight() {
        Rect r = new Rect();
        this.getActivity().getWindow().getDecorView().getWindowVisibleDisplayFrame(r);

        int screenHeight = this.getActivity().getWindow().getDecorView().getRootView().getHeight();
        int softInputHeight = screenHeight - r.bottom;
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.KITKAT_WATCH) {
            softInputHeight -= this.getSoftButtonsBarHeight();
        }

        // A negative value is only logged and still returned.
        if (softInputHeight < 0) {
            Log.w("EmotionInputDetector", "Warning: value of softInputHeight is below zero!");
        }

        return softInputHeight;
    }

    @TargetApi(Build.VERSION_CODES.JELLY_BEAN_MR1)
    private int getSoftButtonsBarHeight() {
        DisplayMetrics metrics = new DisplayMetrics();
        this.getActivity().getWindowManager().getDefaultDisplay().getMetrics(metrics);
        int usableHeight = metrics.heightPixels;
        this.getActivity().getWindowManager().getDefaultDisplay().getRealMetrics(metrics);
        int realHeight = metrics.heightPixels;
        return realHeight > usableHeight ? realHeight - usableHeight : 0;
    }

    /**
     * 设置view隐藏
     *
     * @param view
     */
    final void viewGone(View view) {
        // Null-tolerant, so panels that are not inflated yet can be passed.
        if (view != null && view.getVisibility() != View.GONE) {
            view.setVisibility(View.GONE);
        }
    }

    /**
     * 设置view显示
     *
     * @param view
     */
    final void viewVisible(View view) {
        if (view != null && view.getVisibility() != View.VISIBLE) {
            view.setVisibility(View.VISIBLE);
        }
    }

    /**
     * Runs only when the banner is hidden, so a second mention does not restart a banner already
     * on screen.
     */
    private void showNotifyView(String content) {
        if (mchatNotifyMe.getVisibility() != View.VISIBLE) {
            mchatNotifyMe.setText(content);
            // 处理偏移布局
            RelativeLayout.LayoutParams params = (RelativeLayout.LayoutParams) mchatNotifyMe.getLayoutParams();
            // A negative right margin equal to the width places the banner off the right edge, and
            // the 300 ms animation slides it left by its width into view.
            params.rightMargin = -mchatNotifyMe.getWidth();
            mchatNotifyMe.setLayoutParams(params);
            mchatNotifyMe.setVisibility(View.VISIBLE);
            ObjectAnimator anim = ObjectAnimator.ofFloat(mchatNotifyMe, "translationX", mchatNotifyMe.getTranslationX(),
                    mchatNotifyMe.getTranslationX() - mchatNotifyMe.getWidth());
            anim.setDuration(300);
            anim.start();
            // The banner dismisses itself after 2000 ms unless the user taps it first.
            mchatNotifyMe.postDelayed(new Runnable() {
                @Override
                public void run() {
                    dismissNotifyView();
                }
            }, 2000);
        }
    }

    final void dismissNotifyView() {
        // Skipped when the banner is already hidden or the activity is gone or finishing; it
        // slides back to translation 0 and becomes INVISIBLE when the animation ends.
        if (mchatNotifyMe.getVisibility() != View.INVISIBLE && getActivity() != null
                && (getActivity() != null && !getActivity().isFinishing())) {
            ObjectAnimator anim = ObjectAnimator.ofFloat(mchatNotifyMe, "translationX", mchatNotifyMe.getTranslationX(), 0);
            anim.setDuration(300);
            anim.addListener(new Animator.AnimatorListener() {
                @Override
                public void onAnimationStart(Animator animation) {

                }

                @Override
                public void onAnimationEnd(Animator animation) {

                    mchatNotifyMe.setVisibility(View.INVISIBLE);
                }

                @Override
                public void onAnimationCancel(Animator animation) {

                }

                @Override
                public void onAnimationRepeat(Animator animation) {

                }
            });
            anim.start();
        }
    }

    /**
     * 获取账户信息
     *
     * @return
     */
    private LiveAccount getAccount() {
        // Account comes from LiveDelegate and sets both the adapter's user type and the "@" name
        // checked for mentions.
        return LiveDelegate.getDelegate().get();
    }

    /**
     * True when either the emoji or add panel is open; the host reads it through the
     * ChatViewVisible registered in onCreate.
     */
    public boolean isVisibleAddAction() {
        return checkInputEmojiIsVisible() || checkInputAddContainerIsVisible();
    }
    private boolean checkInputAddContainerIsVisible() {
        return mInputAddContainer != null && mInputAddContainer.getVisibility() == View.VISIBLE;
    }

    /**
     * 检查表情面板是否可见
     *
     * @return
     */
    private boolean checkInputEmojiIsVisible() {
        return mInputEmoji != null && mInputEmoji.getVisibility() == View.VISIBLE;
    }


    @Override
    public void onPermissionsGranted(int requestCode, List<String> perms) {
        // Only the camera request is acted on; other granted codes do nothing.
        if (requestCode == RC_CAMERA_PERM) {
            startCamera();
        }
    }

    @Override
    public void onPermissionsDenied(int requestCode, List<String> perms) {
        // Any denial shows a snackbar on the fragment's view.
        PermissionSnackbar.makeOnPermissionsDenied(getView(), this);
    }

    /**
     * Callback the host stores so it can ask whether an input panel is open.
     */
    public interface ChatViewVisible {
        boolean isVisibleAdd();

    }

}
