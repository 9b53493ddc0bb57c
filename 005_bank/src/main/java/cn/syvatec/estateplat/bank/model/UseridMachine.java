/*
 * JPA-mapped row of table userid_machine that pairs a userid with one jqbm string.
 */
package cn.syvatec.estateplat.bank.model;

import java.io.Serializable;

import javax.persistence.Id;
import javax.persistence.Table;

/**
 * 评价器: 用户与评价设备
 */
@Table(name = "userid_machine")
public class UseridMachine implements Serializable {
    /**
     * userid is the mapped identifier, so lookups by id go through this field.
     */
    @Id
    private String userid;
    private String jqbm;

    public String getUserid() {
        return userid;
    }

    public void setUserid(String userid) {
        this.userid = userid;
    }

    public String getJqbm() {
        return jqbm;
    }

    public void setJqbm(String jqbm) {
        this.jqbm = jqbm;
    }
}
