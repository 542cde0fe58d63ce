package com.base.socializelib.interfcace;

/**
 * A share's result: code 200 on success; 201 cancelled, 202 failed.
 */
public interface ShareLisener {
    void onSuccess(String media, int code);

    void onFailure(String media, int code, String msg);
}
