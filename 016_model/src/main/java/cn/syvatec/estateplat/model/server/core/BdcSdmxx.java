/*
 * Holds one row of the BDC_SDMXX table as a plain mutable bean: each getter returns its field and
 * each setter overwrites it, with no checks, defaults or derived values. Every field starts as
 * null and stays null until its setter runs, so readers must allow null for any of them. All
 * fields but gnrlqfje are Strings, and most come in parallel sets that differ only by a prefix
 * such as dk, sk, qk, rq, ds or gnrl.
 */
package cn.syvatec.estateplat.model.server.core;

import javax.persistence.Id;
import javax.persistence.Table;

@Table(name = "BDC_SDMXX")
public class BdcSdmxx {
    @Id
    private String sdmxxid;
    /**
     * xmid has no relation annotation, so it is stored as a bare String value and nothing here
     * loads a linked record.
     */
    private String xmid;
    /**
     * skhh, dkhh, rqkhh and dskh form one set, with one field for each of the prefixes sk, dk, rq
     * and ds.
     */
    private String skhh;
    private String dkhh;
    private String rqkhh;
    private String dskh;
    /**
     * The sfgh fields are Strings rather than Booleans, so this class accepts any text for them
     * and does not limit them to two states.
     */
    private String sfghswk;
    private String sfghrqk;
    private String sfghdsk;
    private String sfghdfk;
    private String sfghwl;
    
    private String sffsjf;
    
    private String yhzdkgxsfjb;
    /**
     * This set uses the prefixes sf and df where most other fields use sk and dk, so a search
     * across a group by prefix must include both spellings.
     */
    private String sfsfdw;
    private String dfsfdw;
    private String rqsfdw;
    private String dssfdw;
    /**
     * dkghjg has no sk or qk counterpart, while the three ghmsg fields below cover dk, sk and qk.
     */
    private String dkghjg;
    private String dkghmsg;
    private String skghmsg;
    private String qkghmsg;
    private String dkyhmc;
    private String skyhmc;
    private String qkyhmc;
    /**
     * qkyhdh is the only yhdh field; the dk and sk sets stop at the yhmc name.
     */
    private String qkyhdh ;
    /**
     * In these three the letter after y changes with the prefix (dkyddz, skysdz, qkyqdz), so they
     * share no common suffix to search by.
     */
    private String dkyddz;
    private String skysdz;
    private String qkyqdz;
    /**
     * The wlx fields form a set of their own; their prefix is wlx, not the wl used in sfghwl.
     */
    private String wlxyhmc;
    private String wlxyhdh;
    private String wlxyhzjh;
    private String dkxhzmc;
    private String skxhzmc;
    private String qkxhzmc;
    private String dkghzt;
    private String qkghzt;
    private String skghzt;
    /**
     * dkqfje, skqfje and qkqfje are Strings while gnrlqfje is a Double, so any arithmetic across
     * them needs parsing first: Double.parseDouble("12.50") gives 12.5, a non-numeric value throws
     * NumberFormatException and null throws NullPointerException.
     */
    private String dkqfje;
    private String skqfje;
    private String qkqfje;
    /**
     * The gnrl fields keep a full set under one prefix: hh, yhmc, sfdw, sydz, xhzmc and qfje.
     */
    private String gnrlhh;
    private String gnrlyhmc;
    private String gnrlsfdw;
    private String gnrlsydz;
    private String gnrlxhzmc;
    private Double gnrlqfje;


    public String getSffsjf() {
        return sffsjf;
    }

    public void setSffsjf(String sffsjf) {
        this.sffsjf = sffsjf;
    }

    public String getYhzdkgxsfjb() {
        return yhzdkgxsfjb;
    }

    public void setYhzdkgxsfjb(String yhzdkgxsfjb) {
        this.yhzdkgxsfjb = yhzdkgxsfjb;
    }

    public String getSfsfdw() {
        return sfsfdw;
    }

    public void setSfsfdw(String sfsfdw) {
        this.sfsfdw = sfsfdw;
    }

    public String getDfsfdw() {
        return dfsfdw;
    }

    public void setDfsfdw(String dfsfdw) {
        this.dfsfdw = dfsfdw;
    }

    public String getRqsfdw() {
        return rqsfdw;
    }

    public void setRqsfdw(String rqsfdw) {
        this.rqsfdw = rqsfdw;
    }

    public String getDssfdw() {
        return dssfdw;
    }

    public void setDssfdw(String dssfdw) {
        this.dssfdw = dssfdw;
    }

    public String getSdmxxid() {

        return sdmxxid;
    }

    public void setSdmxxid(String sdmxxid) {
        this.sdmxxid = sdmxxid;
    }

    public String getXmid() {
        return xmid;
    }

    public void setXmid(String xmid) {
        this.xmid = xmid;
    }

    public String getSkhh() {
        return skhh;
    }

    public void setSkhh(String skhh) {
        this.skhh = skhh;
    }

    public String getDkhh() {
        return dkhh;
    }

    public void setDkhh(String dkhh) {
        this.dkhh = dkhh;
    }

    public String getRqkhh() {
        return rqkhh;
    }

    public void setRqkhh(String rqkhh) {
        this.rqkhh = rqkhh;
    }

    public String getSfghswk() {
        return sfghswk;
    }

    public void setSfghswk(String sfghswk) {
        this.sfghswk = sfghswk;
    }

    public String getSfghrqk() {
        return sfghrqk;
    }

    public void setSfghrqk(String sfghrqk) {
        this.sfghrqk = sfghrqk;
    }

    public String getSfghdsk() {
        return sfghdsk;
    }

    public void setSfghdsk(String sfghdsk) {
        this.sfghdsk = sfghdsk;
    }

    public String getDskh() {
        return dskh;
    }

    public void setDskh(String dskh) {
        this.dskh = dskh;
    }

    public String getSfghdfk() {
        return sfghdfk;
    }

    public void setSfghdfk(String sfghdfk) {
        this.sfghdfk = sfghdfk;
    }

    public String getDkghjg() {
        return dkghjg;
    }

    public void setDkghjg(String dkghjg) {
        this.dkghjg = dkghjg;
    }

    public String getDkghmsg() {
        return dkghmsg;
    }

    public void setDkghmsg(String dkghmsg) {
        this.dkghmsg = dkghmsg;
    }

    public String getSkghmsg() {
        return skghmsg;
    }

    public void setSkghmsg(String skghmsg) {
        this.skghmsg = skghmsg;
    }

    public String getQkghmsg() {
        return qkghmsg;
    }

    public void setQkghmsg(String qkghmsg) {
        this.qkghmsg = qkghmsg;
    }

    public String getDkyhmc() {
        return dkyhmc;
    }

    public void setDkyhmc(String dkyhmc) {
        this.dkyhmc = dkyhmc;
    }

    public String getDkyddz() {
        return dkyddz;
    }

    public void setDkyddz(String dkyddz) {
        this.dkyddz = dkyddz;
    }

    public String getDkxhzmc() {
        return dkxhzmc;
    }

    public void setDkxhzmc(String dkxhzmc) {
        this.dkxhzmc = dkxhzmc;
    }

    public String getDkghzt() {
        return dkghzt;
    }

    public void setDkghzt(String dkghzt) {
        this.dkghzt = dkghzt;
    }

    public String getDkqfje() {
        return dkqfje;
    }

    public void setDkqfje(String dkqfje) {
        this.dkqfje = dkqfje;
    }

    public String getSkyhmc() {
        return skyhmc;
    }

    public void setSkyhmc(String skyhmc) {
        this.skyhmc = skyhmc;
    }

    public String getSkxhzmc() {
        return skxhzmc;
    }

    public void setSkxhzmc(String skxhzmc) {
        this.skxhzmc = skxhzmc;
    }

    public String getQkxhzmc() {
        return qkxhzmc;
    }

    public void setQkxhzmc(String qkxhzmc) {
        this.qkxhzmc = qkxhzmc;
    }

    public String getSkqfje() {
        return skqfje;
    }

    public void setSkqfje(String skqfje) {
        this.skqfje = skqfje;
    }

    public String getQkyhmc() {
        return qkyhmc;
    }

    public void setQkyhmc(String qkyhmc) {
        this.qkyhmc = qkyhmc;
    }

    public String getQkyqdz() {
        return qkyqdz;
    }

    public void setQkyqdz(String qkyqdz) {
        this.qkyqdz = qkyqdz;
    }

    public String getSkysdz() {
        return skysdz;
    }

    public void setSkysdz(String skysdz) {
        this.skysdz = skysdz;
    }

    public String getQkqfje() {
        return qkqfje;
    }

    public void setQkqfje(String qkqfje) {
        this.qkqfje = qkqfje;
    }

    public String getQkyhdh() {
        return qkyhdh;
    }

    public void setQkyhdh(String qkyhdh) {
        this.qkyhdh = qkyhdh;
    }

    public String getQkghzt() {
        return qkghzt;
    }

    public void setQkghzt(String qkghzt) {
        this.qkghzt = qkghzt;
    }

    public String getSkghzt() {
        return skghzt;
    }

    public void setSkghzt(String skghzt) {
        this.skghzt = skghzt;
    }

    public String getGnrlhh() {
        return gnrlhh;
    }

    public void setGnrlhh(String gnrlhh) {
        this.gnrlhh = gnrlhh;
    }

    public String getGnrlyhmc() {
        return gnrlyhmc;
    }

    public void setGnrlyhmc(String gnrlyhmc) {
        this.gnrlyhmc = gnrlyhmc;
    }

    public String getGnrlsfdw() {
        return gnrlsfdw;
    }

    public void setGnrlsfdw(String gnrlsfdw) {
        this.gnrlsfdw = gnrlsfdw;
    }

    public String getGnrlsydz() {
        return gnrlsydz;
    }

    public void setGnrlsydz(String gnrlsydz) {
        this.gnrlsydz = gnrlsydz;
    }

    public String getGnrlxhzmc() {
        return gnrlxhzmc;
    }

    public void setGnrlxhzmc(String gnrlxhzmc) {
        this.gnrlxhzmc = gnrlxhzmc;
    }

    /**
     * Returns the boxed value as stored; unboxing it to a primitive double when it is null throws
     * NullPointerException, so check for null first.
     */
    public Double getGnrlqfje() {
        return gnrlqfje;
    }

    public void setGnrlqfje(Double gnrlqfje) {
        this.gnrlqfje = gnrlqfje;
    }

    /**
     * The wl and wlx accessors come last although their fields are declared earlier; accessor
     * order has no effect on the mapping.
     */
    public String getSfghwl() {
        return sfghwl;
    }

    public void setSfghwl(String sfghwl) {
        this.sfghwl = sfghwl;
    }

    public String getWlxyhmc() {
        return wlxyhmc;
    }

    public void setWlxyhmc(String wlxyhmc) {
        this.wlxyhmc = wlxyhmc;
    }

    public String getWlxyhdh() {
        return wlxyhdh;
    }

    public void setWlxyhdh(String wlxyhdh) {
        this.wlxyhdh = wlxyhdh;
    }

    public String getWlxyhzjh() {
        return wlxyhzjh;
    }

    public void setWlxyhzjh(String wlxyhzjh) {
        this.wlxyhzjh = wlxyhzjh;
    }
}
