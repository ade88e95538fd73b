package com.pririria.zhdj.mvc.common;

/** The input handed to an ICommand. */
public class Request {

    private final Object data;

    public Request(Object data) {
        this.data = data;
    }

    public Object getData() {
        return data;
    }
}
