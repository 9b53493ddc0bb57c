/*
 * Carries one day's appointment configuration for display, with plain getters and setters over
 * every field and a toString that lists them all. It holds the fields of GxYyYyPzxxDO except cjsj,
 * and adds djzxmc, sfgzr and xq. It has no persistence annotations and is not Serializable.
 * Because equals and hashCode are not overridden, two instances are equal only when they are the
 * same object.
 */
package cn.syvatec.estateplat.reconstruction.olcommon.model.yyxx;

/**
 * @description 按日期展示的预约信息配置详情
 */
public class GxYyYyPzxxByPageDO {
    private String id;
    private String djzxdm;
    private String djzxmc;
    /**
     * rq, qssj and jssj are kept as Strings, so no date or time format is checked here.
     */
    private String rq;
    private String sfgzr;
    private String xq;
    private String qssj;
    private String jssj;
    /**
     * yyrs is a boxed Integer and may be null, so unboxing an unset value into an int throws
     * NullPointerException.
     */
    private Integer yyrs;

    public String getId() {
        return id;
    }

    public void setId(String id) {
        this.id = id;
    }

    public String getDjzxdm() {
        return djzxdm;
    }

    public void setDjzxdm(String djzxdm) {
        this.djzxdm = djzxdm;
    }

    public String getDjzxmc() {
        return djzxmc;
    }

    public void setDjzxmc(String djzxmc) {
        this.djzxmc = djzxmc;
    }

    public String getRq() {
        return rq;
    }

    public void setRq(String rq) {
        this.rq = rq;
    }

    public String getSfgzr() {
        return sfgzr;
    }

    public void setSfgzr(String sfgzr) {
        this.sfgzr = sfgzr;
    }

    public String getXq() {
        return xq;
    }

    public void setXq(String xq) {
        this.xq = xq;
    }

    public String getQssj() {
        return qssj;
    }

    public void setQssj(String qssj) {
        this.qssj = qssj;
    }

    public String getJssj() {
        return jssj;
    }

    public void setJssj(String jssj) {
        this.jssj = jssj;
    }

    public Integer getYyrs() {
        return yyrs;
    }

    public void setYyrs(Integer yyrs) {
        this.yyrs = yyrs;
    }

    @Override
    public String toString() {
        // String fields are wrapped in single quotes and yyrs is not. A null field prints as null,
        // for example djzxmc='null'.
        return "GxYyYyPzxxByPageDO{" +
                "id='" + id + '\'' +
                ", djzxdm='" + djzxdm + '\'' +
                ", djzxmc='" + djzxmc + '\'' +
                ", rq='" + rq + '\'' +
                ", sfgzr='" + sfgzr + '\'' +
                ", xq='" + xq + '\'' +
                ", qssj='" + qssj + '\'' +
                ", jssj='" + jssj + '\'' +
                ", yyrs=" + yyrs +
                '}';
    }
}
