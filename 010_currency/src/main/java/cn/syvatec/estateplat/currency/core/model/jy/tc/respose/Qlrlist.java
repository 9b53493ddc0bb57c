/*
 * Plain bean of four String properties, forming one row of the qlrlist in the tc response Data.
 * Every field starts null, and the setters accept any value, including null or blank, without
 * checks.
 */
package cn.syvatec.estateplat.currency.core.model.jy.tc.respose;

public class Qlrlist {

    private String qlrmc;
    private String zjzl;
    private String zjh;
    private String qlrlb;

    public void setQlrmc(String qlrmc){
        this.qlrmc = qlrmc;
    }
    public String getQlrmc(){
        return this.qlrmc;
    }
    public void setZjzl(String zjzl){
        this.zjzl = zjzl;
    }
    public String getZjzl(){
        return this.zjzl;
    }
    public void setZjh(String zjh){
        this.zjh = zjh;
    }
    public String getZjh(){
        return this.zjh;
    }
    public void setQlrlb(String qlrlb){
        this.qlrlb = qlrlb;
    }
    public String getQlrlb(){
        return this.qlrlb;
    }

}
