/*
 * Holds one flat record of String values that fastjson can write to, or fill from, a JSON object
 * whose keys are the upper-case field names. Each private field has exactly one getter and one
 * setter. Each getter carries @JSONField with the exact key, so the written key never depends on
 * how fastjson would otherwise spell a property taken from a getter name. No method reads or
 * changes any field but its own, so the values are independent and may be set in any order.
 * Nothing is parsed, converted or checked; each value passes through as the same String reference
 * it was given.
 */
package cn.syvatec.estateplat.currency.core.model.hlw.ww;

import com.alibaba.fastjson.annotation.JSONField;

/**
 * 房屋信息响应参数
 */
public class FwInfoResponseParam {
    /**
     * Every field is a String and starts as null. An object built by the implicit no-argument
     * constructor, which fastjson uses to create instances, holds no values until setters run.
     * Areas, counts, flags and time-like values are all kept as text, so a caller that needs a
     * number must parse it and handle null or malformed text itself. The class does not override
     * equals, hashCode or toString, so two records with identical values still compare by
     * identity.
     */
    private String FWID;
    private String HH;
    /**
     * FWID, FWBH and the later HOUSE_ID, HOUSE_ALL_ID and ZFFWID are separate strings. Nothing
     * here requires any of them to be present, unique or consistent with one another.
     */
    private String FWBH;
    private String CH;
    private String DYH;
    private String DYMC;
    private String LJZH;
    private String SJC;
    private String MYC;
    private String ZZLC;
    /**
     * The fields from YCJZMJ to YCFTXS and from SCJZMJ to SCFTXS form two parallel runs of six
     * that share the same suffixes in the same order. Adding or removing a suffix in one run is
     * easier to follow if the other run is changed to match.
     */
    private String YCJZMJ;
    private String YCTNJZMJ;
    private String YCFTJZMJ;
    private String YCDXBFJZMJ;
    private String YCQTJZMJ;
    private String YCFTXS;
    private String SCJZMJ;
    private String SCTNJZMJ;
    private String SCFTJZMJ;
    private String SCDXBFJZMJ;
    private String SCQTJZMJ;
    private String SCFTXS;
    /**
     * HX and HXJG are stored independently; setting one leaves the other untouched.
     */
    private String HX;
    private String HXJG;
    /**
     * GYTDMJ, FTTDMJ and DYTDMJ are three unrelated strings here. The class neither derives one
     * from the others nor checks that they agree, and the same holds for TDMJ further down.
     */
    private String GYTDMJ;
    private String FTTDMJ;
    private String DYTDMJ;
    private String FWLX;
    private String FWXZ;
    private String FWJG;
    private String CQLY;
    private String QXDM;
    private String MJDW;
    private String BLZT;
    private String BZ;
    /**
     * LJZID and LJZMC, like ZRZH and ZRZID, sit in separate fields; nothing looks one up from the
     * other.
     */
    private String LJZID;
    private String CID;
    private String MPH;
    private String BDCDYH;
    /**
     * FWYT1, FWYT2 and FWYT3 are independent slots with no rule linking them, so a record may fill
     * any, all or none of them.
     */
    private String FWYT1;
    private String FWYT2;
    private String FWYT3;
    private String LJZMC;
    private String HZL;
    private String ZRZH;
    private String XMID;
    /**
     * Many names ending in ZT follow. Each is an ordinary String like the rest, so the class
     * places no limit on which values appear, and an empty string is kept as distinct from null.
     */
    private String BAZT;
    private String YGZT;
    private String CQZT;
    private String YYZT;
    private String DYQZT;
    private String DYZT;
    private String CFZT;
    private String ZRZID;
    /**
     * CJSJ, XGSJ, SJHQSJ and JGSJ hold time-like text with no enforced format. Comparing two of
     * them as strings orders them correctly only if the sender uses one fixed, sortable layout.
     */
    private String CJSJ;
    private String CJR;
    private String XGSJ;
    private String XGR;
    private String SFHBCF;
    private String SFXZSJ;
    /**
     * KSSYNX and JSSYNX are set separately; nothing checks that one comes before the other or that
     * both are present.
     */
    private String KSSYNX;
    private String JSSYNX;
    private String ZCS;
    private String HBHS;
    private String TDYT;
    private String QLXZ;
    private String YZZLC;
    private String TDZL;
    private String TDMJ;
    private String TDZH;
    /**
     * NOWHOUSESTATE is the longest all-capital name and its JSON key matches it letter for letter,
     * so renaming the field means editing the annotation on its getter too.
     */
    private String NOWHOUSESTATE;
    private String BGLX;
    private String XZZT;
    private String BEIFENXMID;
    private String FH;
    private String FM;
    private String SCZT;
    private String DJZT;
    private String CAD_FLAG;
    private String IMPOWN_FLAG;
    private String HOUSE_ALL_ID;
    private String HOUSE_ID;
    private String SJHQBS;
    /**
     * BZ and BZ1 to BZ4 are five unrelated strings as far as this class goes; nothing copies,
     * joins or falls back between them.
     */
    private String BZ1;
    private String BZ2;
    private String BZ3;
    private String BZ4;
    private String YDJB;
    private String MSZT;
    private String JZWZT;
    private String SJHQSJ;
    private String FWFZ;
    private String YTS;
    private String FBYTS;
    private String FFBYTS;
    /**
     * FWBS and FWBS_LS are distinct keys backed by distinct fields, so setting one never touches
     * the other.
     */
    private String FWBS;
    private String ZJGCDYZT;
    private String CQDYZT;
    private String XSXKZT;
    private String YGDYZT;
    private String ZZL;
    private String SJL;
    private String SPZFLB;
    private String YSXKZT;
    private String XFQYZT;
    private String FFXX;
    private String DRH;
    private String XZXZ;
    private String WQZT;
    private String XSBAZT;
    private String ZFFZT;
    private String ZFFWID;
    private String PZMJ;
    private String HZDT;
    private String SFJSFTBS;
    private String GLQY;
    private String QFQYZT;
    private String FHT;
    /**
     * DJJGDM and DJJGMC, like FWLX and FWLXMC or FWXZ and FWXZMC, are stored independently.
     * Nothing keeps an MC value in step with its shorter counterpart.
     */
    private String DJJGDM;
    private String DJJGMC;
    private String ZDDM;
    private String FWLXMC;
    private String FWXZMC;
    private String YTMC;
    private String FWBS_LS;
    private String WXZJ_LS;
    private String JGSJ;
    private String LSBMZT;
    private String CG;
    private String CRJJFZT;
    private String JZCX;
    private String FDCPMT;
    private String FDCDWG;
    /**
     * SLID2 ends in a digit, and its key keeps that digit exactly as written.
     */
    private String SLID2;
    private String FGHBZT;

    @JSONField(name = "FWID")
    public String getFWID() {
        // Returns the stored reference unchanged. When it is null, fastjson's default serializer
        // omits the key from the output rather than writing null, so unset fields simply vanish
        // from the JSON.
        return this.FWID;
    }

    /**
     * Setters carry no annotation and accept any value, including null or an empty string, simply
     * overwriting the field. An empty string is kept rather than turned into null, so it is still
     * written as a key with an empty value.
     */
    public void setFWID(String FWID) {
        this.FWID = FWID;
    }

    @JSONField(name = "HH")
    public String getHH() {
        return this.HH;
    }

    public void setHH(String HH) {
        this.HH = HH;
    }

    @JSONField(name = "FWBH")
    public String getFWBH() {
        return this.FWBH;
    }

    public void setFWBH(String FWBH) {
        this.FWBH = FWBH;
    }

    @JSONField(name = "CH")
    public String getCH() {
        return this.CH;
    }

    public void setCH(String CH) {
        this.CH = CH;
    }

    @JSONField(name = "DYH")
    public String getDYH() {
        return this.DYH;
    }

    public void setDYH(String DYH) {
        this.DYH = DYH;
    }

    @JSONField(name = "DYMC")
    public String getDYMC() {
        return this.DYMC;
    }

    public void setDYMC(String DYMC) {
        this.DYMC = DYMC;
    }

    @JSONField(name = "LJZH")
    public String getLJZH() {
        return this.LJZH;
    }

    public void setLJZH(String LJZH) {
        this.LJZH = LJZH;
    }

    @JSONField(name = "SJC")
    public String getSJC() {
        return this.SJC;
    }

    public void setSJC(String SJC) {
        this.SJC = SJC;
    }

    @JSONField(name = "MYC")
    public String getMYC() {
        return this.MYC;
    }

    public void setMYC(String MYC) {
        this.MYC = MYC;
    }

    @JSONField(name = "ZZLC")
    public String getZZLC() {
        return this.ZZLC;
    }

    public void setZZLC(String ZZLC) {
        this.ZZLC = ZZLC;
    }

    /**
     * Keys in the YC run and the SC run differ only in their first two letters. A typo in one
     * annotation would silently produce a key that matches neither run.
     */
    @JSONField(name = "YCJZMJ")
    public String getYCJZMJ() {
        return this.YCJZMJ;
    }

    /**
     * Because no number conversion happens, a value such as "89.50" is stored and written back as
     * "89.50" with its trailing zero, and a value such as "abc" is accepted just as readily.
     */
    public void setYCJZMJ(String YCJZMJ) {
        this.YCJZMJ = YCJZMJ;
    }

    @JSONField(name = "YCTNJZMJ")
    public String getYCTNJZMJ() {
        return this.YCTNJZMJ;
    }

    public void setYCTNJZMJ(String YCTNJZMJ) {
        this.YCTNJZMJ = YCTNJZMJ;
    }

    @JSONField(name = "YCFTJZMJ")
    public String getYCFTJZMJ() {
        return this.YCFTJZMJ;
    }

    public void setYCFTJZMJ(String YCFTJZMJ) {
        this.YCFTJZMJ = YCFTJZMJ;
    }

    @JSONField(name = "YCDXBFJZMJ")
    public String getYCDXBFJZMJ() {
        return this.YCDXBFJZMJ;
    }

    public void setYCDXBFJZMJ(String YCDXBFJZMJ) {
        this.YCDXBFJZMJ = YCDXBFJZMJ;
    }

    @JSONField(name = "YCQTJZMJ")
    public String getYCQTJZMJ() {
        return this.YCQTJZMJ;
    }

    public void setYCQTJZMJ(String YCQTJZMJ) {
        this.YCQTJZMJ = YCQTJZMJ;
    }

    @JSONField(name = "YCFTXS")
    public String getYCFTXS() {
        return this.YCFTXS;
    }

    public void setYCFTXS(String YCFTXS) {
        this.YCFTXS = YCFTXS;
    }

    /**
     * The SC getters mirror the YC getters one for one; a consumer reading both runs gets whatever
     * text each was given, with no check that the two runs agree.
     */
    @JSONField(name = "SCJZMJ")
    public String getSCJZMJ() {
        return this.SCJZMJ;
    }

    public void setSCJZMJ(String SCJZMJ) {
        this.SCJZMJ = SCJZMJ;
    }

    @JSONField(name = "SCTNJZMJ")
    public String getSCTNJZMJ() {
        return this.SCTNJZMJ;
    }

    public void setSCTNJZMJ(String SCTNJZMJ) {
        this.SCTNJZMJ = SCTNJZMJ;
    }

    @JSONField(name = "SCFTJZMJ")
    public String getSCFTJZMJ() {
        return this.SCFTJZMJ;
    }

    public void setSCFTJZMJ(String SCFTJZMJ) {
        this.SCFTJZMJ = SCFTJZMJ;
    }

    @JSONField(name = "SCDXBFJZMJ")
    public String getSCDXBFJZMJ() {
        return this.SCDXBFJZMJ;
    }

    public void setSCDXBFJZMJ(String SCDXBFJZMJ) {
        this.SCDXBFJZMJ = SCDXBFJZMJ;
    }

    @JSONField(name = "SCQTJZMJ")
    public String getSCQTJZMJ() {
        return this.SCQTJZMJ;
    }

    public void setSCQTJZMJ(String SCQTJZMJ) {
        this.SCQTJZMJ = SCQTJZMJ;
    }

    @JSONField(name = "SCFTXS")
    public String getSCFTXS() {
        return this.SCFTXS;
    }

    public void setSCFTXS(String SCFTXS) {
        this.SCFTXS = SCFTXS;
    }

    @JSONField(name = "HX")
    public String getHX() {
        return this.HX;
    }

    public void setHX(String HX) {
        this.HX = HX;
    }

    @JSONField(name = "HXJG")
    public String getHXJG() {
        return this.HXJG;
    }

    public void setHXJG(String HXJG) {
        this.HXJG = HXJG;
    }

    @JSONField(name = "GYTDMJ")
    public String getGYTDMJ() {
        return this.GYTDMJ;
    }

    public void setGYTDMJ(String GYTDMJ) {
        this.GYTDMJ = GYTDMJ;
    }

    @JSONField(name = "FTTDMJ")
    public String getFTTDMJ() {
        return this.FTTDMJ;
    }

    public void setFTTDMJ(String FTTDMJ) {
        this.FTTDMJ = FTTDMJ;
    }

    @JSONField(name = "DYTDMJ")
    public String getDYTDMJ() {
        return this.DYTDMJ;
    }

    public void setDYTDMJ(String DYTDMJ) {
        this.DYTDMJ = DYTDMJ;
    }

    @JSONField(name = "FWLX")
    public String getFWLX() {
        return this.FWLX;
    }

    public void setFWLX(String FWLX) {
        this.FWLX = FWLX;
    }

    @JSONField(name = "FWXZ")
    public String getFWXZ() {
        return this.FWXZ;
    }

    public void setFWXZ(String FWXZ) {
        this.FWXZ = FWXZ;
    }

    @JSONField(name = "FWJG")
    public String getFWJG() {
        return this.FWJG;
    }

    public void setFWJG(String FWJG) {
        this.FWJG = FWJG;
    }

    @JSONField(name = "CQLY")
    public String getCQLY() {
        return this.CQLY;
    }

    public void setCQLY(String CQLY) {
        this.CQLY = CQLY;
    }

    @JSONField(name = "QXDM")
    public String getQXDM() {
        return this.QXDM;
    }

    public void setQXDM(String QXDM) {
        this.QXDM = QXDM;
    }

    @JSONField(name = "MJDW")
    public String getMJDW() {
        return this.MJDW;
    }

    public void setMJDW(String MJDW) {
        this.MJDW = MJDW;
    }

    @JSONField(name = "BLZT")
    public String getBLZT() {
        return this.BLZT;
    }

    public void setBLZT(String BLZT) {
        this.BLZT = BLZT;
    }

    @JSONField(name = "BZ")
    public String getBZ() {
        return this.BZ;
    }

    public void setBZ(String BZ) {
        this.BZ = BZ;
    }

    @JSONField(name = "LJZID")
    public String getLJZID() {
        return this.LJZID;
    }

    public void setLJZID(String LJZID) {
        this.LJZID = LJZID;
    }

    @JSONField(name = "CID")
    public String getCID() {
        return this.CID;
    }

    public void setCID(String CID) {
        this.CID = CID;
    }

    @JSONField(name = "MPH")
    public String getMPH() {
        return this.MPH;
    }

    public void setMPH(String MPH) {
        this.MPH = MPH;
    }

    @JSONField(name = "BDCDYH")
    public String getBDCDYH() {
        return this.BDCDYH;
    }

    public void setBDCDYH(String BDCDYH) {
        this.BDCDYH = BDCDYH;
    }

    /**
     * The three FWYT getters each write their own key even when the values are equal, so the
     * output may repeat the same text three times.
     */
    @JSONField(name = "FWYT1")
    public String getFWYT1() {
        return this.FWYT1;
    }

    public void setFWYT1(String FWYT1) {
        this.FWYT1 = FWYT1;
    }

    @JSONField(name = "FWYT2")
    public String getFWYT2() {
        return this.FWYT2;
    }

    public void setFWYT2(String FWYT2) {
        this.FWYT2 = FWYT2;
    }

    @JSONField(name = "FWYT3")
    public String getFWYT3() {
        return this.FWYT3;
    }

    public void setFWYT3(String FWYT3) {
        this.FWYT3 = FWYT3;
    }

    @JSONField(name = "LJZMC")
    public String getLJZMC() {
        return this.LJZMC;
    }

    public void setLJZMC(String LJZMC) {
        this.LJZMC = LJZMC;
    }

    @JSONField(name = "HZL")
    public String getHZL() {
        return this.HZL;
    }

    public void setHZL(String HZL) {
        this.HZL = HZL;
    }

    @JSONField(name = "ZRZH")
    public String getZRZH() {
        return this.ZRZH;
    }

    public void setZRZH(String ZRZH) {
        this.ZRZH = ZRZH;
    }

    @JSONField(name = "XMID")
    public String getXMID() {
        return this.XMID;
    }

    public void setXMID(String XMID) {
        this.XMID = XMID;
    }

    @JSONField(name = "BAZT")
    public String getBAZT() {
        return this.BAZT;
    }

    public void setBAZT(String BAZT) {
        this.BAZT = BAZT;
    }

    @JSONField(name = "YGZT")
    public String getYGZT() {
        return this.YGZT;
    }

    public void setYGZT(String YGZT) {
        this.YGZT = YGZT;
    }

    @JSONField(name = "CQZT")
    public String getCQZT() {
        return this.CQZT;
    }

    public void setCQZT(String CQZT) {
        this.CQZT = CQZT;
    }

    @JSONField(name = "YYZT")
    public String getYYZT() {
        return this.YYZT;
    }

    public void setYYZT(String YYZT) {
        this.YYZT = YYZT;
    }

    @JSONField(name = "DYQZT")
    public String getDYQZT() {
        return this.DYQZT;
    }

    public void setDYQZT(String DYQZT) {
        this.DYQZT = DYQZT;
    }

    @JSONField(name = "DYZT")
    public String getDYZT() {
        return this.DYZT;
    }

    public void setDYZT(String DYZT) {
        this.DYZT = DYZT;
    }

    @JSONField(name = "CFZT")
    public String getCFZT() {
        return this.CFZT;
    }

    public void setCFZT(String CFZT) {
        this.CFZT = CFZT;
    }

    @JSONField(name = "ZRZID")
    public String getZRZID() {
        return this.ZRZID;
    }

    public void setZRZID(String ZRZID) {
        this.ZRZID = ZRZID;
    }

    @JSONField(name = "CJSJ")
    public String getCJSJ() {
        return this.CJSJ;
    }

    public void setCJSJ(String CJSJ) {
        this.CJSJ = CJSJ;
    }

    @JSONField(name = "CJR")
    public String getCJR() {
        return this.CJR;
    }

    public void setCJR(String CJR) {
        this.CJR = CJR;
    }

    @JSONField(name = "XGSJ")
    public String getXGSJ() {
        return this.XGSJ;
    }

    public void setXGSJ(String XGSJ) {
        this.XGSJ = XGSJ;
    }

    @JSONField(name = "XGR")
    public String getXGR() {
        return this.XGR;
    }

    public void setXGR(String XGR) {
        this.XGR = XGR;
    }

    @JSONField(name = "SFHBCF")
    public String getSFHBCF() {
        return this.SFHBCF;
    }

    public void setSFHBCF(String SFHBCF) {
        this.SFHBCF = SFHBCF;
    }

    @JSONField(name = "SFXZSJ")
    public String getSFXZSJ() {
        return this.SFXZSJ;
    }

    public void setSFXZSJ(String SFXZSJ) {
        this.SFXZSJ = SFXZSJ;
    }

    @JSONField(name = "KSSYNX")
    public String getKSSYNX() {
        return this.KSSYNX;
    }

    public void setKSSYNX(String KSSYNX) {
        this.KSSYNX = KSSYNX;
    }

    @JSONField(name = "JSSYNX")
    public String getJSSYNX() {
        return this.JSSYNX;
    }

    public void setJSSYNX(String JSSYNX) {
        this.JSSYNX = JSSYNX;
    }

    @JSONField(name = "ZCS")
    public String getZCS() {
        return this.ZCS;
    }

    public void setZCS(String ZCS) {
        this.ZCS = ZCS;
    }

    @JSONField(name = "HBHS")
    public String getHBHS() {
        return this.HBHS;
    }

    public void setHBHS(String HBHS) {
        this.HBHS = HBHS;
    }

    @JSONField(name = "TDYT")
    public String getTDYT() {
        return this.TDYT;
    }

    public void setTDYT(String TDYT) {
        this.TDYT = TDYT;
    }

    @JSONField(name = "QLXZ")
    public String getQLXZ() {
        return this.QLXZ;
    }

    public void setQLXZ(String QLXZ) {
        this.QLXZ = QLXZ;
    }

    @JSONField(name = "YZZLC")
    public String getYZZLC() {
        return this.YZZLC;
    }

    public void setYZZLC(String YZZLC) {
        this.YZZLC = YZZLC;
    }

    @JSONField(name = "TDZL")
    public String getTDZL() {
        return this.TDZL;
    }

    public void setTDZL(String TDZL) {
        this.TDZL = TDZL;
    }

    @JSONField(name = "TDMJ")
    public String getTDMJ() {
        return this.TDMJ;
    }

    public void setTDMJ(String TDMJ) {
        this.TDMJ = TDMJ;
    }

    @JSONField(name = "TDZH")
    public String getTDZH() {
        return this.TDZH;
    }

    public void setTDZH(String TDZH) {
        this.TDZH = TDZH;
    }

    /**
     * The key is the whole word NOWHOUSESTATE in capitals, matching the field name exactly.
     */
    @JSONField(name = "NOWHOUSESTATE")
    public String getNOWHOUSESTATE() {
        return this.NOWHOUSESTATE;
    }

    public void setNOWHOUSESTATE(String NOWHOUSESTATE) {
        this.NOWHOUSESTATE = NOWHOUSESTATE;
    }

    @JSONField(name = "BGLX")
    public String getBGLX() {
        return this.BGLX;
    }

    public void setBGLX(String BGLX) {
        this.BGLX = BGLX;
    }

    @JSONField(name = "XZZT")
    public String getXZZT() {
        return this.XZZT;
    }

    public void setXZZT(String XZZT) {
        this.XZZT = XZZT;
    }

    @JSONField(name = "BEIFENXMID")
    public String getBEIFENXMID() {
        return this.BEIFENXMID;
    }

    public void setBEIFENXMID(String BEIFENXMID) {
        this.BEIFENXMID = BEIFENXMID;
    }

    @JSONField(name = "FH")
    public String getFH() {
        return this.FH;
    }

    public void setFH(String FH) {
        this.FH = FH;
    }

    @JSONField(name = "FM")
    public String getFM() {
        return this.FM;
    }

    public void setFM(String FM) {
        this.FM = FM;
    }

    @JSONField(name = "SCZT")
    public String getSCZT() {
        return this.SCZT;
    }

    public void setSCZT(String SCZT) {
        this.SCZT = SCZT;
    }

    @JSONField(name = "DJZT")
    public String getDJZT() {
        return this.DJZT;
    }

    public void setDJZT(String DJZT) {
        this.DJZT = DJZT;
    }

    /**
     * The annotation spells "CAD_FLAG" with its underscore, so the key stays the same even if the
     * getter were renamed to camel case, as long as the annotation string is left alone.
     */
    @JSONField(name = "CAD_FLAG")
    public String getCAD_FLAG() {
        return this.CAD_FLAG;
    }

    /**
     * Any string is stored here; the class does not limit a FLAG field to a fixed set of values.
     */
    public void setCAD_FLAG(String CAD_FLAG) {
        this.CAD_FLAG = CAD_FLAG;
    }

    @JSONField(name = "IMPOWN_FLAG")
    public String getIMPOWN_FLAG() {
        return this.IMPOWN_FLAG;
    }

    public void setIMPOWN_FLAG(String IMPOWN_FLAG) {
        this.IMPOWN_FLAG = IMPOWN_FLAG;
    }

    /**
     * HOUSE_ALL_ID and HOUSE_ID are written under separate keys, and neither getter falls back to
     * the other when its own field is null.
     */
    @JSONField(name = "HOUSE_ALL_ID")
    public String getHOUSE_ALL_ID() {
        return this.HOUSE_ALL_ID;
    }

    public void setHOUSE_ALL_ID(String HOUSE_ALL_ID) {
        this.HOUSE_ALL_ID = HOUSE_ALL_ID;
    }

    @JSONField(name = "HOUSE_ID")
    public String getHOUSE_ID() {
        return this.HOUSE_ID;
    }

    public void setHOUSE_ID(String HOUSE_ID) {
        this.HOUSE_ID = HOUSE_ID;
    }

    @JSONField(name = "SJHQBS")
    public String getSJHQBS() {
        return this.SJHQBS;
    }

    public void setSJHQBS(String SJHQBS) {
        this.SJHQBS = SJHQBS;
    }

    /**
     * BZ1 to BZ4 follow the same pattern as BZ, each with its own numbered key and no link to the
     * others.
     */
    @JSONField(name = "BZ1")
    public String getBZ1() {
        return this.BZ1;
    }

    public void setBZ1(String BZ1) {
        this.BZ1 = BZ1;
    }

    @JSONField(name = "BZ2")
    public String getBZ2() {
        return this.BZ2;
    }

    public void setBZ2(String BZ2) {
        this.BZ2 = BZ2;
    }

    @JSONField(name = "BZ3")
    public String getBZ3() {
        return this.BZ3;
    }

    public void setBZ3(String BZ3) {
        this.BZ3 = BZ3;
    }

    @JSONField(name = "BZ4")
    public String getBZ4() {
        return this.BZ4;
    }

    public void setBZ4(String BZ4) {
        this.BZ4 = BZ4;
    }

    @JSONField(name = "YDJB")
    public String getYDJB() {
        return this.YDJB;
    }

    public void setYDJB(String YDJB) {
        this.YDJB = YDJB;
    }

    @JSONField(name = "MSZT")
    public String getMSZT() {
        return this.MSZT;
    }

    public void setMSZT(String MSZT) {
        this.MSZT = MSZT;
    }

    @JSONField(name = "JZWZT")
    public String getJZWZT() {
        return this.JZWZT;
    }

    public void setJZWZT(String JZWZT) {
        this.JZWZT = JZWZT;
    }

    @JSONField(name = "SJHQSJ")
    public String getSJHQSJ() {
        return this.SJHQSJ;
    }

    public void setSJHQSJ(String SJHQSJ) {
        this.SJHQSJ = SJHQSJ;
    }

    @JSONField(name = "FWFZ")
    public String getFWFZ() {
        return this.FWFZ;
    }

    public void setFWFZ(String FWFZ) {
        this.FWFZ = FWFZ;
    }

    @JSONField(name = "YTS")
    public String getYTS() {
        return this.YTS;
    }

    public void setYTS(String YTS) {
        this.YTS = YTS;
    }

    @JSONField(name = "FBYTS")
    public String getFBYTS() {
        return this.FBYTS;
    }

    public void setFBYTS(String FBYTS) {
        this.FBYTS = FBYTS;
    }

    @JSONField(name = "FFBYTS")
    public String getFFBYTS() {
        return this.FFBYTS;
    }

    public void setFFBYTS(String FFBYTS) {
        this.FFBYTS = FFBYTS;
    }

    /**
     * FWBS is returned as given. Its companion FWBS_LS further down has a getter and key of its
     * own.
     */
    @JSONField(name = "FWBS")
    public String getFWBS() {
        return this.FWBS;
    }

    public void setFWBS(String FWBS) {
        this.FWBS = FWBS;
    }

    @JSONField(name = "ZJGCDYZT")
    public String getZJGCDYZT() {
        return this.ZJGCDYZT;
    }

    public void setZJGCDYZT(String ZJGCDYZT) {
        this.ZJGCDYZT = ZJGCDYZT;
    }

    @JSONField(name = "CQDYZT")
    public String getCQDYZT() {
        return this.CQDYZT;
    }

    public void setCQDYZT(String CQDYZT) {
        this.CQDYZT = CQDYZT;
    }

    @JSONField(name = "XSXKZT")
    public String getXSXKZT() {
        return this.XSXKZT;
    }

    public void setXSXKZT(String XSXKZT) {
        this.XSXKZT = XSXKZT;
    }

    @JSONField(name = "YGDYZT")
    public String getYGDYZT() {
        return this.YGDYZT;
    }

    public void setYGDYZT(String YGDYZT) {
        this.YGDYZT = YGDYZT;
    }

    @JSONField(name = "ZZL")
    public String getZZL() {
        return this.ZZL;
    }

    public void setZZL(String ZZL) {
        this.ZZL = ZZL;
    }

    @JSONField(name = "SJL")
    public String getSJL() {
        return this.SJL;
    }

    public void setSJL(String SJL) {
        this.SJL = SJL;
    }

    @JSONField(name = "SPZFLB")
    public String getSPZFLB() {
        return this.SPZFLB;
    }

    public void setSPZFLB(String SPZFLB) {
        this.SPZFLB = SPZFLB;
    }

    @JSONField(name = "YSXKZT")
    public String getYSXKZT() {
        return this.YSXKZT;
    }

    public void setYSXKZT(String YSXKZT) {
        this.YSXKZT = YSXKZT;
    }

    @JSONField(name = "XFQYZT")
    public String getXFQYZT() {
        return this.XFQYZT;
    }

    public void setXFQYZT(String XFQYZT) {
        this.XFQYZT = XFQYZT;
    }

    @JSONField(name = "FFXX")
    public String getFFXX() {
        return this.FFXX;
    }

    public void setFFXX(String FFXX) {
        this.FFXX = FFXX;
    }

    @JSONField(name = "DRH")
    public String getDRH() {
        return this.DRH;
    }

    public void setDRH(String DRH) {
        this.DRH = DRH;
    }

    @JSONField(name = "XZXZ")
    public String getXZXZ() {
        return this.XZXZ;
    }

    public void setXZXZ(String XZXZ) {
        this.XZXZ = XZXZ;
    }

    @JSONField(name = "WQZT")
    public String getWQZT() {
        return this.WQZT;
    }

    public void setWQZT(String WQZT) {
        this.WQZT = WQZT;
    }

    @JSONField(name = "XSBAZT")
    public String getXSBAZT() {
        return this.XSBAZT;
    }

    public void setXSBAZT(String XSBAZT) {
        this.XSBAZT = XSBAZT;
    }

    @JSONField(name = "ZFFZT")
    public String getZFFZT() {
        return this.ZFFZT;
    }

    public void setZFFZT(String ZFFZT) {
        this.ZFFZT = ZFFZT;
    }

    @JSONField(name = "ZFFWID")
    public String getZFFWID() {
        return this.ZFFWID;
    }

    public void setZFFWID(String ZFFWID) {
        this.ZFFWID = ZFFWID;
    }

    @JSONField(name = "PZMJ")
    public String getPZMJ() {
        return this.PZMJ;
    }

    public void setPZMJ(String PZMJ) {
        this.PZMJ = PZMJ;
    }

    @JSONField(name = "HZDT")
    public String getHZDT() {
        return this.HZDT;
    }

    public void setHZDT(String HZDT) {
        this.HZDT = HZDT;
    }

    @JSONField(name = "SFJSFTBS")
    public String getSFJSFTBS() {
        return this.SFJSFTBS;
    }

    public void setSFJSFTBS(String SFJSFTBS) {
        this.SFJSFTBS = SFJSFTBS;
    }

    @JSONField(name = "GLQY")
    public String getGLQY() {
        return this.GLQY;
    }

    public void setGLQY(String GLQY) {
        this.GLQY = GLQY;
    }

    @JSONField(name = "QFQYZT")
    public String getQFQYZT() {
        return this.QFQYZT;
    }

    public void setQFQYZT(String QFQYZT) {
        this.QFQYZT = QFQYZT;
    }

    @JSONField(name = "FHT")
    public String getFHT() {
        return this.FHT;
    }

    public void setFHT(String FHT) {
        this.FHT = FHT;
    }

    @JSONField(name = "DJJGDM")
    public String getDJJGDM() {
        return this.DJJGDM;
    }

    public void setDJJGDM(String DJJGDM) {
        this.DJJGDM = DJJGDM;
    }

    @JSONField(name = "DJJGMC")
    public String getDJJGMC() {
        return this.DJJGMC;
    }

    public void setDJJGMC(String DJJGMC) {
        this.DJJGMC = DJJGMC;
    }

    @JSONField(name = "ZDDM")
    public String getZDDM() {
        return this.ZDDM;
    }

    public void setZDDM(String ZDDM) {
        this.ZDDM = ZDDM;
    }

    @JSONField(name = "FWLXMC")
    public String getFWLXMC() {
        return this.FWLXMC;
    }

    public void setFWLXMC(String FWLXMC) {
        this.FWLXMC = FWLXMC;
    }

    @JSONField(name = "FWXZMC")
    public String getFWXZMC() {
        return this.FWXZMC;
    }

    public void setFWXZMC(String FWXZMC) {
        this.FWXZMC = FWXZMC;
    }

    @JSONField(name = "YTMC")
    public String getYTMC() {
        return this.YTMC;
    }

    public void setYTMC(String YTMC) {
        this.YTMC = YTMC;
    }

    /**
     * The key keeps the underscore and the LS suffix exactly, so it cannot collide with the plain
     * FWBS key.
     */
    @JSONField(name = "FWBS_LS")
    public String getFWBS_LS() {
        return this.FWBS_LS;
    }

    public void setFWBS_LS(String FWBS_LS) {
        this.FWBS_LS = FWBS_LS;
    }

    @JSONField(name = "WXZJ_LS")
    public String getWXZJ_LS() {
        return this.WXZJ_LS;
    }

    public void setWXZJ_LS(String WXZJ_LS) {
        this.WXZJ_LS = WXZJ_LS;
    }

    @JSONField(name = "JGSJ")
    public String getJGSJ() {
        return this.JGSJ;
    }

    public void setJGSJ(String JGSJ) {
        this.JGSJ = JGSJ;
    }

    @JSONField(name = "LSBMZT")
    public String getLSBMZT() {
        return this.LSBMZT;
    }

    public void setLSBMZT(String LSBMZT) {
        this.LSBMZT = LSBMZT;
    }

    @JSONField(name = "CG")
    public String getCG() {
        return this.CG;
    }

    public void setCG(String CG) {
        this.CG = CG;
    }

    @JSONField(name = "CRJJFZT")
    public String getCRJJFZT() {
        return this.CRJJFZT;
    }

    public void setCRJJFZT(String CRJJFZT) {
        this.CRJJFZT = CRJJFZT;
    }

    @JSONField(name = "JZCX")
    public String getJZCX() {
        return this.JZCX;
    }

    public void setJZCX(String JZCX) {
        this.JZCX = JZCX;
    }

    @JSONField(name = "FDCPMT")
    public String getFDCPMT() {
        return this.FDCPMT;
    }

    public void setFDCPMT(String FDCPMT) {
        this.FDCPMT = FDCPMT;
    }

    @JSONField(name = "FDCDWG")
    public String getFDCDWG() {
        return this.FDCDWG;
    }

    public void setFDCDWG(String FDCDWG) {
        this.FDCDWG = FDCDWG;
    }

    /**
     * The annotation includes the trailing digit, so the key is "SLID2" and not a name derived
     * from the getter.
     */
    @JSONField(name = "SLID2")
    public String getSLID2() {
        return this.SLID2;
    }

    public void setSLID2(String SLID2) {
        this.SLID2 = SLID2;
    }

    /**
     * The last getter follows the same pattern. A new field needs a private String, a getter
     * annotated with the exact upper-case key, and a plain setter, or its key will not be written
     * in the form every other key uses.
     */
    @JSONField(name = "FGHBZT")
    public String getFGHBZT() {
        return this.FGHBZT;
    }

    /**
     * Like every setter here, this one only assigns. Callers that need trimming, defaults or
     * validation must do it before calling or after reading.
     */
    public void setFGHBZT(String FGHBZT) {
        this.FGHBZT = FGHBZT;
    }
}
