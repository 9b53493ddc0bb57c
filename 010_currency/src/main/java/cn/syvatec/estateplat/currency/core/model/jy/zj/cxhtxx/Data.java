/*
 * Bean holding one String, htwqh, which Cxhtxx fills from its htbh argument.
 */
package cn.syvatec.estateplat.currency.core.model.jy.zj.cxhtxx;

public class Data {

    private String htwqh;

    public String getHtwqh() {
        return htwqh;
    }

    public void setHtwqh(String htwqh) {
        this.htwqh = htwqh;
    }
}
