/*
 * Persistent JPA entity for table fcjy_xjspf_mmht_jk that holds a contract's price and payment
 * terms as flat values: string flag codes, Double amounts, Integer counts and dates kept as
 * strings. A record links to its contract only through the htid string, with no mapped
 * association. Every method is a plain accessor or toString, so nothing is computed or validated
 * here, and callers must keep related flags, amounts and dates consistent themselves. Because @Id
 * sits on a field, JPA uses field access, and every field without @Transient is persisted,
 * including the four declared at the end.
 */
package cn.syvatec.estateplat.ret.common.model.chpc.contract;

import java.io.Serializable;

import javax.persistence.Entity;
import javax.persistence.Id;
import javax.persistence.Table;

/**
 * 新建商品房买卖款
 *
 */
@Entity
@Table(name = "fcjy_xjspf_mmht_jk")
public class FcjyXjspfMmhtJk implements Serializable {


    /**
     * Fixed so that instances serialized earlier still deserialize after compatible changes such
     * as added fields; changing this value makes those older serialized objects fail with
     * InvalidClassException.
     */
    private static final long serialVersionUID = -6878053406541100993L;
    /**
     * 款ID
     */
    @Id
    private String jkid;
    /**
     * 合同ID
     */
    private String htid;
    /**
     * 款类型 0-车库车位款 、1-买卖标的总价款
     */
    private String jklx;
    /**
     * 按套总价款标志 0-按套单价 1-按套总价
     */
    private String atzjkbz;
    /**
     * 按套内面积价格标志 0-按套内面积 1-按停车位
     */
    private String atnmjpfmbz;
    /**
     * 按套总价金额
     */
    private Double atzje;
    /**
     * 按套内面积 单价
     */
    private Double atnmjpfje;
    /**
     * 按套内面积 总价
     */
    private Double atnmjzje;
    /**
     * 按建筑面积 单价
     */
    private Double ajzmjpfje;
    /**
     * 按建筑面积 总价
     */
    private Double ajzmjzje;
    /**
     * 按其他内容
     */
    private String aqtnr;
    /**
     * 按其他内容 单价
     */
    private Double aqtnrpfje;
    /**
     * 按其他内容 总价
     */
    private Double aqtnrzje;
    /**
     * 一次性付款 标志   0-是 1-否
     */
    private String zfdjbz;
    /**
     * 一次性付款 金额
     */
    private String zfdjje;
    /**
     * 一次性付款 优惠信息
     */
    private String djyxx;
    /**
     * 新房商品房房款支付方式 0-按揭贷款 1-分期付款
     */
    private String xxspfjk;
    /**
     * 付款类型  按揭贷款0-商品房预售合同签订后, 1-本合同签订后
     */
    private String fklx;
    /**
     * 商品房预售合同签订后付款  截至日期
     */
    private String ycxfkjzrq;
    /**
     * 本合同签订后付 起期付款  截至日期
     */
    private String fqfkjzrq;
    /**
     * 本合同签订后付 起期付款  期数
     */
    private Integer fqfkqs;
    /**
     * 本合同签订后付 首期付款  标志  0--有 1--无
     */
    private String sqfjkbz;
    /**
     * 本合同签订后付 首期付款    金额
     */
    private Double fqsqfjk;
    /**
     * 首期付款的支付时间
     */
    private String fqsqfjkjzrq;
    /**
     * 剩余总房款的支付 类型 1-只有贷款 、2-只有分期付款、 3 剩余总房款贷款、4 剩余总房款分期付款
     */
    private String dkfs;
    /**
     * 第一次送审贷款的首起付款
     */
    private Double dksqfjk;
    /**
     * 第一次送审贷款的首起付款占比
     */
    private Double dksqfjkzb;
    /**
     * 有无余款标志  0-有、1-无
     */
    private String ykbz;
    /**
     * 余款金额
     */
    private Double ykje;
    /**
     * 付款其他方式
     */
    private String fkqtfs;
    /**
     * 延期处理方式  0--有违约责任 1--无
     */
    private String yqclfs;
    /**
     * 有效询问内（还款时间）逾期
     */
    private Integer yqxxrn;
    /**
     * 有效询问内（还款时间）逾期处理方式-违约责任
     */
    private Double yqxrnwfzxwyj;
    /**
     * 超出询问内（还款时间）逾期
     */
    private Integer yqcxxr;
    /**
     * 超出询问内（还款时间）逾期处理方式-解除合同
     */
    private Integer jchthtsdrqxxr;
    /**
     * 超出询问内（还款时间）逾期-已付款项（不含已付定金）合计的
     */
    private Double ljyfkxxbfb;
    /**
     * 超出询问内（还款时间）逾期-已付款项（不含已付定金）合计的-违约责任
     */
    private Double jchtwfzxwyj;
    /**
     * 其他方式
     */
    private String yqqtfs;
    /**
     * 按其他内容总价款 标志
     */
    private String aqtnrzjkbz;
    /**
     * 按建筑面积 总价款 标志
     */
    private String ajzmjzjkbz;
    /**
     * 按建筑面积单价款 标志
     */
    private String ajzmjpfmbz;
    /**
     * 按套内面积总价款 标志
     */
    private String atnmjzjkbz;
    /**
     * 第一次送审贷款首起付款筹集日期
     */
    private String dksqfjzrq;
    /**
     * 第一次送审贷款首起付款标志 0-是 1--否
     */
    private String dksqfjkbz;
    /**
     * 卖方开户银行
     */
    private String khyh;
    /**
     * 卖方银行账号名
     */
    private String yhzhm;
    /**
     * 卖方银行账号
     */
    private String yhzh;
    /**
     * 其他方式支付首起付款
     */
    private Double qtfssqfjk;
    /**
     * 首起付款的 合同签订后(包括本合同)付起期付款  修改约定
     */
    private String fqfkxgyd;
    /**
     * 首起付款的 预售合同 付起期付款  修改约定
     */
    private String ycxfkxgyd;
    /**
     * 贷款机构1
     */
    private String dkjg;
    /**
     * 第二次送审贷款首起付款
     */
    private Double rcbtk;
    /**
     * 第一次送审贷款首起付款占比
     */
    private Double rcbtk2;
    /**
     * 贷款机构2
     */
    private String dkjg2;
    /**
     * 余款金额2
     */
    private Double ykje2;

    /**
     * 首期房款
     */
    private Double fqfkje;

    /**
     * 本合同签订后最后 起期付款金额
     */
    private Double fqeqfjk;

    /**
     * 本合同签订后最后 起期付款截至日期
     */
    private String fqeqfjkjzrq;

    /**
     * 本合同签订后 首期付款 金额
     */
    private Double fqssqfjk;

    /**
     * 本合同签订后 首期付款 金额 截至日期
     */
    private String fqssqfjkjzrq;
    /**
     * 贷款余款截至日期
     */
    private String dkykjzrq;

    /**
     * Pairs with fqeqfjkjzrq below; the amount and its date string are set independently, so
     * nothing here keeps them in step or requires both to be filled.
     */
    public Double getFqeqfjk() {
        return fqeqfjk;
    }

    public void setFqeqfjk(Double fqeqfjk) {
        this.fqeqfjk = fqeqfjk;
    }

    /**
     * Returns the date exactly as stored; being a String, it has no parsing or format check, and
     * null means it was never set.
     */
    public String getFqeqfjkjzrq() {
        return fqeqfjkjzrq;
    }

    public void setFqeqfjkjzrq(String fqeqfjkjzrq) {
        this.fqeqfjkjzrq = fqeqfjkjzrq;
    }

    public Double getFqssqfjk() {
        return fqssqfjk;
    }

    public void setFqssqfjk(Double fqssqfjk) {
        this.fqssqfjk = fqssqfjk;
    }

    public String getFqssqfjkjzrq() {
        return fqssqfjkjzrq;
    }

    public void setFqssqfjkjzrq(String fqssqfjkjzrq) {
        this.fqssqfjkjzrq = fqssqfjkjzrq;
    }

    /**
     * dkjg2 and ykje2 are stored apart from dkjg and ykje; neither pair is derived from the other,
     * so updating one leaves the other unchanged.
     */
    public String getDkjg2() {
        return dkjg2;
    }

    public void setDkjg2(String dkjg2) {
        this.dkjg2 = dkjg2;
    }

    public Double getYkje2() {
        return ykje2;
    }

    public void setYkje2(Double ykje2) {
        this.ykje2 = ykje2;
    }

    public String getJkid() {
        return jkid;
    }

    public void setJkid(String jkid) {
        this.jkid = jkid;
    }

    /**
     * htid is only a string value; JPA maps no relation, so reaching the contract needs a separate
     * lookup by this value, and a wrong value is not rejected here.
     */
    public String getHtid() {
        return htid;
    }

    public void setHtid(String htid) {
        this.htid = htid;
    }

    public String getJklx() {
        return jklx;
    }

    public void setJklx(String jklx) {
        this.jklx = jklx;
    }

    /**
     * Flag codes are Strings compared by value; the setter takes any string or null, so the code
     * values listed on the fields are not enforced here.
     */
    public String getAtzjkbz() {
        return atzjkbz;
    }

    public void setAtzjkbz(String atzjkbz) {
        this.atzjkbz = atzjkbz;
    }

    public String getAtnmjpfmbz() {
        return atnmjpfmbz;
    }

    public void setAtnmjpfmbz(String atnmjpfmbz) {
        this.atnmjpfmbz = atnmjpfmbz;
    }

    /**
     * Amounts are boxed Double: null means not filled in, and unboxing a null into a double throws
     * NullPointerException. Binary floating point also makes sums inexact, for example 0.1 + 0.2
     * gives 0.30000000000000004, so totals need rounding before display or equality checks.
     */
    public Double getAtzje() {
        return atzje;
    }

    public void setAtzje(Double atzje) {
        this.atzje = atzje;
    }

    public Double getAtnmjpfje() {
        return atnmjpfje;
    }

    public void setAtnmjpfje(Double atnmjpfje) {
        this.atnmjpfje = atnmjpfje;
    }

    public Double getAtnmjzje() {
        return atnmjzje;
    }

    public void setAtnmjzje(Double atnmjzje) {
        this.atnmjzje = atnmjzje;
    }

    public Double getAjzmjpfje() {
        return ajzmjpfje;
    }

    public void setAjzmjpfje(Double ajzmjpfje) {
        this.ajzmjpfje = ajzmjpfje;
    }

    public Double getAjzmjzje() {
        return ajzmjzje;
    }

    public void setAjzmjzje(Double ajzmjzje) {
        this.ajzmjzje = ajzmjzje;
    }

    public String getAqtnr() {
        return aqtnr;
    }

    public void setAqtnr(String aqtnr) {
        this.aqtnr = aqtnr;
    }

    public Double getAqtnrpfje() {
        return aqtnrpfje;
    }

    public void setAqtnrpfje(Double aqtnrpfje) {
        this.aqtnrpfje = aqtnrpfje;
    }

    public Double getAqtnrzje() {
        return aqtnrzje;
    }

    public void setAqtnrzje(Double aqtnrzje) {
        this.aqtnrzje = aqtnrzje;
    }

    public String getZfdjbz() {
        return zfdjbz;
    }

    public void setZfdjbz(String zfdjbz) {
        this.zfdjbz = zfdjbz;
    }

    /**
     * Unlike most amounts, zfdjje is a String, so arithmetic needs parsing first, and a
     * non-numeric value only fails with NumberFormatException at that later parse, not in this
     * setter.
     */
    public String getZfdjje() {
        return zfdjje;
    }

    public void setZfdjje(String zfdjje) {
        this.zfdjje = zfdjje;
    }

    public String getDjyxx() {
        return djyxx;
    }

    public void setDjyxx(String djyxx) {
        this.djyxx = djyxx;
    }

    public String getXxspfjk() {
        return xxspfjk;
    }

    public void setXxspfjk(String xxspfjk) {
        this.xxspfjk = xxspfjk;
    }

    public String getFklx() {
        return fklx;
    }

    public void setFklx(String fklx) {
        this.fklx = fklx;
    }

    public String getYcxfkjzrq() {
        return ycxfkjzrq;
    }

    public void setYcxfkjzrq(String ycxfkjzrq) {
        this.ycxfkjzrq = ycxfkjzrq;
    }

    public String getFqfkjzrq() {
        return fqfkjzrq;
    }

    public void setFqfkjzrq(String fqfkjzrq) {
        this.fqfkjzrq = fqfkjzrq;
    }

    /**
     * fqfkqs is a boxed Integer count; a null return means unset, and assigning it straight to an
     * int throws NullPointerException.
     */
    public Integer getFqfkqs() {
        return fqfkqs;
    }

    public void setFqfkqs(Integer fqfkqs) {
        this.fqfkqs = fqfkqs;
    }

    public String getSqfjkbz() {
        return sqfjkbz;
    }

    public void setSqfjkbz(String sqfjkbz) {
        this.sqfjkbz = sqfjkbz;
    }

    public Double getFqsqfjk() {
        return fqsqfjk;
    }

    public void setFqsqfjk(Double fqsqfjk) {
        this.fqsqfjk = fqsqfjk;
    }

    public String getFqsqfjkjzrq() {
        return fqsqfjkjzrq;
    }

    public void setFqsqfjkjzrq(String fqsqfjkjzrq) {
        this.fqsqfjkjzrq = fqsqfjkjzrq;
    }

    /**
     * dkfs is not checked against sqfjkbz, ykbz or the amounts that go with each payment type;
     * callers must keep the chosen type and its filled fields consistent.
     */
    public String getDkfs() {
        return dkfs;
    }

    public void setDkfs(String dkfs) {
        this.dkfs = dkfs;
    }

    public Double getDksqfjk() {
        return dksqfjk;
    }

    public void setDksqfjk(Double dksqfjk) {
        this.dksqfjk = dksqfjk;
    }

    /**
     * dksqfjkzb is stored beside dksqfjk rather than computed from it, so setting the amount does
     * not update the ratio or the reverse.
     */
    public Double getDksqfjkzb() {
        return dksqfjkzb;
    }

    public void setDksqfjkzb(Double dksqfjkzb) {
        this.dksqfjkzb = dksqfjkzb;
    }

    public String getYkbz() {
        return ykbz;
    }

    public void setYkbz(String ykbz) {
        this.ykbz = ykbz;
    }

    public Double getYkje() {
        return ykje;
    }

    public void setYkje(Double ykje) {
        this.ykje = ykje;
    }

    public String getFkqtfs() {
        return fkqtfs;
    }

    public void setFkqtfs(String fkqtfs) {
        this.fkqtfs = fkqtfs;
    }

    public String getYqclfs() {
        return yqclfs;
    }

    public void setYqclfs(String yqclfs) {
        this.yqclfs = yqclfs;
    }

    /**
     * yqxxrn, yqcxxr and jchthtsdrqxxr are nullable Integers; guard against null before unboxing
     * them for any comparison or arithmetic.
     */
    public Integer getYqxxrn() {
        return yqxxrn;
    }

    public void setYqxxrn(Integer yqxxrn) {
        this.yqxxrn = yqxxrn;
    }

    public Double getYqxrnwfzxwyj() {
        return yqxrnwfzxwyj;
    }

    public void setYqxrnwfzxwyj(Double yqxrnwfzxwyj) {
        this.yqxrnwfzxwyj = yqxrnwfzxwyj;
    }

    public Integer getYqcxxr() {
        return yqcxxr;
    }

    public void setYqcxxr(Integer yqcxxr) {
        this.yqcxxr = yqcxxr;
    }

    public Integer getJchthtsdrqxxr() {
        return jchthtsdrqxxr;
    }

    public void setJchthtsdrqxxr(Integer jchthtsdrqxxr) {
        this.jchthtsdrqxxr = jchthtsdrqxxr;
    }

    /**
     * ljyfkxxbfb is a stored Double with no range check; any value, including negatives or null,
     * is accepted as given.
     */
    public Double getLjyfkxxbfb() {
        return ljyfkxxbfb;
    }

    public void setLjyfkxxbfb(Double ljyfkxxbfb) {
        this.ljyfkxxbfb = ljyfkxxbfb;
    }

    public Double getJchtwfzxwyj() {
        return jchtwfzxwyj;
    }

    public void setJchtwfzxwyj(Double jchtwfzxwyj) {
        this.jchtwfzxwyj = jchtwfzxwyj;
    }

    public String getYqqtfs() {
        return yqqtfs;
    }

    public void setYqqtfs(String yqqtfs) {
        this.yqqtfs = yqqtfs;
    }

    public String getAqtnrzjkbz() {
        return aqtnrzjkbz;
    }

    public void setAqtnrzjkbz(String aqtnrzjkbz) {
        this.aqtnrzjkbz = aqtnrzjkbz;
    }

    public String getAjzmjzjkbz() {
        return ajzmjzjkbz;
    }

    public void setAjzmjzjkbz(String ajzmjzjkbz) {
        this.ajzmjzjkbz = ajzmjzjkbz;
    }

    public String getAjzmjpfmbz() {
        return ajzmjpfmbz;
    }

    public void setAjzmjpfmbz(String ajzmjpfmbz) {
        this.ajzmjpfmbz = ajzmjpfmbz;
    }

    public String getAtnmjzjkbz() {
        return atnmjzjkbz;
    }

    public void setAtnmjzjkbz(String atnmjzjkbz) {
        this.atnmjzjkbz = atnmjzjkbz;
    }

    public String getDksqfjzrq() {
        return dksqfjzrq;
    }

    public void setDksqfjzrq(String dksqfjzrq) {
        this.dksqfjzrq = dksqfjzrq;
    }

    /**
     * dksqfjkbz and dksqfjzrq are set independently of dksqfjk, so a flag can be stored without
     * the amount or date it refers to.
     */
    public String getDksqfjkbz() {
        return dksqfjkbz;
    }

    public void setDksqfjkbz(String dksqfjkbz) {
        this.dksqfjkbz = dksqfjkbz;
    }

    public String getKhyh() {
        return khyh;
    }

    public void setKhyh(String khyh) {
        this.khyh = khyh;
    }

    public String getYhzhm() {
        return yhzhm;
    }

    public void setYhzhm(String yhzhm) {
        this.yhzhm = yhzhm;
    }

    public String getYhzh() {
        return yhzh;
    }

    public void setYhzh(String yhzh) {
        this.yhzh = yhzh;
    }

    public Double getQtfssqfjk() {
        return qtfssqfjk;
    }

    public void setQtfssqfjk(Double qtfssqfjk) {
        this.qtfssqfjk = qtfssqfjk;
    }

    public String getFqfkxgyd() {
        return fqfkxgyd;
    }

    public void setFqfkxgyd(String fqfkxgyd) {
        this.fqfkxgyd = fqfkxgyd;
    }

    public String getYcxfkxgyd() {
        return ycxfkxgyd;
    }

    public void setYcxfkxgyd(String ycxfkxgyd) {
        this.ycxfkxgyd = ycxfkxgyd;
    }

    public String getDkjg() {
        return dkjg;
    }

    public void setDkjg(String dkjg) {
        this.dkjg = dkjg;
    }

    public Double getRcbtk() {
        return rcbtk;
    }

    public void setRcbtk(Double rcbtk) {
        this.rcbtk = rcbtk;
    }

    public Double getRcbtk2() {
        return rcbtk2;
    }

    public void setRcbtk2(Double rcbtk2) {
        this.rcbtk2 = rcbtk2;
    }

    /**
     * fqfkje is a separate column from fqsqfjk and fqssqfjk; none of the three is filled from
     * another here.
     */
    public Double getFqfkje() {
        return fqfkje;
    }

    public void setFqfkje(Double fqfkje) {
        this.fqfkje = fqfkje;
    }

    public String getDkykjzrq() {
        return dkykjzrq;
    }

    public void setDkykjzrq(String dkykjzrq) {
        this.dkykjzrq = dkykjzrq;
    }

    /**
     * Prints the fields declared above it in declaration order; fqwkfjk, ycxfkfp, ycxfkrzje and
     * yhmc, declared after it, do not appear in the output.
     */
    @Override
    public String toString() {
        // String fields are wrapped in single quotes and the others are not, and null prints as
        // the text null: jkid "A1" with atzje 100.0 gives FcjyXjspfMmhtJk{jkid='A1', ...,
        // atzje=100.0, ...}, while a null jkid gives jkid='null'.
        return "FcjyXjspfMmhtJk{" +
                "jkid='" + jkid + '\'' +
                ", htid='" + htid + '\'' +
                ", jklx='" + jklx + '\'' +
                ", atzjkbz='" + atzjkbz + '\'' +
                ", atnmjpfmbz='" + atnmjpfmbz + '\'' +
                ", atzje=" + atzje +
                ", atnmjpfje=" + atnmjpfje +
                ", atnmjzje=" + atnmjzje +
                ", ajzmjpfje=" + ajzmjpfje +
                ", ajzmjzje=" + ajzmjzje +
                ", aqtnr='" + aqtnr + '\'' +
                ", aqtnrpfje=" + aqtnrpfje +
                ", aqtnrzje=" + aqtnrzje +
                ", zfdjbz='" + zfdjbz + '\'' +
                ", zfdjje='" + zfdjje + '\'' +
                ", djyxx='" + djyxx + '\'' +
                ", xxspfjk='" + xxspfjk + '\'' +
                ", fklx='" + fklx + '\'' +
                ", ycxfkjzrq='" + ycxfkjzrq + '\'' +
                ", fqfkjzrq='" + fqfkjzrq + '\'' +
                ", fqfkqs=" + fqfkqs +
                ", sqfjkbz='" + sqfjkbz + '\'' +
                ", fqsqfjk=" + fqsqfjk +
                ", fqsqfjkjzrq='" + fqsqfjkjzrq + '\'' +
                ", dkfs='" + dkfs + '\'' +
                ", dksqfjk=" + dksqfjk +
                ", dksqfjkzb=" + dksqfjkzb +
                ", ykbz='" + ykbz + '\'' +
                ", ykje=" + ykje +
                ", fkqtfs='" + fkqtfs + '\'' +
                ", yqclfs='" + yqclfs + '\'' +
                ", yqxxrn=" + yqxxrn +
                ", yqxrnwfzxwyj=" + yqxrnwfzxwyj +
                ", yqcxxr=" + yqcxxr +
                ", jchthtsdrqxxr=" + jchthtsdrqxxr +
                ", ljyfkxxbfb=" + ljyfkxxbfb +
                ", jchtwfzxwyj=" + jchtwfzxwyj +
                ", yqqtfs='" + yqqtfs + '\'' +
                ", aqtnrzjkbz='" + aqtnrzjkbz + '\'' +
                ", ajzmjzjkbz='" + ajzmjzjkbz + '\'' +
                ", ajzmjpfmbz='" + ajzmjpfmbz + '\'' +
                ", atnmjzjkbz='" + atnmjzjkbz + '\'' +
                ", dksqfjzrq='" + dksqfjzrq + '\'' +
                ", dksqfjkbz='" + dksqfjkbz + '\'' +
                ", khyh='" + khyh + '\'' +
                ", yhzhm='" + yhzhm + '\'' +
                ", yhzh='" + yhzh + '\'' +
                ", qtfssqfjk=" + qtfssqfjk +
                ", fqfkxgyd='" + fqfkxgyd + '\'' +
                ", ycxfkxgyd='" + ycxfkxgyd + '\'' +
                ", dkjg='" + dkjg + '\'' +
                ", rcbtk=" + rcbtk +
                ", rcbtk2=" + rcbtk2 +
                ", dkjg2='" + dkjg2 + '\'' +
                ", ykje2=" + ykje2 +
                ", fqfkje=" + fqfkje +
                ", fqeqfjk=" + fqeqfjk +
                ", fqeqfjkjzrq='" + fqeqfjkjzrq + '\'' +
                ", fqssqfjk=" + fqssqfjk +
                ", fqssqfjkjzrq='" + fqssqfjkjzrq + '\'' +
                ", dkykjzrq='" + dkykjzrq + '\'' +
                '}';
    }

    // read and written by 007_client
    private Double fqwkfjk;
    private Double ycxfkfp;
    private Double ycxfkrzje;
    private String yhmc;

    /**
     * Boxed Double like the other amounts, so null means unset and unboxing it throws
     * NullPointerException.
     */
    public Double getFqwkfjk() {
        return fqwkfjk;
    }

    public void setFqwkfjk(Double fqwkfjk) {
        this.fqwkfjk = fqwkfjk;
    }

    public Double getYcxfkfp() {
        return ycxfkfp;
    }

    public void setYcxfkfp(Double ycxfkfp) {
        this.ycxfkfp = ycxfkfp;
    }

    /**
     * ycxfkrzje and ycxfkfp are stored independently; neither is derived from the other or from
     * the one-time payment fields above.
     */
    public Double getYcxfkrzje() {
        return ycxfkrzje;
    }

    public void setYcxfkrzje(Double ycxfkrzje) {
        this.ycxfkrzje = ycxfkrzje;
    }

    /**
     * yhmc is stored apart from khyh and yhzhm; setting one does not fill the others.
     */
    public String getYhmc() {
        return yhmc;
    }

    public void setYhmc(String yhmc) {
        this.yhmc = yhmc;
    }
}
