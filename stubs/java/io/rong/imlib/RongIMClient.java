/*
 * Stand-in for the RongCloud IMLib class io.rong.imlib.RongIMClient (no registry serves the IM
 * SDK): only the nested callback types the app uses with RongIM.
 */
package io.rong.imlib;

import io.rong.imlib.model.Message;

public class RongIMClient {

    public enum ErrorCode {
        /** A call was given an empty or malformed argument (e.g. an empty token). */
        PARAMETER_ERROR(33003, "parameter error"),
        /** The call needs a connection, and none is open. */
        IPC_DISCONNECT(-2, "not connected");

        private final int mCode;
        private final String mMessage;

        ErrorCode(int code, String message) {
            mCode = code;
            mMessage = message;
        }

        public int getValue() {
            return mCode;
        }

        public String getMessage() {
            return mMessage;
        }
    }

    public static abstract class ResultCallback<T> {
        public abstract void onSuccess(T t);

        public abstract void onError(ErrorCode errorCode);
    }

    /** onSuccess receives the id of the connected user. */
    public static abstract class ConnectCallback extends ResultCallback<String> {
        public abstract void onTokenIncorrect();
    }

    public interface ConnectionStatusListener {

        enum ConnectionStatus {
            CONNECTED, DISCONNECTED, CONNECTING, NETWORK_UNAVAILABLE, KICKED_OFFLINE_BY_OTHER_CLIENT
        }

        void onChanged(ConnectionStatus status);
    }

    public interface OnReceiveMessageListener {
        /** left: how many messages are still to come. Answers whether the app handled the message. */
        boolean onReceived(Message message, int left);
    }
}
