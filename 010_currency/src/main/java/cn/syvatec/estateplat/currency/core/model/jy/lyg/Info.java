/*
 * A single-field holder: the member's ID number is stored and returned as given, null until set.
 */
package cn.syvatec.estateplat.currency.core.model.jy.lyg;

/**
 * 连云港家庭成员查询的一条输入: 家庭成员证件号码
 */
public class Info {
    private String jtcyzjhm;

    public String getJtcyzjhm() {
        return jtcyzjhm;
    }

    public void setJtcyzjhm(String jtcyzjhm) {
        this.jtcyzjhm = jtcyzjhm;
    }
}
