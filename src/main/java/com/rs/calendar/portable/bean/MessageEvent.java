/*
 * Plain holder pairing an int code with a login string, both set by the constructor and
 * replaceable through public fields or setters.
 */
package com.rs.calendar.portable.bean;

public class MessageEvent {
    public int  code;
    public String login;

    public MessageEvent(int code, String login) {
        this.code = code;
        this.login = login;
    }

    public int getCode() {
        return code;
    }

    public String getLogin() {
        return login;
    }

    public void setCode(int code) {
        this.code = code;
    }

    public void setLogin(String login) {
        this.login = login;
    }
}
