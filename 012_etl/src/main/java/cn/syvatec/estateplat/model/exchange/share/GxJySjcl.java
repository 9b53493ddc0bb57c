/*
 * Holds one 收件材料 row of gx_jy_sjcl, listed per business by GxJySjclMapper.getGxJySjclByYwh; all
 * fields start null.
 */
package cn.syvatec.estateplat.model.exchange.share;

import java.io.Serializable;

import javax.persistence.Id;
import javax.persistence.Table;

/**
 * 共享交易: 收件材料 (sjclbh) of a business (ywh)
 */
@Table(name = "gx_jy_sjcl")
public class GxJySjcl implements Serializable {
    /**
     * Row key; GxJySjclFj rows carry this same sjclbh to name the material they attach to.
     */
    @Id
    private String sjclbh;
    /**
     * Links the material to its business and is the value the mapper searches by.
     */
    private String ywh;
    private String sjmc;
    private String sjlx;
    /**
     * The two counts are boxed Integers, so absent values are null and unboxing them throws
     * NullPointerException.
     */
    private Integer sjsl;
    private Integer ys;
    private String bz;

    public String getSjclbh() {
        return sjclbh;
    }

    public void setSjclbh(String sjclbh) {
        this.sjclbh = sjclbh;
    }

    public String getYwh() {
        return ywh;
    }

    public void setYwh(String ywh) {
        this.ywh = ywh;
    }

    public String getSjmc() {
        return sjmc;
    }

    public void setSjmc(String sjmc) {
        this.sjmc = sjmc;
    }

    public String getSjlx() {
        return sjlx;
    }

    public void setSjlx(String sjlx) {
        this.sjlx = sjlx;
    }

    public Integer getSjsl() {
        return sjsl;
    }

    public void setSjsl(Integer sjsl) {
        this.sjsl = sjsl;
    }

    public Integer getYs() {
        return ys;
    }

    public void setYs(Integer ys) {
        this.ys = ys;
    }

    public String getBz() {
        return bz;
    }

    public void setBz(String bz) {
        this.bz = bz;
    }
}
