package com.gsc.base.interfaces;

/**
 * Stand-in for the Bilibili game SDK's listener of the user's agreement to its protocol.
 */
public interface AgreeProtocolCallbackListener {
    void onUserAgree();
}
