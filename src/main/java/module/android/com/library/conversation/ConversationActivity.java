/*
 * Hosts a video conversation screen and drives its connection sequence. onCreate initialises the
 * IM manager and inserts a fragment whose class name arrives in the intent. attachView receives
 * the ConversationView, asks for camera and microphone permissions if any are missing, and then
 * logs in to IM. The callback objects declared at the bottom carry the sequence on: LoginCallback
 * creates and starts the AV context, and EnterRoomCallback enters the room. connectionState
 * records how far the sequence got, so back handling and onDestroy know what to do. Requests from
 * the view, such as muting or switching camera, go to a ConversationModel through
 * ConversationEngine.
 */
package module.android.com.library.conversation;

import android.Manifest;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.os.Bundle;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.support.v4.app.ActivityCompat;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.support.v7.app.AppCompatActivity;
import android.util.Log;
import android.view.WindowManager;
import android.widget.Toast;

import com.growingio.android.sdk.agent.VdsAgent;
import com.norrivia.base.activityresult.IActivityIntentProvider;
import com.norrivia.base.utils.Snackbars;
import com.tencent.TIMCallBack;
import com.tencent.TIMManager;
import com.tencent.av.sdk.AVCallback;
import com.tencent.av.sdk.AVRoomMulti;
import com.tencent.av.sdk.AVVideoCtrl;
import com.tencent.av.sdk.AVView;

import java.util.ArrayList;

import module.android.com.library.R;
import module.android.com.library.conversation.view.ConversationController;
import module.android.com.library.conversation.view.ConversationEngine;
import module.android.com.library.conversation.view.ConversationView;

/**
 * 视频聊天主界面
 */
public class ConversationActivity extends AppCompatActivity implements ConversationController {
    private static final String TAG = "ConversationActivity";
    /**
     * The stages are ordered, so a check such as connectionState < STATE_IN_ROOM means "not yet in
     * the room". The callbacks assign the raw values 1 and 2 directly.
     */
    private static final int STATE_IDLE = 0;
    private static final int STATE_LOGGED_IN = 1;
    private static final int STATE_IN_ROOM = 2;
    private static final int RESUMED = 3;
    /**
     * Intent extra holding the fragment's class name. ConversationIntentProvider writes the same
     * key as a literal, so the two must change together.
     */
    private static final String EXTRA_CONVERSATION_VIEW = "i_conversation_view";
    public static final IActivityIntentProvider<Class<? extends Fragment>> INTENT_PROVIDER = new ConversationIntentProvider();
    /**
     * Written by the callbacks: 1 after IM login succeeds, 2 once the AV context has started
     * successfully.
     */
    int connectionState = STATE_IDLE;
    ConversationEngine roomController;
    /**
     * Set by attachView and null before that. The back and exit paths read it only once the state
     * has reached STATE_IN_ROOM.
     */
    ConversationView conversationView;

    @Override protected void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        TIMManager.getInstance().init(getApplicationContext());
        getWindow().addFlags(WindowManager.LayoutParams.FLAG_KEEP_SCREEN_ON);
        setContentView(R.layout.activity_conversation);
        Intent intent = getIntent();
        // Fragment.instantiate creates the fragment from its class name and receives all of the
        // intent's extras as its arguments.
        String conversationViewClass = intent.getStringExtra(EXTRA_CONVERSATION_VIEW);
        FragmentManager fragmentManager = getSupportFragmentManager();
        fragmentManager.beginTransaction()
            .replace(R.id.activity_conversation, Fragment.instantiate(this, conversationViewClass, intent.getExtras()))
            .commit();
        // commit only schedules the transaction, so roomController is assigned before the fragment
        // is attached.
        roomController = new ConversationModel();
    }

    @Override protected void onDestroy() {
        // The AV context is stopped and destroyed only when the state is above STATE_LOGGED_IN,
        // that is, after EnterRoomCallback recorded a successful start.
        if (connectionState > STATE_LOGGED_IN) {
            roomController.stopAVContext2();
            roomController.destroyAVContext2();
        }
        super.onDestroy();
    }

    @Override public void onBackPressed() {
        // Before the room is entered, back always leaves. In the room the view may consume the
        // press, and only a false return lets the activity handle it. Short-circuit evaluation
        // keeps conversationView from being read in the earlier states.
        if (connectionState < STATE_IN_ROOM || !conversationView.onBackPressed()) {
            super.onBackPressed();
        }
    }

    @Override public void onRequestPermissionsResult(int requestCode, @NonNull String[] permissions, @NonNull int[] grantResults) {
        super.onRequestPermissionsResult(requestCode, permissions, grantResults);
        if (requestCode == 1) {
            // One denied permission stops the flow: a toast and a snackbar are shown and login is
            // skipped. Login goes ahead only when no result is a denial.
            for (int grantResult : grantResults) {
                if (grantResult != PackageManager.PERMISSION_GRANTED) {
                    Toast toast = Toast.makeText(this, "", Toast.LENGTH_SHORT);
                    if (toast instanceof Toast) {
                        VdsAgent.showToast(toast);
                    } else {
                        toast.show();
                    }
                    Snackbars.makeOnPermissionsDenied(findViewById(R.id.activity_conversation), this);
                    return;
                }
            }
            loginIM(conversationView);
        }
    }

    @Override public void attachView(ConversationView conversationView) {
        Log.d(TAG, "setIConversationView(view=" + conversationView + ')');
        this.conversationView = conversationView;
        ArrayList<String> missingPermissions = getMissingPermissions();
        // Nothing is started if the activity is already finishing, but the view is still stored.
        if (!isActivityFinishing()) {
            if (missingPermissions.size() == 0) {
                loginIM(conversationView);
            } else {
                // Request code 1 routes the answer to onRequestPermissionsResult, which logs in
                // once everything is granted.
                ActivityCompat.requestPermissions(this, missingPermissions.toArray(new String[missingPermissions.size()]), 1);
            }
        }
    }

    private void loginIM(ConversationView conversationView) {
        // The login result arrives on loginCallback, which continues with the AV context step.
        roomController.loginIM2(conversationView.getParams(), loginCallback);
    }

    @Override public void startConversation() {
        conversationView.stopRender();
        roomController.exitRoom();
    }

    @Override public void setMicEnabled(boolean opened) {
        roomController.enableAudio2(opened);
    }

    @Override public void switchCamera() {
        roomController.switchCameraAsync(switchCameraCallback);
    }

    /**
     * Follows the same rule as onBackPressed, but ends with finish() rather than the default back
     * handling.
     */
    @Override public void exit() {
        if (connectionState < STATE_IN_ROOM || !conversationView.onBackPressed()) {
            finish();
        }
    }

    /**
     * Logs an error when it returns true, so each callback that checks it leaves a trace when it
     * drops work for a closing activity.
     */
    final boolean isActivityFinishing() {
        boolean result = isFinishing();
        if (result) {
            Log.e(TAG, "activity is finishing");
        }
        return result;
    }

    private ArrayList<String> getMissingPermissions() {
        // A capacity of 2 covers the two permissions checked: camera and audio recording.
        ArrayList<String> preRequestPermissions = new ArrayList<>(2);
        if (ActivityCompat.checkSelfPermission(this, Manifest.permission.CAMERA) != PackageManager.PERMISSION_GRANTED) {
            preRequestPermissions.add(Manifest.permission.CAMERA);
        }
        if (ActivityCompat.checkSelfPermission(this, Manifest.permission.RECORD_AUDIO) != PackageManager.PERMISSION_GRANTED) {
            preRequestPermissions.add(Manifest.permission.RECORD_AUDIO);
        }
        return preRequestPermissions;
    }

    final void startRemoteVideo(String[] endpointNames, int videoSrcType) {
        // For example, six identifiers are cut to the first four. The views and their count of 4
        // are then built from the trimmed array, so names and views stay index-aligned.
        endpointNames = trimIdentifiers(endpointNames);
        AVView[] viewList = createAVViews(endpointNames, videoSrcType);
        roomController.requestViewList2(endpointNames, viewList, viewList.length, requestViewListCallback);
    }

    private AVView[] createAVViews(String[] identifiers, int videoSrcType) {
        AVView[] viewList = new AVView[identifiers.length];
        for (int i = 0; i < identifiers.length; i++) {
            AVView avView = new AVView();
            avView.viewSizeType = 1;
            avView.videoSrcType = videoSrcType;
            viewList[i] = avView;
        }
        return viewList;
    }

    // at most four endpoints are requested
    private String[] trimIdentifiers(String[] identifiers) {
        // Arrays of four or fewer are returned as the same instance, not copied.
        return identifiers.length > 4
            ? new String[]{identifiers[0], identifiers[1], identifiers[2], identifiers[3]}
            : identifiers;
    }

    final void notifyVideoUnable(String[] videoClosedIdentifiers) {
        conversationView.updateVideoUnable(videoClosedIdentifiers);
    }

    /**
     * Each callback object is created with this activity and keeps it. The callbacks write
     * connectionState and read conversationView and roomController directly through
     * package-private access.
     */
    final AVCallback enterRoomCallback = new EnterRoomCallback(this);

    final AVRoomMulti.EventListener roomEventListener = new RoomEventListener(this);

    Runnable pendingTask = new EnableMediaTask(this);

    final AVVideoCtrl.EnableCameraCompleteCallback enableCameraCallback = new EnableCameraCallback(this);

    private final AVRoomMulti.RequestViewListCompleteCallback requestViewListCallback = new RequestViewCallback(this);

    final AVVideoCtrl.CameraPreviewChangeCallback cameraPreviewCallback = new CameraPreviewCallback(this);

    private final AVVideoCtrl.SwitchCameraCompleteCallback switchCameraCallback = new SwitchCameraCallback(this);

    private final TIMCallBack loginCallback = new LoginCallback(this);
}
