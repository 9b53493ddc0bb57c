/*
 * Holds one record as a flat set of String fields. Each field is written only by its own setter
 * and read back unchanged by its own getter. No method touches another field, so setters can run
 * in any order. Any field never set stays null. Nothing parses, trims or checks the text, so
 * callers must interpret every value themselves.
 */
package cn.syvatec.estateplat.olcommon.entity.ResponseEntity.Dzzz;

/**
 * No constructor is declared, so Java supplies a public no-argument one that leaves every field
 * null.
 */
public class ResponseDzzzxxDataEntityGxde {
    /**
     * Every field below is a String, including those whose names look like codes or counts. A
     * setter given "12" or "abc" stores exactly that text, so any comparison or arithmetic needs
     * parsing by the caller.
     */
    private String CJSJ;
    private String CZZT;
    private String CZZTDM;
    private String CZZTDMLX;
    private String CZZTDMLXDM;
    /**
     * The KZ_ prefix only groups these fields by name; the code treats them exactly like the rest,
     * with no link or check between them.
     */
    private String KZ_BDCDYH;
    private String KZ_BDCQZH;
    private String KZ_DWDM;
    private String KZ_EWMNR;
    private String KZ_FJ;
    private String KZ_FZRQ;
    private String KZ_GYQK;
    private String KZ_MJ;
    private String KZ_NF;
    private String KZ_YWH;
    private String KZ_QLLX;
    private String KZ_QLQTZK;
    private String KZ_QLR;
    private String KZ_QLXZ;
    private String KZ_SQSJC;
    private String KZ_SYQX;
    private String KZ_SZSXQC;
    private String KZ_YT;
    private String KZ_YWR;
    private String KZ_ZHLSH;
    private String KZ_ZL;
    private String KZ_ZMQLSX;
    /**
     * The ZZ-prefixed fields are equally independent; setting one never fills, clears or validates
     * another.
     */
    private String ZZBFJG;
    private String ZZBFJGDM;
    private String ZZBFRQ;
    private String ZZBH;
    private String ZZBS;
    private String ZZLXDM;
    private String ZZMC;
    private String ZZQZMC;
    private String ZZQZR;
    private String ZZQZSJ;
    private String ZZYXQJZRQ;
    private String ZZYXQQSRQ;
    private String ZZZT;
    /**
     * ROWNUM and itemSize are also text, not numbers. If compared as strings, "10" sorts before
     * "9", so numeric use needs conversion first.
     */
    private String ROWNUM;
    private String itemSize;

    /**
     * Reads through this. like its setter; the result is the same as the unqualified reads in the
     * other getters.
     */
    public String getItemSize() {
        return this.itemSize;
    }

    /**
     * Setters store the argument as given, so null or an empty string is kept. A second call
     * replaces the earlier value with no record of it.
     */
    public void setItemSize(String itemSize) {
        this.itemSize = itemSize;
    }

    /**
     * The ZZZT accessors sit first although the field is declared near the end; method order has
     * no effect on behaviour.
     */
    public String getZZZT() {
        return ZZZT;
    }

    public void setZZZT(String ZZZT) {
        this.ZZZT = ZZZT;
    }

    public String getCJSJ() {
        return CJSJ;
    }

    public void setCJSJ(String CJSJ) {
        this.CJSJ = CJSJ;
    }

    public String getCZZT() {
        return CZZT;
    }

    public void setCZZT(String CZZT) {
        this.CZZT = CZZT;
    }

    public String getCZZTDM() {
        return CZZTDM;
    }

    public void setCZZTDM(String CZZTDM) {
        this.CZZTDM = CZZTDM;
    }

    public String getCZZTDMLX() {
        return CZZTDMLX;
    }

    public void setCZZTDMLX(String CZZTDMLX) {
        this.CZZTDMLX = CZZTDMLX;
    }

    public String getCZZTDMLXDM() {
        return CZZTDMLXDM;
    }

    public void setCZZTDMLXDM(String CZZTDMLXDM) {
        this.CZZTDMLXDM = CZZTDMLXDM;
    }

    /**
     * Getters return the stored reference. Because String is immutable, a caller cannot change
     * this bean's state through the returned value.
     */
    public String getKZ_BDCDYH() {
        return KZ_BDCDYH;
    }

    public void setKZ_BDCDYH(String KZ_BDCDYH) {
        this.KZ_BDCDYH = KZ_BDCDYH;
    }


    public String getKZ_BDCQZH() {
        return KZ_BDCQZH;
    }

    public void setKZ_BDCQZH(String KZ_BDCQZH) {
        this.KZ_BDCQZH = KZ_BDCQZH;
    }

    public String getKZ_DWDM() {
        return KZ_DWDM;
    }

    public void setKZ_DWDM(String KZ_DWDM) {
        this.KZ_DWDM = KZ_DWDM;
    }

    public String getKZ_EWMNR() {
        return KZ_EWMNR;
    }

    public void setKZ_EWMNR(String KZ_EWMNR) {
        this.KZ_EWMNR = KZ_EWMNR;
    }


    public String getKZ_FJ() {
        return KZ_FJ;
    }

    public void setKZ_FJ(String KZ_FJ) {
        this.KZ_FJ = KZ_FJ;
    }

    public String getKZ_FZRQ() {
        return KZ_FZRQ;
    }

    public void setKZ_FZRQ(String KZ_FZRQ) {
        this.KZ_FZRQ = KZ_FZRQ;
    }

    public String getKZ_GYQK() {
        return KZ_GYQK;
    }

    public void setKZ_GYQK(String KZ_GYQK) {
        this.KZ_GYQK = KZ_GYQK;
    }

    public String getKZ_MJ() {
        return KZ_MJ;
    }

    public void setKZ_MJ(String KZ_MJ) {
        this.KZ_MJ = KZ_MJ;
    }

    public String getKZ_NF() {
        return KZ_NF;
    }

    public void setKZ_NF(String KZ_NF) {
        this.KZ_NF = KZ_NF;
    }

    public String getKZ_YWH() {
        return KZ_YWH;
    }

    public void setKZ_YWH(String KZ_YWH) {
        this.KZ_YWH = KZ_YWH;
    }

    public String getKZ_QLLX() {
        return KZ_QLLX;
    }

    public void setKZ_QLLX(String KZ_QLLX) {
        this.KZ_QLLX = KZ_QLLX;
    }

    public String getKZ_QLQTZK() {
        return KZ_QLQTZK;
    }

    public void setKZ_QLQTZK(String KZ_QLQTZK) {
        this.KZ_QLQTZK = KZ_QLQTZK;
    }

    public String getKZ_QLR() {
        return KZ_QLR;
    }

    public void setKZ_QLR(String KZ_QLR) {
        this.KZ_QLR = KZ_QLR;
    }

    public String getKZ_QLXZ() {
        return KZ_QLXZ;
    }

    public void setKZ_QLXZ(String KZ_QLXZ) {
        this.KZ_QLXZ = KZ_QLXZ;
    }

    public String getKZ_SQSJC() {
        return KZ_SQSJC;
    }

    public void setKZ_SQSJC(String KZ_SQSJC) {
        this.KZ_SQSJC = KZ_SQSJC;
    }

    public String getKZ_SYQX() {
        return KZ_SYQX;
    }

    public void setKZ_SYQX(String KZ_SYQX) {
        this.KZ_SYQX = KZ_SYQX;
    }

    public String getKZ_SZSXQC() {
        return KZ_SZSXQC;
    }

    public void setKZ_SZSXQC(String KZ_SZSXQC) {
        this.KZ_SZSXQC = KZ_SZSXQC;
    }

    public String getKZ_YT() {
        return KZ_YT;
    }

    public void setKZ_YT(String KZ_YT) {
        this.KZ_YT = KZ_YT;
    }

    public String getKZ_YWR() {
        return KZ_YWR;
    }

    public void setKZ_YWR(String KZ_YWR) {
        this.KZ_YWR = KZ_YWR;
    }

    public String getKZ_ZHLSH() {
        return KZ_ZHLSH;
    }

    public void setKZ_ZHLSH(String KZ_ZHLSH) {
        this.KZ_ZHLSH = KZ_ZHLSH;
    }

    public String getKZ_ZL() {
        return KZ_ZL;
    }

    public void setKZ_ZL(String KZ_ZL) {
        this.KZ_ZL = KZ_ZL;
    }

    public String getKZ_ZMQLSX() {
        return KZ_ZMQLSX;
    }

    public void setKZ_ZMQLSX(String KZ_ZMQLSX) {
        this.KZ_ZMQLSX = KZ_ZMQLSX;
    }

    public String getZZBFJG() {
        return ZZBFJG;
    }

    public void setZZBFJG(String ZZBFJG) {
        this.ZZBFJG = ZZBFJG;
    }

    public String getZZBFJGDM() {
        return ZZBFJGDM;
    }

    public void setZZBFJGDM(String ZZBFJGDM) {
        this.ZZBFJGDM = ZZBFJGDM;
    }

    public String getZZBFRQ() {
        return ZZBFRQ;
    }

    public void setZZBFRQ(String ZZBFRQ) {
        this.ZZBFRQ = ZZBFRQ;
    }

    public String getZZBH() {
        return ZZBH;
    }

    public void setZZBH(String ZZBH) {
        this.ZZBH = ZZBH;
    }

    public String getZZBS() {
        return ZZBS;
    }

    public void setZZBS(String ZZBS) {
        this.ZZBS = ZZBS;
    }

    public String getZZLXDM() {
        return ZZLXDM;
    }

    public void setZZLXDM(String ZZLXDM) {
        this.ZZLXDM = ZZLXDM;
    }

    public String getZZMC() {
        return ZZMC;
    }

    public void setZZMC(String ZZMC) {
        this.ZZMC = ZZMC;
    }

    public String getZZQZMC() {
        return ZZQZMC;
    }

    public void setZZQZMC(String ZZQZMC) {
        this.ZZQZMC = ZZQZMC;
    }

    public String getZZQZR() {
        return ZZQZR;
    }

    public void setZZQZR(String ZZQZR) {
        this.ZZQZR = ZZQZR;
    }

    public String getZZQZSJ() {
        return ZZQZSJ;
    }

    public void setZZQZSJ(String ZZQZSJ) {
        this.ZZQZSJ = ZZQZSJ;
    }

    public String getZZYXQJZRQ() {
        return ZZYXQJZRQ;
    }

    public void setZZYXQJZRQ(String ZZYXQJZRQ) {
        this.ZZYXQJZRQ = ZZYXQJZRQ;
    }

    public String getZZYXQQSRQ() {
        return ZZYXQQSRQ;
    }

    public void setZZYXQQSRQ(String ZZYXQQSRQ) {
        this.ZZYXQQSRQ = ZZYXQQSRQ;
    }

    public String getROWNUM() {
        return ROWNUM;
    }

    public void setROWNUM(String ROWNUM) {
        this.ROWNUM = ROWNUM;
    }
}
