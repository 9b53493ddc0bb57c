/*
 * Holds a list of GxWwSqxxFjxx objects in fjxxList. The list is stored and returned without
 * copying, and it is null until set.
 */
package cn.syvatec.estateplat.bank.model;

import cn.syvatec.estateplat.model.exchange.share.GxWwSqxxFjxx;

import java.io.Serializable;
import java.util.List;

/**
 * ClxxModule
 */
public class ClxxModule implements Serializable {
    private List<GxWwSqxxFjxx> fjxxList;

    public List<GxWwSqxxFjxx> getFjxxList() {
        return fjxxList;
    }

    public void setFjxxList(List<GxWwSqxxFjxx> fjxxList) {
        this.fjxxList = fjxxList;
    }
}
