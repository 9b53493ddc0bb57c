/*
 * Holds one row of table fcjy_xjspf_ba_zsht_zt on top of FcjyXjspfBaParent: ten fields, nine
 * String and one Integer, including a zshtid with the same name and type as the field in
 * FcjyXjspfBaZsht. Each setter stores its value unchecked, and each getter returns it.
 */
package cn.syvatec.estateplat.ret.common.model.chpc.contract;

import java.io.Serializable;

import javax.persistence.Table;

/**
 * Binds this class to table fcjy_xjspf_ba_zsht_zt, a different table from the one annotated on
 * FcjyXjspfBaZsht.
 */
@Table(name = "fcjy_xjspf_ba_zsht_zt")
public class FcjyXjspfBaZshtZt  extends FcjyXjspfBaParent implements Serializable {

    private String ztid;
    /**
    * 转售合同id
    */

    private String zshtid;
    /**
    * 被转售人名字
    */

    private String ztxm;
    /**
    * 被转售人证件类型
    */

    private String ztzjlx;
    /**
    * 被转售人证件号码
    */

    private String ztzjhm;
    /**
    * 被转售人国籍
    */

    private String ztgj;
    /**
    * 被转售人序号
    */

    private Integer sxh;
    /**
    * 被转售人联系电话
    */

    private String ztlxdh;
    /**
    * 被转售人地址
    */

    private String ztdz;
    /**
    * 附加子拓字段，记录业务(自然人)类型
    */

    private String ztlb;
    public String getZtid() {
        return ztid;
    }

    public void setZtid(String ztid) {
        this.ztid = ztid;
    }
    public String getZshtid() {
        return zshtid;
    }

    public void setZshtid(String zshtid) {
        this.zshtid = zshtid;
    }
    public String getZtxm() {
        return ztxm;
    }

    public void setZtxm(String ztxm) {
        this.ztxm = ztxm;
    }
    public String getZtzjlx() {
        return ztzjlx;
    }

    public void setZtzjlx(String ztzjlx) {
        this.ztzjlx = ztzjlx;
    }
    public String getZtzjhm() {
        return ztzjhm;
    }

    public void setZtzjhm(String ztzjhm) {
        this.ztzjhm = ztzjhm;
    }
    public String getZtgj() {
        return ztgj;
    }

    public void setZtgj(String ztgj) {
        this.ztgj = ztgj;
    }
    /**
     * An Integer that is null until set; when sorting by sxh,
     * Comparator.nullsLast(Comparator.naturalOrder()) avoids the NullPointerException that
     * unboxing null would throw.
     */
    public Integer getSxh() {
        return sxh;
    }

    public void setSxh(Integer sxh) {
        this.sxh = sxh;
    }
    public String getZtlxdh() {
        return ztlxdh;
    }

    public void setZtlxdh(String ztlxdh) {
        this.ztlxdh = ztlxdh;
    }
    public String getZtdz() {
        return ztdz;
    }

    public void setZtdz(String ztdz) {
        this.ztdz = ztdz;
    }
    public String getZtlb() {
        return ztlb;
    }

    public void setZtlb(String ztlb) {
        this.ztlb = ztlb;
    }
}
