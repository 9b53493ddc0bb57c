/*
 * Holds one 抵押 row of gx_jy_dya, as listed by GxJyDyaMapper.getGxJyDyaByYwh. Fields start null,
 * and the accessors neither check nor convert.
 */
package cn.syvatec.estateplat.model.exchange.share;

import java.io.Serializable;
import java.util.Date;

import javax.persistence.Id;
import javax.persistence.Table;

/**
 * 共享交易: 抵押 of a business (ywh)
 */
@Table(name = "gx_jy_dya")
public class GxJyDya implements Serializable {
    @Id
    private String ywh;
    private String dyr;
    /**
     * The two amounts are boxed Doubles, so a missing value is null and unboxing it into a double
     * throws NullPointerException. They are binary fractions, so 0.1 + 0.2 gives
     * 0.30000000000000004, not 0.3.
     */
    private Double bdbzzqse;
    private Double zgzqse;
    private String zgzqqdss;
    private String dyfs;
    private String zjjzwzl;
    private String zjjzwdyfw;
    /**
     * These are mutable Dates, handed in and out as the same instance.
     */
    private Date zwlxqssj;
    private Date zwlxjssj;

    public String getYwh() {
        return ywh;
    }

    public void setYwh(String ywh) {
        this.ywh = ywh;
    }

    public String getDyr() {
        return dyr;
    }

    public void setDyr(String dyr) {
        this.dyr = dyr;
    }

    public Double getBdbzzqse() {
        return bdbzzqse;
    }

    public void setBdbzzqse(Double bdbzzqse) {
        this.bdbzzqse = bdbzzqse;
    }

    public Double getZgzqse() {
        return zgzqse;
    }

    public void setZgzqse(Double zgzqse) {
        this.zgzqse = zgzqse;
    }

    public String getZgzqqdss() {
        return zgzqqdss;
    }

    public void setZgzqqdss(String zgzqqdss) {
        this.zgzqqdss = zgzqqdss;
    }

    public String getDyfs() {
        return dyfs;
    }

    public void setDyfs(String dyfs) {
        this.dyfs = dyfs;
    }

    public String getZjjzwzl() {
        return zjjzwzl;
    }

    public void setZjjzwzl(String zjjzwzl) {
        this.zjjzwzl = zjjzwzl;
    }

    public String getZjjzwdyfw() {
        return zjjzwdyfw;
    }

    public void setZjjzwdyfw(String zjjzwdyfw) {
        this.zjjzwdyfw = zjjzwdyfw;
    }

    public Date getZwlxqssj() {
        return zwlxqssj;
    }

    public void setZwlxqssj(Date zwlxqssj) {
        this.zwlxqssj = zwlxqssj;
    }

    public Date getZwlxjssj() {
        return zwlxjssj;
    }

    public void setZwlxjssj(Date zwlxjssj) {
        this.zwlxjssj = zwlxjssj;
    }
}
