/*
 * Carries the basic facts of one housing unit as a mutable bean: floor, building, room, location
 * codes, structure, orientation and several area values. Fields are written and read only through
 * their getter and setter pairs, with no validation or derived values, so callers may fill them in
 * any order.
 */
package cn.syvatec.estateplat.olcommon.entity.jssw.fcjy;

//房源信息
public class SbCxsFyjbxx {
    //    楼层
    private String lc2;
//    总楼层
    private String zlc;
//    房屋幢号
    private String fwzh;
//    街道乡镇
    private String jdxzDm;
//    行政区划代码
    private String xzqhszDm;
//    房号
    private String fh;
//    结构类型
    private String jzjglxDm;
//    朝向
    private String cxDm;
//    套内面积
    private Double tnmj;
//    房源信息来源
    private String fyxxly;
//    土地房屋地址
    private String tdfwdz;
//    单元号
    private String dyh;
//    土地证号
    private String tdsyzbh;
//    面积
    private double mj;
//    房屋所在地税务机关代码
    private String fwsdswjgDm;
//    备注
    private String bz;
//    房源编号
    private String fybh;
    //车库面积
    private Double ckmj;
    //储藏室面积
    private Double ccsmj;
    //阁楼面积
    private Double glmj;

    /**
     * lc2 and zlc are Strings, so floor numbers are never checked as numbers, and a floor above
     * the total floor count is not rejected.
     */
    public String getLc2() {
        return lc2;
    }

    public void setLc2(String lc2) {
        this.lc2 = lc2;
    }

    public String getZlc() {
        return zlc;
    }

    public void setZlc(String zlc) {
        this.zlc = zlc;
    }

    public String getFwzh() {
        return fwzh;
    }

    public void setFwzh(String fwzh) {
        this.fwzh = fwzh;
    }

    public String getJdxzDm() {
        return jdxzDm;
    }

    public void setJdxzDm(String jdxzDm) {
        this.jdxzDm = jdxzDm;
    }

    public String getXzqhszDm() {
        return xzqhszDm;
    }

    public void setXzqhszDm(String xzqhszDm) {
        this.xzqhszDm = xzqhszDm;
    }

    public String getFh() {
        return fh;
    }

    public void setFh(String fh) {
        this.fh = fh;
    }

    public String getJzjglxDm() {
        return jzjglxDm;
    }

    public void setJzjglxDm(String jzjglxDm) {
        this.jzjglxDm = jzjglxDm;
    }

    public String getCxDm() {
        return cxDm;
    }

    public void setCxDm(String cxDm) {
        this.cxDm = cxDm;
    }

    /**
     * tnmj is a boxed Double and returns null when unset, unlike mj below.
     */
    public Double getTnmj() {
        return tnmj;
    }

    public void setTnmj(Double tnmj) {
        this.tnmj = tnmj;
    }

    public String getFyxxly() {
        return fyxxly;
    }

    public void setFyxxly(String fyxxly) {
        this.fyxxly = fyxxly;
    }

    public String getTdfwdz() {
        return tdfwdz;
    }

    public void setTdfwdz(String tdfwdz) {
        this.tdfwdz = tdfwdz;
    }

    public String getDyh() {
        return dyh;
    }

    public void setDyh(String dyh) {
        this.dyh = dyh;
    }

    public String getTdsyzbh() {
        return tdsyzbh;
    }

    public void setTdsyzbh(String tdsyzbh) {
        this.tdsyzbh = tdsyzbh;
    }

    /**
     * mj is a primitive double, so an instance that never had setMj called returns 0.0 here, and
     * an unset area cannot be told apart from a real zero.
     */
    public double getMj() {
        return mj;
    }

    /**
     * Passing a null Double to this setter auto-unboxes it and throws NullPointerException before
     * the field changes.
     */
    public void setMj(double mj) {
        this.mj = mj;
    }

    public String getFwsdswjgDm() {
        return fwsdswjgDm;
    }

    public void setFwsdswjgDm(String fwsdswjgDm) {
        this.fwsdswjgDm = fwsdswjgDm;
    }

    public String getBz() {
        return bz;
    }

    public void setBz(String bz) {
        this.bz = bz;
    }

    public String getFybh() {
        return fybh;
    }

    public void setFybh(String fybh) {
        this.fybh = fybh;
    }

    /**
     * ckmj, ccsmj and glmj are held separately from mj and tnmj, and none of them is summed into
     * the other areas.
     */
    public Double getCkmj() {
        return ckmj;
    }

    public void setCkmj(Double ckmj) {
        this.ckmj = ckmj;
    }

    public Double getCcsmj() {
        return ccsmj;
    }

    public void setCcsmj(Double ccsmj) {
        this.ccsmj = ccsmj;
    }

    public Double getGlmj() {
        return glmj;
    }

    public void setGlmj(Double glmj) {
        this.glmj = glmj;
    }
}
