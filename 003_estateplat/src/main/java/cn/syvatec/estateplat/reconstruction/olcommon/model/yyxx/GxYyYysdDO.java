/*
 * Maps one row of table gx_yy_yysd, an appointment time slot, to a Serializable bean with getters,
 * setters and a toString over all fields. Only @Table and @Id are given, so every other column
 * follows the mapping framework's default naming for its field. id is the primary key.
 */
package cn.syvatec.estateplat.reconstruction.olcommon.model.yyxx;

import java.io.Serializable;

import javax.persistence.Id;
import javax.persistence.Table;

/**
 * @description 预约时段信息表
 */
@Table(name = "gx_yy_yysd")
public class GxYyYysdDO implements Serializable {
    /**
     * Explicit serialVersionUID: changing it breaks deserialization of instances serialized with
     * the old value.
     */
    private static final long serialVersionUID = 6346923011353767806L;

    @Id
    private String id;

    //预约时段代码
    private String yysddm;

    //预约时段名称
    private String yysdms;

    //起始时间
    private String qssj;

    //结束时间
    private String jssj;

    //是否管理员分配
    private String sfglyfp;

    //序号
    private Integer xh;

    //预约人数
    private Integer yyrs;

    public String getId() {
        return id;
    }

    public void setId(String id) {
        this.id = id;
    }

    public String getYysddm() {
        return yysddm;
    }

    public void setYysddm(String yysddm) {
        this.yysddm = yysddm;
    }

    public String getYysdms() {
        return yysdms;
    }

    public void setYysdms(String yysdms) {
        this.yysdms = yysdms;
    }

    public String getQssj() {
        return qssj;
    }

    /**
     * qssj and jssj are Strings with no format or ordering check, so a start time later than the
     * end time is accepted.
     */
    public void setQssj(String qssj) {
        this.qssj = qssj;
    }

    public String getJssj() {
        return jssj;
    }

    public void setJssj(String jssj) {
        this.jssj = jssj;
    }

    public String getSfglyfp() {
        return sfglyfp;
    }

    /**
     * sfglyfp is a free String, and this setter enforces no set of allowed flag values.
     */
    public void setSfglyfp(String sfglyfp) {
        this.sfglyfp = sfglyfp;
    }

    public Integer getXh() {
        return xh;
    }

    /**
     * xh is a boxed Integer, so a slot can have no sequence number, and code that sorts slots by
     * it has to handle null.
     */
    public void setXh(Integer xh) {
        this.xh = xh;
    }

    public Integer getYyrs() {
        return yyrs;
    }

    /**
     * yyrs accepts null, negative or zero values because the setter has no range check.
     */
    public void setYyrs(Integer yyrs) {
        this.yyrs = yyrs;
    }

    @Override
    public String toString() {
        // String fields are single-quoted while xh and yyrs are not, so a null Integer prints as
        // xh=null.
        return "GxYyYysdDO{" +
                "id='" + id + '\'' +
                ", yysddm='" + yysddm + '\'' +
                ", yysdms='" + yysdms + '\'' +
                ", qssj='" + qssj + '\'' +
                ", jssj='" + jssj + '\'' +
                ", sfglyfp='" + sfglyfp + '\'' +
                ", xh=" + xh +
                ", yyrs=" + yyrs +
                '}';
    }
}
