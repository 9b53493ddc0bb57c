package cn.syvatec.estateplat.model.server.core;

import javax.persistence.Table;

/**
 * 建筑物区分所有权业主共有部分: the right of the owners together (共有部分权利人, 全体业主) to the common parts of a
 * building, a right like the others (QllxParent), with its common parts in server.core.model.BdcJzwgyGyxx
 * (021_server's BdcJzwgyService).
 */
@Table(name = "bdc_jzwgy")
public class BdcJzwgy extends QllxParent implements QllxVo {
    private String gybfqlr;

    public String getGybfqlr() {
        return gybfqlr;
    }

    public void setGybfqlr(String gybfqlr) {
        this.gybfqlr = gybfqlr;
    }
}
