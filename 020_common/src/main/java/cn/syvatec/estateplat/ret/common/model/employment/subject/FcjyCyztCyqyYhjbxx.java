/*
 * Plain mapped bean with only getters and setters: yhid, marked @Id, is the row key, while yhbh
 * and userid are ordinary columns whose format and uniqueness this class never checks.
 */
package cn.syvatec.estateplat.ret.common.model.employment.subject;

import java.io.Serializable;

import javax.persistence.Id;
import javax.persistence.Table;

/**
 * 从业企业银行基本信息 (a bank and its accounts), row of fcjy_cyzt_cyqy_yhjbxx: bank number yhbh, sign-in
 * account userid.
 */
@Table(name = "fcjy_cyzt_cyqy_yhjbxx")
public class FcjyCyztCyqyYhjbxx implements Serializable {

    @Id
    private String yhid;

    /**
     * Held as a String, unlike the company's Long qybh, so leading zeros and letters are kept as
     * given.
     */
    private String yhbh;

    private String userid;

    public String getYhid() {
        return yhid;
    }

    public void setYhid(String yhid) {
        this.yhid = yhid;
    }

    public String getYhbh() {
        return yhbh;
    }

    public void setYhbh(String yhbh) {
        this.yhbh = yhbh;
    }

    public String getUserid() {
        return userid;
    }

    public void setUserid(String userid) {
        this.userid = userid;
    }
}
