/*
 * Mutable bean holding one record of response fields, plus two nested lists of Fwlist and Qlrlist
 * rows, reached only through getters and setters. Nothing is checked or defaulted: object fields
 * start null, while htzt and htje start at 0 and jzzmj at 0.0, so an unset number cannot be told
 * apart from a real zero. Each setter stores the reference it is given, so basj and both lists
 * stay shared with the caller that passed them in.
 */
package cn.syvatec.estateplat.currency.core.model.jy.tc.respose;

import java.util.Date;
import java.util.List;

public class Data {

    private String qy;
    private String jybh;
    private String htbh;
    private String cqzh;
    private String htfwm;
    /**
     * basj is a mutable java.util.Date, and the getter returns this same instance, so changing the
     * returned object also changes this bean's state.
     */
    private Date basj;
    private int htzt;
    /**
     * htje is a long, so it holds only whole numbers; a value such as 12.5 must be rounded or
     * scaled before it is passed to setHtje.
     */
    private long htje;
    private String zl;
    /**
     * jzzmj is a double here, while the jzmj field on each Fwlist row is a String, so comparing
     * the two needs a conversion first.
     */
    private double jzzmj;
    private String htlx;
    private String zjjgdm;
    private String sfdk;
    private String tgzt;
    private String bz;
    /**
     * fwlist and qlrlist stay null until their setters are called, so code that loops over them
     * must check for null first.
     */
    private List<Fwlist> fwlist;
    private List<Qlrlist> qlrlist;

    public void setQy(String qy){
        this.qy = qy;
    }
    public String getQy(){
        return this.qy;
    }
    public void setJybh(String jybh){
        this.jybh = jybh;
    }
    public String getJybh(){
        return this.jybh;
    }
    public void setHtbh(String htbh){
        this.htbh = htbh;
    }
    public String getHtbh(){
        return this.htbh;
    }
    public void setCqzh(String cqzh){
        this.cqzh = cqzh;
    }
    public String getCqzh(){
        return this.cqzh;
    }
    public void setHtfwm(String htfwm){
        this.htfwm = htfwm;
    }
    public String getHtfwm(){
        return this.htfwm;
    }
    public void setBasj(Date basj){
        this.basj = basj;
    }
    public Date getBasj(){
        return this.basj;
    }
    public void setHtzt(int htzt){
        this.htzt = htzt;
    }
    public int getHtzt(){
        return this.htzt;
    }
    public void setHtje(long htje){
        this.htje = htje;
    }
    public long getHtje(){
        return this.htje;
    }
    public void setZl(String zl){
        this.zl = zl;
    }
    public String getZl(){
        return this.zl;
    }
    public void setJzzmj(double jzzmj){
        this.jzzmj = jzzmj;
    }
    public double getJzzmj(){
        return this.jzzmj;
    }
    public void setHtlx(String htlx){
        this.htlx = htlx;
    }
    public String getHtlx(){
        return this.htlx;
    }
    public void setZjjgdm(String zjjgdm){
        this.zjjgdm = zjjgdm;
    }
    public String getZjjgdm(){
        return this.zjjgdm;
    }
    public void setSfdk(String sfdk){
        this.sfdk = sfdk;
    }
    public String getSfdk(){
        return this.sfdk;
    }
    public void setTgzt(String tgzt){
        this.tgzt = tgzt;
    }
    public String getTgzt(){
        return this.tgzt;
    }
    public void setBz(String bz){
        this.bz = bz;
    }
    public String getBz(){
        return this.bz;
    }
    public void setFwlist(List<Fwlist> fwlist){
        this.fwlist = fwlist;
    }
    public List<Fwlist> getFwlist(){
        return this.fwlist;
    }
    public void setQlrlist(List<Qlrlist> qlrlist){
        this.qlrlist = qlrlist;
    }
    public List<Qlrlist> getQlrlist(){
        return this.qlrlist;
    }

}
