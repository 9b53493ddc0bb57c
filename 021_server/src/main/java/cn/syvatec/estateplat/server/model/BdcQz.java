/*
 * Carries one property-certificate row in String fields, with getters and setters and no logic.
 * Because it is Serializable, any field added must be serializable too; String fields already are.
 * Compared with BdcQzms, it has gyqk, qlxz, yt, mj and syqx in place of ywr.
 */
package cn.syvatec.estateplat.server.model;

import java.io.Serializable;

/**
 * 不动产权证: one certificate row as BdcBdcQzMapper reads it (mapper/server/BdcBdcQzMapper.xml); fzrq as yyyy-MM-dd.
 */
public class BdcQz implements Serializable {
    /**
     * The row's key; proid ties the certificate to its project.
     */
    private String zsid;//证书id
    private String proid;//项目id
    /**
     * bdcqzh and zsbh are separate values, and neither is derived from the other in this class.
     */
    private String bdcqzh;//不动产权证号
    private String zsbh;//证书编号
    private String bdcdyh;//不动产单元号
    private String qlr;//权利人
    private String gyqk;//共有情况
    private String zl;//坐落
    private String qllx;//权利类型
    private String qlxz;//权利性质
    private String yt;//用途
    /**
     * Area and term of use are held as text, so no rounding or unit conversion happens here.
     */
    private String mj;//面积
    private String syqx;//使用期限
    private String qlqtzk;//权利其他状况
    private String fj;//附记
    /**
     * The issue date stays a String whose form comes from the mapper. Comparing two dates here
     * compares text, which orders correctly only while every value keeps the yyyy-MM-dd pattern.
     */
    private String fzrq;//发证日期

    public String getZsid() {
        return zsid;
    }

    public void setZsid(String zsid) {
        this.zsid = zsid;
    }

    public String getProid() {
        return proid;
    }

    public void setProid(String proid) {
        this.proid = proid;
    }

    public String getBdcqzh() {
        return bdcqzh;
    }

    public void setBdcqzh(String bdcqzh) {
        this.bdcqzh = bdcqzh;
    }

    public String getZsbh() {
        return zsbh;
    }

    public void setZsbh(String zsbh) {
        this.zsbh = zsbh;
    }

    public String getBdcdyh() {
        return bdcdyh;
    }

    public void setBdcdyh(String bdcdyh) {
        this.bdcdyh = bdcdyh;
    }

    public String getQlr() {
        return qlr;
    }

    public void setQlr(String qlr) {
        this.qlr = qlr;
    }

    public String getGyqk() {
        return gyqk;
    }

    public void setGyqk(String gyqk) {
        this.gyqk = gyqk;
    }

    public String getZl() {
        return zl;
    }

    public void setZl(String zl) {
        this.zl = zl;
    }

    public String getQllx() {
        return qllx;
    }

    public void setQllx(String qllx) {
        this.qllx = qllx;
    }

    public String getQlxz() {
        return qlxz;
    }

    public void setQlxz(String qlxz) {
        this.qlxz = qlxz;
    }

    public String getYt() {
        return yt;
    }

    public void setYt(String yt) {
        this.yt = yt;
    }

    public String getMj() {
        return mj;
    }

    public void setMj(String mj) {
        this.mj = mj;
    }

    public String getSyqx() {
        return syqx;
    }

    public void setSyqx(String syqx) {
        this.syqx = syqx;
    }

    public String getQlqtzk() {
        return qlqtzk;
    }

    public void setQlqtzk(String qlqtzk) {
        this.qlqtzk = qlqtzk;
    }

    public String getFj() {
        return fj;
    }

    public void setFj(String fj) {
        this.fj = fj;
    }

    public String getFzrq() {
        return fzrq;
    }

    public void setFzrq(String fzrq) {
        this.fzrq = fzrq;
    }
}
