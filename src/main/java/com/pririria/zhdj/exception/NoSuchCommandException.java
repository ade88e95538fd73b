package com.pririria.zhdj.exception;

/** No command is registered under the key given to CommandExecutor. */
public class NoSuchCommandException extends Exception {

    public NoSuchCommandException(String key) {
        super("No command registered for " + key);
    }
}
