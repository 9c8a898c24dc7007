/*
 * Owns the single TCP SocketClient to the message server and reacts to its connection events.
 * connectMsgServer creates and starts a client when none exists. onSocketConnected then resets the
 * heartbeat timer and sends a connect packet carrying the user id and two message indexes.
 * onSocketDisConnected drops the client, so the next connectMsgServer builds a new one. Packets go
 * through the client's send queue, and kickoff clears message data and notifies the IMOptions
 * listener.
 */
package com.torbevio.im;

import android.content.Context;
import android.text.TextUtils;

import com.norrivia.app.utils.LogDebug;
import com.torbevio.im.common.Config;
import com.torbevio.im.protocol.ConnectPacketV2;
import com.torbevio.im.protocol.Packet;
import com.torbevio.im.socket.SocketClient;
import com.torbevio.im.utils.LogUtil;
import com.torbevio.im.utils.StringUtils2;

public class IMConnectManager implements SocketClient.ConnectStatusListener {
    private static final String TAG = IMConnectManager.class.getSimpleName();
    private static volatile IMConnectManager instance;
    private boolean isConnected;
    /**
     * Passed to SocketClient in seconds: 10 * 1000 / 1000 = 10.
     */
    private static final int CONNECT_TIMEOUT_MILLIS = 10 * 1000;

    public static IMConnectManager getInstance() {
        if (instance == null) {
            synchronized (IMConnectManager.class) {
                if (instance == null) {
                    instance = new IMConnectManager();
                }
            }
        }
        return instance;
    }

    private IMConnectManager() {
    }

    private SocketClient tcpClient;

    public synchronized void connectMsgServer(Context context) {
        LogUtil.d(TAG, "begin  connect server");
        try {
            if (tcpClient == null) {
                LogUtil.logFile(TAG,"tcp is null!");//这里有 socketClient空引用;
                tcpClient = new SocketClient(Config.getMCServerHost(context), Config.getMCServerPort(context), CONNECT_TIMEOUT_MILLIS / 1000, this);
                tcpClient.start();
            } else {
                // With a client present it only closes that client's socket and builds none; a new
                // client is made once onSocketDisConnected has cleared tcpClient.
                LogUtil.logFile(TAG,"tcp not null!");
                tcpClient.closeSocket();
            }
        } catch (Exception e) {
            // Any error while building or starting the client is printed and swallowed, so the
            // caller gets no signal.
            e.printStackTrace();
        }
    }

    @Override
    public void onSocketConnected() {
        LogUtil.d(TAG, "tcp connect success");
        LogUtil.logFile(TAG,"onSocketConnected tcp connect success");
        isConnected = true;
        IMHeartBeatManager.getInstance().resetTime();
        try {
            sendConnectPacket(IMChatManager.getInstance().getUserId());
        } catch (IllegalArgumentException e) {
            // An empty user id makes sendConnectPacket throw; that is turned into the
            // network-error state instead of leaving the socket callback.
            onSocketNetWorkError();
        }
    }

    @Override
    public void onSocketDisConnected() {
        LogUtil.d(TAG, "tcp connect failed");
        isConnected = false;
        // Dropping the client lets the next connectMsgServer create a new one.
        tcpClient = null;
    }

    @Override
    public void onSocketNetWorkError() {
        IMMessageManager.getInstance().setNetworkErrorStatus();
    }

    public boolean checkConnect() {
        // No client counts as not connected.
        return tcpClient == null ? false : tcpClient.isConnect();
    }

    public void disConnectMsgServer() {
        if (tcpClient != null) {
            // Stops and forgets the client, unlike closeSocket, which keeps it.
            tcpClient.stop();
            tcpClient = null;
        }
    }

    public void closeSocket() {//仅仅关闭socket,不处理其他的事情
        if( tcpClient != null ){
            tcpClient.closeSocket();
        }
    }

    public void sendConnectPacket(String userId) {
        if (TextUtils.isEmpty(userId)) {
            throw new IllegalArgumentException("UserId cannot be empty.");
        }
        LogUtil.d(TAG, "send connect packet");
        LogUtil.logFile(TAG, "send connect packet");
        if (tcpClient == null) {
            LogUtil.w(TAG, "SocketClient is null.");
            LogUtil.logFile(TAG, "SocketClient is null.");
        } else {
            // Joins the two message indexes with '#', so 12 and 7 give "12#7".
            String msgIndexWithLastReceived = IMMessageManager.getInstance().getMsgIndexVi() + "#" + IMMessageManager.getInstance().getMsgIndexSVi();
            LogDebug.d("Con:" + msgIndexWithLastReceived);
            sendPacket(new ConnectPacketV2(userId, msgIndexWithLastReceived));
        }
    }

    public void sendPacket(final Packet packet) {
        try {
            // Encodes the packet only for hex logging; an encoding error here is printed and the
            // packet is still queued.
            LogUtil.d(TAG, "packet:" + StringUtils2.bytesToHex(packet.encode()));
            LogDebug.d("packet:" + StringUtils2.bytesToHex(packet.encode()));
        } catch (Exception e) {
            e.printStackTrace();
        }
        // Without a client the packet is dropped without notice.
        if (tcpClient != null) {
            try {
                tcpClient.addToSendQueue(packet);
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
    }

    public void kickoff() {
        LogUtil.i(TAG, "IMConnectManager kickoff");
        LogUtil.logFile(TAG, "IMConnectManager kickoff");
        IMMessageManager.getInstance().clearMsData();
        // Needs a kick-off listener set in IMOptions.
        IMChatManager.getInstance().getImOptions().getOnKickOffListener().onKickOff();
    }
}
