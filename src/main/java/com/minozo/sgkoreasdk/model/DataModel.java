/*
 * Entry point for game-server requests: request(SomeModel.class) makes a new model, which the
 * caller fills with params(...).method(...) and sends with execute(...).
 */
package com.minozo.sgkoreasdk.model;

import com.minozo.sgkoreasdk.base.BaseModel;

public class DataModel {
    public static <T extends BaseModel<?>> T request(Class<T> c) {
        try {
            return c.getDeclaredConstructor().newInstance();
        } catch (ReflectiveOperationException e) {
            throw new IllegalStateException("Cannot create " + c.getName(), e);
        }
    }
}
