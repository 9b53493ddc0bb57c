/*
 * Holds one row of table fcjy_clf_mmht_cjjgfkfs as a mutable bean. It has a String key, an htid
 * string, and a flat set of Double amounts, Date values and String codes. Every accessor is a
 * plain read or assignment, so no method validates, converts or derives anything, and fields can
 * be set in any order. All fields are reference types and start as null, which keeps an unset
 * value distinct from zero. It implements InsertVo, so code written against that type can accept
 * it.
 */
package cn.syvatec.estateplat.ret.common.model.stockHouse.contract;

import cn.syvatec.estateplat.ret.common.model.server.core.InsertVo;

import java.util.Date;

import javax.persistence.Id;
import javax.persistence.Table;

@Table(name = "fcjy_clf_mmht_cjjgfkfs")
public class FcjyClfMmhtCjjgfkfs implements InsertVo {

    public String getId() {
        return id;
    }

    public void setId(String id) {
        this.id = id;
    }

    /**
     * htid is a plain String with no relation annotation, so the link to another record is by
     * value only, and nothing here checks that the record exists.
     */
    public String getHtid() {
        return htid;
    }

    public void setHtid(String htid) {
        this.htid = htid;
    }

    public String getSfdl() {
        return sfdl;
    }

    public void setSfdl(String sfdl) {
        this.sfdl = sfdl;
    }

    /**
     * Numeric fields are boxed Double, so a getter can return null, and unboxing that value into a
     * double, as in getMmfjk() * 2, throws NullPointerException.
     */
    public Double getMmfjk() {
        return mmfjk;
    }

    public void setMmfjk(Double mmfjk) {
        this.mmfjk = mmfjk;
    }

    public String getFkfs() {
        return fkfs;
    }

    public void setFkfs(String fkfs) {
        this.fkfs = fkfs;
    }

    /**
     * The four ycxfk-prefixed values are stored independently, and setting one does not clear or
     * check the others.
     */
    public Double getYcxfkjgje() {
        return ycxfkjgje;
    }

    public void setYcxfkjgje(Double ycxfkjgje) {
        this.ycxfkjgje = ycxfkjgje;
    }

    public String getYcxfkyh() {
        return ycxfkyh;
    }

    public void setYcxfkyh(String ycxfkyh) {
        this.ycxfkyh = ycxfkyh;
    }

    public String getYcxfkhm() {
        return ycxfkhm;
    }

    public void setYcxfkhm(String ycxfkhm) {
        this.ycxfkhm = ycxfkhm;
    }

    public String getYcxfkzh() {
        return ycxfkzh;
    }

    public void setYcxfkzh(String ycxfkzh) {
        this.ycxfkzh = ycxfkzh;
    }

    /**
     * Setters assign the argument as given, so a negative, zero, NaN or null amount is kept
     * without complaint.
     */
    public Double getYhdksf() {
        return yhdksf;
    }

    public void setYhdksf(Double yhdksf) {
        this.yhdksf = yhdksf;
    }

    public Double getYhdkdkje() {
        return yhdkdkje;
    }

    public void setYhdkdkje(Double yhdkdkje) {
        this.yhdkdkje = yhdkdkje;
    }

    public String getYhdkdkzl() {
        return yhdkdkzl;
    }

    public void setYhdkdkzl(String yhdkdkzl) {
        this.yhdkdkzl = yhdkdkzl;
    }

    public String getGrzhkhyh() {
        return grzhkhyh;
    }

    public void setGrzhkhyh(String grzhkhyh) {
        this.grzhkhyh = grzhkhyh;
    }

    public String getGrzhhm() {
        return grzhhm;
    }

    public void setGrzhhm(String grzhhm) {
        this.grzhhm = grzhhm;
    }

    public String getGrzhzh() {
        return grzhzh;
    }

    public void setGrzhzh(String grzhzh) {
        this.grzhzh = grzhzh;
    }

    /**
     * sfzjjg is a String and zjjgje a separate Double, and nothing makes the amount depend on the
     * flag's value.
     */
    public String getSfzjjg() {
        return sfzjjg;
    }

    public void setSfzjjg(String sfzjjg) {
        this.sfzjjg = sfzjjg;
    }

    public Double getZjjgje() {
        return zjjgje;
    }

    public void setZjjgje(Double zjjgje) {
        this.zjjgje = zjjgje;
    }

    public Double getYffjk() {
        return yffjk;
    }

    public void setYffjk(Double yffjk) {
        this.yffjk = yffjk;
    }

    /**
     * Date getters return the stored object itself, not a copy, so calling setTime on the result
     * changes this bean. The setters likewise keep the caller's own instance.
     */
    public Date getFkjzrq() {
        return fkjzrq;
    }

    public void setFkjzrq(Date fkjzrq) {
        this.fkjzrq = fkjzrq;
    }

    public Date getYcxfkrq() {
        return ycxfkrq;
    }

    public void setYcxfkrq(Date ycxfkrq) {
        this.ycxfkrq = ycxfkrq;
    }

    public Double getFqfkdj() {
        return fqfkdj;
    }

    public void setFqfkdj(Double fqfkdj) {
        this.fqfkdj = fqfkdj;
    }

    public Double getFqfksf() {
        return fqfksf;
    }

    public void setFqfksf(Double fqfksf) {
        this.fqfksf = fqfksf;
    }

    public Double getFqfkyk() {
        return fqfkyk;
    }

    public void setFqfkyk(Double fqfkyk) {
        this.fqfkyk = fqfkyk;
    }

    public Date getDjfkrq() {
        return djfkrq;
    }

    public void setDjfkrq(Date djfkrq) {
        this.djfkrq = djfkrq;
    }

    public Date getSffkrq() {
        return sffkrq;
    }

    public void setSffkrq(Date sffkrq) {
        this.sffkrq = sffkrq;
    }

    /**
     * ykfkrq is held as a String, not a Date, so no date format is enforced here. Anything that
     * parses it must cope with whatever text was stored.
     */
    public String getYkfkrq() {
        return ykfkrq;
    }

    public void setYkfkrq(String ykfkrq) {
        this.ykfkrq = ykfkrq;
    }

    public String getQtsm() {
        return qtsm;
    }

    public void setQtsm(String qtsm) {
        this.qtsm = qtsm;
    }

    /**
     * dk, yhdk and gjjdk are independent Doubles, and no accessor computes one from the others.
     */
    public Double getDk() {
        return dk;
    }

    public void setDk(Double dk) {
        this.dk = dk;
    }

    public Date getDkfkjzrq() {
        return dkfkjzrq;
    }

    public void setDkfkjzrq(Date dkfkjzrq) {
        this.dkfkjzrq = dkfkjzrq;
    }

    public Double getYhdk() {
        return yhdk;
    }

    public void setYhdk(Double yhdk) {
        this.yhdk = yhdk;
    }

    public Double getGjjdk() {
        return gjjdk;
    }

    public void setGjjdk(Double gjjdk) {
        this.gjjdk = gjjdk;
    }

    /**
     * sfbl accepts any Double or null, since no bound is applied.
     */
    public Double getSfbl() {
        return sfbl;
    }

    public void setSfbl(Double sfbl) {
        this.sfbl = sfbl;
    }

    public String getMsryyjjfs() {
        return msryyjjfs;
    }

    public void setMsryyjjfs(String msryyjjfs) {
        this.msryyjjfs = msryyjjfs;
    }

    public String getXzrcq() {
        return xzrcq;
    }

    public void setXzrcq(String xzrcq) {
        this.xzrcq = xzrcq;
    }

    public Double getRcqje() {
        return rcqje;
    }

    public void setRcqje(Double rcqje) {
        this.rcqje = rcqje;
    }

    public String getZrfs() {
        return zrfs;
    }

    public void setZrfs(String zrfs) {
        this.zrfs = zrfs;
    }

    public Double getFwmjdj() {
        return fwmjdj;
    }

    public void setFwmjdj(Double fwmjdj) {
        this.fwmjdj = fwmjdj;
    }

    public Double getFwcrmj() {
        return fwcrmj;
    }

    public void setFwcrmj(Double fwcrmj) {
        this.fwcrmj = fwcrmj;
    }

    /**
     * No accessor recomputes a total, so htdj, htyk and htfjk can disagree with mmfjk or the fqfk
     * amounts unless callers keep them consistent.
     */
    public Double getHtdj() {
        return htdj;
    }

    public void setHtdj(Double htdj) {
        this.htdj = htdj;
    }

    public Double getHtyk() {
        return htyk;
    }

    public void setHtyk(Double htyk) {
        this.htyk = htyk;
    }

    public Double getHtfjk() {
        return htfjk;
    }

    public void setHtfjk(Double htfjk) {
        this.htfjk = htfjk;
    }

    public Date getYcxfkjzrq() {
        return ycxfkjzrq;
    }

    public void setYcxfkjzrq(Date ycxfkjzrq) {
        this.ycxfkjzrq = ycxfkjzrq;
    }

    public String getFqsm() {
        return fqsm;
    }

    public void setFqsm(String fqsm) {
        this.fqsm = fqsm;
    }

    public String getFeyd() {
        return feyd;
    }

    public void setFeyd(String feyd) {
        this.feyd = feyd;
    }

    /**
     * The jf- and yf-prefixed groups mirror each other: each is a Double, a Double and a String,
     * with matching accessor pairs.
     */
    public Double getJfzjf() {
        return jfzjf;
    }

    public void setJfzjf(Double jfzjf) {
        this.jfzjf = jfzjf;
    }

    public Double getJfyjbfb() {
        return jfyjbfb;
    }

    public void setJfyjbfb(Double jfyjbfb) {
        this.jfyjbfb = jfyjbfb;
    }

    public String getJfqtsm() {
        return jfqtsm;
    }

    public void setJfqtsm(String jfqtsm) {
        this.jfqtsm = jfqtsm;
    }

    public Double getYfzjf() {
        return yfzjf;
    }

    public void setYfzjf(Double yfzjf) {
        this.yfzjf = yfzjf;
    }

    public Double getYfyjbfb() {
        return yfyjbfb;
    }

    public void setYfyjbfb(Double yfyjbfb) {
        this.yfyjbfb = yfyjbfb;
    }

    public String getYfqtsm() {
        return yfqtsm;
    }

    public void setYfqtsm(String yfqtsm) {
        this.yfqtsm = yfqtsm;
    }

    public String getJjfcd() {
        return jjfcd;
    }

    public void setJjfcd(String jjfcd) {
        this.jjfcd = jjfcd;
    }

    public String getJjfzfsjzl() {
        return jjfzfsjzl;
    }

    public void setJjfzfsjzl(String jjfzfsjzl) {
        this.jjfzfsjzl = jjfzfsjzl;
    }

    /**
     * djzffs, sfzffs and eqzffs share a suffix but are separate Strings, so changing one leaves
     * the others as they were.
     */
    public String getDjzffs() {
        return djzffs;
    }

    public void setDjzffs(String djzffs) {
        this.djzffs = djzffs;
    }

    public String getSfzffs() {
        return sfzffs;
    }

    public void setSfzffs(String sfzffs) {
        this.sfzffs = sfzffs;
    }

    public String getEqzffs() {
        return eqzffs;
    }

    public void setEqzffs(String eqzffs) {
        this.eqzffs = eqzffs;
    }

    public String getCjjxxms() {
        return cjjxxms;
    }

    public void setCjjxxms(String cjjxxms) {
        this.cjjxxms = cjjxxms;
    }

	/**
	 * The dkfs pair works like every other pair: the getter returns the field and the setter
	 * overwrites it.
	 */
	public String getDkfs() {
		return dkfs;
	}

	public void setDkfs(String dkfs) {
		this.dkfs = dkfs;
	}

	@Id
    private String id;
    private String htid;    //合同id
    private String sfdl;    //是否代理
    private Double mmfjk;   //买卖房价款
    private String fkfs;    //付款方式
    private Double ycxfkjgje;
    private String ycxfkyh;
    private String ycxfkhm;
    private String ycxfkzh;
    private Double yhdksf;
    private Double yhdkdkje;    //贷款金额
    private String yhdkdkzl;
    private String grzhkhyh;
    private String grzhhm;
    private String grzhzh;
    private String sfzjjg;
    private Double zjjgje;
    private Double yffjk;
    private Date fkjzrq;
    private Date ycxfkrq;
    private Double fqfkdj;        //定金
    private Double fqfksf;        //首付款
    private Double fqfkyk;        //余款
    private Date djfkrq;
    private Date sffkrq;
    private String ykfkrq; //余款付款日期
    private String qtsm;

    /**
     * ycxfkjzrq and dkfkjzrq are Date while ykfkrq above is a String, so date handling differs
     * from field to field.
     */
    private Double dk;
    private Date ycxfkjzrq;
    private Date dkfkjzrq;

    private Double yhdk;
    private Double gjjdk;

    private Double sfbl;
    private String msryyjjfs;
    private String xzrcq;
    private Double rcqje;
    private String fqsm;        //分期说明

    private String feyd;

    private String zrfs;

    /**
     * These five Doubles have no formula linking them in this class, and each holds only what was
     * last set.
     */
    private Double fwmjdj;
    private Double fwcrmj;
    private Double htdj;
    private Double htyk;
    private Double htfjk;

    private Double jfzjf;
    private Double jfyjbfb;
    private String jfqtsm;
    private Double yfzjf;
    private Double yfyjbfb;
    private String yfqtsm;

    private String jjfcd;
    private String jjfzfsjzl;

    private String djzffs;
    private String sfzffs;
    private String eqzffs;
    private String cjjxxms;
	
	private String dkfs;

}
