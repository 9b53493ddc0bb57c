/*
 * Holds a device's address (ip and port) and its login (userid and userpassword), read and written
 * only through getters and setters.
 */
package cn.syvatec.estateplat.currency.rzdb.common;

/**
 * The comparison device a user is bound to: its address and its login.
 */
public class LoginInfo {
    private String ip;
    /**
     * port is a primitive int, so a port never set reads as 0 rather than null.
     */
    private int port;
    private String userid;
    private String userpassword;

    public String getIp() {
        return ip;
    }

    public void setIp(String ip) {
        this.ip = ip;
    }

    public int getPort() {
        return port;
    }

    public void setPort(int port) {
        this.port = port;
    }

    public String getUserid() {
        return userid;
    }

    public void setUserid(String userid) {
        this.userid = userid;
    }

    public String getUserpassword() {
        return userpassword;
    }

    public void setUserpassword(String userpassword) {
        this.userpassword = userpassword;
    }
}
