package com.pririria.zhdj.mvc.command;

import com.pririria.zhdj.mvc.common.Request;

/** A unit of work run off the main thread; needs a public no-argument constructor. */
public interface ICommand {

    Object execute(Request request) throws Exception;
}
