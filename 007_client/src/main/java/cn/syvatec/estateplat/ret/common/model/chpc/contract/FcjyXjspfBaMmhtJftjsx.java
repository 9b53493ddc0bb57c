/*
 * Holds one row of fcjy_xjspf_ba_mmht_jftjsx as a flat bean: jfid, the contract id htid, and many
 * text, Double and Integer fields, none of which the class reads, derives or checks against
 * another. Each accessor pair is a plain store and return, so all defaulting, validation and
 * arithmetic is left to callers. The class is Serializable but declares no serialVersionUID, so
 * the JVM computes one from the class shape, and adding or removing a field changes it and breaks
 * reading instances serialized before the change.
 */
package cn.syvatec.estateplat.ret.common.model.chpc.contract;

import java.io.Serializable;

import javax.persistence.Table;

@Table(name = "fcjy_xjspf_ba_mmht_jftjsx")
public class FcjyXjspfBaMmhtJftjsx extends FcjyXjspfBaParent implements Serializable {
    /**
     * If this object is passed to BaseController.testReflect, the map holds only the fields
     * declared here, none inherited from FcjyXjspfBaParent, since getDeclaredFields returns a
     * class's own fields.
     */
    private String jfid ;

    /**
     * A plain String with no relation annotation, so the link to the contract is by value only.
     * Nothing here checks that the referenced contract exists.
     */
    private String htid;//合同id

    /**
     * Text fields are stored verbatim, so an empty string and null stay distinct, and a caller
     * that tests for a value must check both.
     */
    private String jftjfhx3;

    private String jftj3;

    private String jftj4;

    private String gsqt;

    private String gdqt;

    private String gnqt;

    private String rqqt;

    private String jcssyqjfclfs;

    /**
     * Wrapper Double rather than double, so null can mean "not filled in", which is distinct from
     * 0.0. These are binary floating point values, so 0.1 + 0.2 yields 0.30000000000000004, and an
     * exact equals on computed sums can fail.
     */
    private Double dwxzfwyjje;

    private Double dlxzfwyjje;

    /**
     * Adding dwxzfwyjje, dlxzfwyjje and dqxzfwyjje with + unboxes each one, so one null among them
     * fails the whole sum: 1.0 + null throws rather than giving 1.0.
     */
    private Double dqxzfwyjje;

    /**
     * Integer, so null means no value; a primitive int would default to 0 instead. Auto-unboxing a
     * null Integer into an int throws NullPointerException. Check it for null before doing
     * arithmetic. The same applies to jftzts, xxrnxf, jfyqxxrn and jfyqcxxr.
     */
    private Integer xcbzjfts;

    private String jcssyqjfqtfs;

    /**
     * ldlqx through xxdd come in qx and dd pairs sharing a prefix (ldl, fszdl, ghcw, wyfwyf,
     * ylwsjg, yey, xx); the class ties the two halves of a pair together in no way, so one may be
     * set while the other stays null.
     */
    private String ldlqx;

    private String ldldd;

    private String fszdlqx;

    private String fszdldd;

    private String ghcwqx;

    private String ghcwdd;

    private String wyfwyfqx ;

    private String wyfwyfdd ;

    private String ylwsjgqx;

    private String ylwsjgdd;

    private String yeyqx;

    private String yeydd;

    private String xxqx;

    private String xxdd;

    private String ptssqt1;

    private String ptssqt2;

    /**
     * These five wddclfs fields use the same prefixes as the pairs above, yet each is independent
     * text with no link to its pair enforced here.
     */
    private String ldlwddclfs;

    private String fszdlwddclfs;

    private String ghcwwddclfs;

    private String wyfwwddclfs;

    private String qtsswddclfs;

    /**
     * Held as a String, not a date type, so this class enforces no format. Any parsing or
     * comparison must handle whatever text was stored, including null and the empty string.
     */
    private String jfsj;

    private Integer jftzts;

    private String jfqt;

    private Integer xxrnxf;

    private String xfnr1;

    private String xfnr2;

    private String cywjfcl1;

    private String cywjfcl2;

    private String jfyqclfs;

    private Integer jfyqxxrn;

    /**
     * Another nullable Double, like dwxzfwyjje. Null, 0.0 and a missing column value all need
     * separate handling by callers that compute totals from these fields.
     */
    private Double jfyqxrnwfzxwyj;

    private Integer jfyqcxxr;

    private String yqcjflx;

    /**
     * To total amounts such as yqcwyj and fjkwfzxwyj exactly, convert with BigDecimal.valueOf,
     * which turns 0.1 into the decimal 0.1, whereas new BigDecimal(0.1) keeps the long binary
     * expansion of the stored double.
     */
    private Double yqcwyj;

    private Double fjkwfzxwyj;

    private String jfyqqtfs;

    /**
     * jftjfhx4 and jftjfhx5 sit here, apart from jftjfhx3 near the top; the Java specification
     * fixes no order for getDeclaredFields, so code that maps fields by reflection should go by
     * name, not position.
     */
    private String jftjfhx4;

    private String jftjfhx5;

    private String jftj5;

    private String yqtqrn;

    private String tsyqyy2;

    private String tsyqyy3;

    private String jchttzrn;

    private String zwjfclfs;

    private String jfyqclnr;

    private String gntj;


    /**
     * Public no-argument constructor for frameworks and bean tooling that create instances by
     * reflection. Declaring it explicitly keeps it in place if another constructor is added later.
     * All fields start as null, including the numeric wrappers.
     */
    public  FcjyXjspfBaMmhtJftjsx(){

    }

    /**
     * Getters return the stored reference directly. String, Integer and Double are immutable, so a
     * caller cannot change this object's state through the returned value.
     */
    public String getJfid() {
        return jfid;
    }

    /**
     * Setters store the argument as given, with no trimming or validation. Null is accepted for
     * every field and simply clears it.
     */
    public void setJfid(String jfid) {
        this.jfid = jfid;
    }

    public String getHtid() {
        return htid;
    }

    public void setHtid(String htid) {
        this.htid = htid;
    }

    public String getJftjfhx3() {
        return jftjfhx3;
    }

    public void setJftjfhx3(String jftjfhx3) {
        this.jftjfhx3 = jftjfhx3;
    }

    public String getJftj3() {
        return jftj3;
    }

    public void setJftj3(String jftj3) {
        this.jftj3 = jftj3;
    }

    public String getJftj4() {
        return jftj4;
    }

    public void setJftj4(String jftj4) {
        this.jftj4 = jftj4;
    }

    public String getGsqt() {
        return gsqt;
    }

    public void setGsqt(String gsqt) {
        this.gsqt = gsqt;
    }

    public String getGdqt() {
        return gdqt;
    }

    public void setGdqt(String gdqt) {
        this.gdqt = gdqt;
    }

    public String getGnqt() {
        return gnqt;
    }

    public void setGnqt(String gnqt) {
        this.gnqt = gnqt;
    }

    public String getRqqt() {
        return rqqt;
    }

    public void setRqqt(String rqqt) {
        this.rqqt = rqqt;
    }

    public String getJcssyqjfclfs() {
        return jcssyqjfclfs;
    }

    public void setJcssyqjfclfs(String jcssyqjfclfs) {
        this.jcssyqjfclfs = jcssyqjfclfs;
    }

    public Double getDwxzfwyjje() {
        // Returns the boxed value, possibly null; assigning the result to a double unboxes it and
        // throws NullPointerException when the field is unset.
        return dwxzfwyjje;
    }

    public void setDwxzfwyjje(Double dwxzfwyjje) {
        // A primitive double passed here is auto-boxed, and NaN or an infinity is stored as well,
        // since nothing checks the value.
        this.dwxzfwyjje = dwxzfwyjje;
    }

    public Double getDlxzfwyjje() {
        return dlxzfwyjje;
    }

    public void setDlxzfwyjje(Double dlxzfwyjje) {
        this.dlxzfwyjje = dlxzfwyjje;
    }

    public Double getDqxzfwyjje() {
        return dqxzfwyjje;
    }

    public void setDqxzfwyjje(Double dqxzfwyjje) {
        this.dqxzfwyjje = dqxzfwyjje;
    }

    public Integer getXcbzjfts() {
        return xcbzjfts;
    }

    public void setXcbzjfts(Integer xcbzjfts) {
        // Zero and negative values are accepted; none of the Integer fields has a range enforced
        // in this class.
        this.xcbzjfts = xcbzjfts;
    }

    public String getJcssyqjfqtfs() {
        return jcssyqjfqtfs;
    }

    public void setJcssyqjfqtfs(String jcssyqjfqtfs) {
        this.jcssyqjfqtfs = jcssyqjfqtfs;
    }

    public String getLdlqx() {
        return ldlqx;
    }

    public void setLdlqx(String ldlqx) {
        this.ldlqx = ldlqx;
    }

    public String getLdldd() {
        return ldldd;
    }

    public void setLdldd(String ldldd) {
        this.ldldd = ldldd;
    }

    public String getFszdlqx() {
        return fszdlqx;
    }

    public void setFszdlqx(String fszdlqx) {
        this.fszdlqx = fszdlqx;
    }

    public String getFszdldd() {
        return fszdldd;
    }

    public void setFszdldd(String fszdldd) {
        this.fszdldd = fszdldd;
    }

    public String getGhcwqx() {
        return ghcwqx;
    }

    public void setGhcwqx(String ghcwqx) {
        this.ghcwqx = ghcwqx;
    }

    public String getGhcwdd() {
        return ghcwdd;
    }

    public void setGhcwdd(String ghcwdd) {
        this.ghcwdd = ghcwdd;
    }

    public String getWyfwyfqx() {
        return wyfwyfqx;
    }

    public void setWyfwyfqx(String wyfwyfqx) {
        this.wyfwyfqx = wyfwyfqx;
    }

    public String getWyfwyfdd() {
        return wyfwyfdd;
    }

    public void setWyfwyfdd(String wyfwyfdd) {
        this.wyfwyfdd = wyfwyfdd;
    }

    public String getYlwsjgqx() {
        return ylwsjgqx;
    }

    public void setYlwsjgqx(String ylwsjgqx) {
        this.ylwsjgqx = ylwsjgqx;
    }

    public String getYlwsjgdd() {
        return ylwsjgdd;
    }

    public void setYlwsjgdd(String ylwsjgdd) {
        this.ylwsjgdd = ylwsjgdd;
    }

    public String getYeyqx() {
        return yeyqx;
    }

    public void setYeyqx(String yeyqx) {
        this.yeyqx = yeyqx;
    }

    public String getYeydd() {
        return yeydd;
    }

    public void setYeydd(String yeydd) {
        this.yeydd = yeydd;
    }

    public String getXxqx() {
        return xxqx;
    }

    public void setXxqx(String xxqx) {
        this.xxqx = xxqx;
    }

    public String getXxdd() {
        return xxdd;
    }

    public void setXxdd(String xxdd) {
        this.xxdd = xxdd;
    }

    public String getPtssqt1() {
        return ptssqt1;
    }

    public void setPtssqt1(String ptssqt1) {
        this.ptssqt1 = ptssqt1;
    }

    public String getPtssqt2() {
        return ptssqt2;
    }

    public void setPtssqt2(String ptssqt2) {
        this.ptssqt2 = ptssqt2;
    }

    public String getLdlwddclfs() {
        return ldlwddclfs;
    }

    public void setLdlwddclfs(String ldlwddclfs) {
        this.ldlwddclfs = ldlwddclfs;
    }

    public String getFszdlwddclfs() {
        return fszdlwddclfs;
    }

    public void setFszdlwddclfs(String fszdlwddclfs) {
        this.fszdlwddclfs = fszdlwddclfs;
    }

    public String getGhcwwddclfs() {
        return ghcwwddclfs;
    }

    public void setGhcwwddclfs(String ghcwwddclfs) {
        this.ghcwwddclfs = ghcwwddclfs;
    }

    public String getWyfwwddclfs() {
        return wyfwwddclfs;
    }

    public void setWyfwwddclfs(String wyfwwddclfs) {
        this.wyfwwddclfs = wyfwwddclfs;
    }

    public String getQtsswddclfs() {
        return qtsswddclfs;
    }

    public void setQtsswddclfs(String qtsswddclfs) {
        this.qtsswddclfs = qtsswddclfs;
    }

    public String getJfsj() {
        return jfsj;
    }

    public void setJfsj(String jfsj) {
        this.jfsj = jfsj;
    }

    public Integer getJftzts() {
        return jftzts;
    }

    public void setJftzts(Integer jftzts) {
        this.jftzts = jftzts;
    }

    public String getJfqt() {
        return jfqt;
    }

    public void setJfqt(String jfqt) {
        this.jfqt = jfqt;
    }

    public Integer getXxrnxf() {
        return xxrnxf;
    }

    public void setXxrnxf(Integer xxrnxf) {
        this.xxrnxf = xxrnxf;
    }

    public String getXfnr1() {
        return xfnr1;
    }

    public void setXfnr1(String xfnr1) {
        this.xfnr1 = xfnr1;
    }

    public String getXfnr2() {
        return xfnr2;
    }

    public void setXfnr2(String xfnr2) {
        this.xfnr2 = xfnr2;
    }

    public String getCywjfcl1() {
        return cywjfcl1;
    }

    public void setCywjfcl1(String cywjfcl1) {
        this.cywjfcl1 = cywjfcl1;
    }

    public String getCywjfcl2() {
        return cywjfcl2;
    }

    public void setCywjfcl2(String cywjfcl2) {
        this.cywjfcl2 = cywjfcl2;
    }

    public String getJfyqclfs() {
        return jfyqclfs;
    }

    public void setJfyqclfs(String jfyqclfs) {
        this.jfyqclfs = jfyqclfs;
    }

    public Integer getJfyqxxrn() {
        return jfyqxxrn;
    }

    public void setJfyqxxrn(Integer jfyqxxrn) {
        this.jfyqxxrn = jfyqxxrn;
    }

    public Double getJfyqxrnwfzxwyj() {
        return jfyqxrnwfzxwyj;
    }

    public void setJfyqxrnwfzxwyj(Double jfyqxrnwfzxwyj) {
        this.jfyqxrnwfzxwyj = jfyqxrnwfzxwyj;
    }

    public Integer getJfyqcxxr() {
        return jfyqcxxr;
    }

    public void setJfyqcxxr(Integer jfyqcxxr) {
        this.jfyqcxxr = jfyqcxxr;
    }

    public String getYqcjflx() {
        return yqcjflx;
    }

    public void setYqcjflx(String yqcjflx) {
        this.yqcjflx = yqcjflx;
    }

    public Double getYqcwyj() {
        return yqcwyj;
    }

    public void setYqcwyj(Double yqcwyj) {
        this.yqcwyj = yqcwyj;
    }

    public Double getFjkwfzxwyj() {
        return fjkwfzxwyj;
    }

    public void setFjkwfzxwyj(Double fjkwfzxwyj) {
        this.fjkwfzxwyj = fjkwfzxwyj;
    }

    public String getJfyqqtfs() {
        return jfyqqtfs;
    }

    public void setJfyqqtfs(String jfyqqtfs) {
        this.jfyqqtfs = jfyqqtfs;
    }

    public String getJftjfhx4() {
        return jftjfhx4;
    }

    public void setJftjfhx4(String jftjfhx4) {
        this.jftjfhx4 = jftjfhx4;
    }

    public String getJftjfhx5() {
        return jftjfhx5;
    }

    public void setJftjfhx5(String jftjfhx5) {
        this.jftjfhx5 = jftjfhx5;
    }

    public String getJftj5() {
        return jftj5;
    }

    public void setJftj5(String jftj5) {
        this.jftj5 = jftj5;
    }

    public String getYqtqrn() {
        return yqtqrn;
    }

    public void setYqtqrn(String yqtqrn) {
        this.yqtqrn = yqtqrn;
    }

    public String getTsyqyy2() {
        return tsyqyy2;
    }

    public void setTsyqyy2(String tsyqyy2) {
        this.tsyqyy2 = tsyqyy2;
    }

    public String getTsyqyy3() {
        return tsyqyy3;
    }

    public void setTsyqyy3(String tsyqyy3) {
        this.tsyqyy3 = tsyqyy3;
    }

    public String getJchttzrn() {
        return jchttzrn;
    }

    public void setJchttzrn(String jchttzrn) {
        this.jchttzrn = jchttzrn;
    }

    public String getZwjfclfs() {
        return zwjfclfs;
    }

    public void setZwjfclfs(String zwjfclfs) {
        this.zwjfclfs = zwjfclfs;
    }

    public String getJfyqclnr() {
        return jfyqclnr;
    }

    public void setJfyqclnr(String jfyqclnr) {
        this.jfyqclnr = jfyqclnr;
    }

    public String getGntj() {
        return gntj;
    }

    public void setGntj(String gntj) {
        // Like every setter here it returns void, so calls cannot be chained and each field must
        // be set in its own statement.
        this.gntj = gntj;
    }
}
