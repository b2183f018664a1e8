/* A lounge board (a section posts are filed under). */
package com.naver.plug.moot.model.lounge;

public class Board {
    public final int id;
    public final String name;

    public Board(int id, String name) {
        this.id = id;
        this.name = name;
    }
}
