/*
 * Collects into one mutable object everything gathered for a single application record:
 * identifying strings, the Sqxx entity, lists of Qlr parties, and many per-topic entity objects
 * and lists. Every field is private and reached only through plain getter and setter pairs. No
 * method checks, copies or links values, so callers fill in the parts they have and read back the
 * same references. Two fields, zxsq_djzx and zxsq_qydm, start from AppConfig properties when an
 * instance is built, while every other field starts null. toString flattens the held values into
 * one line of text.
 */
package cn.syvatec.estateplat.olcommon.entity.Combination;

import cn.syvatec.estateplat.olcommon.entity.GxYyDiyixx;
import cn.syvatec.estateplat.olcommon.entity.GxYyEvaluate;
import cn.syvatec.estateplat.olcommon.entity.GxYyFwXx;
import cn.syvatec.estateplat.olcommon.entity.GxYyGzwxx;
import cn.syvatec.estateplat.olcommon.entity.GxYyHtxx;
import cn.syvatec.estateplat.olcommon.entity.GxYyJzq;
import cn.syvatec.estateplat.olcommon.entity.GxYySqxxFpxx;
import cn.syvatec.estateplat.olcommon.entity.GxYySqxxWlzsxx;
import cn.syvatec.estateplat.olcommon.entity.GxYySqxxZjjg;
import cn.syvatec.estateplat.olcommon.entity.GxYyTdxx;
import cn.syvatec.estateplat.olcommon.entity.GxYyYiyixx;
import cn.syvatec.estateplat.olcommon.entity.ResponseEntity.Acceptance.RequestInitSqxxGxrxxEntity;
import cn.syvatec.estateplat.olcommon.entity.ResponseEntity.Acceptance.ResponseCqzxxDataDetailEntity;
import cn.syvatec.estateplat.olcommon.entity.ResponseEntity.Acceptance.ResponseHtfjListDataEntity;
import cn.syvatec.estateplat.olcommon.entity.SqxxZjxx;
import cn.syvatec.estateplat.olcommon.entity.taxation.TaxationEntity;
import cn.syvatec.estateplat.reconstruction.olcommon.model.sqxx.GxYyDjdcDO;
import cn.syvatec.estateplat.reconstruction.olcommon.model.sqxx.GxYyDjdcdwxxDO;
import cn.syvatec.estateplat.register.common.entity.GxYyLdxx;
import cn.syvatec.estateplat.register.common.entity.GxYySqxxCfxx;
import cn.syvatec.estateplat.register.common.entity.GxYySqxxDyxx;
import cn.syvatec.estateplat.register.common.entity.GxYySqxxFsss;
import cn.syvatec.estateplat.register.common.entity.GxYySqxxGhxx;
import cn.syvatec.estateplat.register.common.entity.GxyyYyxx;
import cn.syvatec.estateplat.register.common.entity.Qlr;
import cn.syvatec.estateplat.register.common.entity.Sqxx;
import cn.syvatec.estateplat.register.common.entity.SqxxBg;
import cn.syvatec.estateplat.register.common.entity.SqxxWlxx;
import cn.syvatec.estateplat.register.common.entity.WctJyDjxx;

import com.alnerex.config.AppConfig;

import java.util.List;

/**
 * No constructor is declared, so the implicit no-arg constructor runs the field initializers. Each
 * new instance therefore calls AppConfig.getProperty twice, once with "sqxx.djzx" and once with
 * "sqxx.qydm". The values read then stay fixed in that instance unless their setters are called.
 */
public class SqxxModel {
    /**受理编号*/
    private String slbh;
    /**申请标识码*/
    private String sqbsm;
    /**原受理编号*/
    private String ySlbh;
    /**申请信息*/
    private Sqxx sqxx;
    /**权利人表*/
    private List<Qlr> qlrList;
    /** 房屋信息*/
    private GxYyFwXx fwXx;
    /** 土地信息表*/
    private GxYyTdxx gxYyTdxx;
    /**合同信息表*/
    private GxYyHtxx gxYyHtxx;
    /**林地信息表*/
    private GxYyLdxx ldxx;
    /**
     * Kept as a plain String with no checks, and toString prints it inside single quotes.
     */
    private String bjjd;
    private GxYyEvaluate gxYyEvaluate;
    /**产权信息*/
    private ResponseCqzxxDataDetailEntity cqxx;
    /**产权信息权利人*/
    private List<Qlr> qlrCqxx;
    /**证件信息*/
    private SqxxZjxx sqxxZjxx;
    /**
     * Holds a Request-side entity type next to the Response-side cqxx, so values from both kinds
     * of entity travel in the same model.
     */
    private RequestInitSqxxGxrxxEntity sqxxGxrxx;
    /**预约号*/
    private String yyh;
    /**合同附件列表*/
    private List<ResponseHtfjListDataEntity> htfjList;
    /**税务信息*/
    private List<TaxationEntity> swList;
    private GxYySqxxZjjg gxYySqxxZjjg;
    /**区域代码*/
    private String qydm;
    /**登记中心字段（配置）*/
    private String zxsq_djzx=AppConfig.getProperty("sqxx.djzx");
    /**区域代码字段（配置）*/
    private String zxsq_qydm=AppConfig.getProperty("sqxx.qydm");
    /**查封信息*/
    private GxYySqxxCfxx cfxx;
    /**发票信息*/
    private List<GxYySqxxFpxx> fpList;
    private SqxxBg sqxxBg;
    /**
     * Reuses the Qlr type for a single record held apart from qlrList and qlrCqxx. Code reading
     * parties must pick the field it means, because the three are never merged.
     */
    private Qlr swjmxx;
    /**
     * This and the two lists below each hold a different element type and are set independently,
     * and any of them may be null when no caller has set it.
     */
    private List<SqxxWlxx> wlxxList;
    private List<GxYySqxxGhxx> ghxxList;
    private List<GxYySqxxDyxx> dyxxList;
    //预约信息
    private GxyyYyxx yyxx;
    /**
     * Typed with WctJyDjxx rather than a GxYy entity, so it carries a different record shape from
     * the lists around it.
     */
    private List<WctJyDjxx> sfxxList;
    /**
     * fsssList and fsssHtList share the element type GxYySqxxFsss but are separate fields. Setting
     * one never changes the other unless the same list object is passed to both.
     */
    private List<GxYySqxxFsss> fsssList;
    private List<GxYySqxxFsss> fsssHtList;
    /**
     * Stored as a String rather than a boolean, so its values are whatever callers put here, and
     * null means it was never set.
     */
    private String sffsdx;
    private GxYyJzq gxYyJzq;
    //是否特殊登记标识
    private String sftsdj;
    private GxYyGzwxx gxYyGzwxx;
    private GxYyDiyixx gxYyDiyixx;
    //异议信息
    private GxYyYiyixx gxYyYiyixx;
    private List<GxYySqxxWlzsxx> wlzsxxList;
    //互联网地籍调查信息
    private GxYyDjdcDO gxYyDjdc;
    /**
     * Together with gxYyDjdc, the last declared field. Both come from the reconstruction model
     * package and have accessors like the rest.
     */
    private List<GxYyDjdcdwxxDO> gxYyDjdcdwxxList;

    /**
     * Each getter returns the stored reference and each setter stores its argument as is. A List
     * handed to a setter is therefore shared with the caller, so later additions to it are visible
     * through the getter, and null is stored without complaint.
     */
    public GxYyLdxx getLdxx() {
        return ldxx;
    }

    public void setLdxx(GxYyLdxx ldxx) {
        this.ldxx = ldxx;
    }

    public GxYyJzq getGxYyJzq() {
        return gxYyJzq;
    }

    public void setGxYyJzq(GxYyJzq gxYyJzq) {
        this.gxYyJzq = gxYyJzq;
    }

    public ResponseCqzxxDataDetailEntity getCqxx() {
        return cqxx;
    }

    public void setCqxx(ResponseCqzxxDataDetailEntity cqxx) {
        this.cqxx = cqxx;
    }

    /**
     * qydm is set only by callers and is separate from zxsq_qydm, which starts from configuration,
     * so the two can hold different values at the same time.
     */
    public String getQydm() {
        return qydm;
    }

    public void setQydm(String qydm) {
        this.qydm = qydm;
    }

    public String getSffsdx() {
        return sffsdx;
    }

    public void setSffsdx(String sffsdx) {
        this.sffsdx = sffsdx;
    }

    public List<GxYySqxxFsss> getFsssHtList() {
        return fsssHtList;
    }

    /**
     * Replaces only fsssHtList; fsssList keeps whatever it held before.
     */
    public void setFsssHtList(List<GxYySqxxFsss> fsssHtList) {
        this.fsssHtList = fsssHtList;
    }

    public List<GxYySqxxFsss> getFsssList() {
        return fsssList;
    }

    public void setFsssList(List<GxYySqxxFsss> fsssList) {
        this.fsssList = fsssList;
    }

    public GxyyYyxx getYyxx() {
        return yyxx;
    }

    public void setYyxx(GxyyYyxx yyxx) {
        this.yyxx = yyxx;
    }

    public List<GxYySqxxDyxx> getDyxxList() {
        return dyxxList;
    }

    public void setDyxxList(List<GxYySqxxDyxx> dyxxList) {
        this.dyxxList = dyxxList;
    }

    public List<GxYySqxxGhxx> getGhxxList() {
        return ghxxList;
    }

    public void setGhxxList(List<GxYySqxxGhxx> ghxxList) {
        this.ghxxList = ghxxList;
    }

    public List<SqxxWlxx> getWlxxList() {
        return wlxxList;
    }

    public void setWlxxList(List<SqxxWlxx> wlxxList) {
        this.wlxxList = wlxxList;
    }

    public Qlr getSwjmxx() {
        return swjmxx;
    }

    public void setSwjmxx(Qlr swjmxx) {
        this.swjmxx = swjmxx;
    }

    public List<GxYySqxxFpxx> getFpList() {
        return fpList;
    }

    public void setFpList(List<GxYySqxxFpxx> fpList) {
        this.fpList = fpList;
    }

    public String getBjjd() {
        return bjjd;
    }

    public void setBjjd(String bjjd) {
        this.bjjd = bjjd;
    }

    public String getSlbh() {
        return slbh;
    }

    public void setSlbh(String slbh) {
        this.slbh = slbh;
    }

    /**
     * Returns the Sqxx entity itself, so edits made through the returned object change what this
     * model holds.
     */
    public Sqxx getSqxx() {
        return sqxx;
    }

    public void setSqxx(Sqxx sqxx) {
        this.sqxx = sqxx;
    }

    public List<Qlr> getQlrList() {
        return qlrList;
    }

    /**
     * Setting qlrList neither fills nor clears qlrCqxx, and passing one list to both setters makes
     * them share the same elements.
     */
    public void setQlrList(List<Qlr> qlrList) {
        this.qlrList = qlrList;
    }

    /**
     * Before any setter call, this and getZxsq_qydm return what AppConfig supplied when the
     * instance was built, which may differ from values in newer instances if the configuration has
     * changed since.
     */
    public String getZxsq_djzx() {
        return zxsq_djzx;
    }

    public String getZxsq_qydm() {
        return zxsq_qydm;
    }

    public GxYyEvaluate getGxYyEvaluate() {
        return gxYyEvaluate;
    }

    public void setGxYyEvaluate(GxYyEvaluate gxYyEvaluate) {
        this.gxYyEvaluate = gxYyEvaluate;
    }

    public GxYyFwXx getFwXx() {
        return fwXx;
    }

    public void setFwXx(GxYyFwXx fwXx) {
        this.fwXx = fwXx;
    }

    public RequestInitSqxxGxrxxEntity getSqxxGxrxx() {
        return sqxxGxrxx;
    }

    public void setSqxxGxrxx(RequestInitSqxxGxrxxEntity sqxxGxrxx) {
        this.sqxxGxrxx = sqxxGxrxx;
    }

    public String getYyh() {
        return yyh;
    }

    public void setYyh(String yyh) {
        this.yyh = yyh;
    }

    public List<Qlr> getQlrCqxx() {
        return qlrCqxx;
    }

    public void setQlrCqxx(List<Qlr> qlrCqxx) {
        this.qlrCqxx = qlrCqxx;
    }

    public SqxxZjxx getSqxxZjxx() {
        return sqxxZjxx;
    }

    public void setSqxxZjxx(SqxxZjxx sqxxZjxx) {
        this.sqxxZjxx = sqxxZjxx;
    }

    public GxYyTdxx getGxYyTdxx() {
        return gxYyTdxx;
    }

    public void setGxYyTdxx(GxYyTdxx gxYyTdxx) {
        this.gxYyTdxx = gxYyTdxx;
    }

    public GxYyHtxx getGxYyHtxx() {
        return gxYyHtxx;
    }

    public void setGxYyHtxx(GxYyHtxx gxYyHtxx) {
        this.gxYyHtxx = gxYyHtxx;
    }

    public List<ResponseHtfjListDataEntity> getHtfjList() {
        return htfjList;
    }

    public void setHtfjList(List<ResponseHtfjListDataEntity> htfjList) {
        this.htfjList = htfjList;
    }

    public List<TaxationEntity> getSwList() {
        return swList;
    }

    public void setSwList(List<TaxationEntity> swList) {
        this.swList = swList;
    }

    public GxYySqxxCfxx getCfxx() {
        return cfxx;
    }

    public void setCfxx(GxYySqxxCfxx cfxx) {
        this.cfxx = cfxx;
    }

    public SqxxBg getSqxxBg() {
        return sqxxBg;
    }

    public void setSqxxBg(SqxxBg sqxxBg) {
        this.sqxxBg = sqxxBg;
    }

    /**
     * Overwrites the configured value for this instance only; other instances keep the value they
     * read at construction.
     */
    public void setZxsq_djzx(String zxsq_djzx) {
        this.zxsq_djzx = zxsq_djzx;
    }

    public void setZxsq_qydm(String zxsq_qydm) {
        this.zxsq_qydm = zxsq_qydm;
    }

    public GxYySqxxZjjg getGxYySqxxZjjg() {
        return gxYySqxxZjjg;
    }

    public void setGxYySqxxZjjg(GxYySqxxZjjg gxYySqxxZjjg) {
        this.gxYySqxxZjjg = gxYySqxxZjjg;
    }

    public List<WctJyDjxx> getSfxxList() {
        return sfxxList;
    }

    public void setSfxxList(List<WctJyDjxx> sfxxList) {
        this.sfxxList = sfxxList;
    }

    public String getSftsdj() {
        return sftsdj;
    }

    public void setSftsdj(String sftsdj) {
        this.sftsdj = sftsdj;
    }

    public GxYyGzwxx getGxYyGzwxx() {
        return gxYyGzwxx;
    }

    public void setGxYyGzwxx(GxYyGzwxx gxYyGzwxx) {
        this.gxYyGzwxx = gxYyGzwxx;
    }

    public GxYyDiyixx getGxYyDiyixx() {
        return gxYyDiyixx;
    }

    public void setGxYyDiyixx(GxYyDiyixx gxYyDiyixx) {
        this.gxYyDiyixx = gxYyDiyixx;
    }

    public GxYyYiyixx getGxYyYiyixx() {
        return gxYyYiyixx;
    }

    public void setGxYyYiyixx(GxYyYiyixx gxYyYiyixx) {
        this.gxYyYiyixx = gxYyYiyixx;
    }

    /**
     * These accessor names keep a lowercase y right after get and set. Tools that bind properties
     * by accessor name see ySlbh here, so renaming the pair changes the name under which the field
     * is bound.
     */
    public String getySlbh() {
        return ySlbh;
    }

    public void setySlbh(String ySlbh) {
        this.ySlbh = ySlbh;
    }

    public String getSqbsm() {
        return sqbsm;
    }

    public void setSqbsm(String sqbsm) {
        this.sqbsm = sqbsm;
    }

    public List<GxYySqxxWlzsxx> getWlzsxxList() {
        return wlzsxxList;
    }

    public void setWlzsxxList(List<GxYySqxxWlzsxx> wlzsxxList) {
        this.wlzsxxList = wlzsxxList;
    }

    public GxYyDjdcDO getGxYyDjdc() {
        return gxYyDjdc;
    }

    public void setGxYyDjdc(GxYyDjdcDO gxYyDjdc) {
        this.gxYyDjdc = gxYyDjdc;
    }

    public List<GxYyDjdcdwxxDO> getGxYyDjdcdwxxList() {
        return gxYyDjdcdwxxList;
    }

    public void setGxYyDjdcdwxxList(List<GxYyDjdcdwxxDO> gxYyDjdcdwxxList) {
        this.gxYyDjdcdwxxList = gxYyDjdcdwxxList;
    }

    /**
     * Builds the text with + concatenation, which turns null fields into the word null and calls
     * toString on nested entities and lists. String fields are wrapped in single quotes: slbh "A1"
     * prints as slbh='A1' and a null slbh as slbh='null', while a null sqxx prints as sqxx=null.
     */
    @Override
    public String toString() {
        // Fields appear in declaration order from slbh through wlzsxxList, and a field becomes
        // part of the output only when its own line is added to this chain. Large nested lists
        // make the result correspondingly long, since each element's toString is included in full.
        return "SqxxModel{" +
                "slbh='" + slbh + '\'' +
                ", sqbsm='" + sqbsm + '\'' +
                ", ySlbh='" + ySlbh + '\'' +
                ", sqxx=" + sqxx +
                ", qlrList=" + qlrList +
                ", fwXx=" + fwXx +
                ", gxYyTdxx=" + gxYyTdxx +
                ", gxYyHtxx=" + gxYyHtxx +
                ", ldxx=" + ldxx +
                ", bjjd='" + bjjd + '\'' +
                ", gxYyEvaluate=" + gxYyEvaluate +
                ", cqxx=" + cqxx +
                ", qlrCqxx=" + qlrCqxx +
                ", sqxxZjxx=" + sqxxZjxx +
                ", sqxxGxrxx=" + sqxxGxrxx +
                ", yyh='" + yyh + '\'' +
                ", htfjList=" + htfjList +
                ", swList=" + swList +
                ", gxYySqxxZjjg=" + gxYySqxxZjjg +
                ", qydm='" + qydm + '\'' +
                ", zxsq_djzx='" + zxsq_djzx + '\'' +
                ", zxsq_qydm='" + zxsq_qydm + '\'' +
                ", cfxx=" + cfxx +
                ", fpList=" + fpList +
                ", sqxxBg=" + sqxxBg +
                ", swjmxx=" + swjmxx +
                ", wlxxList=" + wlxxList +
                ", ghxxList=" + ghxxList +
                ", dyxxList=" + dyxxList +
                ", yyxx=" + yyxx +
                ", sfxxList=" + sfxxList +
                ", fsssList=" + fsssList +
                ", fsssHtList=" + fsssHtList +
                ", sffsdx='" + sffsdx + '\'' +
                ", gxYyJzq=" + gxYyJzq +
                ", sftsdj='" + sftsdj + '\'' +
                ", gxYyGzwxx=" + gxYyGzwxx +
                ", gxYyDiyixx=" + gxYyDiyixx +
                ", gxYyYiyixx=" + gxYyYiyixx +
                ", wlzsxxList=" + wlzsxxList +
                '}';
    }
}
