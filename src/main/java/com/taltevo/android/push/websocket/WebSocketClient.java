/*
 * Keeps one push WebSocket open on a background daemon thread for as long as it is started. Each
 * attempt asks the AccessPointProvider for a URL, and each failure is reported to the provider
 * before a pause of 2 s times the attempt number, capped at 60 s. After a connection that opened
 * closes, the loop reconnects at once with the attempt count reset. startListener, stopListener,
 * isConnected and sendPduFrame share mWorker under the object's lock. Listener callbacks are
 * posted to the main looper.
 */
package com.taltevo.android.push.websocket;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;

import com.taltevo.android.developer.ELog;
import com.taltevo.android.volley.vendor.tools.GsonHelper;
import com.taltevo.rest.rpc.PduFrame;

import org.java_websocket.exceptions.WebsocketNotConnectedException;
import org.java_websocket.handshake.ServerHandshake;

import java.net.URI;
import java.util.concurrent.CountDownLatch;
import java.util.concurrent.TimeUnit;

/**
 * The push connection. startListener() connects on a thread of its own to the access point the provider gives,
 * retrying after a growing pause (the provider hears of each failure), and connects again when the connection
 * drops, until stopListener(). The listener's callbacks come on the main thread.
 */
public class WebSocketClient {

    /**
     * Called on the main thread. onConnecting gets the attempt number, counted from 1 and
     * restarted after each successful connection.
     */
    public interface ClientListener {
        void onConnecting(int currentAttempt);

        void onConnected();

        void onDisconnected();

        void onMessage(String message);
    }

    /**
     * onSuccess is called on the worker thread at the start of each attempt, while onError is
     * posted to the main thread.
     */
    public interface AccessPointProvider {
        /** The access point to connect to now. */
        String onSuccess();

        /** A connection to the access point failed. */
        void onError(String error);
    }

    /**
     * A connection attempt blocks at most this long before it counts as a failure.
     */
    private static final long CONNECT_TIMEOUT_MS = 10000;
    private static final long RETRY_DELAY_MS = 2000;
    /**
     * Retry pause is min(RETRY_DELAY_MS × attempt, MAX_RETRY_DELAY_MS). Example: attempt 5 waits
     * 10 s, and attempt 30 or later waits 60 s.
     */
    private static final long MAX_RETRY_DELAY_MS = 60000;

    private final String mName;
    private final Handler mMainHandler = new Handler(Looper.getMainLooper());
    private ClientListener mClientListener;
    private AccessPointProvider mAccessPointProvider;
    /**
     * Non-null exactly while started; it is read and written only under the object's lock.
     */
    private Worker mWorker;

    public WebSocketClient(Context context, String name) {
        mName = name;
    }

    public void setClientListener(ClientListener clientListener) {
        mClientListener = clientListener;
    }

    public void setAccessPointProvider(AccessPointProvider accessPointProvider) {
        mAccessPointProvider = accessPointProvider;
    }

    /** Starts connecting, unless already connecting or connected. */
    public synchronized void startListener() {
        // At most one worker runs at a time. A stopped worker is discarded, so a later start
        // creates a fresh thread.
        if (mWorker == null) {
            mWorker = new Worker();
            mWorker.start();
        }
    }

    /** Closes the connection and stops connecting. */
    public synchronized void stopListener() {
        if (mWorker != null) {
            // The old thread ends on its own after quit(); clearing the field lets startListener
            // begin again without waiting for it.
            mWorker.quit();
            mWorker = null;
        }
    }

    public synchronized boolean isConnected() {
        return mWorker != null && mWorker.isOpen();
    }

    /** Sends the frame as JSON; dropped when not connected. */
    public synchronized void sendPduFrame(PduFrame frame) {
        if (!isConnected()) {
            ELog.w(mName, "not connected, frame dropped");
            return;
        }
        try {
            // The socket can close between the isConnected check and send, hence the catch.
            mWorker.socket.send(GsonHelper.toJson(frame));
        } catch (WebsocketNotConnectedException e) {
            ELog.w(mName, "connection closed, frame dropped");
        }
    }

    private class Worker extends Thread {

        /**
         * Written by quit() and read by the worker thread and by callbacks on the main thread, so
         * it is volatile.
         */
        private volatile boolean quit;
        private volatile Socket socket;

        Worker() {
            super(mName + "-websocket");
            // As a daemon thread it does not keep the process alive.
            setDaemon(true);
        }

        boolean isOpen() {
            Socket s = socket;
            return s != null && s.isOpen();
        }

        void quit() {
            // The flag is set first so the loop stops. interrupt() wakes a sleep or the
            // closed-latch wait, and closing the socket ends a pending connect.
            quit = true;
            interrupt();
            Socket s = socket;
            if (s != null) {
                s.close();
            }
        }

        @Override
        public void run() {
            int attempt = 0;
            while (!quit) {
                // A per-iteration copy, because the posted callback needs a final value.
                final int current = ++attempt;
                post(new Runnable() {
                    @Override
                    public void run() {
                        if (mClientListener != null) {
                            mClientListener.onConnecting(current);
                        }
                    }
                });
                String error;
                // A null URL makes new URI throw, and that attempt is then reported as an error.
                String url = mAccessPointProvider == null ? null : mAccessPointProvider.onSuccess();
                try {
                    Socket s = new Socket(new URI(url));
                    // The socket is published before the quit check, so a quit() that runs in
                    // between either sees and closes it or is caught here.
                    socket = s;
                    if (quit) {
                        break;
                    }
                    // On success the thread waits until onClose counts the latch down, then loops
                    // to reconnect without a pause. The next attempt is numbered 1.
                    if (s.connectBlocking(CONNECT_TIMEOUT_MS, TimeUnit.MILLISECONDS)) {
                        attempt = 0;
                        s.closed.await();
                        continue;
                    }
                    error = "cannot connect to " + url;
                } catch (InterruptedException e) {
                    break;
                } catch (Exception e) {
                    error = url + ": " + e;
                }
                final String message = error;
                post(new Runnable() {
                    @Override
                    public void run() {
                        if (mAccessPointProvider != null) {
                            mAccessPointProvider.onError(message);
                        }
                    }
                });
                try {
                    // Uses the attempt number captured for this iteration.
                    Thread.sleep(Math.min(RETRY_DELAY_MS * current, MAX_RETRY_DELAY_MS));
                } catch (InterruptedException e) {
                    break;
                }
            }
            // Closes whichever socket the last attempt created, covering an exit by break.
            Socket s = socket;
            if (s != null) {
                s.close();
            }
        }

        /**
         * quit is checked when the callback runs on the main thread, so callbacks already queued
         * before stopListener are dropped too.
         */
        private void post(final Runnable callback) {
            mMainHandler.post(new Runnable() {
                @Override
                public void run() {
                    if (!quit) {
                        callback.run();
                    }
                }
            });
        }

        /**
         * One connection attempt. Its closed latch lets the worker thread block until the
         * connection ends.
         */
        private class Socket extends org.java_websocket.client.WebSocketClient {

            final CountDownLatch closed = new CountDownLatch(1);
            /**
             * Set only in onOpen, so an attempt that never opened produces no onDisconnected.
             */
            private volatile boolean opened;

            Socket(URI uri) {
                super(uri);
            }

            @Override
            public void onOpen(ServerHandshake handshake) {
                ELog.d(mName, "connected to " + getURI());
                opened = true;
                post(new Runnable() {
                    @Override
                    public void run() {
                        mClientListener.onConnected();
                    }
                });
            }

            @Override
            public void onMessage(final String message) {
                post(new Runnable() {
                    @Override
                    public void run() {
                        mClientListener.onMessage(message);
                    }
                });
            }

            @Override
            public void onClose(int code, String reason, boolean remote) {
                closed.countDown();
                ELog.d(mName, "closed " + code + " " + reason);
                if (opened) {
                    // Goes straight to the handler rather than through post, so unlike the other
                    // callbacks it runs even after stopListener.
                    mMainHandler.post(new Runnable() {
                        @Override
                        public void run() {
                            mClientListener.onDisconnected();
                        }
                    });
                }
            }

            @Override
            public void onError(Exception ex) {
                // Only logs; reconnecting is driven by connectBlocking's result and the closed
                // latch.
                ELog.e(mName, "websocket error: " + ex);
            }
        }
    }
}
