package com.peldenia.utils;

import android.os.Handler;
import android.os.Looper;
import android.os.Message;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.support.annotation.VisibleForTesting;

import java.lang.ref.WeakReference;
import java.util.concurrent.locks.Lock;
import java.util.concurrent.locks.ReentrantLock;

/**
 * 安全的Handler，防止Handler内存泄漏
 *
 */
public class SafeHandler {

    /**
     * The wrapped handler is a static nested class. Messages and wrappers queued on it therefore
     * keep no reference to this SafeHandler or to its callback.
     */
    private final WeakCallbackHandler handler;

    /**
     * This strong reference keeps the callback alive exactly as long as this SafeHandler is
     * reachable. The inner handler holds it only weakly, so once this object is collected,
     * incoming messages are dropped instead of reaching the callback.
     */
    @Nullable
    private final Handler.Callback mCallback;
    // 双向链表 用来存储WeakRunnble
    private Lock mLock = new ReentrantLock();
    /**
     * Sentinel of the list of posted runnables. It is created with a null runnable and is never
     * matched, because detachFor starts at its prev. New nodes are linked on its prev side, so
     * walking prev from here visits the newest post first. This list is the only strong path from
     * this object to a posted runnable, since the queue holds only WeakRunnable. If this
     * SafeHandler becomes unreachable, its pending runnables can be collected and their wrappers
     * then do nothing. All nodes share mLock with the sentinel, and the lock must be reentrant
     * because detachFor calls unlink while holding it.
     */
    @VisibleForTesting
    final SafeHandler.RunnableNode head = new SafeHandler.RunnableNode(mLock, null);

    /**
     * Constructor associates this handler with the {@link Looper} for the
     * current thread.
     * <p>
     * If this thread does not have a looper, this handler won't be able to receive messages
     * so an exception is thrown.
     */
    public SafeHandler() {
        // Without a callback, handleMessage ignores every message; only posted runnables have any
        // effect.
        mCallback = null;
        handler = new WeakCallbackHandler();
    }

    /**
     * Constructor associates this handler with the {@link Looper} for the
     * current thread and takes a callback interface in which you can handle
     * messages.
     * <p>
     * If this thread does not have a looper, this handler won't be able to receive messages
     * so an exception is thrown.
     *
     * @param callback The callback interface in which to handle messages, or null.
     */
    public SafeHandler(@Nullable Handler.Callback callback) {
        mCallback = callback;
        // A null callback yields a reference whose get() is null, so messages are ignored, as with
        // the no-argument constructor.
        handler = new WeakCallbackHandler(new WeakReference<Handler.Callback>(callback));
    }

    /**
     * Use the provided {@link Looper} instead of the default one.
     *
     * @param looper The looper, must not be null.
     */
    public SafeHandler(@NonNull Looper looper) {
        mCallback = null;
        handler = new WeakCallbackHandler(looper);
    }

    /**
     * Use the provided {@link Looper} instead of the default one and take a callback
     * interface in which to handle messages.
     *
     * @param looper   The looper, must not be null.
     * @param callback The callback interface in which to handle messages, or null.
     */
    public SafeHandler(@NonNull Looper looper, @NonNull Handler.Callback callback) {
        mCallback = callback;
        handler = new WeakCallbackHandler(looper, new WeakReference<Handler.Callback>(callback));
    }

    /**
     * Causes the Runnable r to be added to the message queue.
     * The runnable will be run on the thread to which this handler is
     * attached.
     *
     * @param r The Runnable that will be executed.
     * @return Returns true if the Runnable was successfully placed in to the
     * message queue.  Returns false on failure, usually because the
     * looper processing the message queue is exiting.  Note that a
     * result of true does not mean the Runnable will be processed -- if
     * the looper is quit before the delivery of the message goes ahead,
     * the message will be dropped.
     */
    public final boolean post(@NonNull Runnable r) {
        // Every post variant goes through wrapRunnable, so the queue only ever holds the
        // WeakRunnable wrapper, never r itself. Cancelling r therefore has to go through
        // removeCallbacks on this class.
        return handler.post(wrapRunnable(r));
    }

    /**
     * Causes the Runnable r to be added to the message queue, to be run
     * at a specific time given by <var>uptimeMillis</var>.
     * <b>The time-base is {@link android.os.SystemClock#uptimeMillis}.</b>
     * <p>
     * The runnable will be run on the thread to which this handler is attached.
     *
     * @param r            The Runnable that will be executed.
     * @param uptimeMillis The absolute time at which the callback should run,
     *                     using the {@link android.os.SystemClock#uptimeMillis} time-base.
     * @return Returns true if the Runnable was successfully placed in to the
     * message queue.  Returns false on failure, usually because the
     * looper processing the message queue is exiting.  Note that a
     * result of true does not mean the Runnable will be processed -- if
     * the looper is quit before the delivery of the message goes ahead,
     * the message will be dropped.
     */
    public final boolean postAtTime(@NonNull Runnable r, long uptimeMillis) {
        return handler.postAtTime(wrapRunnable(r), uptimeMillis);
    }

    /**
     * Causes the Runnable r to be added to the message queue, to be run
     * at a specific time given by <var>uptimeMillis</var>.
     * <b>The time-base is {@link android.os.SystemClock#uptimeMillis}.</b>
     * <p>
     * The runnable will be run on the thread to which this handler is attached.
     *
     * @param r            The Runnable that will be executed.
     * @param uptimeMillis The absolute time at which the callback should run,
     *                     using the {@link android.os.SystemClock#uptimeMillis} time-base.
     * @return Returns true if the Runnable was successfully placed in to the
     * message queue.  Returns false on failure, usually because the
     * looper processing the message queue is exiting.  Note that a
     * result of true does not mean the Runnable will be processed -- if
     * the looper is quit before the delivery of the message goes ahead,
     * the message will be dropped.
     * @see android.os.SystemClock#uptimeMillis
     */
    public final boolean postAtTime(Runnable r, Object token, long uptimeMillis) {
        // The token becomes the message's obj, so removeCallbacks(r, token) and
        // removeCallbacksAndMessages(token) match on it.
        return handler.postAtTime(wrapRunnable(r), token, uptimeMillis);
    }

    /**
     * Causes the Runnable r to be added to the message queue, to be run
     * after the specified amount of time elapses.
     * The runnable will be run on the thread to which this handler
     * is attached.
     * <b>The time-base is {@link android.os.SystemClock#uptimeMillis}.</b>
     * Time spent in deep sleep will add an additional delay to execution.
     *
     * @param r           The Runnable that will be executed.
     * @param delayMillis The delay (in milliseconds) until the Runnable
     *                    will be executed.
     * @return Returns true if the Runnable was successfully placed in to the
     * message queue.  Returns false on failure, usually because the
     * looper processing the message queue is exiting.  Note that a
     * result of true does not mean the Runnable will be processed --
     * if the looper is quit before the delivery of the message goes ahead,
     * the message will be dropped.
     */
    public final boolean postDelayed(Runnable r, long delayMillis) {
        return handler.postDelayed(wrapRunnable(r), delayMillis);
    }

    /**
     * Posts a message to an object that implements Runnable.
     * Causes the Runnable r to executed on the next iteration through the
     * message queue. The runnable will be run on the thread to which this
     * handler is attached.
     * <b>This method is only for use in very special circumstances -- it
     * can easily starve the message queue, cause ordering problems, or have
     * other unexpected side-effects.</b>
     *
     * @param r The Runnable that will be executed.
     * @return Returns true if the message was successfully placed in to the
     * message queue.  Returns false on failure, usually because the
     * looper processing the message queue is exiting.
     */
    public final boolean postAtFrontOfQueue(Runnable r) {
        return handler.postAtFrontOfQueue(wrapRunnable(r));
    }

    /**
     * Remove any pending posts of Runnable r that are in the message queue.
     */
    public final void removeCallbacks(Runnable r) {
        // Lookup is by reference identity, newest post first, and detaches one node per pass until
        // none is left, so the wrapper of every pending post of r is cancelled. If r was never
        // posted here or has already run, nothing is removed.
        WeakRunnable runnable;
        while ((runnable = head.detachFor(r)) != null) {
            handler.removeCallbacks(runnable);
        }
    }

    /**
     * Remove any pending posts of Runnable <var>r</var> with Object
     * <var>token</var> that are in the message queue.  If <var>token</var> is null,
     * all callbacks will be removed.
     */
    public final void removeCallbacks(Runnable r, Object token) {
        // A null token matches any token, but it still affects only the single wrapper found for
        // r.
        WeakRunnable runnable = head.detachFor(r);
        if (runnable != null) {
            handler.removeCallbacks(runnable, token);
        }
    }

    /**
     * Pushes a message onto the end of the message queue after all pending messages
     * before the current time. It will be received in {@link Handler.Callback#handleMessage},
     * in the thread attached to this handler.
     *
     * @return Returns true if the message was successfully placed in to the
     * message queue.  Returns false on failure, usually because the
     * looper processing the message queue is exiting.
     */
    public final boolean sendMessage(Message msg) {
        // Messages go straight to the inner handler; they are neither wrapped nor tracked in the
        // list.
        return handler.sendMessage(msg);
    }

    /**
     * Sends a Message containing only the what value.
     *
     * @return Returns true if the message was successfully placed in to the
     * message queue.  Returns false on failure, usually because the
     * looper processing the message queue is exiting.
     */
    public final boolean sendEmptyMessage(int what) {
        return handler.sendEmptyMessage(what);
    }

    /**
     * Sends a Message containing only the what value, to be delivered
     * after the specified amount of time elapses.
     *
     * @see #sendMessageDelayed(android.os.Message, long)
     * @return Returns true if the message was successfully placed in to the
     * message queue.  Returns false on failure, usually because the
     * looper processing the message queue is exiting.
     */
    public final boolean sendEmptyMessageDelayed(int what, long delayMillis) {
        return handler.sendEmptyMessageDelayed(what, delayMillis);
    }

    /**
     * Sends a Message containing only the what value, to be delivered
     * at a specific time.
     *
     * @return Returns true if the message was successfully placed in to the
     * message queue.  Returns false on failure, usually because the
     * looper processing the message queue is exiting.
     * @see #sendMessageAtTime(android.os.Message, long)
     */

    public final boolean sendEmptyMessageAtTime(int what, long uptimeMillis) {
        return handler.sendEmptyMessageAtTime(what, uptimeMillis);
    }

    /**
     * Enqueue a message into the message queue after all pending messages
     * before (current time + delayMillis). You will receive it in
     * {@link Handler.Callback#handleMessage}, in the thread attached to this handler.
     *
     * @param msg         The Message to send
     * @param delayMillis The delay (in milliseconds) until the Message
     *                    will be delivered, in uptimeMillis.
     * @return Returns true if the message was successfully placed in to the
     * message queue.  Returns false on failure, usually because the
     * looper processing the message queue is exiting.  Note that a
     * result of true does not mean the message will be processed --
     * if the looper is quit before the delivery of the message goes ahead,
     * the message will be dropped.
     */
    public final boolean sendMessageDelayed(Message msg, long delayMillis) {
        return handler.sendMessageDelayed(msg, delayMillis);
    }

    /**
     * Enqueue a message into the message queue after all pending messages
     * before the absolute time (in milliseconds) <var>uptimeMillis</var>.
     * You will receive it in {@link Handler.Callback#handleMessage}, in the thread attached
     * to this handler.
     *
     * @param uptimeMillis The absolute time at which the message should be
     *                     delivered, using the
     *                     {@link android.os.SystemClock#uptimeMillis} time-base.
     * @return Returns true if the message was successfully placed in to the
     * message queue.  Returns false on failure, usually because the
     * looper processing the message queue is exiting.  Note that a
     * result of true does not mean the message will be processed -- if
     * the looper is quit before the delivery of the message goes ahead,
     * the message will be dropped.
     */
    public boolean sendMessageAtTime(Message msg, long uptimeMillis) {
        return handler.sendMessageAtTime(msg, uptimeMillis);
    }

    /**
     * Enqueue a message at the front of the message queue, to be processed on
     * the next iteration of the message loop.  You will receive it in
     * {@link Handler.Callback#handleMessage}, in the thread attached to this handler.
     *
     * @return Returns true if the message was successfully placed in to the
     * message queue.  Returns false on failure, usually because the
     * looper processing the message queue is exiting.
     */
    public final boolean sendMessageAtFrontOfQueue(Message msg) {
        return handler.sendMessageAtFrontOfQueue(msg);
    }

    /**
     * Remove any pending posts of messages with code 'what' that are in the
     * message queue.
     */
    public final void removeMessages(int what) {
        handler.removeMessages(what);
    }

    /**
     * Remove any pending posts of messages with code 'what' and whose obj is
     * 'object' that are in the message queue.  If <var>object</var> is null,
     * all messages will be removed.
     */
    public final void removeMessages(int what, Object object) {
        handler.removeMessages(what, object);
    }

    /**
     * Remove any pending posts of callbacks and sent messages whose
     * <var>obj</var> is <var>token</var>.  If <var>token</var> is null,
     * all callbacks and messages will be removed.
     */
    public final void removeCallbacksAndMessages(Object token) {
        handler.removeCallbacksAndMessages(token);
    }

    /**
     * Check if there are any pending posts of messages with code 'what' in
     * the message queue.
     */
    public final boolean hasMessages(int what) {
        return handler.hasMessages(what);
    }

    /**
     * Check if there are any pending posts of messages with code 'what' and
     * whose obj is 'object' in the message queue.
     */
    public final boolean hasMessages(int what, Object object) {
        return handler.hasMessages(what, object);
    }

    /**
     * Gets the callback Looper for this Handler.
     */
    public final Looper getLooper() {
        return handler.getLooper();
    }


    private WeakRunnable wrapRunnable(@NonNull Runnable runnable) {
        // Rejecting null keeps every node except the sentinel holding a non-null runnable, so
        // detachFor(null) always finds nothing.
        if (runnable == null) {
            throw new NullPointerException("Runnable can't be null");
        }
        RunnableNode node = new RunnableNode(mLock, runnable);
        // The node is linked before posting, so the runnable is already strongly held by this
        // object's list when the wrapper reaches the queue.
        head.insert(node);
        return node.wrapper;
    }


    /**
     * RunnableNode是双向链表，存储weak runnable和weak runnable的引用, 保证了WeakRunnble引用不被回收
     */
    static class RunnableNode {

        @Nullable
        RunnableNode prev;
        @Nullable
        RunnableNode next;

        //Handler加入的runnable
        @NonNull
        final Runnable runnable;
        //持有runnable的弱引用的弱引用
        @NonNull
        final WeakRunnable wrapper;

        @NonNull
        Lock lock;

        public RunnableNode(@NonNull Lock lock, @NonNull Runnable runnable) {
            this.runnable = runnable;
            this.lock = lock;
            // The wrapper refers back only weakly to both this node and the runnable. A queued
            // wrapper alone therefore never keeps either of them alive; the list does.
            this.wrapper = new WeakRunnable(new WeakReference<>(runnable), new WeakReference<>(this));
        }

        /**
         * 将自己从链表中删除
         */
        public WeakRunnable unlink() {
            // Clearing this node's own links after bridging its neighbours makes a repeated unlink
            // a no-op. This matters because both detachFor and the wrapper's run can unlink the
            // same node.
            lock.lock();
            try {
                if (next != null)
                    next.prev = prev;
                if (prev != null)
                    prev.next = next;
                next = null;
                prev = null;
            } finally {
                lock.unlock();
            }
            // The wrapper is returned so the caller can take it out of the message queue.
            return wrapper;
        }

        /**
         * 将node插入到自己的后面
         */
        public void insert(@NonNull RunnableNode node) {
            // Links node between this node and its current prev. Called on the sentinel, this
            // places the newest node next to it.
            lock.lock();
            try {
                if (prev != null)
                    prev.next = node;
                node.prev = prev;
                prev = node;
                node.next = this;
            } finally {
                lock.unlock();
            }
        }

        /**
         * 从当前节点开始，根据runnable的值，找到对应的node
         */
        @Nullable
        public WeakRunnable detachFor(Runnable r) {
            // Walks prev links starting after this node, so this node is never matched; the first
            // identity match wins. The shared lock is held for the whole walk so no insert or
            // unlink changes links under it. unlink re-acquires the same reentrant lock.
            lock.lock();
            try {
                RunnableNode curr = this.prev;
                while (curr != null) {
                    if (curr.runnable == r) {
                        return curr.unlink();
                    }
                    curr = curr.prev;
                }
                return null;
            } finally {
                lock.unlock();
            }
        }
    }

    /**
     * Queued in place of the caller's runnable. It holds only weak references, so sitting in the
     * message queue keeps neither the runnable nor its node alive.
     */
    static class WeakRunnable implements Runnable {
        private final WeakReference<Runnable> mDelegate;
        private final WeakReference<RunnableNode> mReference;

        WeakRunnable(WeakReference<Runnable> delegate, WeakReference<RunnableNode> reference) {
            mDelegate = delegate;
            mReference = reference;
        }


        @Override
        public void run() {
            // Both strong references are taken before unlinking, so the runnable cannot be
            // collected between leaving the list and being run. If the runnable was already
            // collected, this only unlinks, or does nothing.
            Runnable delegate = mDelegate.get();
            RunnableNode reference = mReference.get();
            if (reference != null) {
                // Unlinking before running drops the finished post from the list. A
                // removeCallbacks for the same runnable made from inside run will no longer find
                // this node.
                reference.unlink();
            }
            if (delegate != null) {
                delegate.run();
            }

        }
    }


    /**
     * Being static, it holds no implicit reference to the enclosing SafeHandler; queued messages
     * point only at this handler.
     */
    private static class WeakCallbackHandler extends Handler {
        private final WeakReference<Handler.Callback> mCallback;

        WeakCallbackHandler() {
            mCallback = null;
        }

        WeakCallbackHandler(WeakReference<Handler.Callback> callback) {
            mCallback = callback;
        }

        WeakCallbackHandler(Looper looper) {
            super(looper);
            mCallback = null;
        }

        WeakCallbackHandler(Looper looper, WeakReference<Handler.Callback> callback) {
            super(looper);
            mCallback = callback;
        }

        @Override
        public void handleMessage(@NonNull Message msg) {
            // A message is ignored either when no callback was given or when the callback has
            // already been collected because nothing holds it strongly any more.
            if (mCallback != null) {
                Callback callback = mCallback.get();
                if (callback != null) {
                    callback.handleMessage(msg);
                }
            }
        }
    }
}
