package com.pririria.zhdj.eventbus;

/**
 * An EventBus message: what happened, and its data.
 */
public class EventBusMsg<T> {
    public T param;
    public MsgEnum messageEnum;
}
