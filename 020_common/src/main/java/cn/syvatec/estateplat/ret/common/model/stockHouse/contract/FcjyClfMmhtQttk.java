/*
 * Holds the other-terms part of a second-hand house sale contract, one mutable object per row of
 * table fcjy_clf_mmht_qttk as mapped by the JPA @Table and @Id annotations, with htid naming the
 * contract it belongs to. Free-text answers and choices are String, penalty periods are Integer
 * and penalty amounts and ratios are Double. Every accessor stores or returns its field unchanged;
 * nothing here computes a penalty, checks a choice against allowed values or relates one field to
 * another, so every rule tied to these terms lives in the callers.
 */
package cn.syvatec.estateplat.ret.common.model.stockHouse.contract;

import cn.syvatec.estateplat.ret.common.model.server.core.InsertVo;

import javax.persistence.Id;
import javax.persistence.Table;

/**
 * @description 存量房其他条款
 */
@Table(name = "fcjy_clf_mmht_qttk")
public class FcjyClfMmhtQttk implements InsertVo {
    /**
     * Primary key for JPA; no generator annotation is declared, so the String must be assigned
     * through setId before storing.
     */
    @Id
    private String id;//id
    /**
     * Links the terms to their contract; nothing here checks that it is set.
     */
    private String htid;//合同id
    private String qtyd;//其他约定
    /**
     * Stores the answer to the settlement question as free text; the class accepts any value,
     * including null or an empty string.
     */
    private String wyzr;//房屋交付时，双方应结清该物业的水、电、气、电话等相关费用后交付，未结清部分由谁负责？
    /**
     * Records which of the two seller-side penalty schemes applies; the class only keeps the
     * choice and applies neither scheme.
     */
    private String xyjcfs;//卖方未按时将存量房全部交付买方的，应在首付款中扣除 元/天的违约金给买方？协议解除的，卖方应双倍返还已交付的订金并向买方支付已交付首付款的10%作为违约金，如给买方造成损失，按实际损失支付违约金？采用哪种方式
    private String xyjcqtsm;//其他说明
    /**
     * Buyer-side counterpart of xyjcfs: it records the chosen late-payment scheme and applies
     * nothing.
     */
    private String zyjjfs;//如买方逾期付款，应向卖方支付逾期付款总价款百分之 /元的违约金？协议解除的，买方应双倍赔偿卖方已收取的订金并向卖方支付成交总价10%的违约金，如给卖方造成损失，按实际损失支付违约金？采用哪种方式
    /**
     * Integer periods are boxed, so getWyjzfqx returns null when unset and unboxing that into an
     * int throws NullPointerException.
     */
    private Integer wyjzfqx;//违约金支付期限
    /**
     * Amount, ratio and per-day penalty are stored side by side; nothing converts a ratio into an
     * amount or checks that only one of them is filled.
     */
    private Double wyjje;//违约金金额
    private Double wyjbl;//违约金比例
    private Double byxzwyj;//不预先设置违约金时，延期一天应支付的违约金
    private Integer wyfhdjqx;//买卖双方未按约定时间配合办理交易过户手续逾期的支付违约金的期限？
    private Double wyznj;//违约逾期支付违约金利率
    /**
     * Copy counts are text with no sum check: values "2", "2" and "1" for the seller, buyer and
     * third-party counts sit beside any htfs value, not only "5".
     */
    private String htys;//合同原始
    private String htfs;//合同份数
    private String jfhtfs;//卖方合同份数
    private String yfhtfs;//买方合同份数
    private String bfhtfs;//丙方合同份数
    private String fcfeyd;//附差额约定
    private String ckgsyd;//附垫款约定
    /**
     * The four period and ratio pairs that follow split late-handover and late-payment cases by
     * whether the party is at fault; each Integer period goes with the Double ratio declared right
     * after it, and the class never checks that both are set.
     */
    private Integer jfyqwcgqx;//卖方逾期未按约定将房屋交付给买方（卖方过错），逾期超过期限的应向买方支付违约金
    private Double jfyqwcgwyjbl;//卖方逾期未按约定将房屋交付给买方（卖方过错）逾期超过期限的支付违约金的比例
    private Integer jfyqcgqx;//卖方逾期未按约定将房屋交付给买方（非卖方过错）逾期超过期限的应向买方支付违约金
    private Double jfyqcgwyjbl;//卖方逾期未按约定将房屋交付给买方（非卖方过错）逾期超过期限的支付违约金的比例
    private Integer yfyqwcgqx;//买方可以付清房款，拒绝支付不动产权证书费用（买方逾期）逾期超过期限的应向卖方支付违约金
    private Double yfyqwcgwyjbl;//买方可以付清房款，拒绝支付不动产权证书费用（买方逾期）逾期超过期限的支付违约金的比例
    private Integer yfyqcgqx;//买方可以付清房款，拒绝支付不动产权证书费用（非买方过错）逾期超过期限的应向卖方支付违约金
    private Double yfyqcgwyjbl;//买方可以付清房款，拒绝支付不动产权证书费用（非买方过错）逾期超过期限的支付违约金的比例
    /**
     * The three bctk fields hold supplementary clause entries as String with no fixed set of
     * values.
     */
    private String bctk1;//本合同如谈及无房屋抵押，则应将不动产权证书交买方收执，并由买方办理逾期手续 元，由买方支付
    private String bctk2;//无房屋抵押登记
    private String bctk3;//由卖方自行处置房屋买卖所得收益，无须取得买方同意
    private String fwcx;//房屋承诺无故意损坏
    private String cgxg;//承诺相关税、费政策、规定有变化，按实际所需缴纳
    private String ywzy;//卖方已知周边学校为
    private String ywkbq;//卖方已知不包括
    private String ywdt;//卖方已知不包括地铁
    private String ywfsf;//卖方已知辅助房不包含
    private String fsflx;//辅助房类型
    private String dyh;//栋译号
    private String fwts;//房屋套数
    /**
     * Only two address and area slots exist for homes already owned; fwts and zftslx are text, so
     * nothing ties the stated count to how many slots are filled.
     */
    private String zfdz1;//住房地址1
    private Double zfmj1;//住房面积1
    private String zfdz2;//住房地址2
    private Double zfmj2;//住房面积2
    private String zftslx;//住房套数类型
    /**
     * Excluded items use fixed numbered slots whose meaning comes from position: after bffwnr1,
     * each item slot at an even index is followed by its number at the next odd index, up to
     * bffwnr10 and bffwnr11, so reordering or reusing a slot shifts what it means.
     */
    private String bffwnr1;//不纳入本房屋范围的内容 地下室
    private String bffwnr2;//不纳入本房屋范围的内容 停车位
    private String bffwnr3;//不纳入本房屋范围的内容 车位编号
    private String bffwnr4;//不纳入本房屋范围的内容 杂物间
    private String bffwnr5;//不纳入本房屋范围的内容 杂物间编号
    private String bffwnr6;//不纳入本房屋范围的内容 储藏室
    private String bffwnr7;//不纳入本房屋范围的内容 储藏室编号
    private String bffwnr8;//不纳入本房屋范围的内容 露台
    private String bffwnr9;//不纳入本房屋范围的内容 露台编号
    private String bffwnr10;//不纳入本房屋范围的内容其他
    private String bffwnr11;//不纳入本房屋范围的内容 其它编号
    private String jfsddz;//卖房时房屋用于抵押，可协助买方办理抵押注销手续，若无法按期注销，双方商议解决
    private String yfsddz;//买房时房屋用于抵押，可协助卖方办理抵押手续，若无法办理，双方商议解决
    /**
     * fymc and zcmc name the included furniture and decoration as free text, separate from the
     * excluded-item slots above.
     */
    private String fymc;//纳入本房屋范围的内容	家私
    private String zcmc;//纳入本房屋范围的内容	装潢
    /**
     * Declared without a description; like the other Double fields it stays null until setYjwyjbl
     * is called.
     */
    private Double yjwyjbl;

    public String getId() {

        return id;
    }

    public void setId(String id) {
        this.id = id;
    }

    public String getHtid() {
        return htid;
    }

    public void setHtid(String htid) {
        this.htid = htid;
    }

    public String getQtyd() {
        return qtyd;
    }

    public void setQtyd(String qtyd) {
        this.qtyd = qtyd;
    }

    public String getWyzr() {
        return wyzr;
    }

    public void setWyzr(String wyzr) {
        this.wyzr = wyzr;
    }

    public String getXyjcfs() {
        return xyjcfs;
    }

    public void setXyjcfs(String xyjcfs) {
        this.xyjcfs = xyjcfs;
    }

    public String getXyjcqtsm() {
        return xyjcqtsm;
    }

    public void setXyjcqtsm(String xyjcqtsm) {
        this.xyjcqtsm = xyjcqtsm;
    }

    public String getZyjjfs() {
        return zyjjfs;
    }

    public void setZyjjfs(String zyjjfs) {
        this.zyjjfs = zyjjfs;
    }

    public Integer getWyjzfqx() {
        return wyjzfqx;
    }

    public void setWyjzfqx(Integer wyjzfqx) {
        this.wyjzfqx = wyjzfqx;
    }

    public Double getWyjje() {
        return wyjje;
    }

    public void setWyjje(Double wyjje) {
        this.wyjje = wyjje;
    }

    public Double getWyjbl() {
        return wyjbl;
    }

    public void setWyjbl(Double wyjbl) {
        this.wyjbl = wyjbl;
    }

    public Double getByxzwyj() {
        return byxzwyj;
    }

    public void setByxzwyj(Double byxzwyj) {
        this.byxzwyj = byxzwyj;
    }

    public Integer getWyfhdjqx() {
        return wyfhdjqx;
    }

    public void setWyfhdjqx(Integer wyfhdjqx) {
        this.wyfhdjqx = wyfhdjqx;
    }

    public Double getWyznj() {
        return wyznj;
    }

    public void setWyznj(Double wyznj) {
        this.wyznj = wyznj;
    }

    public String getHtys() {
        return htys;
    }

    public void setHtys(String htys) {
        this.htys = htys;
    }

    /**
     * Returns the total copy count as entered; no getter here derives it from the per-party
     * counts.
     */
    public String getHtfs() {
        return htfs;
    }

    public void setHtfs(String htfs) {
        this.htfs = htfs;
    }

    public String getJfhtfs() {
        return jfhtfs;
    }

    public void setJfhtfs(String jfhtfs) {
        this.jfhtfs = jfhtfs;
    }

    public String getYfhtfs() {
        return yfhtfs;
    }

    public void setYfhtfs(String yfhtfs) {
        this.yfhtfs = yfhtfs;
    }

    public String getBfhtfs() {
        return bfhtfs;
    }

    public void setBfhtfs(String bfhtfs) {
        this.bfhtfs = bfhtfs;
    }

    public String getFcfeyd() {
        return fcfeyd;
    }

    public void setFcfeyd(String fcfeyd) {
        this.fcfeyd = fcfeyd;
    }

    public String getCkgsyd() {
        return ckgsyd;
    }

    public void setCkgsyd(String ckgsyd) {
        this.ckgsyd = ckgsyd;
    }

    /**
     * Period for the seller-at-fault case; its ratio is read through getJfyqwcgwyjbl, and the two
     * are set independently.
     */
    public Integer getJfyqwcgqx() {
        return jfyqwcgqx;
    }

    public void setJfyqwcgqx(Integer jfyqwcgqx) {
        this.jfyqwcgqx = jfyqwcgqx;
    }

    public Double getJfyqwcgwyjbl() {
        return jfyqwcgwyjbl;
    }

    public void setJfyqwcgwyjbl(Double jfyqwcgwyjbl) {
        this.jfyqwcgwyjbl = jfyqwcgwyjbl;
    }

    public Integer getJfyqcgqx() {
        return jfyqcgqx;
    }

    public void setJfyqcgqx(Integer jfyqcgqx) {
        this.jfyqcgqx = jfyqcgqx;
    }

    public Double getJfyqcgwyjbl() {
        return jfyqcgwyjbl;
    }

    public void setJfyqcgwyjbl(Double jfyqcgwyjbl) {
        this.jfyqcgwyjbl = jfyqcgwyjbl;
    }

    public Integer getYfyqwcgqx() {
        return yfyqwcgqx;
    }

    public void setYfyqwcgqx(Integer yfyqwcgqx) {
        this.yfyqwcgqx = yfyqwcgqx;
    }

    public Double getYfyqwcgwyjbl() {
        return yfyqwcgwyjbl;
    }

    public void setYfyqwcgwyjbl(Double yfyqwcgwyjbl) {
        this.yfyqwcgwyjbl = yfyqwcgwyjbl;
    }

    public Integer getYfyqcgqx() {
        return yfyqcgqx;
    }

    public void setYfyqcgqx(Integer yfyqcgqx) {
        this.yfyqcgqx = yfyqcgqx;
    }

    public Double getYfyqcgwyjbl() {
        return yfyqcgwyjbl;
    }

    public void setYfyqcgwyjbl(Double yfyqcgwyjbl) {
        this.yfyqcgwyjbl = yfyqcgwyjbl;
    }

    public String getBctk1() {
        return bctk1;
    }

    public void setBctk1(String bctk1) {
        this.bctk1 = bctk1;
    }

    public String getBctk2() {
        return bctk2;
    }

    public void setBctk2(String bctk2) {
        this.bctk2 = bctk2;
    }

    public String getBctk3() {
        return bctk3;
    }

    public void setBctk3(String bctk3) {
        this.bctk3 = bctk3;
    }

    public String getFwcx() {
        return fwcx;
    }

    public void setFwcx(String fwcx) {
        this.fwcx = fwcx;
    }

    public String getCgxg() {
        return cgxg;
    }

    public void setCgxg(String cgxg) {
        this.cgxg = cgxg;
    }

    public String getYwzy() {
        return ywzy;
    }

    public void setYwzy(String ywzy) {
        this.ywzy = ywzy;
    }

    public String getYwkbq() {
        return ywkbq;
    }

    public void setYwkbq(String ywkbq) {
        this.ywkbq = ywkbq;
    }

    public String getYwdt() {
        return ywdt;
    }

    public void setYwdt(String ywdt) {
        this.ywdt = ywdt;
    }

    public String getYwfsf() {
        return ywfsf;
    }

    public void setYwfsf(String ywfsf) {
        this.ywfsf = ywfsf;
    }

    public String getFsflx() {
        return fsflx;
    }

    public void setFsflx(String fsflx) {
        this.fsflx = fsflx;
    }

    public String getDyh() {
        return dyh;
    }

    public void setDyh(String dyh) {
        this.dyh = dyh;
    }

    public String getFwts() {
        return fwts;
    }

    public void setFwts(String fwts) {
        this.fwts = fwts;
    }

    public String getZfdz1() {
        return zfdz1;
    }

    public void setZfdz1(String zfdz1) {
        this.zfdz1 = zfdz1;
    }

    /**
     * getZfmj1 and getZfmj2 return null for an unrecorded area; callers that unbox into a
     * primitive double get a NullPointerException.
     */
    public Double getZfmj1() {
        return zfmj1;
    }

    public void setZfmj1(Double zfmj1) {
        this.zfmj1 = zfmj1;
    }

    public String getZfdz2() {
        return zfdz2;
    }

    public void setZfdz2(String zfdz2) {
        this.zfdz2 = zfdz2;
    }

    public Double getZfmj2() {
        return zfmj2;
    }

    public void setZfmj2(Double zfmj2) {
        this.zfmj2 = zfmj2;
    }

    public String getZftslx() {
        return zftslx;
    }

    public void setZftslx(String zftslx) {
        this.zftslx = zftslx;
    }

    /**
     * Slot getters return text only; the pairing of item and number slots is kept by callers, not
     * enforced here.
     */
    public String getBffwnr1() {
        return bffwnr1;
    }

    public void setBffwnr1(String bffwnr1) {
        this.bffwnr1 = bffwnr1;
    }

    public String getBffwnr2() {
        return bffwnr2;
    }

    public void setBffwnr2(String bffwnr2) {
        this.bffwnr2 = bffwnr2;
    }

    public String getBffwnr3() {
        return bffwnr3;
    }

    public void setBffwnr3(String bffwnr3) {
        this.bffwnr3 = bffwnr3;
    }

    public String getBffwnr4() {
        return bffwnr4;
    }

    public void setBffwnr4(String bffwnr4) {
        this.bffwnr4 = bffwnr4;
    }

    public String getBffwnr5() {
        return bffwnr5;
    }

    public void setBffwnr5(String bffwnr5) {
        this.bffwnr5 = bffwnr5;
    }

    public String getBffwnr6() {
        return bffwnr6;
    }

    public void setBffwnr6(String bffwnr6) {
        this.bffwnr6 = bffwnr6;
    }

    public String getBffwnr7() {
        return bffwnr7;
    }

    public void setBffwnr7(String bffwnr7) {
        this.bffwnr7 = bffwnr7;
    }

    public String getBffwnr8() {
        return bffwnr8;
    }

    public void setBffwnr8(String bffwnr8) {
        this.bffwnr8 = bffwnr8;
    }

    public String getBffwnr9() {
        return bffwnr9;
    }

    public void setBffwnr9(String bffwnr9) {
        this.bffwnr9 = bffwnr9;
    }

    public String getBffwnr10() {
        return bffwnr10;
    }

    public void setBffwnr10(String bffwnr10) {
        this.bffwnr10 = bffwnr10;
    }

    /**
     * Last numbered slot, holding the number for the other excluded item in bffwnr10.
     */
    public String getBffwnr11() {
        return bffwnr11;
    }

    public void setBffwnr11(String bffwnr11) {
        this.bffwnr11 = bffwnr11;
    }

    public String getJfsddz() {
        return jfsddz;
    }

    public void setJfsddz(String jfsddz) {
        this.jfsddz = jfsddz;
    }

    public String getYfsddz() {
        return yfsddz;
    }

    public void setYfsddz(String yfsddz) {
        this.yfsddz = yfsddz;
    }

    public String getFymc() {
        return fymc;
    }

    public void setFymc(String fymc) {
        this.fymc = fymc;
    }

    public String getZcmc() {
        return zcmc;
    }

    public void setZcmc(String zcmc) {
        this.zcmc = zcmc;
    }

    /**
     * Returns null until setYjwyjbl has been called, as no field in this class has an initial
     * value.
     */
    public Double getYjwyjbl() {
        return yjwyjbl;
    }

    public void setYjwyjbl(Double yjwyjbl) {
        this.yjwyjbl = yjwyjbl;
    }
}
