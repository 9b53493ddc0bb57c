/*
 * Carries the land and house data for one unit as text fields, plus a raw Map of extra parameters
 * and a nested ResponseXzqlMainEntity, all behind plain accessors. Values are stored and returned
 * as given, with no parsing, defaults or checks, so areas and start and end times stay whatever
 * string was set. Several values come as a code and name pair (qlxzdm/qlxzmc, qlsdfsdm/qlsdfsmc,
 * qllxdm/qllxmc, tdyt/tdytmc, syqlx/syqlxmc), and the class never cross-checks them, so whoever
 * sets one sets the other. toString reports only part of the fields.
 */
package cn.syvatec.estateplat.olcommon.entity.lpb;

import cn.syvatec.estateplat.olcommon.entity.ResponseEntity.Acceptance.ResponseXzqlMainEntity;

import java.util.Map;

/**
 * @description 房屋土地信息
 **/
public class Fwtdxx {
    /*
    登记号
     */
    private String djh;
    /*
    不动产单元号
     */
    private String bdcdyh;
    /*
    土地所有权人
     */
    private String tdsyqr;
    /*
    宗地面积
     */
    private String zdmj;
    /*
    所有权类型
     */
    private String syqlx;
    /*
    所有权类型名称
     */
    private String syqlxmc;
    /*
    土地用途
     */
    private String tdyt;
    /*
    土地使用权起始时间
     */
    private String tdsyqssj;
    /*
    土地使用权结束时间
     */
    private String tdsyjssj;
    /*
    附记
     */
    private String fj;
    /*
    共用分摊土地面积
     */
    private String fttdmj;
    /*
    独用分摊土地面积
     */
    private String dytdmj;
    /*
    坐落
     */
    private String zl;
    /*
    土地使用权面积
     */
    private String tdsyqmj;
    /*
    权利性质
     */
    private String qlxzdm;
    /**
     * Set independently of qlxzdm; toString prints the two side by side, so a mismatched pair
     * shows up there.
     */
    private String qlxzmc;

    /*
     权利设定方式
     */
    private String qlsdfsdm;
    /**
     * Printed by toString just after qlsdfsdm, the last plain field it includes.
     */
    private String qlsdfsmc;

    /*
    宗地代码
     */
    private String zddm;

    /**
     * 权利人名称
     */
    private String qlrmc;

    /**
     * 权利类型代码
     */
    private String qllxdm;

    /**
     * 权利类型名称
     */
    private String qllxmc;

    /**
     * 土地用途名称
     */
    private String tdytmc;

    /**
     * Has accessors only; toString leaves it out, so it never shows in that text.
     */
    private String qjgldm;

    /**
     * 行政区代码
     */
    private String xzqdm;

    /**
     * Like xzqdm just above, it has accessors only and is left out of toString.
     */
    private String xzqhszdm;

    /**
     * 其它参数
     */
    private Map qtcsMap;

    /**
     * Held by reference: the getter hands back the same instance that was set, so changes made
     * through it show in this object. toString embeds its own toString, or null, without quotes.
     */
    private ResponseXzqlMainEntity xzxx;

    public String getTdytmc() {
        return tdytmc;
    }

    public void setTdytmc(String tdytmc) {
        this.tdytmc = tdytmc;
    }

    public String getZddm() {
        return zddm;
    }

    public void setZddm(String zddm) {
        this.zddm = zddm;
    }

    public String getQlrmc() {
        return qlrmc;
    }

    public void setQlrmc(String qlrmc) {
        this.qlrmc = qlrmc;
    }

    public String getQllxdm() {
        return qllxdm;
    }

    public void setQllxdm(String qllxdm) {
        this.qllxdm = qllxdm;
    }

    public String getQllxmc() {
        return qllxmc;
    }

    public void setQllxmc(String qllxmc) {
        this.qllxmc = qllxmc;
    }

    public String getXzqdm() {
        return xzqdm;
    }

    public void setXzqdm(String xzqdm) {
        this.xzqdm = xzqdm;
    }

    public String getXzqhszdm() {
        return xzqhszdm;
    }

    public void setXzqhszdm(String xzqhszdm) {
        this.xzqhszdm = xzqhszdm;
    }

    public String getQjgldm() {
        return qjgldm;
    }

    public void setQjgldm(String qjgldm) {
        this.qjgldm = qjgldm;
    }

    /**
     * Returns the raw Map as stored, so there is no type checking on its keys or values and
     * readers must cast what they take out.
     */
    public Map getQtcsMap() {
        return qtcsMap;
    }

    /**
     * Keeps the caller's map itself, not a copy, so later changes to that map are seen here.
     */
    public void setQtcsMap(Map qtcsMap) {
        this.qtcsMap = qtcsMap;
    }

    public String getDjh() {
        return djh;
    }

    public void setDjh(String djh) {
        this.djh = djh;
    }

    public String getBdcdyh() {
        return bdcdyh;
    }

    public void setBdcdyh(String bdcdyh) {
        this.bdcdyh = bdcdyh;
    }

    public String getTdsyqr() {
        return tdsyqr;
    }

    public void setTdsyqr(String tdsyqr) {
        this.tdsyqr = tdsyqr;
    }

    public String getZdmj() {
        return zdmj;
    }

    public void setZdmj(String zdmj) {
        this.zdmj = zdmj;
    }

    public String getSyqlx() {
        return syqlx;
    }

    public void setSyqlx(String syqlx) {
        this.syqlx = syqlx;
    }

    public String getTdyt() {
        return tdyt;
    }

    public void setTdyt(String tdyt) {
        this.tdyt = tdyt;
    }

    public String getTdsyqssj() {
        return tdsyqssj;
    }

    /**
     * Start time kept as text; nothing checks its format or that it falls before tdsyjssj.
     */
    public void setTdsyqssj(String tdsyqssj) {
        this.tdsyqssj = tdsyqssj;
    }

    public String getTdsyjssj() {
        return tdsyjssj;
    }

    /**
     * End time kept as text; an end earlier than tdsyqssj is stored without error.
     */
    public void setTdsyjssj(String tdsyjssj) {
        this.tdsyjssj = tdsyjssj;
    }

    public String getFj() {
        return fj;
    }

    public void setFj(String fj) {
        this.fj = fj;
    }

    public String getSyqlxmc() {
        return syqlxmc;
    }

    public void setSyqlxmc(String syqlxmc) {
        this.syqlxmc = syqlxmc;
    }

    public String getFttdmj() {
        return fttdmj;
    }

    public void setFttdmj(String fttdmj) {
        this.fttdmj = fttdmj;
    }

    public String getDytdmj() {
        return dytdmj;
    }

    public void setDytdmj(String dytdmj) {
        this.dytdmj = dytdmj;
    }

    public String getZl() {
        return zl;
    }

    public void setZl(String zl) {
        this.zl = zl;
    }

    public String getTdsyqmj() {
        return tdsyqmj;
    }

    public void setTdsyqmj(String tdsyqmj) {
        this.tdsyqmj = tdsyqmj;
    }

    public ResponseXzqlMainEntity getXzxx() {
        return xzxx;
    }

    public void setXzxx(ResponseXzqlMainEntity xzxx) {
        this.xzxx = xzxx;
    }

    public String getQlxzdm() {
        return qlxzdm;
    }

    public void setQlxzdm(String qlxzdm) {
        this.qlxzdm = qlxzdm;
    }

    public String getQlxzmc() {
        return qlxzmc;
    }

    public void setQlxzmc(String qlxzmc) {
        this.qlxzmc = qlxzmc;
    }

    public String getQlsdfsdm() {
        return qlsdfsdm;
    }

    public void setQlsdfsdm(String qlsdfsdm) {
        this.qlsdfsdm = qlsdfsdm;
    }

    public String getQlsdfsmc() {
        return qlsdfsmc;
    }

    public void setQlsdfsmc(String qlsdfsmc) {
        this.qlsdfsmc = qlsdfsmc;
    }

    @Override
    public String toString() {
        // Concatenates fields in declaration order from djh through qlsdfsmc, then xzxx. A null
        // String prints as the word null inside the quotes, e.g. djh='null'. zddm, qlrmc, qllxdm,
        // qllxmc, tdytmc, qjgldm, xzqdm, xzqhszdm and qtcsMap are not printed, so a new field
        // appears here only if it is appended to this expression.
        return "Fwtdxx{" +
                "djh='" + djh + '\'' +
                ", bdcdyh='" + bdcdyh + '\'' +
                ", tdsyqr='" + tdsyqr + '\'' +
                ", zdmj='" + zdmj + '\'' +
                ", syqlx='" + syqlx + '\'' +
                ", syqlxmc='" + syqlxmc + '\'' +
                ", tdyt='" + tdyt + '\'' +
                ", tdsyqssj='" + tdsyqssj + '\'' +
                ", tdsyjssj='" + tdsyjssj + '\'' +
                ", fj='" + fj + '\'' +
                ", fttdmj='" + fttdmj + '\'' +
                ", dytdmj='" + dytdmj + '\'' +
                ", zl='" + zl + '\'' +
                ", tdsyqmj='" + tdsyqmj + '\'' +
                ", qlxzdm='" + qlxzdm + '\'' +
                ", qlxzmc='" + qlxzmc + '\'' +
                ", qlsdfsdm='" + qlsdfsdm + '\'' +
                ", qlsdfsmc='" + qlsdfsmc + '\'' +
                ", xzxx=" + xzxx +
                '}';
    }
}
