/*
 * Mutable holder for one reviewed application row, carrying identifiers, status codes with their
 * display names, dates, amounts and people's names; every accessor only stores or returns its
 * field. Several statuses come as a code plus a matching name field (swzt/swztmc, ykqzt/ykqztmc,
 * jfzt/jfztmc, baztdm/baztmc), and nothing here keeps each pair consistent, so whoever sets one
 * has to set the other. Unset fields read back as null, including the boxed numeric and Date
 * fields, so callers that unbox ysje, bdbzzqse or bdcjz must check for null first.
 */
package cn.syvatec.estateplat.olcommon.model;

import cn.syvatec.sdk.mybatis.plugin.annotation.Crypt;

import java.util.Date;

public class ReviewApplyModel {
    private String slbh;//受理编号
    private String bdcdyh;//不动产单元号
    private String fczh;//房产证号
    /**
     * Unlike ApplyDelCountModel, the Crypt annotation here also names version v1.0; ywrmc,
     * createOrgName and qlrmc all use the same settings.
     */
    @Crypt(versions = "v1.0", separator = ",")
    private String ywrmc;//业务人名称
    private String sqid;//申请ID
    private String createUserId;
    private String createRealName;//创建用户姓名
    private String createOrgId;
    @Crypt(versions = "v1.0", separator = ",")
    private String createOrgName;//创建用户所在机构名
    private String reviewPerson;//审核人员
    private String zl;
    private String slzt;//受理状态
    private String sqlx;//受理条目Id
    private String sqlxmc;//受理条目名称
    @Crypt(versions = "v1.0", separator = ",")
    private String qlrmc;//权利人名称
    /**
     * num is a String rather than a number, so any ordering by its text puts "10" before "9".
     */
    private String num;//序号
    /**
     * editDate, yytgsj and createDate are java.util.Date objects that the getters and setters hand
     * over by reference, so changing a returned Date changes this model's value too.
     */
    private Date editDate;//编辑时间
    private Date yytgsj;//预约通过时间
    private String ystsxx;//预审提示信息
    private String ywxtslbh;//业务系统受理编号
    private String sfzh;
    private String swzt;
    private String swztmc;

    /**
     * Only the name of this status is held; unlike swzt, ykqzt and jfzt, there is no matching code
     * field.
     */
    private String jfjkztmc;
    private Date createDate;
    //任务接受时间
    private String rwjzsj;
    /**
     * Boxed Double, so null means no amount was set; unboxing it into a double without a check
     * throws NullPointerException.
     */
    private Double ysje;
    private String yt;
    private String djzxmc;
    private String ykqzt;
    private String ykqztmc;
    private String jfzt;
    private String jfztmc;
    private String sfqyykq;
    //收件信息
    private String slxx;

    /**
     * bdbzzqse is a Double but bdcjz is a Float, so copying one into the other needs an explicit
     * conversion, and a Float keeps only about seven significant digits.
     */
    private Double bdbzzqse;
    private Float bdcjz;
    /**
     * ytmc is stored separately from yt and is not derived from it here.
     */
    private String ytmc;
    private String baztdm;
    private String baztmc;

    /**
     * The accessors for the five fields declared last come first, and the rest follow in no fixed
     * order, so search by name rather than position when adding a field.
     */
    public Double getBdbzzqse() {
        return bdbzzqse;
    }

    public void setBdbzzqse(Double bdbzzqse) {
        this.bdbzzqse = bdbzzqse;
    }

    public Float getBdcjz() {
        return bdcjz;
    }

    public void setBdcjz(Float bdcjz) {
        this.bdcjz = bdcjz;
    }

    public String getYtmc() {
        return ytmc;
    }

    public void setYtmc(String ytmc) {
        this.ytmc = ytmc;
    }

    public String getBaztdm() {
        return baztdm;
    }

    public void setBaztdm(String baztdm) {
        this.baztdm = baztdm;
    }

    public String getBaztmc() {
        return baztmc;
    }

    public void setBaztmc(String baztmc) {
        this.baztmc = baztmc;
    }

    public String getYkqzt() {
        return ykqzt;
    }

    public void setYkqzt(String ykqzt) {
        this.ykqzt = ykqzt;
    }

    public String getYkqztmc() {
        return ykqztmc;
    }

    public void setYkqztmc(String ykqztmc) {
        this.ykqztmc = ykqztmc;
    }

    public String getJfzt() {
        return jfzt;
    }

    public void setJfzt(String jfzt) {
        this.jfzt = jfzt;
    }

    public String getJfztmc() {
        return jfztmc;
    }

    public void setJfztmc(String jfztmc) {
        this.jfztmc = jfztmc;
    }

    /**
     * The task-receipt time is kept as a String, unlike the Date fields, so no date parsing or
     * formatting happens in this class.
     */
    public String getRwjzsj() {
        return rwjzsj;
    }

    public void setRwjzsj(String rwjzsj) {
        this.rwjzsj = rwjzsj;
    }

    public Date getCreateDate() {
        return createDate;
    }

    public void setCreateDate(Date createDate) {
        this.createDate = createDate;
    }

    public String getSwzt() {
        return swzt;
    }

    public void setSwzt(String swzt) {
        this.swzt = swzt;
    }

    public String getSwztmc() {
        return swztmc;
    }

    public void setSwztmc(String swztmc) {
        this.swztmc = swztmc;
    }

    public String getSfzh() {
        return sfzh;
    }

    public void setSfzh(String sfzh) {
        this.sfzh = sfzh;
    }

    public String getYwxtslbh() {
        return ywxtslbh;
    }

    public void setYwxtslbh(String ywxtslbh) {
        this.ywxtslbh = ywxtslbh;
    }

    public Date getYytgsj() {
        return yytgsj;
    }

    public void setYytgsj(Date yytgsj) {
        this.yytgsj = yytgsj;
    }

    public String getYstsxx() {
        return ystsxx;
    }

    public void setYstsxx(String ystsxx) {
        this.ystsxx = ystsxx;
    }

    public Date getEditDate() {
        return editDate;
    }

    public void setEditDate(Date editDate) {
        this.editDate = editDate;
    }

    public String getSqlxmc() {
        return sqlxmc;
    }

    public void setSqlxmc(String sqlxmc) {
        this.sqlxmc = sqlxmc;
    }

    public String getQlrmc() {
        return qlrmc;
    }

    public void setQlrmc(String qlrmc) {
        this.qlrmc = qlrmc;
    }

    public String getFczh() {
        return fczh;
    }

    public void setFczh(String fczh) {
        this.fczh = fczh;
    }

    public String getYwrmc() {
        return ywrmc;
    }

    public void setYwrmc(String ywrmc) {
        this.ywrmc = ywrmc;
    }

    public String getNum() {
        return num;
    }

    public void setNum(String num) {
        this.num = num;
    }

    public String getSlbh() {
        return slbh;
    }

    public void setSlbh(String slbh) {
        this.slbh = slbh;
    }

    public String getSqid() {
        return sqid;
    }

    public void setSqid(String sqid) {
        this.sqid = sqid;
    }

    public String getCreateUserId() {
        return createUserId;
    }

    public void setCreateUserId(String createUserId) {
        this.createUserId = createUserId;
    }

    public String getCreateRealName() {
        return createRealName;
    }

    public void setCreateRealName(String createRealName) {
        this.createRealName = createRealName;
    }

    public String getCreateOrgId() {
        return createOrgId;
    }

    public void setCreateOrgId(String createOrgId) {
        this.createOrgId = createOrgId;
    }

    public String getCreateOrgName() {
        return createOrgName;
    }

    public void setCreateOrgName(String createOrgName) {
        this.createOrgName = createOrgName;
    }

    public String getReviewPerson() {
        return reviewPerson;
    }

    public void setReviewPerson(String reviewPerson) {
        this.reviewPerson = reviewPerson;
    }

    public String getZl() {
        return zl;
    }

    public void setZl(String zl) {
        this.zl = zl;
    }

    public String getSlzt() {
        return slzt;
    }

    public void setSlzt(String slzt) {
        this.slzt = slzt;
    }

    public String getSqlx() {
        return sqlx;
    }

    public void setSqlx(String sqlx) {
        this.sqlx = sqlx;
    }

    public String getJfjkztmc() {
        return jfjkztmc;
    }

    public void setJfjkztmc(String jfjkztmc) {
        this.jfjkztmc = jfjkztmc;
    }

    public Double getYsje() {
        return ysje;
    }

    public void setYsje(Double ysje) {
        this.ysje = ysje;
    }

    public String getYt() {
        return yt;
    }

    public void setYt(String yt) {
        this.yt = yt;
    }

    public String getDjzxmc() {
        return djzxmc;
    }

    public void setDjzxmc(String djzxmc) {
        this.djzxmc = djzxmc;
    }

    public String getBdcdyh() {
        return bdcdyh;
    }

    public void setBdcdyh(String bdcdyh) {
        this.bdcdyh = bdcdyh;
    }

    public String getSfqyykq() {
        return sfqyykq;
    }

    public void setSfqyykq(String sfqyykq) {
        this.sfqyykq = sfqyykq;
    }

    /**
     * slxx holds received-material text as a plain String. It shares its name with
     * ApplyDelCountModel.slxx, but neither class extends the other, so values have to be copied
     * across by hand.
     */
    public String getSlxx() {
        return slxx;
    }

    public void setSlxx(String slxx) {
        this.slxx = slxx;
    }
}
