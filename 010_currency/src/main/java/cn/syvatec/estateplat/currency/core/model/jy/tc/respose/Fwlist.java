/*
 * Plain bean of four String properties, forming one row of the fwlist in the tc response Data.
 * jzmj is kept as text, unlike the double jzzmj in Data, so any numeric use needs parsing by the
 * caller.
 */
package cn.syvatec.estateplat.currency.core.model.jy.tc.respose;

public class Fwlist {

    private String fwbm;
    private String fh;
    private String sjyt;
    private String jzmj;

    public void setFwbm(String fwbm){
        this.fwbm = fwbm;
    }
    public String getFwbm(){
        return this.fwbm;
    }
    public void setFh(String fh){
        this.fh = fh;
    }
    public String getFh(){
        return this.fh;
    }
    public void setSjyt(String sjyt){
        this.sjyt = sjyt;
    }
    public String getSjyt(){
        return this.sjyt;
    }
    public void setJzmj(String jzmj){
        this.jzmj = jzmj;
    }
    public String getJzmj(){
        return this.jzmj;
    }

}
