/*
 * Holds one row of the fcjy_xjspf_ba_mmht table as a mutable bean. Each field has a public getter
 * that returns it and a public setter that replaces it, with no checks, defaults or derived
 * values. All fields are reference types, so a new instance has every value null until set. Many
 * names match fields in FcjyXjspfBaCqht, and its htid matches the htid of FcjyXjspfBaHtfj, so
 * values can be copied or matched across these classes. Identifiers such as htbh, fdckfqybh and
 * sbbh are Long here rather than String.
 */
package cn.syvatec.estateplat.ret.common.model.chpc.contract;

import java.io.Serializable;
import java.util.Date;

import javax.persistence.Table;

@Table(name = "fcjy_xjspf_ba_mmht")
public class FcjyXjspfBaMmht extends FcjyXjspfBaParent implements Serializable {

    private String htid;

    /**
     * This is a Long rather than a String, as are fdckfqybh and sbbh. Code reading it into a
     * primitive long has to check for null first, or unboxing throws NullPointerException.
     */
    private Long htbh;

    private String htzl;

    private String hid;

    private String xmid;

    private String xmmc;

    private String kfshtmbid;

    private String xsfs;

    /**
     * Every Date field holds the caller's own java.util.Date object with no copy on get or set, so
     * changing a Date after setting or getting it changes this object too.
     */
    private Date htqdrq;

    private Date htqrrq;

    private String htqrr;

    /**
     * jzmj, tnjzmj, htje and dj are independent Doubles. No method derives one from another, so
     * any relation among them is kept by callers.
     */
    private Double jzmj;

    private Double tnjzmj;

    private Double htje;

    private String htbz;

    private String jjfs;

    private String fklx;

    private String dkfs;

    private Date fksj;

    private Double dj;

    private String fdckfqymc;

    /**
     * This is a Long here but a String in FcjyXjspfBaCqht. Copying from there needs Long.valueOf,
     * which throws NumberFormatException for null or non-numeric text. Copying back needs
     * String.valueOf, which turns null into the four-letter text null.
     */
    private Long fdckfqybh;

    private String fdckfqydh;

    private String fdckfqydz;

    private Date htcxrq;

    private String htcxqrr;

    private String bz;

    private String shzt;

    private String sfyx;

    private String ckmm;

    private String yxs;

    private Date sxsj;

    private Date basj;

    /**
     * dycs is a boxed Integer, so incrementing it with ++ unboxes it first and throws
     * NullPointerException while it is still null.
     */
    private Integer dycs;

    private String yfdk;

    private String htqr;

    private String bdcdyh;

    private String sflht;

    private String balx;

    private Long sbbh;

    private String fh;

    private String msrmc;

    public String getHtid(){
        return this.htid;
    }
    public void setHtid(String htid){
        this.htid = htid;
    }
    public Long getHtbh(){
        return this.htbh;
    }
    public void setHtbh(Long htbh){
        this.htbh = htbh;
    }
    public String getHtzl(){
        return this.htzl;
    }
    public void setHtzl(String htzl){
        this.htzl = htzl;
    }
    public String getHid(){
        return this.hid;
    }
    public void setHid(String hid){
        this.hid = hid;
    }
    public String getXmid(){
        return this.xmid;
    }
    public void setXmid(String xmid){
        this.xmid = xmid;
    }
    public String getXmmc(){
        return this.xmmc;
    }
    public void setXmmc(String xmmc){
        this.xmmc = xmmc;
    }
    public String getKfshtmbid(){
        return this.kfshtmbid;
    }
    public void setKfshtmbid(String kfshtmbid){
        this.kfshtmbid = kfshtmbid;
    }
    public String getXsfs(){
        return this.xsfs;
    }
    public void setXsfs(String xsfs){
        this.xsfs = xsfs;
    }
    public Date getHtqdrq(){
        return this.htqdrq;
    }
    public void setHtqdrq(Date htqdrq){
        this.htqdrq = htqdrq;
    }
    public Date getHtqrrq(){
        return this.htqrrq;
    }
    public void setHtqrrq(Date htqrrq){
        this.htqrrq = htqrrq;
    }
    public String getHtqrr(){
        return this.htqrr;
    }
    public void setHtqrr(String htqrr){
        this.htqrr = htqrr;
    }
    public Double getJzmj(){
        return this.jzmj;
    }
    public void setJzmj(Double jzmj){
        this.jzmj = jzmj;
    }
    public Double getTnjzmj(){
        return this.tnjzmj;
    }
    public void setTnjzmj(Double tnjzmj){
        this.tnjzmj = tnjzmj;
    }
    public Double getHtje(){
        return this.htje;
    }
    public void setHtje(Double htje){
        this.htje = htje;
    }
    public String getHtbz(){
        return this.htbz;
    }
    public void setHtbz(String htbz){
        this.htbz = htbz;
    }
    public String getJjfs(){
        return this.jjfs;
    }
    public void setJjfs(String jjfs){
        this.jjfs = jjfs;
    }
    public String getFklx(){
        return this.fklx;
    }
    public void setFklx(String fklx){
        this.fklx = fklx;
    }
    public String getDkfs(){
        return this.dkfs;
    }
    public void setDkfs(String dkfs){
        this.dkfs = dkfs;
    }
    public Date getFksj(){
        return this.fksj;
    }
    public void setFksj(Date fksj){
        this.fksj = fksj;
    }
    public Double getDj(){
        return this.dj;
    }
    public void setDj(Double dj){
        this.dj = dj;
    }
    public String getFdckfqymc(){
        return this.fdckfqymc;
    }
    public void setFdckfqymc(String fdckfqymc){
        this.fdckfqymc = fdckfqymc;
    }
    public Long getFdckfqybh(){
        return this.fdckfqybh;
    }
    public void setFdckfqybh(Long fdckfqybh){
        this.fdckfqybh = fdckfqybh;
    }
    public String getFdckfqydh(){
        return this.fdckfqydh;
    }
    public void setFdckfqydh(String fdckfqydh){
        this.fdckfqydh = fdckfqydh;
    }
    public String getFdckfqydz(){
        return this.fdckfqydz;
    }
    public void setFdckfqydz(String fdckfqydz){
        this.fdckfqydz = fdckfqydz;
    }
    public Date getHtcxrq(){
        return this.htcxrq;
    }
    public void setHtcxrq(Date htcxrq){
        this.htcxrq = htcxrq;
    }
    public String getHtcxqrr(){
        return this.htcxqrr;
    }
    public void setHtcxqrr(String htcxqrr){
        this.htcxqrr = htcxqrr;
    }
    public String getBz(){
        return this.bz;
    }
    public void setBz(String bz){
        this.bz = bz;
    }
    public String getShzt(){
        return this.shzt;
    }
    public void setShzt(String shzt){
        this.shzt = shzt;
    }
    public String getSfyx(){
        return this.sfyx;
    }
    public void setSfyx(String sfyx){
        this.sfyx = sfyx;
    }
    public String getCkmm(){
        return this.ckmm;
    }
    public void setCkmm(String ckmm){
        this.ckmm = ckmm;
    }
    public String getYxs(){
        return this.yxs;
    }
    public void setYxs(String yxs){
        this.yxs = yxs;
    }
    public Date getSxsj(){
        return this.sxsj;
    }
    public void setSxsj(Date sxsj){
        this.sxsj = sxsj;
    }
    public Date getBasj(){
        return this.basj;
    }
    public void setBasj(Date basj){
        this.basj = basj;
    }
    public Integer getDycs(){
        return this.dycs;
    }
    public void setDycs(Integer dycs){
        this.dycs = dycs;
    }
    public String getYfdk(){
        return this.yfdk;
    }
    public void setYfdk(String yfdk){
        this.yfdk = yfdk;
    }

    /**
     * From here down the accessors use bare field names rather than this. They read the same
     * fields, because no parameter shares a getter's field name and each setter still assigns
     * through this.
     */
    public String getHtqr() {
        return htqr;
    }

    public void setHtqr(String htqr) {
        this.htqr = htqr;
    }

    public String getBdcdyh() {
        return bdcdyh;
    }

    public void setBdcdyh(String bdcdyh) {
        this.bdcdyh = bdcdyh;
    }

    public String getSflht() {
        return sflht;
    }

    public void setSflht(String sflht) {
        this.sflht = sflht;
    }

    public String getBalx() {
        return balx;
    }

    public void setBalx(String balx) {
        this.balx = balx;
    }

    public Long getSbbh() {
        return sbbh;
    }

    public void setSbbh(Long sbbh) {
        this.sbbh = sbbh;
    }

    public String getFh() {
        return fh;
    }

    public void setFh(String fh) {
        this.fh = fh;
    }

    public String getMsrmc() {
        return msrmc;
    }

    public void setMsrmc(String msrmc) {
        this.msrmc = msrmc;
    }

    // read and written by 007_client
    private Date babjlsj;

    /**
     * The field is declared after the other accessors, which Java allows. Its getter returns the
     * stored Date itself rather than a copy, so a caller that modifies the result modifies this
     * object.
     */
    public Date getBabjlsj() {
        return babjlsj;
    }

    public void setBabjlsj(Date babjlsj) {
        this.babjlsj = babjlsj;
    }
}
