/*
 * Bean wrapping one String, jygzs, with a getter and a setter and no other state.
 */
package cn.syvatec.estateplat.currency.core.model.jy.tc.respose;

public class JygzsData {
    private String jygzs;
    public void setJygzs(String jygzs) {
        this.jygzs = jygzs;
    }
    public String getJygzs() {
        return this.jygzs;
    }

}
