package com.pririria.zhdj.mvc.common;

/** Receives a command's outcome on the main thread. */
public interface IResponseListener {

    void onSuccess(Object response);

    void onFailure(Exception e);
}
