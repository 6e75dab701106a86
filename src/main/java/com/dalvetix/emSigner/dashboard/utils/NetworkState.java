package com.dalvetix.emSigner.dashboard.utils;

/**
 * The state of a paged load: running, done, or failed with the server's or the transport's
 * message.
 */
public class NetworkState {

    public enum Status {RUNNING, SUCCESS, FAILED}

    private final Status status;
    private final String msg;

    public NetworkState(Status status, String msg) {
        this.status = status;
        this.msg = msg;
    }
}
