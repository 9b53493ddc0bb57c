/*
 * Maps one row of table gx_yy_yypzxx, the appointment configuration, to a Serializable bean with
 * getters, setters and a toString over all fields. Only @Table and @Id are given, so each other
 * field's column name comes from the mapping framework's default for that field name. id is the
 * primary key.
 */
package cn.syvatec.estateplat.reconstruction.olcommon.model.yyxx;

import java.io.Serializable;
import java.util.Date;

import javax.persistence.Id;
import javax.persistence.Table;

/**
 * @description 预约配置信息表
 */
@Table(name = "gx_yy_yypzxx")
public class GxYyYyPzxxDO implements Serializable {
    /**
     * Explicit serialVersionUID: changing it breaks deserialization of instances serialized with
     * the old value.
     */
    private static final long serialVersionUID = -3821116829604454273L;

    @Id
    private String id;

    private String djzxdm;

    private String rq;

    private String qssj;

    private String jssj;

    /**
     * yyrs is a boxed Integer that is null when unset, so callers that unbox it need a null check
     * first.
     */
    private Integer yyrs;

    /**
     * cjsj is the only Date field. rq, qssj and jssj stay Strings with no format check here.
     */
    private Date cjsj;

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

    public String getRq() {
        return rq;
    }

    public void setRq(String rq) {
        this.rq = rq;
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

    public Date getCjsj() {
        return cjsj;
    }

    public void setCjsj(Date cjsj) {
        this.cjsj = cjsj;
    }

    @Override
    public String toString() {
        return "GxYyYyPzxxDO{" +
                "id='" + id + '\'' +
                ", djzxdm='" + djzxdm + '\'' +
                ", rq='" + rq + '\'' +
                ", qssj='" + qssj + '\'' +
                ", jssj='" + jssj + '\'' +
                ", yyrs=" + yyrs +
                ", cjsj=" + cjsj +
                '}';
    }
}
