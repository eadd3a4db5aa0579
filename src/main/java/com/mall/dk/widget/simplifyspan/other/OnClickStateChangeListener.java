/*
 * Callback interface reporting a pressed or released state together with an integer position.
 */
package com.mall.dk.widget.simplifyspan.other;

public interface OnClickStateChangeListener {

    void onStateChange(boolean isPressed, int position);
}
