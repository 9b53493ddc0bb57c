/*
 * Holds one row of bdc_sqlx_ywmx_rel, linking an sqlx value to an mxid with an integer zxsx, and
 * makes instances sortable by that zxsx through compareTo.
 */
package cn.syvatec.estateplat.model.server.core;

import javax.persistence.Id;
import javax.persistence.Table;

/**
 * 业务的排序
 */
@Table(name = "bdc_sqlx_ywmx_rel")
public class BdcSqlxYwmxRel implements Comparable<BdcSqlxYwmxRel> {
    @Id
    private String relid;
    /**
     * 申请类型
     */
    private String sqlx;
    /**
     * 业务id
     */
    private String mxid;
    /**
     * 执行顺序
     */
    private Integer zxsx;
    /**
     * 系统来源
     */
    private String sysly;

    public String getRelid() {
        return relid;
    }

    public void setRelid(String relid) {
        this.relid = relid;
    }

    public String getSqlx() {
        return sqlx;
    }

    public void setSqlx(String sqlx) {
        this.sqlx = sqlx;
    }

    public String getMxid() {
        return mxid;
    }

    public void setMxid(String mxid) {
        this.mxid = mxid;
    }

    public Integer getZxsx() {
        return zxsx;
    }

    public void setZxsx(Integer zxsx) {
        this.zxsx = zxsx;
    }

    public String getSysly() {
        return sysly;
    }

    public void setSysly(String sysly) {
        this.sysly = sysly;
    }

    /**
     * Orders ascending by zxsx: zxsx 1 sorts before zxsx 3 because 1.compareTo(3) is negative, and
     * equal values give 0, so a stable sort such as Collections.sort keeps their input order; a
     * null zxsx on this object or on o throws NullPointerException.
     */
    @Override
    public int compareTo(BdcSqlxYwmxRel o) {
        return this.zxsx.compareTo(o.getZxsx());
    }
}
