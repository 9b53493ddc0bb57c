/*
 * Carries one record of seventeen String fields through plain hand-written getters and setters.
 * Nothing is validated, defaulted or derived, so each field holds exactly what was last set and
 * starts as null. Neither equals nor hashCode is overridden, so two instances are equal only when
 * they are the same object, and sqid is the one field marked as identifier.
 */
package cn.syvatec.estateplat.olcommon.entity;

import javax.persistence.Id;

import java.io.Serializable;

public class GxYySpwxSm implements Serializable {
    private String sqlx;
    private String spwxyy;
    private String yysddm;
    private String yysdms;
    private String filepath;
    @Id
    private String sqid;
    private String blfilepath;
    private String wtsfilepath;
    private String slbh;
    private String spwxyyxq;
    private String smr;
    private String sfzjhm;
    private String spwxyymc;
    private String smid;

    public String getSqlx() {
        return sqlx;
    }

    public void setSqlx(String sqlx) {
        this.sqlx = sqlx;
    }

    public String getSpwxyy() {
        return spwxyy;
    }

    public void setSpwxyy(String spwxyy) {
        this.spwxyy = spwxyy;
    }

    public String getYysddm() {
        return yysddm;
    }

    public void setYysddm(String yysddm) {
        this.yysddm = yysddm;
    }

    public String getYysdms() {
        return yysdms;
    }

    public void setYysdms(String yysdms) {
        this.yysdms = yysdms;
    }

    public String getFilepath() {
        return filepath;
    }

    public void setFilepath(String filepath) {
        this.filepath = filepath;
    }

    public String getSqid() {
        return sqid;
    }

    public void setSqid(String sqid) {
        this.sqid = sqid;
    }

    public String getBlfilepath() {
        return blfilepath;
    }

    public void setBlfilepath(String blfilepath) {
        this.blfilepath = blfilepath;
    }

    public String getWtsfilepath() {
        return wtsfilepath;
    }

    public void setWtsfilepath(String wtsfilepath) {
        this.wtsfilepath = wtsfilepath;
    }

    public String getSlbh() {
        return slbh;
    }

    public void setSlbh(String slbh) {
        this.slbh = slbh;
    }

    public String getSpwxyyxq() {
        return spwxyyxq;
    }

    public void setSpwxyyxq(String spwxyyxq) {
        this.spwxyyxq = spwxyyxq;
    }

    public String getSmr() {
        return smr;
    }

    public void setSmr(String smr) {
        this.smr = smr;
    }

    public String getSfzjhm() {
        return sfzjhm;
    }

    public void setSfzjhm(String sfzjhm) {
        this.sfzjhm = sfzjhm;
    }

    public String getSpwxyymc() {
        return spwxyymc;
    }

    public void setSpwxyymc(String spwxyymc) {
        this.spwxyymc = spwxyymc;
    }

    public String getSmid() {
        return smid;
    }

    public void setSmid(String smid) {
        this.smid = smid;
    }
    /**
     * sqlxmc and the two fields below are declared after the accessors, but that position has no
     * effect on how their getters and setters read or write them.
     */
    private String sqlxmc;

    public String getSqlxmc() {
        return sqlxmc;
    }

    public void setSqlxmc(String sqlxmc) {
        this.sqlxmc = sqlxmc;
    }

    /**
     * num is a String, so any sorting or comparison of it goes by text: "10" comes before "9".
     */
    private String num;

    public String getNum() {
        return num;
    }

    public void setNum(String num) {
        this.num = num;
    }

    /**
     * Stored exactly as given; nothing here checks its format or that it is present.
     */
    private String createUserGuid;

    public String getCreateUserGuid() {
        return createUserGuid;
    }

    public void setCreateUserGuid(String createUserGuid) {
        this.createUserGuid = createUserGuid;
    }
}
