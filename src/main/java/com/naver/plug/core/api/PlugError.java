/* An error answer of the community API, with its message. */
package com.naver.plug.core.api;

public class PlugError {
    public final String message;

    public PlugError(String message) {
        this.message = message;
    }
}
