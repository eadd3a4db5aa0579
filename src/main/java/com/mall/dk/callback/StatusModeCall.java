package com.mall.dk.callback;

/**
 * Callback asking the host to change the status bar color.
 */
public interface StatusModeCall {
    void changeStatusBar(int color);
}
