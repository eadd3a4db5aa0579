/*
 * Implemented by a host activity so a network fragment can ask it to retry its request.
 */
package com.obrara.conn;

/**
 * 网络重连接口，适用于Activity、FragmentActivity
 */

public interface RestartNetCall {

    void restartRequest();

}
