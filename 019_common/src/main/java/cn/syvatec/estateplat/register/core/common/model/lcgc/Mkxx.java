/*
 * Module record with accessors for its code, order number, service list and check list; it is
 * ordered by sxh through Comparable, so a list of modules can be sorted into run order.
 */
package cn.syvatec.estateplat.register.core.common.model.lcgc;

import cn.syvatec.estateplat.register.core.common.model.check.CheckInfo;

import cn.syvatec.estateplat.register.core.common.service.InterfacerSx;

import java.util.List;

/**
 * 流程中的一个功能模块，流程按顺序号升序执行各模块
 */
public class Mkxx implements InterfacerSx, Comparable<Mkxx> {
    //模块代码
    private String mkdm;
    //顺序号
    private Integer sxh;
    //模块的服务接口
    private List<MkfwDto> mkfwList;
    //模块的检查项
    private List<CheckInfo> checkInfoList;

    public String getMkdm() {
        return mkdm;
    }

    public void setMkdm(String mkdm) {
        this.mkdm = mkdm;
    }

    /**
     * Implements the InterfacerSx accessor, so sxh is also the value that interface exposes.
     */
    @Override
    public Integer getSxh() {
        return sxh;
    }

    public void setSxh(Integer sxh) {
        this.sxh = sxh;
    }

    public List<MkfwDto> getMkfwList() {
        return mkfwList;
    }

    public void setMkfwList(List<MkfwDto> mkfwList) {
        this.mkfwList = mkfwList;
    }

    /**
     * A null order number counts as 0. For example, null against 3 gives compare(0, 3) < 0, so
     * null sorts first, while null against 0 gives 0, a tie. Collections.sort is stable, so tied
     * modules keep their list order.
     */
    @Override
    public int compareTo(Mkxx other) {
        return Integer.compare(sxh == null ? 0 : sxh, other.sxh == null ? 0 : other.sxh);
    }

    public List<CheckInfo> getCheckInfoList() {
        return checkInfoList;
    }

    public void setCheckInfoList(List<CheckInfo> checkInfoList) {
        this.checkInfoList = checkInfoList;
    }
}
