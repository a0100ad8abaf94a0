/*
 * Stand-in for the Sun ad SDK (an ad service, not rebuilt here): the result of a rewarded video.
 */
package com.sun.common.interfaces;

public interface IVideoResult {
    void OnReward();

    void OnClose();

    void OnError(String errorMsg);
}
