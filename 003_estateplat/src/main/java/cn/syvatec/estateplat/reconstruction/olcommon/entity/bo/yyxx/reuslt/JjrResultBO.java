/*
 * Holds a processed holiday entry of five strings: year, date, weekday, a workday flag and the
 * holiday name, each stored exactly as set with no parsing or checks between them.
 */
package cn.syvatec.estateplat.reconstruction.olcommon.entity.bo.yyxx.reuslt;

/**
 * @description: 节假日处理后保存对象
 */
public class JjrResultBO {

    /** 年份 */
    private String nf;

    /** 日期 */
    private String rq;

    /** 星期 */
    private String xq;

    /** 是否工作日 */
    private String sfgzr;

    /** 节假日名称 */
    private String jjr;

    public String getNf() {
        return nf;
    }

    public void setNf(String nf) {
        this.nf = nf;
    }

    public String getRq() {
        return rq;
    }

    public void setRq(String rq) {
        this.rq = rq;
    }

    public String getXq() {
        return xq;
    }

    public void setXq(String xq) {
        this.xq = xq;
    }

    /**
     * Returns the flag as text; the class fixes no encoding for it, and it is null until set.
     */
    public String getSfgzr() {
        return sfgzr;
    }

    public void setSfgzr(String sfgzr) {
        this.sfgzr = sfgzr;
    }

    public String getJjr() {
        return jjr;
    }

    public void setJjr(String jjr) {
        this.jjr = jjr;
    }

    @Override
    public String toString() {
        // Prints all five fields in quotes, with a null value shown as 'null'.
        return "JjrResultBO{" +
                "nf='" + nf + '\'' +
                ", rq='" + rq + '\'' +
                ", xq='" + xq + '\'' +
                ", sfgzr='" + sfgzr + '\'' +
                ", jjr='" + jjr + '\'' +
                '}';
    }
}
