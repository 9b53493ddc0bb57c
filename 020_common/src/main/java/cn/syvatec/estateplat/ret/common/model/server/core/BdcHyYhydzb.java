/*
 * Maps one row of table bdc_hy_yhydzb, keyed by yhydzbid, holding hyid, zdzhh, xh, bw and dj, all
 * as Strings with plain accessors. It is Serializable but, unlike BdcHyFlxx and BdcHyxx, does not
 * implement InsertVo.
 */
package cn.syvatec.estateplat.ret.common.model.server.core;

import java.io.Serializable;

import javax.persistence.Id;
import javax.persistence.Table;

/**
 * 海域用海地籍编表，海域确权所用
 * 海域有关宗海号的记录表。
 */
@Table(name="bdc_hy_yhydzb")
public class BdcHyYhydzb implements Serializable{
    /**
     * id
     */
    @Id
    private String yhydzbid;
    /**
     * 海域确权核心数据id
     */
    private String hyid;
    /**
     * 宗地/宗海号
     */
    private String zdzhh;
    /**
     * 序号
     */
    private String xh;
    /**
     * 界名/标识
     */
    private String bw;
    /**
     * 等级
     */
    private String dj;

    public String getYhydzbid() {
        return yhydzbid;
    }

    public void setYhydzbid(String yhydzbid) {
        this.yhydzbid = yhydzbid;
    }

    public String getHyid() {
        return hyid;
    }

    public void setHyid(String hyid) {
        this.hyid = hyid;
    }

    public String getZdzhh() {
        return zdzhh;
    }

    public void setZdzhh(String zdzhh) {
        this.zdzhh = zdzhh;
    }

    /**
     * xh is a String, so ordering by it as text is lexicographic: "10" sorts before "9" unless
     * values are padded or converted first.
     */
    public String getXh() {
        return xh;
    }

    public void setXh(String xh) {
        this.xh = xh;
    }

    public String getBw() {
        return bw;
    }

    public void setBw(String bw) {
        this.bw = bw;
    }

    public String getDj() {
        return dj;
    }

    public void setDj(String dj) {
        this.dj = dj;
    }
}
