/*
 * Maps table bdc_dyaq to a bean that extends QllxParent and implements QllxVo, with String,
 * Double, Integer and Date columns and no @Id field of its own. Every accessor stores or returns
 * the value unchanged, so nothing here derives one field from another. The sum fields, the area
 * and price figures and the date pair are each set separately by whoever fills the bean. Because
 * the types are boxed, an unset number reads as null rather than 0, and each Date is shared by
 * reference with the caller.
 */
package cn.syvatec.estateplat.model.server.core;

import java.util.Date;

import javax.persistence.Table;

/**
 * 抵押权
 */
@Table(name = "bdc_dyaq")
public class BdcDyaq extends QllxParent implements QllxVo {
    /**
     * bdbzzqse and bdbzzqsesum are separate Double fields with no link between them; setting
     * bdbzzqse to 100.0, for example, leaves bdbzzqsesum null unless it is also set.
     */
    private Double bdbzzqse;
    private Double bdbzzqsesum;
    private String bdcdybh;
    private String bdcdyh;
    /**
     * bdcqzh and bdcqzmh are distinct String fields, so a number stored in one cannot be read
     * through the other's getter.
     */
    private String bdcqzh;
    private String bdcqzmh;
    private String dbfw;
    private String dkfs;
    private String dyfs;
    private String dyqr;
    private String dyqrzjh;
    private String dyqrzjzl;
    private String dyr;
    private String dyrzjh;
    private String dyrzjzl;
    /**
     * dysw is an Integer, so an unset value reads as null; unboxing it into an int without a check
     * throws NullPointerException.
     */
    private Integer dysw;
    private String fj;
    private Double fttdmj;
    private Double fwdyjg;
    /**
     * fwdymj with fwdymjsum, and tddymj with tddymjsum below, follow the same rule as bdbzzqse:
     * each member of a pair is set independently.
     */
    private Double fwdymj;
    private Double fwdymjsum;
    private Double fwpgjg;
    private Double tddyjg;
    private Double tddymj;
    private Double tddymjsum;
    /**
     * zgzqqdse is numeric while zgzqqdss is a String; the class keeps both and never converts one
     * into the other.
     */
    private Double zgzqqdse;
    private String zgzqqdss;
    private String zjgcdyfw;
    private String zjgczl;
    private String zl;
    /**
     * zwlxjsqx and zwlxksqx are independent Dates held by reference; the setters accept them in
     * any order and nothing compares them.
     */
    private Date zwlxjsqx;
    private Date zwlxksqx;
    private Date zxsj;

    public Double getBdbzzqse() {
        return bdbzzqse;
    }

    public void setBdbzzqse(Double bdbzzqse) {
        this.bdbzzqse = bdbzzqse;
    }

    public Double getBdbzzqsesum() {
        return bdbzzqsesum;
    }

    public void setBdbzzqsesum(Double bdbzzqsesum) {
        this.bdbzzqsesum = bdbzzqsesum;
    }

    public String getBdcdybh() {
        return bdcdybh;
    }

    public void setBdcdybh(String bdcdybh) {
        this.bdcdybh = bdcdybh;
    }

    public String getBdcdyh() {
        return bdcdyh;
    }

    public void setBdcdyh(String bdcdyh) {
        this.bdcdyh = bdcdyh;
    }

    public String getBdcqzh() {
        return bdcqzh;
    }

    public void setBdcqzh(String bdcqzh) {
        this.bdcqzh = bdcqzh;
    }

    public String getBdcqzmh() {
        return bdcqzmh;
    }

    public void setBdcqzmh(String bdcqzmh) {
        this.bdcqzmh = bdcqzmh;
    }

    public String getDbfw() {
        return dbfw;
    }

    public void setDbfw(String dbfw) {
        this.dbfw = dbfw;
    }

    public String getDkfs() {
        return dkfs;
    }

    public void setDkfs(String dkfs) {
        this.dkfs = dkfs;
    }

    public String getDyfs() {
        return dyfs;
    }

    public void setDyfs(String dyfs) {
        this.dyfs = dyfs;
    }

    public String getDyqr() {
        return dyqr;
    }

    public void setDyqr(String dyqr) {
        this.dyqr = dyqr;
    }

    public String getDyqrzjh() {
        return dyqrzjh;
    }

    public void setDyqrzjh(String dyqrzjh) {
        this.dyqrzjh = dyqrzjh;
    }

    public String getDyqrzjzl() {
        return dyqrzjzl;
    }

    public void setDyqrzjzl(String dyqrzjzl) {
        this.dyqrzjzl = dyqrzjzl;
    }

    public String getDyr() {
        return dyr;
    }

    public void setDyr(String dyr) {
        this.dyr = dyr;
    }

    public String getDyrzjh() {
        return dyrzjh;
    }

    public void setDyrzjh(String dyrzjh) {
        this.dyrzjh = dyrzjh;
    }

    public String getDyrzjzl() {
        return dyrzjzl;
    }

    public void setDyrzjzl(String dyrzjzl) {
        this.dyrzjzl = dyrzjzl;
    }

    public Integer getDysw() {
        return dysw;
    }

    public void setDysw(Integer dysw) {
        this.dysw = dysw;
    }

    /**
     * These fj accessors serve QllxParent or QllxVo, so reading or writing fj through either
     * supertype reaches this class's field.
     */
    @Override
    public String getFj() {
        return fj;
    }

    @Override
    public void setFj(String fj) {
        this.fj = fj;
    }

    public Double getFttdmj() {
        return fttdmj;
    }

    public void setFttdmj(Double fttdmj) {
        this.fttdmj = fttdmj;
    }

    public Double getFwdyjg() {
        return fwdyjg;
    }

    public void setFwdyjg(Double fwdyjg) {
        this.fwdyjg = fwdyjg;
    }

    public Double getFwdymj() {
        return fwdymj;
    }

    public void setFwdymj(Double fwdymj) {
        this.fwdymj = fwdymj;
    }

    public Double getFwdymjsum() {
        return fwdymjsum;
    }

    public void setFwdymjsum(Double fwdymjsum) {
        this.fwdymjsum = fwdymjsum;
    }

    public Double getFwpgjg() {
        return fwpgjg;
    }

    public void setFwpgjg(Double fwpgjg) {
        this.fwpgjg = fwpgjg;
    }

    public Double getTddyjg() {
        return tddyjg;
    }

    public void setTddyjg(Double tddyjg) {
        this.tddyjg = tddyjg;
    }

    public Double getTddymj() {
        return tddymj;
    }

    public void setTddymj(Double tddymj) {
        this.tddymj = tddymj;
    }

    public Double getTddymjsum() {
        return tddymjsum;
    }

    public void setTddymjsum(Double tddymjsum) {
        this.tddymjsum = tddymjsum;
    }

    public Double getZgzqqdse() {
        return zgzqqdse;
    }

    public void setZgzqqdse(Double zgzqqdse) {
        this.zgzqqdse = zgzqqdse;
    }

    public String getZgzqqdss() {
        return zgzqqdss;
    }

    public void setZgzqqdss(String zgzqqdss) {
        this.zgzqqdss = zgzqqdss;
    }

    public String getZjgcdyfw() {
        return zjgcdyfw;
    }

    public void setZjgcdyfw(String zjgcdyfw) {
        this.zjgcdyfw = zjgcdyfw;
    }

    public String getZjgczl() {
        return zjgczl;
    }

    public void setZjgczl(String zjgczl) {
        this.zjgczl = zjgczl;
    }

    public String getZl() {
        return zl;
    }

    public void setZl(String zl) {
        this.zl = zl;
    }

    public Date getZwlxjsqx() {
        return zwlxjsqx;
    }

    public void setZwlxjsqx(Date zwlxjsqx) {
        this.zwlxjsqx = zwlxjsqx;
    }

    public Date getZwlxksqx() {
        return zwlxksqx;
    }

    public void setZwlxksqx(Date zwlxksqx) {
        this.zwlxksqx = zwlxksqx;
    }

    /**
     * zxsj is null until set; like the other Dates, it is the caller's own instance and not a
     * copy.
     */
    public Date getZxsj() {
        return zxsj;
    }

    public void setZxsj(Date zxsj) {
        this.zxsj = zxsj;
    }
}
