/*
 * Gathers the lists read from the transaction exchange tables for one jyywh, so they travel
 * together as one Serializable object. Each list stays null until its setter is called. Setters
 * keep the caller's own list, so later changes to that list show through.
 */
package cn.syvatec.estateplat.model.exchange.share;

import java.io.Serializable;
import java.util.List;

/**
 * 共享交易: what one filing number (jyywh) of the transaction system gives
 */
public class GxJyDataModel implements Serializable {
    /**
     * Keys the whole bundle; the rows inside carry their own ywh.
     */
    private String jyywh;
    private List<GxJyYwxx> gxJyYwxxList;
    private List<GxJyQlr> gxJyQlrList;
    private List<GxJyDya> gxJyDyaList;
    private List<GxJySjcl> gxJySjclList;
    /**
     * These rows link to the materials in gxJySjclList by sjclbh, not by ywh.
     */
    private List<GxJySjclFj> gxJySjclFjList;

    public String getJyywh() {
        return jyywh;
    }

    public void setJyywh(String jyywh) {
        this.jyywh = jyywh;
    }

    public List<GxJyYwxx> getGxJyYwxxList() {
        return gxJyYwxxList;
    }

    public void setGxJyYwxxList(List<GxJyYwxx> gxJyYwxxList) {
        this.gxJyYwxxList = gxJyYwxxList;
    }

    public List<GxJyQlr> getGxJyQlrList() {
        return gxJyQlrList;
    }

    public void setGxJyQlrList(List<GxJyQlr> gxJyQlrList) {
        this.gxJyQlrList = gxJyQlrList;
    }

    public List<GxJyDya> getGxJyDyaList() {
        return gxJyDyaList;
    }

    public void setGxJyDyaList(List<GxJyDya> gxJyDyaList) {
        this.gxJyDyaList = gxJyDyaList;
    }

    public List<GxJySjcl> getGxJySjclList() {
        return gxJySjclList;
    }

    public void setGxJySjclList(List<GxJySjcl> gxJySjclList) {
        this.gxJySjclList = gxJySjclList;
    }

    public List<GxJySjclFj> getGxJySjclFjList() {
        return gxJySjclFjList;
    }

    public void setGxJySjclFjList(List<GxJySjclFj> gxJySjclFjList) {
        this.gxJySjclFjList = gxJySjclFjList;
    }
}
