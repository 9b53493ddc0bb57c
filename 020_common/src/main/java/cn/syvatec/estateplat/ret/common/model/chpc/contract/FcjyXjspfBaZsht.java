/*
 * Holds one row of table fcjy_xjspf_ba_zsht as a plain data object built on FcjyXjspfBaParent,
 * with String identifiers, names and codes, Double areas, prices and amounts, one Long number and
 * several Date values. It computes nothing, and no rule ties related values together: areas, unit
 * prices and amounts are stored exactly as each setter receives them. Every getter returns its
 * field as last set, and null if it was never set, since all fields are wrapper or reference types
 * without initializers. Each accessor pair touches only its own field, so setters can be called in
 * any order and a repeated call keeps only the last value. Every field declared here is a String,
 * Double, Long or Date, and all of these types are serializable.
 */
package cn.syvatec.estateplat.ret.common.model.chpc.contract;

import java.io.Serializable;
import java.util.Date;

import javax.persistence.Table;

/**
 * @description   商品房转售合同信息
 */
@Table(name = "fcjy_xjspf_ba_zsht")
public class FcjyXjspfBaZsht extends FcjyXjspfBaParent implements Serializable {
    /**
     * 类型
     */
    private String balx;
    /**
     * 转售合同id
     */
    private String zshtid;
    /**
     * 关联初始转移登记
     */
    private String hid;
    /**
     * 转售买卖合同编号
     */
    private String zsxybh;
    /**
     * 认定简称
     */
    private String zsbm;
    /**
     * 被转售人
     */
    private String bzsr;
    /**
     * 被转售人身份证号
     */
    private String bzsrsfzh;
    /**
     * 被转售人联系电话
     */
    private String bzsrlxdh;
    /**
     * 被转售人地址
     */
    private String bzsrdz;
    /**
     * 坐落
     */
    private String zl;
    /**
     * 合同类型
     */
    private String htlx;
    /**
     * 转售地区
     */
    private String zsdq;
    /**
     * 转售幢
     */
    private String zsz;
    /**
     * 转售名
     */
    private String zsm;
    /**
     * 转售号
     */
    private String zsh;
    
    /**
     * 项目id
     */
    private String xmid;
    /**
     * 转售项目名称
     */
    private String zsxmmc;
    /**
     * 开发商预售合同备案id
     */
    private String kfshtmbid;
    /**
     * 房地产开发企业名称
     */
    private String fdckfqymc;
    /**
     * 房地产企业备案号
     */
    private Long fdckfqybh;
    /**
     * 备注
     */
    private String bz;
    /**
     * 审核状态
     */
    private String shzt;
    /**
     * 用户id
     */
    private String userid;
    /**
     * 上次时间
     */
    private Date scsj;
    /**
     * 转售房屋建筑面积
     */
    private Double zsfwjzmj;
    /**
     * 转售方式
     */
    private String zsfs;
    /**
     * 按照项目名称
     */
    private String azxmmc;
    /**
     * 按照房屋证号
     */
    private String azfwzh;
    /**
     * 按照栋/幢
     */
    private String azfwdyh;
    /**
     * 按照室/层
     */
    private String azfwszc;
    /**
     * 按照室号
     */
    private String azfwszhs;
    /**
     * 按照建筑面积
     */
    private String azfwjzmj;
    /**
     * 按照不动产单元号
     */
    private String azfwbdcdyh;
    /**
     * 按照房产证号
     */
    private String azfwfcth;
    /**
     * 转售房屋房产证号
     */
    private String zsfwfcqzh;
    /**
     * 转售房屋产权性质
     */
    private String zsfwcqxz;
    /**
     * 未分摊公共建筑面积
     */
    private Double wfzjzmj;
    /**
     * 实得标准化销售面积
     */
    private Double skbzhxmj;
    /**
     * 标准化销售面积
     */
    private Double bzhxmj;
    /**
     * 实得面积标准
     */
    private Double skmjbz;
    /**
     * 每套总面积标准
     */
    private Double mtzmjbz;
    /**
     * 实得分摊面积标准
     */
    private Double skbfmjbz;
    /**
     * 实得调整价格标准
     */
    private Double sktzjgbz;
    /**
     * 基房面积标准
     */
    private Double zjmjbz;
    /**
     * 基房调整价格标准
     */
    private Double zjtzjgbz;
    /**
     * 装修面积标准
     */
    private Double zzjtzjgbz;
    /**
     * 实得面积
     */
    private Double skmj;
    /**
     * 每套总面积
     */
    private Double mtzmj;
    /**
     * 实得调整价格
     */
    private Double sktzjg;
    /**
     * 实得调整款
     */
    private Double sktzjk;
    /**
     * 标准面积
     */
    private Double bzmj;
    /**
     * 运停款
     */
    private Double ytk;
    /**
     * 评估价（单价）
     */
    private Double pgj;
    /**
     * 标准面积款
     */
    private Double bzmjjk;
    /**
     * 两次差价面积
     */
    private Double lccjmj;
    /**
     * 差价（单价）
     */
    private Double cjjg;
    /**
     * 差价款
     */
    private Double cjjk;
    /**
     * 已合面积
     */
    private Double yhmj;
    /**
     * 基房调整价格
     */
    private Double zjtzjg;
    /**
     * 已合调整款
     */
    private Double yhtzk;
    /**
     * 商品房总面积
     */
    private Double spftzmj;
    /**
     * 装修基础调整价格
     */
    private Double zzjtzjg;
    /**
     * 商品房调整款
     */
    private Double spftzjk;
    /**
     * 出卖房屋土地使用证号
     */
    private String cqdhgdqx;
    /**
     * 案件办理价格
     */
    private Double azbzjg;
    /**
     * 案件办理期限
     */
    private String lsazqx;
    /**
     * 到期款
     */
    private Double lsanjk;
    /**
     * 补缺价格标准
     */
    private Double bqjgbz;
    /**
     * 被转售房面积是否按补调
     */
    private Double bzsfpgbcjk;
    /**
     * 转售费用
     */
    private Double lsazf;
    /**
     * 补缺费用标准
     */
    private Double bqfybz;
    /**
     * 实得销售面积
     */
    private Double skhxmj;
    /**
     * 补贴款
     */
    private Double btjk;
    /**
     * 面积差
     */
    private Double jymj;
    /**
     * A Double amount read and written only through getHbbc and setHbbc; it shares no storage with
     * hbbcze or hbbcjxgfyze, so setting any one of these three leaves the other two unchanged.
     */
    private Double hbbc;
    /**
     * 土地摊余面积
     */
    private Double tctymj;
    /**
     * 土地摊余调整价格
     */
    private Double tctyjg;
    /**
     * 土地摊余实收面积
     */
    private Double tctyss;
    /**
     * 坪地摊余实收面
     */
    private Double zgfmj;
    /**
     * 坪地摊余调整价格
     */
    private Double zgfjg;
    /**
     * 坪地摊余实收补强费
     */
    private Double zgfbqf;
    /**
     * 分室未补差
     */
    private Double fswbc;
    /**
     * 垫付款
     */
    private Double jlk;
    /**
     * 利润款
     */
    private Double dbbzk;
    /**
     * 按面积
     */
    private Double cjbz;
    /**
     * 转售房屋补差金额
     */
    private Double pgbcze;
    /**
     * 产权调换补差总额
     */
    private Double cqdhbcze;
    /**
     * 货币补偿总额
     */
    private Double hbbcze;
    /**
     * java.util.Date is mutable, and getJfrq and setJfrq pass the same instance in and out, so
     * calling setTime on a Date taken from the getter also changes this record.
     */
    private Date jfrq;
    /**
     * Held by reference like jfrq: if a caller keeps the Date it passed to setLqfyrq and later
     * changes it, getLqfyrq returns the changed value.
     */
    private Date lqfyrq;
    /**
     * 领取地址
     */
    private String lqdz;
    /**
     * 核拨超出购房预算总额
     */
    private Double hbbcjxgfyze;
    /**
     * 特殊事项
     */
    private String qtsx;
    /**
     * tctyss2 is a separate field from tctyss and from tctyys2, and each has its own accessor
     * pair, so calling the wrong one of these similar names stores or reads the other value
     * without any error.
     */
    private Double tctyss2;
    /**
     * 补强房评估金额3
     */
    private Double zgfbqf2;
    /**
     * 土地摊余实收面积3
     */
    private Double tctyys2;
    /**
     * 用途
     */
    private String fwyt;
    /**
     * 办案时间
     */
    private Date basj;
    /**
     * 按照本弄总价
     */
    private Double azfwzjk;

    /**
     * 设定单价（按照本弄单价）
     */
    private Double azfwdj;
    /**
     * 评估价格单价
     */
    private Double pgjg;
    /**
     * 本弄贷款额度
     */
    private Double fwcj;

    /**
     * 分摊土地面积(土地摊余面积)
     */
    private Double tctyys;
    /**
     * 存量焦点总额度
     */
    private String cqdhcjfkr;
    /**
     * 存量焦点短款
     */
    private String cqdhcjskr;
    /**
     * 存量焦点补差款收款人
     */
    private String cqdhbckfkr;
    /**
     * 存量焦点重款
     */
    private String cqdhbckskr;
    /**
     * 经办人
     */
    private String jbr;

    /**
     * 补强房按评估价补差转移登记款
     */
    private Double bqbznbz;

    /**
     * 补强房亭子间评估总价
     */
    private Double tctyssrbz;

    /**
     * 补强房亭子间转移登记款
     */
    private Double tctyssrs;

    /**
     * 工商信息更新时间
     */
    private Date gszxdqsj;

    /**
     * FcjyXjspfBaZshtZt declares a String zshtid with the same name and type; neither class checks
     * that a value set on one side matches a value on the other.
     */
    public String getZshtid() {
        return zshtid;
    }

    /**
     * Like every setter in this class, it stores the argument unchanged, with no null, blank or
     * format check, and a second call replaces the first value.
     */
    public void setZshtid(String zshtid) {
        this.zshtid = zshtid;
    }

    public String getZsxybh() {
        return zsxybh;
    }

    public void setZsxybh(String zsxybh) {
        this.zsxybh = zsxybh;
    }

    public String getZsbm() {
        return zsbm;
    }

    public void setZsbm(String zsbm) {
        this.zsbm = zsbm;
    }

    public String getBzsr() {
        return bzsr;
    }

    public void setBzsr(String bzsr) {
        this.bzsr = bzsr;
    }

    /**
     * The identity number is held as a String, so leading zeros and any letters are kept exactly
     * as given, and the getter returns the same text with no length or format check.
     */
    public String getBzsrsfzh() {
        return bzsrsfzh;
    }

    public void setBzsrsfzh(String bzsrsfzh) {
        this.bzsrsfzh = bzsrsfzh;
    }

    public String getBzsrlxdh() {
        return bzsrlxdh;
    }

    public void setBzsrlxdh(String bzsrlxdh) {
        this.bzsrlxdh = bzsrlxdh;
    }

    public String getBzsrdz() {
        return bzsrdz;
    }

    public void setBzsrdz(String bzsrdz) {
        this.bzsrdz = bzsrdz;
    }

    public String getZsdq() {
        return zsdq;
    }

    public void setZsdq(String zsdq) {
        this.zsdq = zsdq;
    }

    public String getZsz() {
        return zsz;
    }

    public void setZsz(String zsz) {
        this.zsz = zsz;
    }

    public String getZsm() {
        return zsm;
    }

    public void setZsm(String zsm) {
        this.zsm = zsm;
    }

    public String getZsh() {
        return zsh;
    }

    public void setZsh(String zsh) {
        this.zsh = zsh;
    }

    /**
     * Returns a Double that stays null until it is set, so writing double a = getZsfwjzmj()
     * unboxes it and throws NullPointerException while the field is unset; test for null first.
     */
    public Double getZsfwjzmj() {
        return zsfwjzmj;
    }

    public void setZsfwjzmj(Double zsfwjzmj) {
        this.zsfwjzmj = zsfwjzmj;
    }

    public String getZsfs() {
        return zsfs;
    }

    public void setZsfs(String zsfs) {
        this.zsfs = zsfs;
    }

    public String getAzfwzh() {
        return azfwzh;
    }

    public void setAzfwzh(String azfwzh) {
        this.azfwzh = azfwzh;
    }

    public String getAzfwdyh() {
        return azfwdyh;
    }

    public void setAzfwdyh(String azfwdyh) {
        this.azfwdyh = azfwdyh;
    }

    public String getAzfwszc() {
        return azfwszc;
    }

    public void setAzfwszc(String azfwszc) {
        this.azfwszc = azfwszc;
    }

    public String getAzfwszhs() {
        return azfwszhs;
    }

    public void setAzfwszhs(String azfwszhs) {
        this.azfwszhs = azfwszhs;
    }

    /**
     * Unlike getZsfwjzmj, this area is a String, so comparing the two needs a parse:
     * Double.valueOf("88.5") gives 88.5, but non-numeric text makes Double.valueOf throw
     * NumberFormatException.
     */
    public String getAzfwjzmj() {
        return azfwjzmj;
    }

    public void setAzfwjzmj(String azfwjzmj) {
        this.azfwjzmj = azfwjzmj;
    }

    public String getAzfwbdcdyh() {
        return azfwbdcdyh;
    }

    public void setAzfwbdcdyh(String azfwbdcdyh) {
        this.azfwbdcdyh = azfwbdcdyh;
    }

    public String getAzfwfcth() {
        return azfwfcth;
    }

    public void setAzfwfcth(String azfwfcth) {
        this.azfwfcth = azfwfcth;
    }

    public String getZsfwfcqzh() {
        return zsfwfcqzh;
    }

    public void setZsfwfcqzh(String zsfwfcqzh) {
        this.zsfwfcqzh = zsfwfcqzh;
    }

    public String getZsfwcqxz() {
        return zsfwcqxz;
    }

    public void setZsfwcqxz(String zsfwcqxz) {
        this.zsfwcqxz = zsfwcqxz;
    }

    /**
     * Compare these Double values with equals or compareTo, not ==, because == compares object
     * identity: Double.valueOf(12.5) == Double.valueOf(12.5) is not guaranteed to be true, while
     * equals returns true.
     */
    public Double getWfzjzmj() {
        return wfzjzmj;
    }

    public void setWfzjzmj(Double wfzjzmj) {
        this.wfzjzmj = wfzjzmj;
    }

    /**
     * These amounts are binary floating point, so 0.1 + 0.2 gives 0.30000000000000004; a total
     * built from several of these fields may need rounding, for example through BigDecimal, before
     * it is shown or compared.
     */
    public Double getCqdhbcze() {
        return cqdhbcze;
    }

    public void setCqdhbcze(Double cqdhbcze) {
        this.cqdhbcze = cqdhbcze;
    }

    public Double getHbbcze() {
        return hbbcze;
    }

    public void setHbbcze(Double hbbcze) {
        this.hbbcze = hbbcze;
    }

    public Double getSkbzhxmj() {
        return skbzhxmj;
    }

    public void setSkbzhxmj(Double skbzhxmj) {
        this.skbzhxmj = skbzhxmj;
    }

    public Double getBzhxmj() {
        return bzhxmj;
    }

    public void setBzhxmj(Double bzhxmj) {
        this.bzhxmj = bzhxmj;
    }

    public Double getSkmjbz() {
        return skmjbz;
    }

    public void setSkmjbz(Double skmjbz) {
        this.skmjbz = skmjbz;
    }

    public Double getMtzmjbz() {
        return mtzmjbz;
    }

    public void setMtzmjbz(Double mtzmjbz) {
        this.mtzmjbz = mtzmjbz;
    }

    public Double getSkbfmjbz() {
        return skbfmjbz;
    }

    public void setSkbfmjbz(Double skbfmjbz) {
        this.skbfmjbz = skbfmjbz;
    }

    public Double getSktzjgbz() {
        return sktzjgbz;
    }

    public void setSktzjgbz(Double sktzjgbz) {
        this.sktzjgbz = sktzjgbz;
    }

    public Double getZjmjbz() {
        return zjmjbz;
    }

    public void setZjmjbz(Double zjmjbz) {
        this.zjmjbz = zjmjbz;
    }

    public Double getZjtzjgbz() {
        return zjtzjgbz;
    }

    public void setZjtzjgbz(Double zjtzjgbz) {
        this.zjtzjgbz = zjtzjgbz;
    }

    public Double getZzjtzjgbz() {
        return zzjtzjgbz;
    }

    public void setZzjtzjgbz(Double zzjtzjgbz) {
        this.zzjtzjgbz = zzjtzjgbz;
    }

    /**
     * Setting skmj leaves mtzmj, sktzjk and every other area or amount field unchanged, so any
     * value that depends on it has to be worked out and set separately by the caller.
     */
    public Double getSkmj() {
        return skmj;
    }

    public void setSkmj(Double skmj) {
        this.skmj = skmj;
    }

    public Double getMtzmj() {
        return mtzmj;
    }

    public void setMtzmj(Double mtzmj) {
        this.mtzmj = mtzmj;
    }

    public Double getSktzjg() {
        return sktzjg;
    }

    public void setSktzjg(Double sktzjg) {
        this.sktzjg = sktzjg;
    }

    public Double getSktzjk() {
        return sktzjk;
    }

    public void setSktzjk(Double sktzjk) {
        this.sktzjk = sktzjk;
    }

    public Double getBzmj() {
        return bzmj;
    }

    public void setBzmj(Double bzmj) {
        this.bzmj = bzmj;
    }

    public Double getYtk() {
        return ytk;
    }

    public void setYtk(Double ytk) {
        this.ytk = ytk;
    }

    public Double getPgj() {
        return pgj;
    }

    public void setPgj(Double pgj) {
        this.pgj = pgj;
    }

    public Double getBzmjjk() {
        return bzmjjk;
    }

    public void setBzmjjk(Double bzmjjk) {
        this.bzmjjk = bzmjjk;
    }

    public Double getLccjmj() {
        return lccjmj;
    }

    public void setLccjmj(Double lccjmj) {
        this.lccjmj = lccjmj;
    }

    public Double getCjjg() {
        return cjjg;
    }

    public void setCjjg(Double cjjg) {
        this.cjjg = cjjg;
    }

    public Double getCjjk() {
        return cjjk;
    }

    public void setCjjk(Double cjjk) {
        this.cjjk = cjjk;
    }

    public Double getYhmj() {
        return yhmj;
    }

    public void setYhmj(Double yhmj) {
        this.yhmj = yhmj;
    }

    public Double getZjtzjg() {
        return zjtzjg;
    }

    public void setZjtzjg(Double zjtzjg) {
        this.zjtzjg = zjtzjg;
    }

    public Double getYhtzk() {
        return yhtzk;
    }

    public void setYhtzk(Double yhtzk) {
        this.yhtzk = yhtzk;
    }

    public Double getSpftzmj() {
        return spftzmj;
    }

    public void setSpftzmj(Double spftzmj) {
        this.spftzmj = spftzmj;
    }

    public Double getZzjtzjg() {
        return zzjtzjg;
    }

    public void setZzjtzjg(Double zzjtzjg) {
        this.zzjtzjg = zzjtzjg;
    }

    public Double getSpftzjk() {
        return spftzjk;
    }

    public void setSpftzjk(Double spftzjk) {
        this.spftzjk = spftzjk;
    }

    public String getCqdhgdqx() {
        return cqdhgdqx;
    }

    public void setCqdhgdqx(String cqdhgdqx) {
        this.cqdhgdqx = cqdhgdqx;
    }

    public Double getAzbzjg() {
        return azbzjg;
    }

    public void setAzbzjg(Double azbzjg) {
        this.azbzjg = azbzjg;
    }

    /**
     * Held as a String rather than a Date, so the value comes back exactly as set and this class
     * never parses it.
     */
    public String getLsazqx() {
        return lsazqx;
    }

    public void setLsazqx(String lsazqx) {
        this.lsazqx = lsazqx;
    }

    public Double getLsanjk() {
        return lsanjk;
    }

    public void setLsanjk(Double lsanjk) {
        this.lsanjk = lsanjk;
    }

    public Double getBqjgbz() {
        return bqjgbz;
    }

    public void setBqjgbz(Double bqjgbz) {
        this.bqjgbz = bqjgbz;
    }

    public Double getBzsfpgbcjk() {
        return bzsfpgbcjk;
    }

    public void setBzsfpgbcjk(Double bzsfpgbcjk) {
        this.bzsfpgbcjk = bzsfpgbcjk;
    }

    /**
     * Double.equals treats 0.0 and -0.0 as different and NaN as equal to itself, so a map or set
     * keyed by these amounts groups values by those rules rather than by ==.
     */
    public Double getLsazf() {
        return lsazf;
    }

    public void setLsazf(Double lsazf) {
        this.lsazf = lsazf;
    }

    public Double getBqfybz() {
        return bqfybz;
    }

    public void setBqfybz(Double bqfybz) {
        this.bqfybz = bqfybz;
    }

    public Double getSkhxmj() {
        return skhxmj;
    }

    public void setSkhxmj(Double skhxmj) {
        this.skhxmj = skhxmj;
    }

    public Double getBtjk() {
        return btjk;
    }

    public void setBtjk(Double btjk) {
        this.btjk = btjk;
    }

    public Double getJymj() {
        return jymj;
    }

    public void setJymj(Double jymj) {
        this.jymj = jymj;
    }

    public Double getHbbc() {
        return hbbc;
    }

    public void setHbbc(Double hbbc) {
        this.hbbc = hbbc;
    }

    public Double getTctymj() {
        return tctymj;
    }

    public void setTctymj(Double tctymj) {
        this.tctymj = tctymj;
    }

    public Double getTctyjg() {
        return tctyjg;
    }

    public void setTctyjg(Double tctyjg) {
        this.tctyjg = tctyjg;
    }

    public Double getTctyss() {
        return tctyss;
    }

    public void setTctyss(Double tctyss) {
        this.tctyss = tctyss;
    }

    public Double getZgfmj() {
        return zgfmj;
    }

    public void setZgfmj(Double zgfmj) {
        this.zgfmj = zgfmj;
    }

    public Double getZgfjg() {
        return zgfjg;
    }

    public void setZgfjg(Double zgfjg) {
        this.zgfjg = zgfjg;
    }

    public Double getZgfbqf() {
        return zgfbqf;
    }

    public void setZgfbqf(Double zgfbqf) {
        this.zgfbqf = zgfbqf;
    }

    public Double getFswbc() {
        return fswbc;
    }

    public void setFswbc(Double fswbc) {
        this.fswbc = fswbc;
    }

    public Double getJlk() {
        return jlk;
    }

    public void setJlk(Double jlk) {
        this.jlk = jlk;
    }

    public Double getDbbzk() {
        return dbbzk;
    }

    public void setDbbzk(Double dbbzk) {
        this.dbbzk = dbbzk;
    }

    public Double getCjbz() {
        return cjbz;
    }

    public void setCjbz(Double cjbz) {
        this.cjbz = cjbz;
    }

    public Double getPgbcze() {
        return pgbcze;
    }

    public void setPgbcze(Double pgbcze) {
        this.pgbcze = pgbcze;
    }

    public Date getJfrq() {
        return jfrq;
    }

    public void setJfrq(Date jfrq) {
        this.jfrq = jfrq;
    }

    public Date getLqfyrq() {
        return lqfyrq;
    }

    public void setLqfyrq(Date lqfyrq) {
        this.lqfyrq = lqfyrq;
    }

    public String getLqdz() {
        return lqdz;
    }

    public void setLqdz(String lqdz) {
        this.lqdz = lqdz;
    }

    public Double getHbbcjxgfyze() {
        return hbbcjxgfyze;
    }

    public void setHbbcjxgfyze(Double hbbcjxgfyze) {
        this.hbbcjxgfyze = hbbcjxgfyze;
    }

    /**
     * zgfbqf2 and zgfbqf share no storage, so setZgfbqf2 leaves getZgfbqf unchanged, and the
     * reverse also holds.
     */
    public Double getZgfbqf2() {
        return zgfbqf2;
    }

    public void setZgfbqf2(Double zgfbqf2) {
        this.zgfbqf2 = zgfbqf2;
    }

    public String getQtsx() {
        return qtsx;
    }

    public void setQtsx(String qtsx) {
        this.qtsx = qtsx;
    }

    /**
     * These ids are Strings, so they must be compared with equals, and "A1" and "a1" count as
     * different because String.equals is case-sensitive.
     */
    public String getXmid() {
        return xmid;
    }

    public void setXmid(String xmid) {
        this.xmid = xmid;
    }

    public String getKfshtmbid() {
        return kfshtmbid;
    }

    public void setKfshtmbid(String kfshtmbid) {
        this.kfshtmbid = kfshtmbid;
    }

    public String getFdckfqymc() {
        return fdckfqymc;
    }

    public void setFdckfqymc(String fdckfqymc) {
        this.fdckfqymc = fdckfqymc;
    }

    /**
     * A Long holds only whole numbers, so Long.valueOf("00123") gives 123 and the leading zeros
     * are lost. Compare values with equals: autoboxing caches -128 to 127, so == holds for two
     * Longs of 100 but may fail for 1000.
     */
    public Long getFdckfqybh() {
        return fdckfqybh;
    }

    public void setFdckfqybh(Long fdckfqybh) {
        this.fdckfqybh = fdckfqybh;
    }

    public String getBz() {
        return bz;
    }

    public void setBz(String bz) {
        this.bz = bz;
    }

    /**
     * Any String, null included, can be set at any time; the class enforces no list of allowed
     * values and no order in which the status may change.
     */
    public String getShzt() {
        return shzt;
    }

    public void setShzt(String shzt) {
        this.shzt = shzt;
    }

    public String getUserid() {
        return userid;
    }

    public void setUserid(String userid) {
        this.userid = userid;
    }

    public Date getScsj() {
        return scsj;
    }

    public void setScsj(Date scsj) {
        this.scsj = scsj;
    }

    public String getHid() {
        return hid;
    }

    public void setHid(String hid) {
        this.hid = hid;
    }

    public String getZl() {
        return zl;
    }

    public void setZl(String zl) {
        this.zl = zl;
    }

    public String getHtlx() {
        return htlx;
    }

    public void setHtlx(String htlx) {
        this.htlx = htlx;
    }

    public String getZsxmmc() {
        return zsxmmc;
    }

    public void setZsxmmc(String zsxmmc) {
        this.zsxmmc = zsxmmc;
    }

    public String getAzxmmc() {
        return azxmmc;
    }

    public void setAzxmmc(String azxmmc) {
        this.azxmmc = azxmmc;
    }

    public String getFwyt() {
        return fwyt;
    }

    public void setFwyt(String fwyt) {
        this.fwyt = fwyt;
    }

    public Date getBasj() {
        return basj;
    }

    public void setBasj(Date basj) {
        this.basj = basj;
    }

    public Double getAzfwdj() {
        return azfwdj;
    }

    public void setAzfwdj(Double azfwdj) {
        this.azfwdj = azfwdj;
    }

    public Double getPgjg() {
        return pgjg;
    }

    public void setPgjg(Double pgjg) {
        this.pgjg = pgjg;
    }

    public Double getFwcj() {
        return fwcj;
    }

    public void setFwcj(Double fwcj) {
        this.fwcj = fwcj;
    }

    /**
     * tctyys and tctyss differ only in letter order, yet they are separate fields: getTctyys reads
     * tctyys alone, so using one name in place of the other returns the other field's value with
     * no error.
     */
    public Double getTctyys() {
        return tctyys;
    }

    public void setTctyys(Double tctyys) {
        this.tctyys = tctyys;
    }

    public String getCqdhcjfkr() {
        return cqdhcjfkr;
    }

    public void setCqdhcjfkr(String cqdhcjfkr) {
        this.cqdhcjfkr = cqdhcjfkr;
    }

    public String getCqdhcjskr() {
        return cqdhcjskr;
    }

    public void setCqdhcjskr(String cqdhcjskr) {
        this.cqdhcjskr = cqdhcjskr;
    }

    public String getCqdhbckfkr() {
        return cqdhbckfkr;
    }

    public void setCqdhbckfkr(String cqdhbckfkr) {
        this.cqdhbckfkr = cqdhbckfkr;
    }

    public String getCqdhbckskr() {
        return cqdhbckskr;
    }

    public void setCqdhbckskr(String cqdhbckskr) {
        this.cqdhbckskr = cqdhbckskr;
    }

    public String getJbr() {
        return jbr;
    }

    public void setJbr(String jbr) {
        this.jbr = jbr;
    }

    public Double getBqbznbz() {
        return bqbznbz;
    }

    public void setBqbznbz(Double bqbznbz) {
        this.bqbznbz = bqbznbz;
    }

    public Double getTctyssrbz() {
        return tctyssrbz;
    }

    public void setTctyssrbz(Double tctyssrbz) {
        this.tctyssrbz = tctyssrbz;
    }

    public Double getTctyssrs() {
        return tctyssrs;
    }

    public void setTctyssrs(Double tctyssrs) {
        this.tctyssrs = tctyssrs;
    }

    public Double getAzfwzjk() {
        return azfwzjk;
    }

    public void setAzfwzjk(Double azfwzjk) {
        this.azfwzjk = azfwzjk;
    }

    /**
     * The digit 2 marks a separate field, not an index into tctyys; no method here copies values
     * between tctyys2 and tctyys, or between tctyss2 and tctyss.
     */
    public Double getTctyys2() {
        return tctyys2;
    }

    public void setTctyys2(Double tctyys2) {
        this.tctyys2 = tctyys2;
    }

    public Double getTctyss2() {
        return tctyss2;
    }

    public void setTctyss2(Double tctyss2) {
        this.tctyss2 = tctyss2;
    }

    public String getBalx() {
        return balx;
    }

    public void setBalx(String balx) {
        this.balx = balx;
    }

    /**
     * Returns the stored Date itself; new Date(getGszxdqsj().getTime()) gives a copy that can be
     * changed without affecting the record, but that expression throws NullPointerException while
     * the field is null.
     */
    public Date getGszxdqsj() {
        return gszxdqsj;
    }

    public void setGszxdqsj(Date gszxdqsj) {
        this.gszxdqsj = gszxdqsj;
    }
}
