/*
 * Turns the abstract TCP client into the IM connection: it answers the base class's network check
 * from IMChatManager and routes each received packet by its header command. Message packets are
 * further routed by the entity's t1 field to the heartbeat, connection and message managers.
 * onPushMessage runs on the base class's dispatch thread. onConnected runs on the receiver thread
 * right after a connect, and onDisconnected runs inside stop(). Connection changes go to an
 * optional ConnectStatusListener and into isConnect, and both the disconnect and network-error
 * paths cancel the heartbeat timer, which only command 2 starts.
 */
package com.torbevio.im.socket;

import android.text.TextUtils;

import com.norrivia.app.utils.LogDebug;
import com.torbevio.im.IMChatManager;
import com.torbevio.im.IMConnectManager;
import com.torbevio.im.IMHeartBeatManager;
import com.torbevio.im.IMMessageManager;
import com.torbevio.im.entity.IMMessageEntity;
import com.torbevio.im.entity.IMProtocolHeader;
import com.torbevio.im.protocol.TcpPacket;
import com.torbevio.im.utils.LogUtil;
import com.torbevio.im.utils.MessageFactory;

import java.io.UnsupportedEncodingException;

/**
 * Tcp client
 */
public class SocketClient extends SocketClientBase {
    public static final String TAG = SocketClient.class.getSimpleName();

    /**
     * Singleton captured once at construction; the message routes below use it, while the command
     * 4 branch looks the manager up again.
     */
    private IMMessageManager imMessageManager = IMMessageManager.getInstance();
    private ConnectStatusListener onConnectStatusChangedListener;
    /**
     * Set true by onConnected and false by onDisconnected; onNetworkError does not touch it.
     */
    private boolean isConnect;

    /**
     * The base constructor rejects a null or blank address with IllegalArgumentException; the
     * listener may be null, since every callback below checks it.
     */
    public SocketClient(String address, int port, int timeOut, ConnectStatusListener onConnectStatusChangedListener) throws Exception {
        super(address, port, timeOut);
        this.onConnectStatusChangedListener = onConnectStatusChangedListener;
    }

    @Override
    public boolean hasNetworkConnection() {
        // Queried by the receiver loop before each connect or read attempt; false makes the base
        // class sleep instead of connecting.
        return IMChatManager.getInstance().isNetWorkAvailable();
    }

    /**
     * Left empty, so the base class's calls before each sleep do nothing extra here.
     */
    @Override
    public void trySystemSleep() {
    }

    /**
     * 按命令和消息类型分发收到的数据包
     *
     * @param msg received packet
     */
    @Override
    public void onPushMessage(TcpPacket msg) {
        if (msg == null) {
            LogUtil.e(TAG, "IMPacketDispatcher msg is null");
            LogUtil.logFile(TAG, "IMPacketDispatcher msg is null");
            return;
        }

        // Every branch below reads getCmd from this header, and the body log and message parsing
        // use its length and data.
        IMProtocolHeader imProtocolHeader = MessageFactory.buildProtocolHeader(msg);
        try {
            // Logs the body only: it starts after the 5-byte header and spans getLength bytes,
            // e.g. a length of 12 decodes bytes 5 to 16.
            LogDebug.d("消息体内容:" + new String(msg.getData(), 5, imProtocolHeader.getLength(), "utf-8"));
        } catch (UnsupportedEncodingException e) {
            e.printStackTrace();
        }

        // 接收到连接确认消息
        if (imProtocolHeader.getCmd() == 2) {
            LogUtil.i(TAG, "收到连接确认包...........");
            LogUtil.logFile(TAG, "CMD_CONNECT_RESP_MSG...........");
            // This is the only place the heartbeat timer is started; the disconnect and
            // network-error callbacks cancel it.
            IMHeartBeatManager.getInstance().startHearBeatTimer();
        } else if (imProtocolHeader.getCmd() == 3) {
            LogUtil.i(TAG, "IMPacketDispatcher onPacketDispatch :  kickoff");
            LogUtil.logFile(TAG, "IMPacketDispatcher onPacketDispatch :  kickoff");
            // stop() runs before the kickoff call, so the socket is closed and onDisconnected has
            // fired; this runs on the dispatch thread, which stop() interrupts, and its loop ends
            // because stoped is already true.
            stop();
            IMConnectManager.getInstance().kickoff();
        } else if (imProtocolHeader.getCmd() == 0) {
            // 更新心跳确认的时间
            IMHeartBeatManager.getInstance().updateAckTime(System.currentTimeMillis());
            LogUtil.d(TAG, "收到心跳确认包...........");
            LogUtil.logFile(TAG, "CMD_HEART_BEAT...........");
        } else if (imProtocolHeader.getCmd() == 4) {
            LogUtil.d(TAG, "链接失败稍后从新启动...........");
            LogUtil.logFile(TAG, "链接失败稍后从新启动...........");

            // Asks the message manager to log in again; the socket itself is left open here.
            IMMessageManager.getInstance().loginMSServer();
        } else {
            // A null result drops the packet without any log line.
            IMMessageEntity imMessageEntity = MessageFactory.parseProtocolMessage(imProtocolHeader);
            if (imMessageEntity != null) {
                try {
                    LogDebug.d("msg:" +
                            new String(imProtocolHeader.getData(), 5, imProtocolHeader.getLength(), "utf-8"));
                } catch (UnsupportedEncodingException e) {
                    e.printStackTrace();
                }

                // t1 picks the handler: 40 goes to onReceiveMessage, 50 and 70 to group handling,
                // 51 to group notify, 10, 11 and 20 to onReceiveNotify, and anything else is only
                // logged.
                String t1 = imMessageEntity.getT1();
                // 单聊消息
                if ("40".equals(t1)) {
                    imMessageManager.onReceiveMessage(imMessageEntity);
                } else if ("50".equals(t1) ||
                        "70".equals(t1)) {
                    //群聊消息
                    String t2 = imMessageEntity.getT2();
                    // A t2 starting with 503 turns a group packet into a notify with flag true; an
                    // empty or null t2 falls through to the normal group message.
                    if (!TextUtils.isEmpty(t2) && t2.startsWith("503")) {
                        imMessageManager.onReceiveNotify(imMessageEntity, true);
                    } else {
                        imMessageManager.onReceiveGroupMessage(imMessageEntity);
                    }
                } else if ("51".equals(t1)) {
                    imMessageManager.onReceiveGroupNotify(imMessageEntity);
                } else if ("20".equals(t1)) {
                    // If the payload is not a NotifyPayLoad the cast throws, and the dispatch
                    // loop's catch skips just this packet.
                    IMMessageEntity.NotifyPayLoad pl = (IMMessageEntity.NotifyPayLoad) imMessageEntity.getPl();
                    // An ot of "1" passes false; any other value, including null, passes true.
                    if (pl.getOt() != null && pl.getOt().equals("1"))
                        imMessageManager.onReceiveNotify(imMessageEntity, false);
                    else
                        imMessageManager.onReceiveNotify(imMessageEntity, true);
                } else if ("10".equals(t1)) {
                    imMessageManager.onReceiveNotify(imMessageEntity, true);
                } else if ("11".equals(t1)) {
                    imMessageManager.onReceiveNotify(imMessageEntity, false);
                } else {
                    LogUtil.logFile(TAG, "不能识别这个消息类型1~~");
                }
            }
        }


    }


    @Override
    public void onConnected() {
        LogUtil.d(TAG, "onConnected");
        // Runs on the receiver thread inside reset(), after the socket connect succeeded and
        // needReset was cleared.
        isConnect = true;
        if (onConnectStatusChangedListener != null) {
            onConnectStatusChangedListener.onSocketConnected();
        } else {
            LogUtil.e(TAG, "onConnectStatusChangedListener is null");
        }
    }

    @Override
    public void onDisconnected() {
        LogUtil.d(TAG, "onDisconnected");
        isConnect = false;
        // Cancels the heartbeat timer that command 2 started.
        IMHeartBeatManager.getInstance().cancelHeartBeatTimer();
        if (onConnectStatusChangedListener != null) {
            onConnectStatusChangedListener.onSocketDisConnected();
        }
    }

    @Override
    public void onNetworkError() {
        LogUtil.d(TAG, "onNetworkError");
        // Reached from onSocketError only when a channel existed; the receiver loop then
        // reconnects, and a new command 2 is needed to start the heartbeat again.
        IMHeartBeatManager.getInstance().cancelHeartBeatTimer();
        if (onConnectStatusChangedListener != null) {
            onConnectStatusChangedListener.onSocketNetWorkError();
        }
    }

    /**
     * Reflects the most recent onConnected or onDisconnected call.
     */
    public boolean isConnect() {
        return isConnect;
    }

    /**
     * Connect and network-error callbacks run on the receiver thread; the disconnect callback runs
     * on whichever thread called stop().
     */
    public interface ConnectStatusListener {
        void onSocketConnected();

        void onSocketDisConnected();

        void onSocketNetWorkError();
    }
}
