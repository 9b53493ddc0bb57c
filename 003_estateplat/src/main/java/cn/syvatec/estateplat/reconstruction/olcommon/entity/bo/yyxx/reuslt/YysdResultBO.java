/*
 * Describes one booking time slot through five strings: its code, its name, the capacity, the
 * booked count and the remaining count, each stored as set.
 */
package cn.syvatec.estateplat.reconstruction.olcommon.entity.bo.yyxx.reuslt;

/**
 * @description: 预约时段
 */
public class YysdResultBO {

    /** 预约时段代码 */
    private String yysddm;

    /** 预约时段名称 */
    private String yysdmc;

    /** 预约人数 */
    private String yyrs;

    /** 已预约人数 */
    private String yyyrs;

    /** 可预约人数 */
    private String kyyrs;

    /**
     * The only constructor takes no arguments, so an instance starts with every field null and is
     * filled through setters.
     */
    public YysdResultBO() {
    }

    public String getYysddm() {
        return yysddm;
    }

    public void setYysddm(String yysddm) {
        this.yysddm = yysddm;
    }

    public String getYysdmc() {
        return yysdmc;
    }

    public void setYysdmc(String yysdmc) {
        this.yysdmc = yysdmc;
    }

    public String getYyrs() {
        return yyrs;
    }

    public void setYyrs(String yyrs) {
        this.yyrs = yyrs;
    }

    public String getYyyrs() {
        return yyyrs;
    }

    public void setYyyrs(String yyyrs) {
        this.yyyrs = yyyrs;
    }

    /**
     * The remaining count is not derived from yyrs and yyyrs here, because each count is stored
     * independently; turning any of them into a number needs parsing that fails on null or
     * non-numeric text.
     */
    public String getKyyrs() {
        return kyyrs;
    }

    public void setKyyrs(String kyyrs) {
        this.kyyrs = kyyrs;
    }

    @Override
    public String toString() {
        return "YysdResultBO{" +
                "yysddm='" + yysddm + '\'' +
                ", yysdmc='" + yysdmc + '\'' +
                ", yyrs='" + yyrs + '\'' +
                ", yyyrs='" + yyyrs + '\'' +
                ", kyyrs='" + kyyrs + '\'' +
                '}';
    }
}
