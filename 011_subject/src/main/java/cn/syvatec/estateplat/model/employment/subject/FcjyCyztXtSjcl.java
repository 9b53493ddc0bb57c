package cn.syvatec.estateplat.model.employment.subject;

import java.io.Serializable;

import javax.persistence.Id;
import javax.persistence.Table;

/**
 * 从业主体材料配置 (a material an application kind asks for), row of fcjy_cyzt_xt_sjcl: its name clmc and the
 * application kind sqlx.
 */
@Table(name = "fcjy_cyzt_xt_sjcl")
public class FcjyCyztXtSjcl implements Serializable {

    @Id
    private String sjclid;

    private String sqlx;

    private String clmc;

    public String getSjclid() {
        return sjclid;
    }

    public void setSjclid(String sjclid) {
        this.sjclid = sjclid;
    }

    public String getSqlx() {
        return sqlx;
    }

    public void setSqlx(String sqlx) {
        this.sqlx = sqlx;
    }

    public String getClmc() {
        return clmc;
    }

    public void setClmc(String clmc) {
        this.clmc = clmc;
    }
}
