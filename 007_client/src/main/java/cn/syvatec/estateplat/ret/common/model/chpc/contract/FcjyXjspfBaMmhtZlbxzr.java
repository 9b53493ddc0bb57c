/*
 * Holds one row of the fcjy_xjspf_ba_mmht_zlbxzr table as a plain mutable bean, adding its own
 * fields to what it inherits from FcjyXjspfBaParent. Each field has a getter that returns it
 * unchanged and a setter that overwrites it, with no checks, defaults or derived values, so a
 * field stays null until something sets it. Every field is a String except bxsdqx, which is an
 * Integer.
 */
package cn.syvatec.estateplat.ret.common.model.chpc.contract;

import java.io.Serializable;

import javax.persistence.Table;

/**
 * Filing snapshot of a sales contract's FcjyXjspfMmhtZlbxzr, row of fcjy_xjspf_ba_mmht_zlbxzr.
 */
@Table(name = "fcjy_xjspf_ba_mmht_zlbxzr")
public class FcjyXjspfBaMmhtZlbxzr extends FcjyXjspfBaParent implements Serializable {
    /**
     * The class never generates or checks zrid or htid. They are read and written like any other
     * field, so they stay null on a new instance until a caller sets them.
     */
    private String zrid;

    private String htid;

    private String jcjgjflx;

    private String jcjgpcj;

    private String jcjgbjchtcl;

    private String qtzlcdpczr;

    private String qtzljflx;

    private String qtzlbjchtcl;

    private String zxbzclfs;

    private String clfs3;

    private String clfs4;

    private String kqzlbzmc;

    private String kqzlbzwh;

    private String jzgsbzmc;

    private String jzgsbzwh;

    private String zlgsjflx;

    private String zlgsyqzr;

    private String zlgspczr;

    private String bcdbxqx3;

    /**
     * bxsdqx is the only numeric field and is a boxed Integer, so a value that was never set reads
     * back as null. Unboxing it, as in int n = getBxsdqx(), throws NullPointerException on such a
     * record.
     */
    private Integer bxsdqx;

    private String zldbldzr;
    private String kqzlbzlx;
    private String jzgsbzlx;


    /**
     * @return zrid
     */
    public String getZrid () {
        return zrid;
    }

    /**
     * @param zrid
     */
    public void setZrid ( String zrid ) {
        // Like every setter in this class, this stores the argument exactly as given, including
        // null or an empty string. Nothing is trimmed, and no value is checked against the other
        // fields.
        this.zrid = zrid;
    }

    /**
     * @return htid
     */
    public String getHtid () {
        return htid;
    }

    /**
     * @param htid
     */
    public void setHtid ( String htid ) {
        this.htid = htid;
    }

    /**
     * @return jcjgjflx
     */
    public String getJcjgjflx () {
        return jcjgjflx;
    }

    /**
     * @param jcjgjflx
     */
    public void setJcjgjflx ( String jcjgjflx ) {
        this.jcjgjflx = jcjgjflx;
    }

    /**
     * @return jcjgpcj
     */
    public String getJcjgpcj () {
        return jcjgpcj;
    }

    /**
     * @param jcjgpcj
     */
    public void setJcjgpcj ( String jcjgpcj ) {
        this.jcjgpcj = jcjgpcj;
    }

    /**
     * @return jcjgbjchtcl
     */
    public String getJcjgbjchtcl () {
        return jcjgbjchtcl;
    }

    /**
     * @param jcjgbjchtcl
     */
    public void setJcjgbjchtcl ( String jcjgbjchtcl ) {
        this.jcjgbjchtcl = jcjgbjchtcl;
    }

    /**
     * @return qtzlcdpczr
     */
    public String getQtzlcdpczr () {
        return qtzlcdpczr;
    }

    /**
     * @param qtzlcdpczr
     */
    public void setQtzlcdpczr ( String qtzlcdpczr ) {
        this.qtzlcdpczr = qtzlcdpczr;
    }

    /**
     * @return qtzljflx
     */
    public String getQtzljflx () {
        return qtzljflx;
    }

    /**
     * @param qtzljflx
     */
    public void setQtzljflx ( String qtzljflx ) {
        this.qtzljflx = qtzljflx;
    }

    /**
     * @return qtzlbjchtcl
     */
    public String getQtzlbjchtcl () {
        return qtzlbjchtcl;
    }

    /**
     * @param qtzlbjchtcl
     */
    public void setQtzlbjchtcl ( String qtzlbjchtcl ) {
        this.qtzlbjchtcl = qtzlbjchtcl;
    }

    /**
     * @return zxbzclfs
     */
    public String getZxbzclfs () {
        return zxbzclfs;
    }

    /**
     * @param zxbzclfs
     */
    public void setZxbzclfs ( String zxbzclfs ) {
        this.zxbzclfs = zxbzclfs;
    }

    /**
     * @return clfs3
     */
    public String getClfs3 () {
        return clfs3;
    }

    /**
     * @param clfs3
     */
    public void setClfs3 ( String clfs3 ) {
        this.clfs3 = clfs3;
    }

    /**
     * @return clfs4
     */
    public String getClfs4 () {
        return clfs4;
    }

    /**
     * @param clfs4
     */
    public void setClfs4 ( String clfs4 ) {
        this.clfs4 = clfs4;
    }

    /**
     * @return kqzlbzmc
     */
    public String getKqzlbzmc () {
        return kqzlbzmc;
    }

    /**
     * @param kqzlbzmc
     */
    public void setKqzlbzmc ( String kqzlbzmc ) {
        this.kqzlbzmc = kqzlbzmc;
    }

    /**
     * @return kqzlbzwh
     */
    public String getKqzlbzwh () {
        return kqzlbzwh;
    }

    /**
     * @param kqzlbzwh
     */
    public void setKqzlbzwh ( String kqzlbzwh ) {
        this.kqzlbzwh = kqzlbzwh;
    }

    /**
     * @return jzgsbzmc
     */
    public String getJzgsbzmc () {
        return jzgsbzmc;
    }

    /**
     * @param jzgsbzmc
     */
    public void setJzgsbzmc ( String jzgsbzmc ) {
        this.jzgsbzmc = jzgsbzmc;
    }

    /**
     * @return jzgsbzwh
     */
    public String getJzgsbzwh () {
        return jzgsbzwh;
    }

    /**
     * @param jzgsbzwh
     */
    public void setJzgsbzwh ( String jzgsbzwh ) {
        this.jzgsbzwh = jzgsbzwh;
    }

    /**
     * @return zlgsjflx
     */
    public String getZlgsjflx () {
        return zlgsjflx;
    }

    /**
     * @param zlgsjflx
     */
    public void setZlgsjflx ( String zlgsjflx ) {
        this.zlgsjflx = zlgsjflx;
    }

    /**
     * @return zlgsyqzr
     */
    public String getZlgsyqzr () {
        return zlgsyqzr;
    }

    /**
     * @param zlgsyqzr
     */
    public void setZlgsyqzr ( String zlgsyqzr ) {
        this.zlgsyqzr = zlgsyqzr;
    }

    /**
     * @return zlgspczr
     */
    public String getZlgspczr () {
        return zlgspczr;
    }

    /**
     * @param zlgspczr
     */
    public void setZlgspczr ( String zlgspczr ) {
        this.zlgspczr = zlgspczr;
    }

    /**
     * @return bcdbxqx3
     */
    public String getBcdbxqx3 () {
        return bcdbxqx3;
    }

    /**
     * @param bcdbxqx3
     */
    public void setBcdbxqx3 ( String bcdbxqx3 ) {
        this.bcdbxqx3 = bcdbxqx3;
    }

    /**
     * @return bxsdqx
     */
    public Integer getBxsdqx () {
        return bxsdqx;
    }

    /**
     * @param bxsdqx
     */
    public void setBxsdqx ( Integer bxsdqx ) {
        // Null, zero and negative values are all accepted and stored as they are. Any range rule
        // for bxsdqx has to be enforced by the code that fills this bean.
        this.bxsdqx = bxsdqx;
    }

    /**
     * @return zldbldzr
     */
    public String getZldbldzr () {
        return zldbldzr;
    }

    /**
     * @param zldbldzr
     */
    public void setZldbldzr ( String zldbldzr ) {
        this.zldbldzr = zldbldzr;
    }

    /**
     * kqzlbzlx and jzgsbzlx use the same plain get and set pattern as the fields above. Their
     * values are not tied to kqzlbzmc, kqzlbzwh, jzgsbzmc or jzgsbzwh, so changing one leaves the
     * others as they were.
     */
    public String getKqzlbzlx() {
        return kqzlbzlx;
    }

    public void setKqzlbzlx(String kqzlbzlx) {
        this.kqzlbzlx = kqzlbzlx;
    }

    public String getJzgsbzlx() {
        return jzgsbzlx;
    }

    public void setJzgsbzlx(String jzgsbzlx) {
        this.jzgsbzlx = jzgsbzlx;
    }

}
