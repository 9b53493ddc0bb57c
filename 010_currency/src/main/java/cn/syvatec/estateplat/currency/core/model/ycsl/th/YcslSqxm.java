/*
 * YcslSqxm is a row of table ycsl_th_sqxm mapped through javax.persistence annotations and keyed
 * by caseOid. Every field is a String column, and the accessors do no checks. Values pass through
 * exactly as stored, so numeric or flag-like columns arrive as text, and the caller must parse or
 * compare them.
 */
package cn.syvatec.estateplat.currency.core.model.ycsl.th;

import javax.persistence.Id;
import javax.persistence.Table;

/**
 * 一窗受理 (泰和) 申请项目: a case of the one-window acceptance system, as its database holds it: the case, its service (the application type), the unit and certificate, the price, the buyer (转入方) and its agent.
 */
@Table(name = "ycsl_th_sqxm")
public class YcslSqxm {
    /**
     * caseOid is the primary key, and no generation strategy is declared, so it must be set before
     * the row is written. Two records with the same caseOid refer to the same row.
     */
    @Id
    private String caseOid;
    /**
     * caseNumber is held apart from caseOid, and nothing here keeps the two in step.
     */
    private String caseNumber;
    /**
     * serviceOid is stored as text, and this class maps it to no type.
     */
    private String serviceOid;
    private String budongchandyh;
    private String budongchanzh;
    /**
     * hetongjiage is a String, so an empty or malformed price is kept as it is. Convert it before
     * any arithmetic, for example comparing "350000" against another amount.
     */
    private String hetongjiage;
    /**
     * shifoufenbiechizheng is a String column, not a boolean, as is iscj below, so callers compare
     * their text rather than test true or false.
     */
    private String shifoufenbiechizheng;
    /**
     * suozhanfene is text too, and no range or format is enforced on it.
     */
    private String suozhanfene;
    /**
     * One zhuanrufang party is held as flat columns, not a list. Several persons fit only if their
     * values are packed into these strings.
     */
    private String zhuanrufang;
    private String goufangrenzhengjiantype;
    private String zhuanrufangsfzmh;
    private String zhuanrufangphone;
    private String zhuanrufanggongyoufs;
    /**
     * The agent's name, ID number and phone are likewise single columns, so one row holds at most
     * one agent.
     */
    private String zhuanrufangdailiren;
    private String zhuanrufangdailirenzjhm;
    private String zhuanrufangdailirenphone;
    /**
     * iscj, like the other flags, is free text with no enforced set of values.
     */
    private String iscj;

    public String getCaseOid() {
        return caseOid;
    }

    public void setCaseOid(String caseOid) {
        this.caseOid = caseOid;
    }

    public String getCaseNumber() {
        return caseNumber;
    }

    public void setCaseNumber(String caseNumber) {
        this.caseNumber = caseNumber;
    }

    public String getServiceOid() {
        return serviceOid;
    }

    public void setServiceOid(String serviceOid) {
        this.serviceOid = serviceOid;
    }

    public String getBudongchandyh() {
        return budongchandyh;
    }

    public void setBudongchandyh(String budongchandyh) {
        this.budongchandyh = budongchandyh;
    }

    public String getBudongchanzh() {
        return budongchanzh;
    }

    public void setBudongchanzh(String budongchanzh) {
        this.budongchanzh = budongchanzh;
    }

    public String getHetongjiage() {
        return hetongjiage;
    }

    public void setHetongjiage(String hetongjiage) {
        this.hetongjiage = hetongjiage;
    }

    public String getShifoufenbiechizheng() {
        return shifoufenbiechizheng;
    }

    public void setShifoufenbiechizheng(String shifoufenbiechizheng) {
        this.shifoufenbiechizheng = shifoufenbiechizheng;
    }

    public String getSuozhanfene() {
        return suozhanfene;
    }

    public void setSuozhanfene(String suozhanfene) {
        this.suozhanfene = suozhanfene;
    }

    public String getZhuanrufang() {
        return zhuanrufang;
    }

    public void setZhuanrufang(String zhuanrufang) {
        this.zhuanrufang = zhuanrufang;
    }

    public String getGoufangrenzhengjiantype() {
        return goufangrenzhengjiantype;
    }

    public void setGoufangrenzhengjiantype(String goufangrenzhengjiantype) {
        this.goufangrenzhengjiantype = goufangrenzhengjiantype;
    }

    public String getZhuanrufangsfzmh() {
        return zhuanrufangsfzmh;
    }

    public void setZhuanrufangsfzmh(String zhuanrufangsfzmh) {
        this.zhuanrufangsfzmh = zhuanrufangsfzmh;
    }

    public String getZhuanrufangphone() {
        return zhuanrufangphone;
    }

    public void setZhuanrufangphone(String zhuanrufangphone) {
        this.zhuanrufangphone = zhuanrufangphone;
    }

    public String getZhuanrufanggongyoufs() {
        return zhuanrufanggongyoufs;
    }

    public void setZhuanrufanggongyoufs(String zhuanrufanggongyoufs) {
        this.zhuanrufanggongyoufs = zhuanrufanggongyoufs;
    }

    public String getZhuanrufangdailiren() {
        return zhuanrufangdailiren;
    }

    public void setZhuanrufangdailiren(String zhuanrufangdailiren) {
        this.zhuanrufangdailiren = zhuanrufangdailiren;
    }

    public String getZhuanrufangdailirenzjhm() {
        return zhuanrufangdailirenzjhm;
    }

    public void setZhuanrufangdailirenzjhm(String zhuanrufangdailirenzjhm) {
        this.zhuanrufangdailirenzjhm = zhuanrufangdailirenzjhm;
    }

    public String getZhuanrufangdailirenphone() {
        return zhuanrufangdailirenphone;
    }

    public void setZhuanrufangdailirenphone(String zhuanrufangdailirenphone) {
        this.zhuanrufangdailirenphone = zhuanrufangdailirenphone;
    }

    public String getIscj() {
        return iscj;
    }

    public void setIscj(String iscj) {
        this.iscj = iscj;
    }
}
