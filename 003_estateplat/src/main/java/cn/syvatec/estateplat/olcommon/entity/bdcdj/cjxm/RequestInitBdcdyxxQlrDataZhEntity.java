/*
 * Serializable holder for one element of the qlrxx list in RequestInitBdcdyxxDyxxDataZhEntity: 28
 * String fields and two lists of nested holders, all behind plain getters and setters. The zxrxx
 * list holds RequestInitBdcdyxxQlrFyzxrxxDataZhEntity instances, which declare no fields. The jtcy
 * list holds RequestInitBdcdyxxQlrJtcyDataZhEntity records of six Strings each. Nothing is derived
 * or checked, and every value is null until its setter runs.
 */
package cn.syvatec.estateplat.olcommon.entity.bdcdj.cjxm;

import java.util.List;
import java.io.Serializable;

/**
 * The serialization identity is computed from the class shape, so a field change breaks reading of
 * instances stored earlier. Serializing an instance also serializes the elements of zxrxx and
 * jtcy.
 */
public class RequestInitBdcdyxxQlrDataZhEntity implements Serializable {
    private String fczh;
    private String qlrlx;
    private String fwtc;
    private String dyqrlb;
    private String qlrlxdh;
    private String qlrmc;
    private String qlrsfzjzl;
    private String qlrzjh;
    private String gyfs;
    private String hyzt;
    /**
     * Held as a String. If a caller sorts elements by this value, the comparison is lexicographic,
     * so "10" sorts before "9".
     */
    private String sxh;
    private String sfbdhj;
    private String sh;
    private String qlrtxdz;
    private String skjm;
    /**
     * No check is made on the content: "0.5", "1/2" and "" are all stored unchanged, and any
     * arithmetic on it needs the caller to parse it first.
     */
    private String gybl;
    /**
     * The four qlrdlr fields and the five qlrfddbr fields form two groups with parallel names.
     * Each field is set on its own, so a partly filled group is possible, for example a qlrdlrzjh
     * with no qlrdlrzjzl.
     */
    private String qlrdlr;
    private String qlrdlrzjzl;
    private String qlrdlrzjh;
    private String qlrdlrlxdh;
    private String qlrzldm;
    private String qlrzlmc;
    private String qlrfddbr;
    private String qlrfddbrlxdh;
    private String qlrfddbrzjzl;
    /**
     * Only the qlrfddbr group has a zjzlmc companion. The qlrdlr group and the holder's own
     * qlrsfzjzl have no matching name field in this class.
     */
    private String qlrfddbrzjzlmc;
    private String qlrfddbrzjh;
    /**
     * The element type declares no fields, so this list can only convey how many entries it holds.
     * The getter hands back the same list that was set.
     */
    private List<RequestInitBdcdyxxQlrFyzxrxxDataZhEntity> zxrxx;
    /**
     * Elements carry six Strings each. The list object is shared with the caller, not copied.
     */
    private List<RequestInitBdcdyxxQlrJtcyDataZhEntity> jtcy;
    private String sfyj;

    public String getFczh() {
        return fczh;
    }

    public void setFczh(String fczh) {
        this.fczh = fczh;
    }

    public String getQlrlx() {
        return qlrlx;
    }

    public void setQlrlx(String qlrlx) {
        this.qlrlx = qlrlx;
    }

    public String getFwtc() {
        return fwtc;
    }

    public void setFwtc(String fwtc) {
        this.fwtc = fwtc;
    }

    public String getDyqrlb() {
        return dyqrlb;
    }

    public void setDyqrlb(String dyqrlb) {
        this.dyqrlb = dyqrlb;
    }

    public String getQlrlxdh() {
        return qlrlxdh;
    }

    public void setQlrlxdh(String qlrlxdh) {
        this.qlrlxdh = qlrlxdh;
    }

    public String getQlrmc() {
        return qlrmc;
    }

    public void setQlrmc(String qlrmc) {
        this.qlrmc = qlrmc;
    }

    public String getQlrsfzjzl() {
        return qlrsfzjzl;
    }

    public void setQlrsfzjzl(String qlrsfzjzl) {
        this.qlrsfzjzl = qlrsfzjzl;
    }

    public String getQlrzjh() {
        return qlrzjh;
    }

    public void setQlrzjh(String qlrzjh) {
        this.qlrzjh = qlrzjh;
    }

    public String getGyfs() {
        return gyfs;
    }

    public void setGyfs(String gyfs) {
        this.gyfs = gyfs;
    }

    public String getHyzt() {
        return hyzt;
    }

    public void setHyzt(String hyzt) {
        this.hyzt = hyzt;
    }

    public String getSxh() {
        return sxh;
    }

    public void setSxh(String sxh) {
        this.sxh = sxh;
    }

    public String getSfbdhj() {
        return sfbdhj;
    }

    public void setSfbdhj(String sfbdhj) {
        this.sfbdhj = sfbdhj;
    }

    public String getSh() {
        return sh;
    }

    public void setSh(String sh) {
        this.sh = sh;
    }

    public String getQlrtxdz() {
        return qlrtxdz;
    }

    public void setQlrtxdz(String qlrtxdz) {
        this.qlrtxdz = qlrtxdz;
    }

    public String getSkjm() {
        return skjm;
    }

    public void setSkjm(String skjm) {
        this.skjm = skjm;
    }

    public String getGybl() {
        return gybl;
    }

    public void setGybl(String gybl) {
        this.gybl = gybl;
    }

    public String getQlrdlr() {
        return qlrdlr;
    }

    public void setQlrdlr(String qlrdlr) {
        this.qlrdlr = qlrdlr;
    }

    public String getQlrdlrzjzl() {
        return qlrdlrzjzl;
    }

    public void setQlrdlrzjzl(String qlrdlrzjzl) {
        this.qlrdlrzjzl = qlrdlrzjzl;
    }

    public String getQlrdlrzjh() {
        return qlrdlrzjh;
    }

    public void setQlrdlrzjh(String qlrdlrzjh) {
        this.qlrdlrzjh = qlrdlrzjh;
    }

    public String getQlrdlrlxdh() {
        return qlrdlrlxdh;
    }

    public void setQlrdlrlxdh(String qlrdlrlxdh) {
        this.qlrdlrlxdh = qlrdlrlxdh;
    }

    public String getQlrzldm() {
        return qlrzldm;
    }

    public void setQlrzldm(String qlrzldm) {
        this.qlrzldm = qlrzldm;
    }

    public String getQlrzlmc() {
        return qlrzlmc;
    }

    public void setQlrzlmc(String qlrzlmc) {
        this.qlrzlmc = qlrzlmc;
    }

    public String getQlrfddbr() {
        return qlrfddbr;
    }

    public void setQlrfddbr(String qlrfddbr) {
        this.qlrfddbr = qlrfddbr;
    }

    public String getQlrfddbrlxdh() {
        return qlrfddbrlxdh;
    }

    public void setQlrfddbrlxdh(String qlrfddbrlxdh) {
        this.qlrfddbrlxdh = qlrfddbrlxdh;
    }

    public String getQlrfddbrzjzl() {
        return qlrfddbrzjzl;
    }

    public void setQlrfddbrzjzl(String qlrfddbrzjzl) {
        this.qlrfddbrzjzl = qlrfddbrzjzl;
    }

    public String getQlrfddbrzjzlmc() {
        return qlrfddbrzjzlmc;
    }

    public void setQlrfddbrzjzlmc(String qlrfddbrzjzlmc) {
        this.qlrfddbrzjzlmc = qlrfddbrzjzlmc;
    }

    public String getQlrfddbrzjh() {
        return qlrfddbrzjh;
    }

    public void setQlrfddbrzjh(String qlrfddbrzjh) {
        this.qlrfddbrzjh = qlrfddbrzjh;
    }

    /**
     * Returns the stored reference unchanged, including null when setZxrxx was never called.
     */
    public List<RequestInitBdcdyxxQlrFyzxrxxDataZhEntity> getZxrxx() {
        return zxrxx;
    }

    public void setZxrxx(List<RequestInitBdcdyxxQlrFyzxrxxDataZhEntity> zxrxx) {
        this.zxrxx = zxrxx;
    }

    public List<RequestInitBdcdyxxQlrJtcyDataZhEntity> getJtcy() {
        return jtcy;
    }

    public void setJtcy(List<RequestInitBdcdyxxQlrJtcyDataZhEntity> jtcy) {
        this.jtcy = jtcy;
    }

    public String getSfyj() {
        return sfyj;
    }

    public void setSfyj(String sfyj) {
        this.sfyj = sfyj;
    }
}
