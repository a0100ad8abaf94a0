/*
 * Stand-in for the Sun ad SDK (an ad service, not rebuilt here): the result of showing an ad.
 */
package com.sun.common.interfaces;

public interface IResult {
    void OnShow();

    void OnClose();

    void OnError(String errorMsg);
}
