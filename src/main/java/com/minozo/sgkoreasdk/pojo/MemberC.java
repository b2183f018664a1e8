/*
 * A player record as the game server's /MemberC upload takes it: role fields set by PlatformSdk,
 * account and app fields set by SGKoreaSDK.uploadUserData.
 */
package com.minozo.sgkoreasdk.pojo;

/**
 * A plain mutable bean with no checks. Every field starts null, and setters store values exactly
 * as given.
 */
public class MemberC {
    /**
     * Every field is sent under its own name as a query parameter by UploadUserDataModel; PaymentC
     * inherits all of them, so they are part of each payment record too.
     */
    private String server_id;
    private String game_usn;
    private String country_code;
    private String user_nick;
    private String uid;
    private String user_email;
    private String game_code;
    private String app_type;
    /**
     * Like the other fields, this one is free text; no value is checked here or when the record is
     * encoded.
     */
    private String market;
    private String ipt_ip_addr;

    public String getServer_id() {
        return server_id;
    }

    /**
     * Setting null is allowed; the upload then sends the literal text "null" for this parameter.
     */
    public void setServer_id(String server_id) {
        this.server_id = server_id;
    }

    public String getGame_usn() {
        return game_usn;
    }

    public void setGame_usn(String game_usn) {
        this.game_usn = game_usn;
    }

    public String getCountry_code() {
        return country_code;
    }

    public void setCountry_code(String country_code) {
        this.country_code = country_code;
    }

    public String getUser_nick() {
        return user_nick;
    }

    public void setUser_nick(String user_nick) {
        this.user_nick = user_nick;
    }

    public String getUid() {
        return uid;
    }

    public void setUid(String uid) {
        this.uid = uid;
    }

    public String getUser_email() {
        return user_email;
    }

    public void setUser_email(String user_email) {
        this.user_email = user_email;
    }

    public String getGame_code() {
        return game_code;
    }

    public void setGame_code(String game_code) {
        this.game_code = game_code;
    }

    public String getApp_type() {
        return app_type;
    }

    public void setApp_type(String app_type) {
        this.app_type = app_type;
    }

    public String getMarket() {
        return market;
    }

    public void setMarket(String market) {
        this.market = market;
    }

    public String getIpt_ip_addr() {
        return ipt_ip_addr;
    }

    /**
     * The setter stores the value as given; nothing in this class reads or validates it.
     */
    public void setIpt_ip_addr(String ipt_ip_addr) {
        this.ipt_ip_addr = ipt_ip_addr;
    }
}
