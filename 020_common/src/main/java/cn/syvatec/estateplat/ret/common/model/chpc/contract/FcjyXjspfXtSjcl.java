/*
 * Persistence bean for one row of table fcjy_xjspf_xt_sjcl, holding a processing record's id, name
 * and data type as strings; its setters store values without checks, so null or empty input passes
 * through unchanged.
 */
package cn.syvatec.estateplat.ret.common.model.chpc.contract;

import java.io.Serializable;

import javax.persistence.Id;
import javax.persistence.Table;

@Table(name="fcjy_xjspf_xt_sjcl")
public class FcjyXjspfXtSjcl implements Serializable{
    /** 数据处理id */
	@Id
    private String sjclid;

    /** 处理名称 */
    private String clmc;

    /** 数据类型 */
    private String sjlx;

    /**
     * @return 数据处理id
     */
    public String getSjclid() {
        return sjclid;
    }
    /**
     * @param sjclid 数据处理id
     */
    public void setSjclid(String sjclid) {
        // sjclid carries the @Id primary key, so setting it changes which row this bean
        // identifies.
        this.sjclid = sjclid;
    }
    /**
     * @return 处理名称
     */
    public String getClmc() {
        return clmc;
    }
    /**
     * @param clmc 处理名称
     */
    public void setClmc(String clmc) {
        this.clmc = clmc;
    }
    /**
     * @return 数据类型
     */
    public String getSjlx() {
        return sjlx;
    }
    /**
     * @param sjlx 数据类型
     */
    public void setSjlx(String sjlx) {
        this.sjlx = sjlx;
    }

}
