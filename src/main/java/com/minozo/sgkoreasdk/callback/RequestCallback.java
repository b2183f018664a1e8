/*
 * Answer of a game-server request made by a BaseModel: the response body, or an error text.
 */
package com.minozo.sgkoreasdk.callback;

public interface RequestCallback<T> {
    void requestSuccess(T t);

    void requestFail(String error);
}
