/*
 * Maps one row of table bdc_xm onto a mutable, Serializable bean keyed by proid. Each field has an
 * unchecked getter and setter. getProid and setProid are overrides, so code that holds a BdcXm
 * through whichever implemented interface declares them reaches the same key field. Because the
 * class is an @Entity, fields without @Column are still persistent under standard JPA defaults
 * unless they are marked @Transient. No equals or hashCode is defined, so two objects with the
 * same proid stay distinct in sets and maps.
 */
package cn.syvatec.estateplat.ret.common.model.server.core;

import java.io.Serializable;
import java.util.Date;

import javax.persistence.Column;
import javax.persistence.Entity;
import javax.persistence.Id;
import javax.persistence.Table;

@Entity
@Table(name = "bdc_xm")
public class BdcXm implements Xmxx, Serializable, InsertVo, BdcProid {

    @Id
    @Column
    private String proid;
    @Column
    private String bh;

    @Column
    private String qllx;

    @Column
    private String djlx;

    @Column
    private String djyy;

    @Column
    private String sqzsbs;

    @Column
    private String sqfbcz;

    @Column
    private String bz;

    @Column
    private String sqrsm;

    @Column
    private String xmzt;

    @Column
    private String dwdm;

    /**
     * cjsj, bjsj and lzrq are the Date fields of this class. Their accessors return and keep the
     * same Date reference without copying it.
     */
    @Column
    private Date cjsj;

    @Column
    private String cjr;

    @Column
    private String xmly;

    @Column
    private Date bjsj;

    @Column
    private String lsh;

    @Column
    private String nf;

    @Column
    private String xmmc;

    @Column
    private String sqlx;

    @Column
    private String bdcdyid;

    @Column
    private String djsy;

    @Column
    private String dydjlx;

    @Column
    private String bdclx;

    @Column
    private String zl;

    @Column
    private String ybdcqzh;

    @Column
    private String ybh;

    @Column
    private String blyzh;

    @Column
    private String djzx;

    @Column
    private String wiid;

    @Column
    private String sfydbj;
    @Column
    private String ssxz;
    @Column
    private String spxtywh;
    @Column
    private String cqgs;
    @Column
    private String yfczh;
    @Column
    private String ytdzh;
    @Column
    private Date lzrq;
    @Column
    private String lzr;
    @Column
    private String sftqsczs;
    @Column
    private String djjg;
    private String fzjldyzt;
    @Column
    private String yhsqywh;
    /**
     * lzqx is a boxed Integer, so null is a legal value. Code that unboxes getLzqx() into an int
     * throws NullPointerException while lzqx is unset.
     */
    @Column
    private Integer lzqx;
    @Column
    private String wszt;
    @Column
    private String dsxtywh;
    @Column
    private String sfyjzs;
    @Column
    private String yzwywh;
    @Column
    private String qmfs;
    @Column
    private String ycslywh;
    @Column
    private String spxtblzt;
    @Column
    private String wwslbh;
    @Column
    private String wwyyh;
    @Column
    private String qctbslbh;
    @Column
    private String sfscybzs;
    @Column
    private String jjdbh;
    @Column
    private String sfzjtg;

    //以下数据冗余【bdc_xm】
    private String bdcdyh;
    private String bdcdybh;
    private String sfhcdzzz;

    public String getSfhcdzzz() {
        return sfhcdzzz;
    }

    public void setSfhcdzzz(String sfhcdzzz) {
        this.sfhcdzzz = sfhcdzzz;
    }

    public String getBdcdyh() {
        return bdcdyh;
    }

    public void setBdcdyh(String bdcdyh) {
        this.bdcdyh = bdcdyh;
    }

    public String getBdcdybh() {
        return bdcdybh;
    }

    public void setBdcdybh(String bdcdybh) {
        this.bdcdybh = bdcdybh;
    }

    public String getYbdcqzh() {
        return ybdcqzh;
    }

    public void setYbdcqzh(String ybdcqzh) {
        this.ybdcqzh = ybdcqzh;
    }

    public String getYbh() {
        return ybh;
    }

    public void setYbh(String ybh) {
        this.ybh = ybh;
    }

    public String getBlyzh() {
        return blyzh;
    }

    public void setBlyzh(String blyzh) {
        this.blyzh = blyzh;
    }

    public String getWiid() {
        return wiid;
    }

    public void setWiid(String wiid) {
        this.wiid = wiid;
    }

    @Override
    public String getProid() {
        return proid;
    }

    /**
     * Assigns the primary key without any check. Null, or a value another row already uses, is
     * accepted here, and only the database or the mapping layer can reject it.
     */
    @Override
    public void setProid(String proid) {
        this.proid = proid;
    }

    public String getBh() {
        return bh;
    }

    public void setBh(String bh) {
        this.bh = bh;
    }

    public String getQllx() {
        return qllx;
    }

    public void setQllx(String qllx) {
        this.qllx = qllx;
    }

    public String getDjlx() {
        return djlx;
    }

    public void setDjlx(String djlx) {
        this.djlx = djlx;
    }

    public String getDjyy() {
        return djyy;
    }

    public void setDjyy(String djyy) {
        this.djyy = djyy;
    }

    public String getSqzsbs() {
        return sqzsbs;
    }

    public void setSqzsbs(String sqzsbs) {
        this.sqzsbs = sqzsbs;
    }

    public String getSqfbcz() {
        return sqfbcz;
    }

    public void setSqfbcz(String sqfbcz) {
        this.sqfbcz = sqfbcz;
    }

    public String getBz() {
        return bz;
    }

    public void setBz(String bz) {
        this.bz = bz;
    }

    public String getSqrsm() {
        return sqrsm;
    }

    public void setSqrsm(String sqrsm) {
        this.sqrsm = sqrsm;
    }

    public String getXmzt() {
        return xmzt;
    }

    public void setXmzt(String xmzt) {
        this.xmzt = xmzt;
    }

    public String getDwdm() {
        return dwdm;
    }

    public void setDwdm(String dwdm) {
        this.dwdm = dwdm;
    }

    /**
     * Returns the stored Date object itself, so calling setTime on the result changes this
     * entity's cjsj in place.
     */
    public Date getCjsj() {
        return cjsj;
    }

    public void setCjsj(Date cjsj) {
        this.cjsj = cjsj;
    }

    public String getCjr() {
        return cjr;
    }

    public void setCjr(String cjr) {
        this.cjr = cjr;
    }

    public String getXmly() {
        return xmly;
    }

    public void setXmly(String xmly) {
        this.xmly = xmly;
    }

    public Date getBjsj() {
        return bjsj;
    }

    public void setBjsj(Date bjsj) {
        this.bjsj = bjsj;
    }

    public String getLsh() {
        return lsh;
    }

    public void setLsh(String lsh) {
        this.lsh = lsh;
    }

    public String getNf() {
        return nf;
    }

    public void setNf(String nf) {
        this.nf = nf;
    }

    public String getXmmc() {
        return xmmc;
    }

    public void setXmmc(String xmmc) {
        this.xmmc = xmmc;
    }

    public String getSqlx() {
        return sqlx;
    }

    public void setSqlx(String sqlx) {
        this.sqlx = sqlx;
    }

    public String getBdcdyid() {
        return bdcdyid;
    }

    public void setBdcdyid(String bdcdyid) {
        this.bdcdyid = bdcdyid;
    }

    public String getDjsy() {
        return djsy;
    }

    public void setDjsy(String djsy) {
        this.djsy = djsy;
    }

    public String getDydjlx() {
        return dydjlx;
    }

    public void setDydjlx(String dydjlx) {
        this.dydjlx = dydjlx;
    }

    public String getBdclx() {
        return bdclx;
    }

    public void setBdclx(String bdclx) {
        this.bdclx = bdclx;
    }

    public String getZl() {
        return zl;
    }

    public void setZl(String zl) {
        this.zl = zl;
    }

    public String getDjzx() {
        return djzx;
    }

    public void setDjzx(String djzx) {
        this.djzx = djzx;
    }

    public String getSfydbj() {
        return sfydbj;
    }

    public void setSfydbj(String sfydbj) {
        this.sfydbj = sfydbj;
    }

    public String getSsxz() {
        return ssxz;
    }

    public void setSsxz(String ssxz) {
        this.ssxz = ssxz;
    }

    public String getSpxtywh() {
        return spxtywh;
    }

    public void setSpxtywh(String spxtywh) {
        this.spxtywh = spxtywh;
    }

    public String getCqgs() {
        return cqgs;
    }

    public void setCqgs(String cqgs) {
        this.cqgs = cqgs;
    }

    public String getYfczh() {
        return yfczh;
    }

    public void setYfczh(String yfczh) {
        this.yfczh = yfczh;
    }

    public String getYtdzh() {
        return ytdzh;
    }

    public void setYtdzh(String ytdzh) {
        this.ytdzh = ytdzh;
    }

    public Date getLzrq() {
        return lzrq;
    }

    /**
     * Stores the caller's Date by reference, so afterwards the caller and this entity share one
     * mutable value.
     */
    public void setLzrq(Date lzrq) {
        this.lzrq = lzrq;
    }

    public String getSftqsczs() {
        return sftqsczs;
    }

    public void setSftqsczs(String sftqsczs) {
        this.sftqsczs = sftqsczs;
    }

    public String getDjjg() {
        return djjg;
    }

    public void setDjjg(String djjg) {
        this.djjg = djjg;
    }

    public String getFzjldyzt() {
        return fzjldyzt;
    }

    public void setFzjldyzt(String fzjldyzt) {
        this.fzjldyzt = fzjldyzt;
    }

    /**
     * Returns null while lzqx has never been set. Check for null before doing arithmetic on the
     * result.
     */
    public Integer getLzqx() {
        return lzqx;
    }

    /**
     * Accepts null, which clears lzqx. Any int value, including zero or a negative number, is
     * stored unchanged.
     */
    public void setLzqx(Integer lzqx) {
        this.lzqx = lzqx;
    }

    public String getYhsqywh() {
        return yhsqywh;
    }

    public void setYhsqywh(String yhsqywh) {
        this.yhsqywh = yhsqywh;
    }

    public String getLzr() {
        return lzr;
    }

    public void setLzr(String lzr) {
        this.lzr = lzr;
    }

    public String getWszt() {
        return wszt;
    }

    public void setWszt(String wszt) {
        this.wszt = wszt;
    }

    public String getDsxtywh() {
        return dsxtywh;
    }

    public void setDsxtywh(String dsxtywh) {
        this.dsxtywh = dsxtywh;
    }

    public String getSfyjzs() {
        return sfyjzs;
    }

    public void setSfyjzs(String sfyjzs) {
        this.sfyjzs = sfyjzs;
    }

    public String getYzwywh() {
        return yzwywh;
    }

    public void setYzwywh(String yzwywh) {
        this.yzwywh = yzwywh;
    }

    public String getQmfs() {
        return qmfs;
    }

    public void setQmfs(String qmfs) {
        this.qmfs = qmfs;
    }

    public String getYcslywh() {
        return ycslywh;
    }

    public void setYcslywh(String ycslywh) {
        this.ycslywh = ycslywh;
    }

    public String getSpxtblzt() {
        return spxtblzt;
    }

    public void setSpxtblzt(String spxtblzt) {
        this.spxtblzt = spxtblzt;
    }

    public String getWwslbh() {
        return wwslbh;
    }

    public void setWwslbh(String wwslbh) {
        this.wwslbh = wwslbh;
    }

    public String getWwyyh() {
        return wwyyh;
    }

    public void setWwyyh(String wwyyh) {
        this.wwyyh = wwyyh;
    }

    public String getQctbslbh() {
        return qctbslbh;
    }

    public void setQctbslbh(String qctbslbh) {
        this.qctbslbh = qctbslbh;
    }

    public String getSfscybzs() {
        return sfscybzs;
    }

    public void setSfscybzs(String sfscybzs) {
        this.sfscybzs = sfscybzs;
    }

    public String getJjdbh() {
        return jjdbh;
    }

    public void setJjdbh(String jjdbh) {
        this.jjdbh = jjdbh;
    }

    public String getSfzjtg() {
        return sfzjtg;
    }

    public void setSfzjtg(String sfzjtg) {
        this.sfzjtg = sfzjtg;
    }
}
