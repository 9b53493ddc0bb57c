/*
 * Holds one property-transaction deal record as a plain mutable bean. It covers contract
 * identifiers and dates, transfer classification codes, price, contract amount, unit price and
 * several area figures. Each value is only stored and handed back by its accessor pair. Nothing is
 * parsed, validated or computed, and no call order is required.
 */
package cn.syvatec.estateplat.olcommon.entity.jssw.fcjy;

/**
 * The class has only the implicit no-argument constructor, so a new instance starts with every
 * field null and is filled through the setters one at a time.
 */
public class SbCxsFcjycjxxVo {
    /**
     * Numeric fields such as jyjg, qszymj and dj are boxed Double, so null can stand for a value
     * that was never supplied; unboxing a null into a primitive double throws
     * NullPointerException.
     */
    private String fwuuid;
//    房产交易方式代码
    private String fcjyfsDm;
//    权属转移类别代码
    private String qsqszylbDm;
//    权属转移对象代码
    private String qsqszydxDm;
//    项目名称
    private String bdcxmmc;
//    合同签订时间
    private String htqdsj;
//    合同编号
    private String htbh;
//    房屋产权证书号
    private String fwcqzsh;
//    权属转移用途代码
    private String qsqszyytDm;
//    土地证号
    private String tdsyzbh;
    //        成交价格
    private Double jyjg;
//        权属转移面积
    private Double qszymj;
    //房产交易成交信息UUID
    private String fcjycjxxuud;
    //增量房存量房标志
    private String zlfclfbz;
    //单价
    private Double dj;
    //备注
    private String bz;
    //合同金额
    private Double htje;
    //成交价格是否含税
    private String cjjgsfhs;
    //外网受理编号
    private String wwslbh;
    //房屋所在地税务机关代码
    private String fwsdswjgDm;
    //储藏室面积
    private Double ccsmj;
    //阁楼面积
    private Double glmj;
    //车库面积
    private Double ckmj;
    //车位面积
    private Double cwmj;

    public String getWwslbh() {
        return wwslbh;
    }

    public void setWwslbh(String wwslbh) {
        this.wwslbh = wwslbh;
    }

    public String getFwuuid() {
        return fwuuid;
    }

    public void setFwuuid(String fwuuid) {
        this.fwuuid = fwuuid;
    }

    public String getFcjyfsDm() {
        return fcjyfsDm;
    }

    public void setFcjyfsDm(String fcjyfsDm) {
        this.fcjyfsDm = fcjyfsDm;
    }

    public String getQsqszylbDm() {
        return qsqszylbDm;
    }

    public void setQsqszylbDm(String qsqszylbDm) {
        this.qsqszylbDm = qsqszylbDm;
    }

    public String getQsqszydxDm() {
        return qsqszydxDm;
    }

    public void setQsqszydxDm(String qsqszydxDm) {
        this.qsqszydxDm = qsqszydxDm;
    }

    public String getBdcxmmc() {
        return bdcxmmc;
    }

    public void setBdcxmmc(String bdcxmmc) {
        this.bdcxmmc = bdcxmmc;
    }

    /**
     * htqdsj is kept as a String with no parsing, so its date format is whatever the setter
     * received.
     */
    public String getHtqdsj() {
        return htqdsj;
    }

    public void setHtqdsj(String htqdsj) {
        this.htqdsj = htqdsj;
    }

    public String getHtbh() {
        return htbh;
    }

    public void setHtbh(String htbh) {
        this.htbh = htbh;
    }

    public String getFwcqzsh() {
        return fwcqzsh;
    }

    public void setFwcqzsh(String fwcqzsh) {
        this.fwcqzsh = fwcqzsh;
    }

    public String getQsqszyytDm() {
        return qsqszyytDm;
    }

    public void setQsqszyytDm(String qsqszyytDm) {
        this.qsqszyytDm = qsqszyytDm;
    }

    public String getTdsyzbh() {
        return tdsyzbh;
    }

    public void setTdsyzbh(String tdsyzbh) {
        this.tdsyzbh = tdsyzbh;
    }

    /**
     * jyjg, htje and dj are stored independently, and nothing here derives dj from jyjg divided by
     * qszymj. A record with jyjg 1000000.0 and qszymj 100.0 keeps whatever dj was set, or null,
     * rather than 10000.0.
     */
    public Double getJyjg() {
        return jyjg;
    }

    public void setJyjg(Double jyjg) {
        this.jyjg = jyjg;
    }

    public Double getQszymj() {
        return qszymj;
    }

    /**
     * qszymj is a single figure kept apart from ccsmj, glmj, ckmj and cwmj; no setter adds those
     * extra areas into it.
     */
    public void setQszymj(Double qszymj) {
        this.qszymj = qszymj;
    }

    public String getFcjycjxxuud() {
        return fcjycjxxuud;
    }

    /**
     * The setter stores whatever key it receives, so uniqueness of fcjycjxxuud is not checked
     * here.
     */
    public void setFcjycjxxuud(String fcjycjxxuud) {
        this.fcjycjxxuud = fcjycjxxuud;
    }

    public String getZlfclfbz() {
        return zlfclfbz;
    }

    public void setZlfclfbz(String zlfclfbz) {
        this.zlfclfbz = zlfclfbz;
    }

    public Double getDj() {
        return dj;
    }

    public void setDj(Double dj) {
        this.dj = dj;
    }

    public String getBz() {
        return bz;
    }

    public void setBz(String bz) {
        this.bz = bz;
    }

    public Double getHtje() {
        return htje;
    }

    public void setHtje(Double htje) {
        this.htje = htje;
    }

    /**
     * cjjgsfhs is a String flag rather than a boolean, so whether jyjg includes tax has to be read
     * from its text by the caller.
     */
    public String getCjjgsfhs() {
        return cjjgsfhs;
    }

    public void setCjjgsfhs(String cjjgsfhs) {
        this.cjjgsfhs = cjjgsfhs;
    }

    public Double getCcsmj() {
        return ccsmj;
    }

    public void setCcsmj(Double ccsmj) {
        this.ccsmj = ccsmj;
    }

    public Double getGlmj() {
        return glmj;
    }

    public void setGlmj(Double glmj) {
        this.glmj = glmj;
    }

    public Double getCkmj() {
        return ckmj;
    }

    public void setCkmj(Double ckmj) {
        this.ckmj = ckmj;
    }

    public Double getCwmj() {
        return cwmj;
    }

    public void setCwmj(Double cwmj) {
        this.cwmj = cwmj;
    }

    public String getFwsdswjgDm() {
        return fwsdswjgDm;
    }

    public void setFwsdswjgDm(String fwsdswjgDm) {
        this.fwsdswjgDm = fwsdswjgDm;
    }
}
