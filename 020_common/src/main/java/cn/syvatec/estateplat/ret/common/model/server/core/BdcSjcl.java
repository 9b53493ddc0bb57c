/*
 * Holds one row of bdc_sjcl as a Serializable bean keyed by sjclid, with sjxxid held as a plain
 * String and every accessor storing or returning its value unchanged. The fields mix primitives
 * and wrappers: fs and xh are int and default to 0, while the other counts and flags are Integer
 * and default to null. Code that reads them must treat the two groups differently when a value was
 * never set.
 */
package cn.syvatec.estateplat.ret.common.model.server.core;

import java.io.Serializable;
import java.util.Date;

import javax.persistence.Id;
import javax.persistence.Table;

/**
 * <p>类描述：收件材料
*/
@Table(name = "bdc_sjcl")
public class BdcSjcl implements Serializable{

    @Id
    private String sjclid;
    private String sjxxid;
    private String clmc;
    /**
     * Because fs is an int, reading it never yields null, and setting it from a null Integer
     * throws NullPointerException on unboxing.
     */
    private int fs;
    private int xh;
    /**
     * 材料类型
     */
    private String cllx;
    private Integer mrfs;
    private Integer sfsjsy;
    private Integer sfewsj;
    private Integer sfbcsj;
    private Integer ys;
    /**
     * 备注
     */
    private String bz;
    /**
     * clrq is a java.util.Date stored and returned by reference, so changing the Date a caller
     * gets back changes this record.
     */
    private Date clrq;
    private Integer yjfs;
    private Integer fyjfs;
    private Integer gxfs;
    /**
     * sfys is a String while sfsjsy, sfewsj and sfbcsj are Integer, so comparisons against sfys
     * need String values, not numbers.
     */
    private String sfys;
    /**
     * wjzxid is an Integer, not a String like sjclid and sjxxid. It may be null, and two values
     * compare reliably only through equals, since == compares references.
     */
    private  Integer wjzxid;

    private String xbclfs;

    public String getCllx() {
        return cllx;
    }

    public void setCllx(String cllx) {
        this.cllx = cllx;
    }

    public Integer getMrfs() {
        return mrfs;
    }

    public void setMrfs(Integer mrfs) {
        this.mrfs = mrfs;
    }

    public Integer getSfsjsy() {
        return sfsjsy;
    }

    public void setSfsjsy(Integer sfsjsy) {
        this.sfsjsy = sfsjsy;
    }

    public Integer getSfewsj() {
        return sfewsj;
    }

    public void setSfewsj(Integer sfewsj) {
        this.sfewsj = sfewsj;
    }

    public Integer getSfbcsj() {
        return sfbcsj;
    }

    public void setSfbcsj(Integer sfbcsj) {
        this.sfbcsj = sfbcsj;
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

    public String getSjclid() {
        return sjclid;
    }

    public void setSjclid(String sjclid) {
        this.sjclid = sjclid;
    }

    public String getSjxxid() {
        return sjxxid;
    }

    public void setSjxxid(String sjxxid) {
        this.sjxxid = sjxxid;
    }

    public String getClmc() {
        return clmc;
    }

    public void setClmc(String clmc) {
        this.clmc = clmc;
    }

    public int getFs() {
        return fs;
    }

    public void setFs(int fs) {
        this.fs = fs;
    }

    public int getXh() {
        return xh;
    }

    public void setXh(int xh) {
        this.xh = xh;
    }

    public Integer getWjzxid() {
        return wjzxid;
    }

    public void setWjzxid(Integer wjzxid) {
        this.wjzxid = wjzxid;
    }

    public Date getClrq() {
        return clrq;
    }

    public void setClrq(Date clrq) {
        this.clrq = clrq;
    }

    public String getXbclfs() {
        return xbclfs;
    }

    public void setXbclfs(String xbclfs) {
        this.xbclfs = xbclfs;
    }

    public Integer getYjfs() {
        return yjfs;
    }

    public void setYjfs(Integer yjfs) {
        this.yjfs = yjfs;
    }

    public Integer getFyjfs() {
        return fyjfs;
    }

    public void setFyjfs(Integer fyjfs) {
        this.fyjfs = fyjfs;
    }

    public Integer getGxfs() {
        return gxfs;
    }

    public void setGxfs(Integer gxfs) {
        this.gxfs = gxfs;
    }

    public String getSfys() {
        return sfys;
    }

    public void setSfys(String sfys) {
        this.sfys = sfys;
    }
}
