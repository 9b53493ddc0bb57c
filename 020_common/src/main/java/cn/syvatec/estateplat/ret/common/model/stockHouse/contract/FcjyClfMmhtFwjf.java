/*
 * Holds one row of table fcjy_clf_mmht_fwjf as a mutable bean keyed by id and tied to another
 * record by the htid string, with Integer, Date, Double and String fields. Each accessor only
 * reads or assigns its field, so nothing is validated or derived, and every value starts as null.
 */
package cn.syvatec.estateplat.ret.common.model.stockHouse.contract;

import cn.syvatec.estateplat.ret.common.model.server.core.InsertVo;

import java.util.Date;

import javax.persistence.Id;
import javax.persistence.Table;

@Table(name = "fcjy_clf_mmht_fwjf")
public class FcjyClfMmhtFwjf implements InsertVo {
    @Id
    private String id;

    private String htid;

    private String jffs;

    /**
     * The four Integer fields are boxed, so an unset value is null, and unboxing it into an int
     * throws NullPointerException.
     */
    private Integer qdhjfr;

    private Integer mfycxjfr;

    private Integer mfsfkjfr;

    private Integer mfskjfr;

    private String qt;

    /**
     * fwjfrq and ghrq are mutable Date objects that the getters return and the setters store by
     * reference, without copying.
     */
    private Date fwjfrq;

    private Date ghrq;

    private String fssslx;

    private String ptsslx;

    private String zrfs;

    private String fwqtfyjjfs;

    /**
     * ghsxfy and fwssshpcj accept any Double, including null or a negative value, since the
     * setters apply no check.
     */
    private Double ghsxfy;

    private Double fwssshpcj;

    private String yjycqx;


    /**
     * The accessors start with htid and the getId/setId pair sits further down, so their order
     * does not follow field order.
     */
    public String getHtid() {
        return htid;
    }

    public void setHtid(String htid) {
        this.htid = htid;
    }

    public String getJffs() {
        return jffs;
    }

    public void setJffs(String jffs) {
        this.jffs = jffs;
    }

    public Integer getQdhjfr() {
        return qdhjfr;
    }

    public void setQdhjfr(Integer qdhjfr) {
        this.qdhjfr = qdhjfr;
    }

    public Integer getMfycxjfr() {
        return mfycxjfr;
    }

    public void setMfycxjfr(Integer mfycxjfr) {
        this.mfycxjfr = mfycxjfr;
    }

    public Integer getMfsfkjfr() {
        return mfsfkjfr;
    }

    public void setMfsfkjfr(Integer mfsfkjfr) {
        this.mfsfkjfr = mfsfkjfr;
    }

    public Integer getMfskjfr() {
        return mfskjfr;
    }

    public void setMfskjfr(Integer mfskjfr) {
        this.mfskjfr = mfskjfr;
    }

    public String getQt() {
        return qt;
    }

    public void setQt(String qt) {
        this.qt = qt;
    }

    public String getId() {
        return id;
    }

    public void setId(String id) {
        this.id = id;
    }

    public Date getFwjfrq() {
        return fwjfrq;
    }

    public void setFwjfrq(Date fwjfrq) {
        this.fwjfrq = fwjfrq;
    }

    public Date getGhrq() {
        return ghrq;
    }

    public void setGhrq(Date ghrq) {
        this.ghrq = ghrq;
    }

    public String getFssslx() {
        return fssslx;
    }

    public void setFssslx(String fssslx) {
        this.fssslx = fssslx;
    }

    public String getPtsslx() {
        return ptsslx;
    }

    public void setPtsslx(String ptsslx) {
        this.ptsslx = ptsslx;
    }

    public String getFwqtfyjjfs() {
        return fwqtfyjjfs;
    }

    public void setFwqtfyjjfs(String fwqtfyjjfs) {
        this.fwqtfyjjfs = fwqtfyjjfs;
    }

    public Double getGhsxfy() {
        return ghsxfy;
    }

    public void setGhsxfy(Double ghsxfy) {
        this.ghsxfy = ghsxfy;
    }

    public String getZrfs() {
        return zrfs;
    }

    public void setZrfs(String zrfs) {
        this.zrfs = zrfs;
    }

    public Double getFwssshpcj() {
        return fwssshpcj;
    }

    public void setFwssshpcj(Double fwssshpcj) {
        this.fwssshpcj = fwssshpcj;
    }

    /**
     * yjycqx is a String, so its content and format are left to whichever callers fill it.
     */
    public String getYjycqx() {
        return yjycqx;
    }

    public void setYjycqx(String yjycqx) {
        this.yjycqx = yjycqx;
    }
}
