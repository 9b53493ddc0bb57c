/*
 * Carries one certificate of proof's display values as a plain Serializable bean with no table
 * mapping, all as Strings stored and returned unchanged by the accessors. It shares zsid, proid,
 * bdcqzh, zsbh, bdcdyh, qlr, zl, qllx, qlqtzk, fj and fzrq by name with Bdcqz and adds ywr. Code
 * that copies properties by name from a Bdcqz therefore fills the shared fields and leaves ywr
 * null.
 */
package cn.syvatec.estateplat.model.pub.wechat;

import java.io.Serializable;

/**
 * 不动产证明: one certificate of proof as the public certificate query (queryBdczs) answers it; fzrq as yyyy-MM-dd.
 */
public class Bdczms implements Serializable {
    private String zsid;//证书id
    private String proid;//项目id
    /**
     * The proof number sits in a field named bdcqzh, the same name Bdcqz uses for its certificate
     * number, so name-based mapping puts either number here.
     */
    private String bdcqzh;//不动产证明号
    private String zsbh;//证书编号
    private String bdcdyh;//不动产单元号
    private String qlr;//权利人
    private String ywr;//义务人
    private String zl;//坐落
    private String qllx;//证明权利或事项
    private String qlqtzk;//其他
    private String fj;//附记
    /**
     * As in Bdcqz, fzrq is plain text and is neither parsed nor checked here.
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

    public String getYwr() {
        return ywr;
    }

    public void setYwr(String ywr) {
        this.ywr = ywr;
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
