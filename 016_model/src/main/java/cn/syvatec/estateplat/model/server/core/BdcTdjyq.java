/*
 * Holds one row of BDC_TDJYQ describing land operation, per its field comments: the period, use,
 * tender price, areas, land use, right nature, contract codes and cancellation details. Like
 * BdcTdcbjyq it extends QllxParent, implements QllxVo and overrides getFj and setFj, and it has no
 * logic beyond getters and setters.
 */
package cn.syvatec.estateplat.model.server.core;

import java.util.Date;

import javax.persistence.Table;

@Table(name="BDC_TDJYQ")
public class BdcTdjyq extends QllxParent implements QllxVo {
    /**
     * fj backs the overridden accessors, so reads and writes through QllxParent or QllxVo land
     * here.
     */
    private String fj;
    private String bz;
    private String zxyy; //注销原因
    private String zxdbr; //注销登簿人
    /**
     * Unlike BdcTdcbjyq, zxdbsj here is a Date, so values moved between the two classes must be
     * converted between Date and String.
     */
    private Date zxdbsj;//注销登簿时间
    /**
     * jykssj and jyjssj are set independently; no order between them is enforced here.
     */
    private Date jykssj;//经营开始时间
    private Date jyjssj;//经营结束时间
    private String jyyt;//经营用途
    /**
     * zbjg, jymj and scmj are Double wrappers, so each may be null when not recorded.
     */
    private Double zbjg;//招标价格
    private String jyfw;//经营范围：如土地的范围
    private Double jymj;//经营面积
    private Double scmj;//水产面积
    private String tdyt;//土地用途：耕地；园林
    private String qlxz;//权利性质：使用权；所有权
    /**
     * These four contract fields match BdcTdcbjyq by name and type.
     */
    private String fbfdm;//发包方身份证明号码
    private String cbhtbm;//承包合同编码
    private String ydyhfl;//依据用地分类
    private String tdcbht;//土地承包合同编号

    public String getFbfdm() {
        return fbfdm;
    }

    public void setFbfdm(String fbfdm) {
        this.fbfdm = fbfdm;
    }

    public String getCbhtbm() {
        return cbhtbm;
    }

    public void setCbhtbm(String cbhtbm) {
        this.cbhtbm = cbhtbm;
    }

    public String getYdyhfl() {
        return ydyhfl;
    }

    public void setYdyhfl(String ydyhfl) {
        this.ydyhfl = ydyhfl;
    }

    public String getTdcbht() {
        return tdcbht;
    }

    public void setTdcbht(String tdcbht) {
        this.tdcbht = tdcbht;
    }

    @Override
    public String getFj() {
        return fj;
    }

    @Override
    public void setFj(String fj) {
        this.fj = fj;
    }

    public String getBz() {
        return bz;
    }

    public void setBz(String bz) {
        this.bz = bz;
    }

    public String getZxyy() {
        return zxyy;
    }

    public void setZxyy(String zxyy) {
        this.zxyy = zxyy;
    }

    public String getZxdbr() {
        return zxdbr;
    }

    public void setZxdbr(String zxdbr) {
        this.zxdbr = zxdbr;
    }

    /**
     * Returns the stored Date object itself, so a caller who mutates it changes this record's
     * cancellation time.
     */
    public Date getZxdbsj() {
        return zxdbsj;
    }

    public void setZxdbsj(Date zxdbsj) {
        this.zxdbsj = zxdbsj;
    }

    public Date getJykssj() {
        return jykssj;
    }

    public void setJykssj(Date jykssj) {
        this.jykssj = jykssj;
    }

    public Date getJyjssj() {
        return jyjssj;
    }

    public void setJyjssj(Date jyjssj) {
        this.jyjssj = jyjssj;
    }

    public String getJyyt() {
        return jyyt;
    }

    public void setJyyt(String jyyt) {
        this.jyyt = jyyt;
    }

    public Double getZbjg() {
        return zbjg;
    }

    public void setZbjg(Double zbjg) {
        this.zbjg = zbjg;
    }

    public String getJyfw() {
        return jyfw;
    }

    public void setJyfw(String jyfw) {
        this.jyfw = jyfw;
    }

    public Double getJymj() {
        return jymj;
    }

    public void setJymj(Double jymj) {
        this.jymj = jymj;
    }

    public Double getScmj() {
        return scmj;
    }

    public void setScmj(Double scmj) {
        this.scmj = scmj;
    }

    public String getTdyt() {
        return tdyt;
    }

    public void setTdyt(String tdyt) {
        this.tdyt = tdyt;
    }

    public String getQlxz() {
        return qlxz;
    }

    public void setQlxz(String qlxz) {
        this.qlxz = qlxz;
    }
}
