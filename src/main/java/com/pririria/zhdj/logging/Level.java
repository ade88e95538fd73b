package com.pririria.zhdj.logging;

/** How much LoggingInterceptor prints. */
public enum Level {
    NONE, BASIC, HEADERS, BODY
}
