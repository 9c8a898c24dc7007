/*
 * Runs a blocking TCP connection on three daemon threads that share the channel and two queues.
 * The receiver thread (run) connects through reset(), assembles one length-prefixed packet at a
 * time in a reusable buffer, queues a copy on receiveQueue and wakes the dispatch thread. The
 * dispatch thread drains that queue into the subclass's onPushMessage. The send thread blocks on
 * sendQueue, filled by addToSendQueue, and writes each encoded packet. start() must run first;
 * stop() sets stoped, closes the channel and interrupts all three threads, while read errors make
 * the receiver close the channel and reconnect after a pause.
 */
package com.torbevio.im.socket;

import com.torbevio.im.protocol.Packet;
import com.torbevio.im.protocol.TcpPacket;
import com.torbevio.im.utils.LogUtil;
import com.torbevio.im.utils.StringUtils2;

import java.net.InetSocketAddress;
import java.nio.Buffer;
import java.nio.ByteBuffer;
import java.nio.channels.SocketChannel;
import java.util.concurrent.ConcurrentLinkedQueue;
import java.util.concurrent.LinkedBlockingQueue;

/**
 * Tcp client
 */
public abstract class SocketClientBase implements Runnable {

    /**
     * TAG
     */
    private static final String TAG = SocketClientBase.class.getSimpleName();

    /**
     * time out(s)
     */
    protected static int connectTimeout = 10;

    /**
     * wait time when there is no network (ms)
     */
    public static final long SLEEP_TIME = 5 * 1000;

    /**
     * Send packet task
     */
    private SendPacketTask sendTask;
    /**
     * Send worker
     */
    protected Thread sendWorker;

    /**
     * Dispatch packet task
     */
    protected DispatchPacketTask dispatchTask;
    /**
     * Dispatch work
     */
    protected Thread dispatchWorker;
    /**
     * Receive work
     */
    protected Thread receiverT;

    /**
     * Socket channel
     */
    protected SocketChannel channel;

    /**
     * Buffer byte array
     */
    protected byte[] bufferArray;

    /**
     * buffer
     */
    protected ByteBuffer buffer;

    /**
     * Receive task queue
     */
    protected ConcurrentLinkedQueue<TcpPacket> receiveQueue = new ConcurrentLinkedQueue<TcpPacket>();

    /**
     * Send packet queue
     */
    protected LinkedBlockingQueue<Packet> sendQueue = new LinkedBlockingQueue<Packet>();

    /**
     * lastSentTime
     */
    protected long lastSent = 0;

    /**
     * Buffer size
     */
    protected int bufferSize = 5005;

    /**
     * remoteAddress
     */
    protected String remoteAddress = null;

    /**
     * remotePort
     */
    protected int remotePort = 9966;

    /**
     * need re-connect
     */
    protected boolean needReset = true;

    /**
     * Started
     */
    protected boolean started = false;

    /**
     * stoped
     */
    protected volatile boolean stoped = false;

    /**
     * Constructor
     *
     * @param address server address
     * @param port    server port
     * @param timeOut connect time out (s)
     * @throws Exception
     */
    public SocketClientBase(String address, int port, int timeOut) throws Exception {
        // A null or blank address fails before any state is set; the port is not range-checked
        // here.
        if (address == null || address.trim().length() == 0) {
            throw new IllegalArgumentException("server address illegal: " + address);
        }

        this.remoteAddress = address;
        this.remotePort = port;
        // connectTimeout is static, so every instance uses the value from the most recently
        // constructed client; it is in seconds and reset() multiplies it by 1000.
        SocketClientBase.connectTimeout = timeOut;
    }

    /**
     * Initialize
     */
    private synchronized void init() {
        // A fresh array of bufferSize bytes (5005) on each start, which also drops any enlargement
        // growBuffer made earlier.
        bufferArray = new byte[bufferSize];
        // The limit of 5 set next makes the first reads fill only the header, which hasPacket then
        // inspects.
        buffer = ByteBuffer.wrap(bufferArray);
        ((Buffer) buffer).limit(5);
    }

    /**
     * Reset connector
     *
     * @throws Exception
     */
    protected synchronized void reset() throws Exception {
        // Does nothing while the current connection is valid; needReset starts true and run's
        // catch block sets it again after any failure.
        if (needReset) {
            LogUtil.i(TAG, "reset connect...");
            LogUtil.logFile(TAG, "reset connect...");
            // Without network it sleeps 5 s while holding this object's lock, so start() and
            // stop() wait until the sleep ends.
            if (hasNetworkConnection()) {
                channel = SocketChannel.open();
                channel.configureBlocking(true);
                // Blocking connect with the timeout in ms, e.g. timeOut 10 gives 10000 ms; a
                // failure throws out to run's catch with needReset still true.
                channel.socket().connect(new InetSocketAddress(remoteAddress, remotePort), connectTimeout * 1000);
                channel.socket().setSoTimeout(5000);
                // Cleared only after the connect succeeded, so a failed attempt is retried on a
                // later loop pass.
                needReset = false;
                // Called on the receiver thread while this object's lock is still held.
                onConnected();
            } else {
                LogUtil.logFile(TAG, "reset : no network, wait...");
                try {
                    Thread.sleep(SLEEP_TIME);
                } catch (Exception e) {
                }
            }
        }
    }

    /**
     * Start
     *
     * @throws Exception
     */
    public synchronized void start() throws Exception {
        LogUtil.i(TAG, "Tcp client connect start....");
        LogUtil.logFile(TAG, "Tcp client connect start....");

        // A second start while running is a no-op; stop() clears started again.
        if (started) {
            LogUtil.i(TAG, "Tcp client already started....");
            LogUtil.logFile(TAG, "Tcp client already start....");

            return;
        }

        // Cleared before the threads start, since each of their loops exits as soon as stoped is
        // true.
        stoped = false;
        //初始化
        init();
        //receiver
        receiverT = new Thread(this, "TCP-CLIENT-RECEIVER");
        receiverT.setDaemon(true);

        // The lock is taken before start(), so the notifyAll at the top of run() can only happen
        // after wait() releases it; start() thus returns once the receiver is running.
        synchronized (receiverT) {
            receiverT.start();
            receiverT.wait();
        }


        //DispatchPacketTask 消息分发 task
        dispatchTask = new DispatchPacketTask();
        dispatchWorker = new Thread(dispatchTask, "TCP-CLIENT-WORKER");
        dispatchWorker.setDaemon(true);
        // Same start-and-wait handshake, released by the notifyAll at the top of
        // DispatchPacketTask.run().
        synchronized (dispatchWorker) {
            dispatchWorker.start();
            dispatchWorker.wait();
        }

        sendTask = new SendPacketTask();
        sendWorker = new Thread(sendTask, "TCP-CLIENT-SEND-WORKER");
        sendWorker.setDaemon(true);
        // The send thread is started without waiting for it; packets added earlier stay in
        // sendQueue until it takes them.
        synchronized (sendWorker) {
            sendWorker.start();
        }

        started = true;
    }

    /**
     * close socket only
     */
    public void closeSocket() {
        // Closes only the socket and leaves channel set and the threads running; a read in
        // progress then throws and run()'s error path reconnects.
        if (channel != null) {
            try {
                channel.socket().close();
            } catch (Exception e) {
                LogUtil.i(TAG, "close failed:" + e.getMessage());
            }
        }

    }

    /**
     * Stop
     */
    public synchronized void stop() {
        LogUtil.i(TAG, "Tcp client stop....");
        LogUtil.logFile(TAG, "Tcp client stop....");

        // Set first so that each thread's loop sees it once its blocking call is broken by the
        // close or interrupts below.
        stoped = true;

        if (channel != null) {
            try {
                channel.socket().close();
            } catch (Exception e) {
                LogUtil.i(TAG, "close failed:" + e.getMessage());
            }

            try {
                channel.close();
            } catch (Exception e) {
                LogUtil.i(TAG, "close failed:" + e.getMessage());
            }
        }

        // With channel null, send() drops packets and onSocketError skips onNetworkError.
        channel = null;

        if (receiverT != null) {
            try {
                receiverT.interrupt();
            } catch (Exception e) {
                LogUtil.i(TAG, "interrupt  receiverT failed" + e.getMessage());
            }
        }
        if (dispatchWorker != null) {
            try {
                dispatchWorker.interrupt();
            } catch (Exception e) {
                LogUtil.i(TAG, "interrupt dispatchWorker failed" + e.getMessage());
            }
        }
        // Interrupting the send thread breaks its take(); because stoped is true its catch leaves
        // the loop.
        if (sendWorker != null) {
            try {
                sendWorker.interrupt();
            } catch (Exception e) {
                LogUtil.i(TAG, "interrupt sendWorker failed" + e.getMessage());
            }
        }
        started = false;
        // The subclass callback runs on the thread that called stop().
        onDisconnected();
    }

    @Override
    public void run() {
        LogUtil.i(TAG, "receive thread start...");
        // Releases start(), which is waiting on this same thread object.
        synchronized (receiverT) {
            receiverT.notifyAll();
        }

        while (!stoped) {
            try {
                // Each pass either connects if needed and reads one packet, or sleeps 5 s when
                // there is no network.
                if (hasNetworkConnection()) {
                    reset();
                    /**
                     * receive data, will block thread!
                     */
                    receiveData();
                } else {
                    try {
                        trySystemSleep();
                        Thread.sleep(SLEEP_TIME);
                        LogUtil.i(TAG, "no network , sleep ..SLEEP_TIME ..ms");
                    } catch (Exception e) {
                    }
                }
            } catch (Exception e) {
                //reset flag,need re-connect
                needReset = true;

                // needReset makes the next pass open a new channel; onSocketError closes the old
                // one, and the finally block adds a 2 s pause before that retry.
                onSocketError();

                //handle error
                LogUtil.e(TAG, "socket exception:" + e.getMessage());
                LogUtil.logFile(TAG, "socket exception:" + e.getMessage());
            } finally {
                // Only failures cause this pause; a normal packet read leaves needReset false and
                // the loop reads again at once.
                if (needReset) {
                    try {
                        trySystemSleep();

                        Thread.sleep(2000);
                    } catch (Exception e) {
                    }
                }
            }
        }
    }

    /**
     * close channel and notify client
     */
    private void onSocketError() {

        LogUtil.d(TAG, "close socket");
        LogUtil.logFile(TAG, "close socket");

        // If channel is already null, e.g. after stop(), nothing is closed and onNetworkError is
        // not called.
        if (channel != null) {
            try {
                // Each close step swallows its own exception, so a failure in one still lets the
                // next run.
                channel.finishConnect();
            } catch (Exception e) {
            }

            try {
                channel.socket().close();
            } catch (Exception e) {
            }

            try {
                channel.close();
            } catch (Exception e) {
            }

            channel = null;
            onNetworkError();
        }
    }

    /**
     * Receive data
     *
     * @throws Exception
     */
    private void receiveData() throws Exception {
        // Loops until hasPacket sees a full packet; the buffer keeps its position across reads, so
        // a packet split over several reads is assembled here.
        while (!hasPacket()) {
            LogUtil.d(TAG, "receive thread loop");

            // Reads at most up to the current limit, so one call never takes bytes belonging to
            // the next packet.
            int readByte = channel.read(buffer);
            if (readByte < 0) {
                channel.close();
                LogUtil.e(TAG, "connect is disconnected by server");
                LogUtil.logFile(TAG, "connect is disconnected by server");
                //server closed the connection
                throw new Exception("end of stream");
            }

            if (hasPacket()) {
                break;
            }
            // With packets still queued and network up it reads again without pausing; otherwise
            // it sleeps 200 ms after a read that gave no complete packet.
            if (!receiveQueue.isEmpty() && hasNetworkConnection()) {
                continue;
            }

            try {
                //wait if system is sleep
                trySystemSleep();
                Thread.sleep(200);
            } catch (Exception e) {

            }
        }

        // Copies header plus body, e.g. a body length of 16 gives a 21-byte packet, because the
        // buffer array is reused for the next read.
        byte[] newData = new byte[buffer.position()];
        System.arraycopy(bufferArray, 0, newData, 0, buffer.position());

        TcpPacket packet = new TcpPacket(channel.socket().getRemoteSocketAddress(), newData);

        ((Buffer) buffer).clear();
        ((Buffer) buffer).limit(5);

        //加入到队列
        enqueue(packet);

        // Wakes the dispatch thread, which may be waiting in waitMsg on the task's monitor.
        dispatchTask.wakeup();

        LogUtil.d(TAG, "wake up dispatch message");
        LogUtil.logFile(TAG, "wake up dispatch message");
    }

    /**
     * Check packet: reads the 5 byte header first, then extends the limit by the body length
     *
     * @return true when a whole packet is in the buffer
     */
    private boolean hasPacket() {
        // Two phases keyed by the limit: a limit of 5 means the header is still being read, any
        // other limit means the body is.
        if (buffer.limit() == 5) {
            if (!buffer.hasRemaining()) {
                //Sets limit
                int datalen = ByteBuffer.wrap(bufferArray, 3, 2).getChar();
                // An empty body completes the packet at 5 bytes with the limit left at 5.
                if (datalen == 0) {
                    return true;
                } else {
                    // The default 5005-byte array holds bodies up to 5000 bytes; a 6000-byte body
                    // grows it to 6005.
                    if (datalen + 5 > bufferArray.length) {
                        growBuffer(datalen + 5);
                    }
                    ((Buffer) buffer).limit(datalen + 5);
                }
            }
        } else {
            if (!buffer.hasRemaining()) {
                // The body phase ends once position reaches datalen + 5.
                return true;
            }
        }

        return false;
    }

    /**
     * Enlarges the receive buffer so that a packet of the given size fits, keeping the bytes read so far
     *
     * @param capacity required capacity
     */
    private void growBuffer(int capacity) {
        // Keeps the bytes already read and their position; the new buffer's limit starts at
        // capacity, and hasPacket then sets it to that same value.
        int position = buffer.position();
        byte[] newArray = new byte[capacity];
        System.arraycopy(bufferArray, 0, newArray, 0, position);
        ByteBuffer newBuffer = ByteBuffer.wrap(newArray);
        ((Buffer) newBuffer).position(position);
        bufferArray = newArray;
        // The larger array stays in use for later packets until init() runs again on start.
        buffer = newBuffer;
    }

    /**
     * Add packet
     *
     * @param p packet to send
     * @throws Exception
     */
    public void addToSendQueue(Packet p) throws Exception {
        if (p != null) {
            // Null is ignored; the queue was created without a capacity bound, so offer neither
            // blocks nor rejects.
            sendQueue.offer(p);
        }
    }

    /**
     * Call when received a packet
     */
    public abstract void onPushMessage(TcpPacket packet);

    /**
     * Receive packet
     *
     * @param packet received packet
     * @return whether the packet was added
     */
    protected boolean enqueue(TcpPacket packet) {
        // ConcurrentLinkedQueue is unbounded, so add returns true; the receiver thread adds while
        // the dispatch thread polls.
        boolean offered = receiveQueue.add(packet);

        try {
            LogUtil.d(TAG, "enqueue:" + StringUtils2.bytesToHex(packet.getData()));
        } catch (Exception e) {
            e.printStackTrace();
        }

        return offered;
    }

    /**
     * Get packet
     *
     * @return next packet, or null if the queue is empty
     */
    protected TcpPacket dequeue() {
        // Returns null on an empty queue, which handleEvent uses to stop draining.
        TcpPacket packet = receiveQueue.poll();
        if (packet != null) {
            try {
                LogUtil.d(TAG, "dequeue:" + StringUtils2.bytesToHex(packet.getData()));
            } catch (Exception e) {
                e.printStackTrace();
            }
        }

        return packet;
    }

    public abstract boolean hasNetworkConnection();

    public abstract void trySystemSleep();


    public abstract void onConnected();

    public abstract void onDisconnected();

    public abstract void onNetworkError();

    /**
     * Handle packet event
     */
    private class DispatchPacketTask implements Runnable {

        private void waitMsg() {
            synchronized (this) {
                try {
                    LogUtil.d(TAG, "handle  message  wait");
                    // The emptiness check and wakeup() use the same monitor, so a packet queued
                    // before this check is not waited past; an interrupt just ends the wait.
                    if (receiveQueue.isEmpty()) {
                        this.wait();
                    }
                } catch (InterruptedException e) {
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }
        }

        private void wakeup() {
            synchronized (this) {
                LogUtil.d(TAG, "handle  message  notify all");
                this.notifyAll();
            }
        }

        @Override
        public void run() {
            // Releases start(), which waits on the dispatch thread object.
            synchronized (dispatchWorker) {
                dispatchWorker.notifyAll();
            }

            // An exception from onPushMessage skips only that packet. Any other exception ends this
            // loop, but finally first waits for one more wakeup.
            while (!stoped) {
                try {
                    LogUtil.d(TAG, "handle  message event start");
                    // Drains every queued packet before waiting again.
                    handleEvent();
                } catch (Exception e) {
                    e.printStackTrace();
                    break;
                } finally {
                    waitMsg();
                }
            }
        }

        /**
         * 处理未读取的数据
         *
         * @throws Exception
         */
        private void handleEvent() throws Exception {
            while (true) {
                TcpPacket msg = dequeue();
                if (msg == null) {
                    LogUtil.d(TAG, "no  message...");
                    return;
                }
                try {
                    // An exception from the subclass is printed and the loop moves on to the next
                    // packet.
                    onPushMessage(msg);
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }
        }
    }

    private class SendPacketTask implements Runnable {
        @Override
        public void run() {
            // Ends when stoped is true, either at the loop check or in the catch after the
            // interrupt from stop().
            while (true && !stoped) {
                try {
                    // take() blocks until a packet arrives; any exception while not stopped is
                    // swallowed and the next packet is taken.
                    byte[] bytePacket = sendQueue.take().encode();
                    LogUtil.d(TAG, "send packet task wake up:" + StringUtils2.bytesToHex(bytePacket));
                    LogUtil.logFile(TAG, "send packet task wake up");

                    send(bytePacket);
                } catch (Exception e) {
                    if (stoped) {
                        //stoped
                        break;
                    }
                }
            }
        }

        public void send(byte[] bytes) {
            // A packet already taken from the queue is dropped when there is no open, connected
            // channel.
            if (bytes == null || channel == null)
                return;

            if (channel.isOpen()
                    && channel.isConnected()
                    && channel.socket().isConnected()) {
                ByteBuffer sendBuffer = ByteBuffer.wrap(bytes);

                // Repeats until the buffer is empty; an exception logs and drops the rest of this
                // packet.
                while (sendBuffer.hasRemaining()) {
                    try {
                        channel.write(sendBuffer);
                        channel.socket().getOutputStream().flush();
                        // Holds the time in ms of the latest successful write.
                        lastSent = System.currentTimeMillis();
                    } catch (Exception e) {
                        LogUtil.e(TAG, "send failed:" + e.getMessage());
                        LogUtil.logFile(TAG, "send failed:" + e.getMessage());
                        break;
                    }
                }
            }
        }
    }
}
