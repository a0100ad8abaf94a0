/*
 * Stand-in for the Sun ad SDK (an ad service, not rebuilt here): the config callback.
 */
package com.sun.common.interfaces;

public interface ICallBack {
    void Args(Object... objs);

    void Done(Object... objs);

    void Error(Object... objs);
}
