/*
 * Runs the video consultation screen as a ConversationView that the host activity's
 * ConversationController drives. The arguments give the call parameters, room id, role and chat
 * session id. The view builds four named tiles in a ConversationGLLayout and wires the buttons to
 * the ConversationFragment$N listeners. Once the view exists, it subscribes to QuitRoom events
 * from RxBus and attaches itself to the controller. The controller then calls back with login,
 * room-entry and video events, and those callbacks bind members' video to tiles, free tiles and
 * update the status text.
 */
package com.norrivia.consulation.ui;

import android.content.Context;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.view.LayoutInflater;
import android.view.SurfaceHolder;
import android.view.SurfaceView;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.norrivia.base.app.RxBus;
import com.norrivia.base.ui.BaseFragment;
import com.norrivia.consulation.R;
import com.norrivia.consulation.entities.QuitRoom;
import com.norrivia.consulation.widget.CompoundImageButton;
import com.tencent.av.sdk.AVRoomMulti;
import com.tencent.av.sdk.AVView;

import module.android.com.library.conversation.Params;
import module.android.com.library.conversation.view.ConversationController;
import module.android.com.library.conversation.view.ConversationView;
import rx.android.schedulers.AndroidSchedulers;

/**
 * 视频会诊房间：最多四路画面，麦克风开关、切换摄像头、结束会诊（仅发起人）与退出。
 * Shown by ConversationActivity, whose intent extras are this fragment's arguments. Its listeners
 * are the ConversationFragment$N classes; this class has no anonymous classes.
 */
public class ConversationFragment extends BaseFragment implements ConversationView {

    /**
     * Bundle keys read in onCreate: a missing room id reads as 0, while a missing or unknown role
     * string makes Role.valueOf throw.
     */
    private static final String KEY_ARGS_PARAMS = "key_args_params";
    private static final String KEY_ARGS_ROOM_ID = "key_args_room_id";
    private static final String KEY_ARGS_ROLE = "key_args_role";
    private static final String KEY_SESSION_ID = "key_session_id";

    /**
     * Package-visible so that listeners such as QuitRoomObserver can call it; it is set in
     * onAttach.
     */
    ConversationController mController;

    private Params mParams;
    private int mRoomId;
    private Role mRole;
    private String mSessionId;

    private ConversationGLLayout mGLLayout;
    private SurfaceView mSurfaceView;
    private TextView mStatusTextView;

    @Override
    public void onAttach(Context context) {
        super.onAttach(context);
        // The host context must implement ConversationController, or this cast throws
        // ClassCastException.
        mController = (ConversationController) context;
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        Bundle args = getArguments();
        mParams = args.getParcelable(KEY_ARGS_PARAMS);
        mRoomId = args.getInt(KEY_ARGS_ROOM_ID);
        // The role is stored by enum name, so the string must match a Role constant exactly.
        mRole = Role.valueOf(args.getString(KEY_ARGS_ROLE));
        mSessionId = args.getString(KEY_SESSION_ID);
    }

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.fragment_conversation, container, false);
        mSurfaceView = (SurfaceView) view.findViewById(R.id.surface_view);
        mStatusTextView = (TextView) view.findViewById(R.id.text_status);
        TextView[] nameTextViews = new TextView[]{
                (TextView) view.findViewById(R.id.text_video_name_0),
                (TextView) view.findViewById(R.id.text_video_name_1),
                (TextView) view.findViewById(R.id.text_video_name_2),
                (TextView) view.findViewById(R.id.text_video_name_3)};
        mGLLayout = new ConversationGLLayout(getContext(), nameTextViews);

        ((CompoundImageButton) view.findViewById(R.id.btn_mic))
                .setOnCheckedChangeListener(new ConversationFragment$7(this));
        view.findViewById(R.id.btn_switch_camera).setOnClickListener(new ConversationFragment$8(this));
        view.findViewById(R.id.btn_exit).setOnClickListener(new ConversationFragment$9(this));
        View endButton = view.findViewById(R.id.btn_end);
        // Only the doctor who started the consultation may end it.
        endButton.setVisibility(mRole == Role.DOCTOR_HOST ? View.VISIBLE : View.GONE);
        endButton.setOnClickListener(new ConversationFragment$5(this));
        return view;
    }

    @Override
    public void onActivityCreated(@Nullable Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
        // Listening starts before the controller is attached, so QuitRoom events are handled from
        // the moment the controller drives the view.
        addSubscription(RxBus.getDefault().toObservable()
                .ofType(QuitRoom.class)
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new QuitRoomObserver(this)));
        mController.attachView(this);
    }

    final int getRoomId() {
        return mRoomId;
    }

    final String getSessionId() {
        return mSessionId;
    }

    @Override
    public void onLoginIMSuccess() {
        mStatusTextView.setText(R.string.consultation_entering_room);
    }

    @Override
    public void onLoginIMFailure() {
        mStatusTextView.setText(R.string.consultation_login_failure);
    }

    @Override
    public void onEnterRoomSuccess() {
        mStatusTextView.setVisibility(View.GONE);
    }

    @Override
    public void onEnterRoomFailure() {
        mStatusTextView.setVisibility(View.VISIBLE);
        mStatusTextView.setText(R.string.consultation_enter_room_failure);
    }

    @Override
    public void onExitRoom() {
        // Leaving the room only stops drawing; tile bindings stay as they are.
        stopRender();
    }

    @Override
    public void onUserVideoEnable(String[] identifiers, AVView[] avViews) {
        // identifiers and avViews are parallel arrays, so index i in one matches index i in the
        // other. Each member reuses the tile already bound to it, or else takes a free one; if
        // neither exists, that video is skipped. Example: with tiles bound to a and b, a new
        // member c takes a free tile while a keeps its own.
        for (int i = 0; i < identifiers.length; i++) {
            GLVideoView videoView = mGLLayout.findViewById(identifiers[i]);
            if (videoView == null) {
                videoView = mGLLayout.getEmptyView();
            }
            if (videoView != null) {
                // The identifier doubles as the name label, and the source type comes from the
                // matching AVView.
                videoView.setRender(identifiers[i], identifiers[i], avViews[i].videoSrcType);
            }
        }
    }

    @Override
    public void onCurrentUserVideoEnable(boolean isFront) {
        // The local user gets a fixed name from resources and source type 1, and the tile is
        // mirrored while the front camera is in use.
        String selfId = mParams.getUserId();
        GLVideoView videoView = mGLLayout.findViewById(selfId);
        if (videoView == null) {
            videoView = mGLLayout.getEmptyView();
        }
        if (videoView != null) {
            videoView.setRender(selfId, getString(R.string.consultation_self_name), 1);
            videoView.setMirror(isFront);
        }
    }

    @Override
    public void onCameraChanged(boolean isFront) {
        // Only flips the mirroring of an existing self tile; if none is bound yet, nothing
        // changes.
        GLVideoView videoView = mGLLayout.findViewById(mParams.getUserId());
        if (videoView != null) {
            videoView.setMirror(isFront);
        }
    }

    @Override
    public void updateVideoUnable(String[] identifiers) {
        clearVideos(identifiers);
    }

    /**
     * Joining alone assigns no tile; a tile is taken only when that member's video arrives.
     */
    @Override
    public void onUserEnter(String[] identifiers) {
    }

    @Override
    public void onUserExit(String[] identifiers) {
        clearVideos(identifiers);
    }

    /**
     * Frees every tile bound to one of the given members; identifiers with no tile are ignored.
     */
    private void clearVideos(String[] identifiers) {
        for (String identifier : identifiers) {
            GLVideoView videoView = mGLLayout.findViewById(identifier);
            if (videoView != null) {
                videoView.clearRender();
            }
        }
    }

    @Override
    public void stopRender() {
        mGLLayout.stopRender();
    }

    @Override
    public boolean onBackPressed() {
        return false;
    }

    @Override
    public Params getParams() {
        return mParams;
    }

    @Override
    public AVRoomMulti.EnterParam getEnterParam() {
        // A fresh EnterParam with default settings is built on each call.
        return new AVRoomMulti.EnterParam();
    }

    @Override
    public SurfaceHolder getSurfaceHolder() {
        return mSurfaceView.getHolder();
    }
}
