/*
 * A flat holder of forty-seven String fields, four typed lists and one map, each exposed through a
 * hand-written getter and setter pair. Nothing is converted or checked: any numeric or date value
 * travels as text, and any field may be null. The class overrides neither equals nor hashCode, so
 * instances compare by identity, and the getters return the stored list and map references rather
 * than copies.
 */
package cn.syvatec.estateplat.olcommon.entity.swxt.wsxxts;

import java.util.List;
import java.util.HashMap;
import java.io.Serializable;

/**
 * Java serialization of an instance also writes every list element and map entry, so those objects
 * must be Serializable or writeObject throws NotSerializableException.
 */
public class BbSwxx implements Serializable {
    private String barq;
    private String bhzzsje;
    private String cqazbcbj;
    private String cqbcdmsye;
    private String cqbcdmze;
    private String cshdjzh;
    private String dy;
    private String fh;
    private String fcbm;
    /**
     * bdcdyh and htbh reuse names from ResponseDkClfxxcjEntity.Body and
     * RequestDkSpfxxcjBodyEntity, but nothing in this class ties it to them.
     */
    private String bdcdyh;
    private String fwdh;
    private String fwwzdz;
    private String fwyt;
    private String htbh;
    private String htje;
    private String htqdrq;
    private String jcnd;
    private String jdxz;
    private String jzcx;
    private String jzjg;
    private String jzmj;
    private String qszyyt;
    private String qszydx;
    private String qszyfs;
    private String szlc;
    private String tnmj;
    private String xqmc;
    private String xzqh;
    /**
     * RequestFcjysbDataEntity, RequestJssysDataEntity and RequestSwcxBody carry a field with this
     * same name.
     */
    private String ywsldh;
    private String zlc;
    private String zzsse;
    private String jbrxm;
    private String jbrdh;
    private String fwnm;
    /**
     * Shares its name with srfxxlb in RequestDkSpfxxcjBodyEntity, but the element type here is
     * Srfxxlb, so neither list can be assigned to the other.
     */
    private List<Srfxxlb> srfxxlb;
    /**
     * The field and its accessors spell it srfxxJtcylb with a capital J, while the element type is
     * Srfxxjtcylb; code referring to either must match that exact case.
     */
    private List<Srfxxjtcylb> srfxxJtcylb;
    private List<Kfsxxlb> kfsxxlb;
    /**
     * Declared as a raw HashMap, so keys and values come back as Object and need casts, and the
     * accessors accept only a HashMap rather than any Map.
     */
    private HashMap fctpFjsy;
    private String grsdscezsbj;
    private String dj;
    private String fssslx;
    private String fswmj;
    private String qcjylx;
    private String qcjyrq;
    private String qcjyjg;
    private String sflj;
    private String qztzrq;
    private String sbjg;
    private String sfzxqs;
    private String zjgscode;
    private String pgjg;
    /**
     * The only list declared after the scalar fields; like the others, it is null until setCrfxxlb
     * runs.
     */
    private List<Crfxxlb> crfxxlb;

    /**
     * Each getter returns its field directly, null when never set; none supplies a default or
     * trims text.
     */
    public String getBarq() {
        return barq;
    }

    /**
     * Each setter stores its argument unchanged, so an empty string stays distinct from null and
     * no format is enforced.
     */
    public void setBarq(String barq) {
        this.barq = barq;
    }

    public String getBhzzsje() {
        return bhzzsje;
    }

    public void setBhzzsje(String bhzzsje) {
        this.bhzzsje = bhzzsje;
    }

    public String getCqazbcbj() {
        return cqazbcbj;
    }

    public void setCqazbcbj(String cqazbcbj) {
        this.cqazbcbj = cqazbcbj;
    }

    public String getCqbcdmsye() {
        return cqbcdmsye;
    }

    public void setCqbcdmsye(String cqbcdmsye) {
        this.cqbcdmsye = cqbcdmsye;
    }

    public String getCqbcdmze() {
        return cqbcdmze;
    }

    public void setCqbcdmze(String cqbcdmze) {
        this.cqbcdmze = cqbcdmze;
    }

    public String getCshdjzh() {
        return cshdjzh;
    }

    public void setCshdjzh(String cshdjzh) {
        this.cshdjzh = cshdjzh;
    }

    public String getDy() {
        return dy;
    }

    public void setDy(String dy) {
        this.dy = dy;
    }

    public String getFh() {
        return fh;
    }

    public void setFh(String fh) {
        this.fh = fh;
    }

    public String getFcbm() {
        return fcbm;
    }

    public void setFcbm(String fcbm) {
        this.fcbm = fcbm;
    }

    public String getBdcdyh() {
        return bdcdyh;
    }

    public void setBdcdyh(String bdcdyh) {
        this.bdcdyh = bdcdyh;
    }

    public String getFwdh() {
        return fwdh;
    }

    public void setFwdh(String fwdh) {
        this.fwdh = fwdh;
    }

    public String getFwwzdz() {
        return fwwzdz;
    }

    public void setFwwzdz(String fwwzdz) {
        this.fwwzdz = fwwzdz;
    }

    public String getFwyt() {
        return fwyt;
    }

    public void setFwyt(String fwyt) {
        this.fwyt = fwyt;
    }

    public String getHtbh() {
        return htbh;
    }

    public void setHtbh(String htbh) {
        this.htbh = htbh;
    }

    /**
     * This is text only: a caller needing a number must parse it, e.g. new BigDecimal("12.50"),
     * and handle null or non-numeric text, both of which throw.
     */
    public String getHtje() {
        return htje;
    }

    public void setHtje(String htje) {
        this.htje = htje;
    }

    public String getHtqdrq() {
        return htqdrq;
    }

    public void setHtqdrq(String htqdrq) {
        this.htqdrq = htqdrq;
    }

    public String getJcnd() {
        return jcnd;
    }

    public void setJcnd(String jcnd) {
        this.jcnd = jcnd;
    }

    public String getJdxz() {
        return jdxz;
    }

    public void setJdxz(String jdxz) {
        this.jdxz = jdxz;
    }

    public String getJzcx() {
        return jzcx;
    }

    public void setJzcx(String jzcx) {
        this.jzcx = jzcx;
    }

    public String getJzjg() {
        return jzjg;
    }

    public void setJzjg(String jzjg) {
        this.jzjg = jzjg;
    }

    public String getJzmj() {
        return jzmj;
    }

    public void setJzmj(String jzmj) {
        this.jzmj = jzmj;
    }

    public String getQszyyt() {
        return qszyyt;
    }

    public void setQszyyt(String qszyyt) {
        this.qszyyt = qszyyt;
    }

    public String getQszydx() {
        return qszydx;
    }

    public void setQszydx(String qszydx) {
        this.qszydx = qszydx;
    }

    public String getQszyfs() {
        return qszyfs;
    }

    public void setQszyfs(String qszyfs) {
        this.qszyfs = qszyfs;
    }

    public String getSzlc() {
        return szlc;
    }

    public void setSzlc(String szlc) {
        this.szlc = szlc;
    }

    public String getTnmj() {
        return tnmj;
    }

    public void setTnmj(String tnmj) {
        this.tnmj = tnmj;
    }

    public String getXqmc() {
        return xqmc;
    }

    public void setXqmc(String xqmc) {
        this.xqmc = xqmc;
    }

    /**
     * xzqh is a single String here, while RequestDkSpfxxcjBodyEntity splits the same prefix into
     * xzqh_dm and xzqh_mc.
     */
    public String getXzqh() {
        return xzqh;
    }

    public void setXzqh(String xzqh) {
        this.xzqh = xzqh;
    }

    public String getYwsldh() {
        return ywsldh;
    }

    public void setYwsldh(String ywsldh) {
        this.ywsldh = ywsldh;
    }

    public String getZlc() {
        return zlc;
    }

    public void setZlc(String zlc) {
        this.zlc = zlc;
    }

    public String getZzsse() {
        return zzsse;
    }

    public void setZzsse(String zzsse) {
        this.zzsse = zzsse;
    }

    public String getJbrxm() {
        return jbrxm;
    }

    public void setJbrxm(String jbrxm) {
        this.jbrxm = jbrxm;
    }

    public String getJbrdh() {
        return jbrdh;
    }

    public void setJbrdh(String jbrdh) {
        this.jbrdh = jbrdh;
    }

    public String getFwnm() {
        return fwnm;
    }

    public void setFwnm(String fwnm) {
        this.fwnm = fwnm;
    }

    /**
     * Returns the stored list, not a copy, so adding through it changes this object; callers that
     * iterate must guard against null.
     */
    public List<Srfxxlb> getSrfxxlb() {
        return srfxxlb;
    }

    /**
     * Keeps the caller's list reference, so later edits by the caller show here too.
     */
    public void setSrfxxlb(List<Srfxxlb> srfxxlb) {
        this.srfxxlb = srfxxlb;
    }

    public List<Srfxxjtcylb> getSrfxxJtcylb() {
        return srfxxJtcylb;
    }

    public void setSrfxxJtcylb(List<Srfxxjtcylb> srfxxJtcylb) {
        this.srfxxJtcylb = srfxxJtcylb;
    }

    public List<Kfsxxlb> getKfsxxlb() {
        return kfsxxlb;
    }

    public void setKfsxxlb(List<Kfsxxlb> kfsxxlb) {
        this.kfsxxlb = kfsxxlb;
    }

    /**
     * Reads need a cast such as (String) getFctpFjsy().get(key), which throws ClassCastException
     * if the stored value has another type.
     */
    public HashMap getFctpFjsy() {
        return fctpFjsy;
    }

    /**
     * Stores the same HashMap, so entries the caller puts after this call are visible through
     * getFctpFjsy.
     */
    public void setFctpFjsy(HashMap fctpFjsy) {
        this.fctpFjsy = fctpFjsy;
    }

    public String getGrsdscezsbj() {
        return grsdscezsbj;
    }

    public void setGrsdscezsbj(String grsdscezsbj) {
        this.grsdscezsbj = grsdscezsbj;
    }

    public String getDj() {
        return dj;
    }

    public void setDj(String dj) {
        this.dj = dj;
    }

    public String getFssslx() {
        return fssslx;
    }

    public void setFssslx(String fssslx) {
        this.fssslx = fssslx;
    }

    public String getFswmj() {
        return fswmj;
    }

    public void setFswmj(String fswmj) {
        this.fswmj = fswmj;
    }

    public String getQcjylx() {
        return qcjylx;
    }

    public void setQcjylx(String qcjylx) {
        this.qcjylx = qcjylx;
    }

    public String getQcjyrq() {
        return qcjyrq;
    }

    public void setQcjyrq(String qcjyrq) {
        this.qcjyrq = qcjyrq;
    }

    public String getQcjyjg() {
        return qcjyjg;
    }

    public void setQcjyjg(String qcjyjg) {
        this.qcjyjg = qcjyjg;
    }

    public String getSflj() {
        return sflj;
    }

    public void setSflj(String sflj) {
        this.sflj = sflj;
    }

    public String getQztzrq() {
        return qztzrq;
    }

    public void setQztzrq(String qztzrq) {
        this.qztzrq = qztzrq;
    }

    public String getSbjg() {
        return sbjg;
    }

    public void setSbjg(String sbjg) {
        this.sbjg = sbjg;
    }

    public String getSfzxqs() {
        return sfzxqs;
    }

    public void setSfzxqs(String sfzxqs) {
        this.sfzxqs = sfzxqs;
    }

    public String getZjgscode() {
        return zjgscode;
    }

    public void setZjgscode(String zjgscode) {
        this.zjgscode = zjgscode;
    }

    public String getPgjg() {
        return pgjg;
    }

    public void setPgjg(String pgjg) {
        this.pgjg = pgjg;
    }

    /**
     * Null until set, as with the other three lists.
     */
    public List<Crfxxlb> getCrfxxlb() {
        return crfxxlb;
    }

    public void setCrfxxlb(List<Crfxxlb> crfxxlb) {
        this.crfxxlb = crfxxlb;
    }
}
