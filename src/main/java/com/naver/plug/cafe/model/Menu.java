/* A cafe menu (a section articles are filed under). */
package com.naver.plug.cafe.model;

public class Menu {
    public final int id;
    public final String name;

    public Menu(int id, String name) {
        this.id = id;
        this.name = name;
    }
}
