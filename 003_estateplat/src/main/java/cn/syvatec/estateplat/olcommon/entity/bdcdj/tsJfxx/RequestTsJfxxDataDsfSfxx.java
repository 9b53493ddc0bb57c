/*
 * Carries one text field, qllx, with a plain getter and setter.
 */
package cn.syvatec.estateplat.olcommon.entity.bdcdj.tsJfxx;

public class RequestTsJfxxDataDsfSfxx {
    private String qllx;       //权利类型

    public String getQllx() {
        return qllx;
    }

    public void setQllx(String qllx) {
        this.qllx = qllx;
    }
}
