/*
 * A hand-written bean of String fields with five lists and one raw Map, nested as dyxx inside
 * RequestInitBdcdyxxDataV2Entity. Accessors neither copy nor check anything: setters store the
 * given reference and getters return it. No equals or hashCode is defined, so instances compare by
 * identity. RequestInitBdcdyxxDataV2Entity.clone copies only the reference, so an original and its
 * clone share one instance, and a setter called through either changes both.
 */
package cn.syvatec.estateplat.olcommon.entity.ResponseEntity.Acceptance;

import java.util.Map;
import java.util.List;
import java.util.ArrayList;
import cn.syvatec.estateplat.olcommon.entity.bdcdj.cjxm.RequestInitSfxxDataEntity;
import cn.syvatec.estateplat.olcommon.entity.ResponseEntity.Acceptance.dy.ZwrxxEntity;
import java.io.Serializable;

public class RequestInitBdcdyxxDyxxDataV2Entity implements Serializable {
    /**
     * Spelled out with its fully qualified name, this is the same RequestInitFjxxDataEntity that
     * the short-named fjxx lists in sibling classes use.
     */
    private java.util.List<cn.syvatec.estateplat.olcommon.entity.ResponseEntity.Acceptance.RequestInitFjxxDataEntity> fjxx;
    /**
     * The element type comes from the bdcdj.cjxm package, the same package the Cfxx class takes
     * its qlrxx element type from.
     */
    private List<RequestInitSfxxDataEntity> sfxx;
    /**
     * Every non-collection field here is a String, so any arithmetic or comparison a caller does
     * needs its own parsing, including handling of null and blank text.
     */
    private String sfczjzhzxzzrdybdcdyd;
    private String dysw;
    private String dbfw;
    private String sfdyzzzs;
    private String zgzqe;
    private String bzdm;
    private String bzmc;
    private String fj;
    private String djyydm;
    private String djyymc;
    private String bdbzzqse;
    private String dyfs;
    private String zwlxksqx;
    private String zwlxjsqx;
    private String bz;
    private String zwr;
    private String dymj;
    private String bdcjz;
    private String dymjqztd;
    private String dywjzqztd;
    private String bdbzzqseqztd;
    private String dkfs;
    private String dkfsmc;
    private String zgzqqdss;
    private String bdcqzh;
    private String djsydm;
    private String djyy;
    private String xmid;
    private String dyfw;
    private String xlsqdjlx;
    /**
     * wlxx uses a type from this package; like every list here, it starts null rather than empty.
     */
    private List<RequestInitWlxxDataEntity> wlxx;
    /**
     * qlrxx shares its element type with the Diyixx, Gzwxx and Ldxx classes, while the Cfxx class
     * types its qlrxx with the Zh variant.
     */
    private List<RequestInitBdcdyxxQlrDataV2Entity> qlrxx;
    private String dybahth;
    private String sfjzdyqjdywzr;
    private List<ZwrxxEntity> zwrxx;
    /**
     * wxbl is a raw Map, so its keys and values are typed Object and every read needs a cast; the
     * compiler cannot check what is put in.
     */
    private Map wxbl;

    /**
     * The returned list is the stored one, so adding to it or clearing it changes this object
     * directly.
     */
    public java.util.List<cn.syvatec.estateplat.olcommon.entity.ResponseEntity.Acceptance.RequestInitFjxxDataEntity> getFjxx() {
        return fjxx;
    }

    /**
     * Stores the caller's reference as it is; passing null clears fjxx, and later changes to the
     * passed list appear here.
     */
    public void setFjxx(java.util.List<cn.syvatec.estateplat.olcommon.entity.ResponseEntity.Acceptance.RequestInitFjxxDataEntity> fjxx) {
        this.fjxx = fjxx;
    }

    public List<RequestInitSfxxDataEntity> getSfxx() {
        return sfxx;
    }

    public void setSfxx(List<RequestInitSfxxDataEntity> sfxx) {
        this.sfxx = sfxx;
    }

    public String getSfczjzhzxzzrdybdcdyd() {
        return sfczjzhzxzzrdybdcdyd;
    }

    public void setSfczjzhzxzzrdybdcdyd(String sfczjzhzxzzrdybdcdyd) {
        this.sfczjzhzxzzrdybdcdyd = sfczjzhzxzzrdybdcdyd;
    }

    public String getDysw() {
        return dysw;
    }

    public void setDysw(String dysw) {
        this.dysw = dysw;
    }

    public String getDbfw() {
        return dbfw;
    }

    public void setDbfw(String dbfw) {
        this.dbfw = dbfw;
    }

    public String getSfdyzzzs() {
        return sfdyzzzs;
    }

    public void setSfdyzzzs(String sfdyzzzs) {
        this.sfdyzzzs = sfdyzzzs;
    }

    public String getZgzqe() {
        return zgzqe;
    }

    public void setZgzqe(String zgzqe) {
        this.zgzqe = zgzqe;
    }

    public String getBzdm() {
        return bzdm;
    }

    public void setBzdm(String bzdm) {
        this.bzdm = bzdm;
    }

    public String getBzmc() {
        return bzmc;
    }

    public void setBzmc(String bzmc) {
        this.bzmc = bzmc;
    }

    public String getFj() {
        return fj;
    }

    public void setFj(String fj) {
        this.fj = fj;
    }

    public String getDjyydm() {
        return djyydm;
    }

    public void setDjyydm(String djyydm) {
        this.djyydm = djyydm;
    }

    public String getDjyymc() {
        return djyymc;
    }

    public void setDjyymc(String djyymc) {
        this.djyymc = djyymc;
    }

    public String getBdbzzqse() {
        return bdbzzqse;
    }

    public void setBdbzzqse(String bdbzzqse) {
        this.bdbzzqse = bdbzzqse;
    }

    public String getDyfs() {
        return dyfs;
    }

    public void setDyfs(String dyfs) {
        this.dyfs = dyfs;
    }

    public String getZwlxksqx() {
        return zwlxksqx;
    }

    public void setZwlxksqx(String zwlxksqx) {
        this.zwlxksqx = zwlxksqx;
    }

    public String getZwlxjsqx() {
        return zwlxjsqx;
    }

    public void setZwlxjsqx(String zwlxjsqx) {
        this.zwlxjsqx = zwlxjsqx;
    }

    public String getBz() {
        return bz;
    }

    public void setBz(String bz) {
        this.bz = bz;
    }

    public String getZwr() {
        return zwr;
    }

    public void setZwr(String zwr) {
        this.zwr = zwr;
    }

    public String getDymj() {
        return dymj;
    }

    public void setDymj(String dymj) {
        this.dymj = dymj;
    }

    public String getBdcjz() {
        return bdcjz;
    }

    public void setBdcjz(String bdcjz) {
        this.bdcjz = bdcjz;
    }

    public String getDymjqztd() {
        return dymjqztd;
    }

    public void setDymjqztd(String dymjqztd) {
        this.dymjqztd = dymjqztd;
    }

    public String getDywjzqztd() {
        return dywjzqztd;
    }

    public void setDywjzqztd(String dywjzqztd) {
        this.dywjzqztd = dywjzqztd;
    }

    public String getBdbzzqseqztd() {
        return bdbzzqseqztd;
    }

    public void setBdbzzqseqztd(String bdbzzqseqztd) {
        this.bdbzzqseqztd = bdbzzqseqztd;
    }

    public String getDkfs() {
        return dkfs;
    }

    public void setDkfs(String dkfs) {
        this.dkfs = dkfs;
    }

    public String getDkfsmc() {
        return dkfsmc;
    }

    public void setDkfsmc(String dkfsmc) {
        this.dkfsmc = dkfsmc;
    }

    public String getZgzqqdss() {
        return zgzqqdss;
    }

    public void setZgzqqdss(String zgzqqdss) {
        this.zgzqqdss = zgzqqdss;
    }

    public String getBdcqzh() {
        return bdcqzh;
    }

    public void setBdcqzh(String bdcqzh) {
        this.bdcqzh = bdcqzh;
    }

    public String getDjsydm() {
        return djsydm;
    }

    public void setDjsydm(String djsydm) {
        this.djsydm = djsydm;
    }

    public String getDjyy() {
        return djyy;
    }

    public void setDjyy(String djyy) {
        this.djyy = djyy;
    }

    public String getXmid() {
        return xmid;
    }

    public void setXmid(String xmid) {
        this.xmid = xmid;
    }

    public String getDyfw() {
        return dyfw;
    }

    public void setDyfw(String dyfw) {
        this.dyfw = dyfw;
    }

    public String getXlsqdjlx() {
        return xlsqdjlx;
    }

    public void setXlsqdjlx(String xlsqdjlx) {
        this.xlsqdjlx = xlsqdjlx;
    }

    public List<RequestInitWlxxDataEntity> getWlxx() {
        return wlxx;
    }

    public void setWlxx(List<RequestInitWlxxDataEntity> wlxx) {
        this.wlxx = wlxx;
    }

    /**
     * The same live reference as the other list getters: a caller that edits the result edits this
     * bean.
     */
    public List<RequestInitBdcdyxxQlrDataV2Entity> getQlrxx() {
        return qlrxx;
    }

    public void setQlrxx(List<RequestInitBdcdyxxQlrDataV2Entity> qlrxx) {
        this.qlrxx = qlrxx;
    }

    public String getDybahth() {
        return dybahth;
    }

    public void setDybahth(String dybahth) {
        this.dybahth = dybahth;
    }

    public String getSfjzdyqjdywzr() {
        return sfjzdyqjdywzr;
    }

    public void setSfjzdyqjdywzr(String sfjzdyqjdywzr) {
        this.sfjzdyqjdywzr = sfjzdyqjdywzr;
    }

    /**
     * zwrxx elements are ZwrxxEntity from the dy subpackage; the getter returns the stored list,
     * not a copy.
     */
    public List<ZwrxxEntity> getZwrxx() {
        return zwrxx;
    }

    public void setZwrxx(List<ZwrxxEntity> zwrxx) {
        this.zwrxx = zwrxx;
    }

    /**
     * Returns the stored map itself. Java serialization of this bean writes that map, so every key
     * and value in it must be Serializable, or writeObject throws NotSerializableException.
     */
    public Map getWxbl() {
        return wxbl;
    }

    /**
     * Because the parameter is a raw Map, a map of any key and value types is accepted without an
     * unchecked warning at the call site.
     */
    public void setWxbl(Map wxbl) {
        this.wxbl = wxbl;
    }
    /**
     * These three String fields follow the same rules as the fields above: null by default and
     * stored as given.
     */
    private String dydklbdm;
    private String dydklbmc;
    private String qlsx;

    public String getDydklbdm() {
        return dydklbdm;
    }

    public void setDydklbdm(String dydklbdm) {
        this.dydklbdm = dydklbdm;
    }

    public String getDydklbmc() {
        return dydklbmc;
    }

    public void setDydklbmc(String dydklbmc) {
        this.dydklbmc = dydklbmc;
    }

    public String getQlsx() {
        return qlsx;
    }

    public void setQlsx(String qlsx) {
        this.qlsx = qlsx;
    }
    /**
     * pgjz, declared last, follows the same rules: a String that starts null and is stored exactly
     * as given.
     */
    private String pgjz;

    public String getPgjz() {
        return pgjz;
    }

    public void setPgjz(String pgjz) {
        this.pgjz = pgjz;
    }
}
