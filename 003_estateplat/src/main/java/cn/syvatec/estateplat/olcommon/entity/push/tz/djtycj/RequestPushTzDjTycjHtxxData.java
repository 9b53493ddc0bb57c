/*
 * Holds five String values with hand-written getters and setters, used as the htxx member of
 * RequestPushTzDjTycjckSqxxData. It implements Serializable and does no checking or conversion, so
 * each field stays null until its setter is called.
 */
package cn.syvatec.estateplat.olcommon.entity.push.tz.djtycj;

import java.io.Serializable;

public class RequestPushTzDjTycjHtxxData implements Serializable {

    private String htbh;

    public String getHtbh() {
        return htbh;
    }

    public void setHtbh(String htbh) {
        this.htbh = htbh;
    }

    private String jjfs;

    public String getJjfs() {
        return jjfs;
    }

    public void setJjfs(String jjfs) {
        this.jjfs = jjfs;
    }

    private String jjfsmc;

    public String getJjfsmc() {
        return jjfsmc;
    }

    public void setJjfsmc(String jjfsmc) {
        this.jjfsmc = jjfsmc;
    }

    private String htbarq;

    public String getHtbarq() {
        return htbarq;
    }

    public void setHtbarq(String htbarq) {
        this.htbarq = htbarq;
    }

    /**
     * Kept as a String, so nothing here parses, rounds or range-checks it; the exact text passed
     * to the setter is what the getter returns.
     */
    private String htje;

    public String getHtje() {
        return htje;
    }

    public void setHtje(String htje) {
        this.htje = htje;
    }
}
