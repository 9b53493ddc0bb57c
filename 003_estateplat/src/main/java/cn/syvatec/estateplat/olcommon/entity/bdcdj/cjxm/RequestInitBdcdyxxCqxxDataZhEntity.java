/*
 * Bean for one entry of the cqxx list in RequestInitBdcdyxxDataZhEntity. It mixes many String
 * values with nested lists (swxx of DjTwoTaxationEntity, sfxx of RequestInitSfxxDataEntity, wlxx,
 * qlrxx of RequestInitBdcdyxxQlrDataZhEntity and fjxx) plus a single ghxx object. Every accessor
 * is a plain read or write with no checks, defaults or copying, so unset fields are null, and any
 * list that is set stays shared with whoever set it.
 */
package cn.syvatec.estateplat.olcommon.entity.bdcdj.cjxm;

import java.util.List;
import cn.syvatec.estateplat.olcommon.entity.taxation.DjTwoTaxationEntity;
import cn.syvatec.estateplat.olcommon.entity.ResponseEntity.Acceptance.RequestInitWlxxDataEntity;
import cn.syvatec.estateplat.olcommon.entity.ResponseEntity.Acceptance.RequestInitSqxxGhxxDataEntity;
import cn.syvatec.estateplat.olcommon.entity.ResponseEntity.Acceptance.RequestInitFjxxDataEntity;
import java.io.Serializable;

public class RequestInitBdcdyxxCqxxDataZhEntity implements Serializable {
    /**
     * Each of these values is a String whatever its content, so no number or date parsing happens
     * in this class; a malformed value is stored as given and can only fail later, wherever it is
     * parsed.
     */
    private String zdmj;
    private String fttdmj;
    private String htbh;
    private String htqdrq;
    private String htzt;
    private String jyjg;
    private String bz;
    private String xmid;
    private String djyy;
    private String xlsqdjlx;
    private String barq;
    private String roomid;
    private String fkfsdm;
    private String fkfsmc;
    private String sfzjjg;
    private String swzt;
    /**
     * swxx is a list of DjTwoTaxationEntity objects; the setter stores the caller's list, so a
     * null stays null and later changes by the caller show through getSwxx.
     */
    private List<DjTwoTaxationEntity> swxx;
    /**
     * bhzzsje, zzsje and hzzsje are three independent Strings; setting one never derives or
     * updates the others.
     */
    private String bhzzsje;
    private String zzsje;
    private String hzzsje;
    private String sfjfjfz;
    private String jfjfzbz;
    /**
     * djyydm and djyymc stand beside the separate djyy field; the accessors keep all three apart
     * and nothing keeps them in step.
     */
    private String djyydm;
    private String djyymc;
    /**
     * ghxx is a single nested object, not a list, and it is null until setGhxx is called.
     */
    private RequestInitSqxxGhxxDataEntity ghxx;
    /**
     * sfxx refers to RequestInitSfxxDataEntity without an import, so that type resolves from this
     * same cjxm package.
     */
    private List<RequestInitSfxxDataEntity> sfxx;
    private String fj;
    /**
     * wlxx and fjxx use types from the Acceptance package, imported above.
     */
    private List<RequestInitWlxxDataEntity> wlxx;
    private String tdsykssj;
    private String tdsyjssj;
    private String tdytdm;
    private String tdytmc;
    private String tdqlxzdm;
    private String tdqlxzmc;
    private String jgsj;
    private String djsydm;
    private String sfss;
    /**
     * qlrxx holds RequestInitBdcdyxxQlrDataZhEntity items, which come from this package like sfxx;
     * like the other lists it may be null rather than empty, so callers check it before iterating.
     */
    private List<RequestInitBdcdyxxQlrDataZhEntity> qlrxx;
    /**
     * RequestInitBdcdyxxDataZhEntity also has an fjxx field with the same element type; the two
     * lists are separate fields, and setting one leaves the other as it was.
     */
    private List<RequestInitFjxxDataEntity> fjxx;

    public String getZdmj() {
        return zdmj;
    }

    public void setZdmj(String zdmj) {
        this.zdmj = zdmj;
    }

    public String getFttdmj() {
        return fttdmj;
    }

    public void setFttdmj(String fttdmj) {
        this.fttdmj = fttdmj;
    }

    public String getHtbh() {
        return htbh;
    }

    public void setHtbh(String htbh) {
        this.htbh = htbh;
    }

    public String getHtqdrq() {
        return htqdrq;
    }

    public void setHtqdrq(String htqdrq) {
        this.htqdrq = htqdrq;
    }

    public String getHtzt() {
        return htzt;
    }

    public void setHtzt(String htzt) {
        this.htzt = htzt;
    }

    public String getJyjg() {
        return jyjg;
    }

    public void setJyjg(String jyjg) {
        this.jyjg = jyjg;
    }

    public String getBz() {
        return bz;
    }

    public void setBz(String bz) {
        this.bz = bz;
    }

    public String getXmid() {
        return xmid;
    }

    public void setXmid(String xmid) {
        this.xmid = xmid;
    }

    public String getDjyy() {
        return djyy;
    }

    public void setDjyy(String djyy) {
        this.djyy = djyy;
    }

    public String getXlsqdjlx() {
        return xlsqdjlx;
    }

    public void setXlsqdjlx(String xlsqdjlx) {
        this.xlsqdjlx = xlsqdjlx;
    }

    public String getBarq() {
        return barq;
    }

    public void setBarq(String barq) {
        this.barq = barq;
    }

    public String getRoomid() {
        return roomid;
    }

    public void setRoomid(String roomid) {
        this.roomid = roomid;
    }

    public String getFkfsdm() {
        return fkfsdm;
    }

    public void setFkfsdm(String fkfsdm) {
        this.fkfsdm = fkfsdm;
    }

    public String getFkfsmc() {
        return fkfsmc;
    }

    public void setFkfsmc(String fkfsmc) {
        this.fkfsmc = fkfsmc;
    }

    public String getSfzjjg() {
        return sfzjjg;
    }

    public void setSfzjjg(String sfzjjg) {
        this.sfzjjg = sfzjjg;
    }

    public String getSwzt() {
        return swzt;
    }

    public void setSwzt(String swzt) {
        this.swzt = swzt;
    }

    /**
     * Returns the stored list itself, so adding to it changes this entity's contents directly.
     */
    public List<DjTwoTaxationEntity> getSwxx() {
        return swxx;
    }

    /**
     * Keeps the reference it is given, so a caller that goes on changing its list also changes
     * this entity.
     */
    public void setSwxx(List<DjTwoTaxationEntity> swxx) {
        this.swxx = swxx;
    }

    public String getBhzzsje() {
        return bhzzsje;
    }

    public void setBhzzsje(String bhzzsje) {
        this.bhzzsje = bhzzsje;
    }

    public String getZzsje() {
        return zzsje;
    }

    public void setZzsje(String zzsje) {
        this.zzsje = zzsje;
    }

    public String getHzzsje() {
        return hzzsje;
    }

    public void setHzzsje(String hzzsje) {
        this.hzzsje = hzzsje;
    }

    public String getSfjfjfz() {
        return sfjfjfz;
    }

    public void setSfjfjfz(String sfjfjfz) {
        this.sfjfjfz = sfjfjfz;
    }

    public String getJfjfzbz() {
        return jfjfzbz;
    }

    public void setJfjfzbz(String jfjfzbz) {
        this.jfjfzbz = jfjfzbz;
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

    public RequestInitSqxxGhxxDataEntity getGhxx() {
        return ghxx;
    }

    public void setGhxx(RequestInitSqxxGhxxDataEntity ghxx) {
        this.ghxx = ghxx;
    }

    public List<RequestInitSfxxDataEntity> getSfxx() {
        return sfxx;
    }

    /**
     * Keeps the given sfxx list as it is; duplicate or null items in it are not filtered.
     */
    public void setSfxx(List<RequestInitSfxxDataEntity> sfxx) {
        this.sfxx = sfxx;
    }

    public String getFj() {
        return fj;
    }

    public void setFj(String fj) {
        this.fj = fj;
    }

    public List<RequestInitWlxxDataEntity> getWlxx() {
        return wlxx;
    }

    public void setWlxx(List<RequestInitWlxxDataEntity> wlxx) {
        this.wlxx = wlxx;
    }

    public String getTdsykssj() {
        return tdsykssj;
    }

    public void setTdsykssj(String tdsykssj) {
        this.tdsykssj = tdsykssj;
    }

    public String getTdsyjssj() {
        return tdsyjssj;
    }

    public void setTdsyjssj(String tdsyjssj) {
        this.tdsyjssj = tdsyjssj;
    }

    public String getTdytdm() {
        return tdytdm;
    }

    public void setTdytdm(String tdytdm) {
        this.tdytdm = tdytdm;
    }

    public String getTdytmc() {
        return tdytmc;
    }

    public void setTdytmc(String tdytmc) {
        this.tdytmc = tdytmc;
    }

    public String getTdqlxzdm() {
        return tdqlxzdm;
    }

    public void setTdqlxzdm(String tdqlxzdm) {
        this.tdqlxzdm = tdqlxzdm;
    }

    public String getTdqlxzmc() {
        return tdqlxzmc;
    }

    public void setTdqlxzmc(String tdqlxzmc) {
        this.tdqlxzmc = tdqlxzmc;
    }

    public String getJgsj() {
        return jgsj;
    }

    public void setJgsj(String jgsj) {
        this.jgsj = jgsj;
    }

    public String getDjsydm() {
        return djsydm;
    }

    public void setDjsydm(String djsydm) {
        this.djsydm = djsydm;
    }

    public String getSfss() {
        return sfss;
    }

    public void setSfss(String sfss) {
        this.sfss = sfss;
    }

    /**
     * Returns the live list, or null when it is unset.
     */
    public List<RequestInitBdcdyxxQlrDataZhEntity> getQlrxx() {
        return qlrxx;
    }

    /**
     * Stores the list by reference, with no null or duplicate check.
     */
    public void setQlrxx(List<RequestInitBdcdyxxQlrDataZhEntity> qlrxx) {
        this.qlrxx = qlrxx;
    }

    public List<RequestInitFjxxDataEntity> getFjxx() {
        return fjxx;
    }

    public void setFjxx(List<RequestInitFjxxDataEntity> fjxx) {
        this.fjxx = fjxx;
    }
}
