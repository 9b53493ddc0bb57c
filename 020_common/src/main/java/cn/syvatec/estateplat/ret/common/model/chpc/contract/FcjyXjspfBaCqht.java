/*
 * Holds one row of the fcjy_xjspf_ba_cqht table as a mutable bean. Each private field has a public
 * getter that returns it and a public setter that replaces it, with no checks, defaults or
 * computed values. Every field is a reference type (String, Double, Integer or Date), so a new
 * instance starts with all of them null until setters fill them. Several fields share name and
 * type with fields of FcjyXjspfBaMmht and FcjyXjspfBaCqhtZt, so values can be copied or matched
 * across these classes. Where the types differ, the field comment says so.
 */
package cn.syvatec.estateplat.ret.common.model.chpc.contract;

import java.io.Serializable;
import java.util.Date;

import javax.persistence.Table;

@Table(name = "fcjy_xjspf_ba_cqht")
public class FcjyXjspfBaCqht extends FcjyXjspfBaParent implements Serializable {

    /**
     * Its getter and setter sit at the very end of the class, not in field order. FcjyXjspfBaMmht
     * declares a String balx as well, so the value copies across directly.
     */
    private String balx;

    /**
     * FcjyXjspfBaCqhtZt holds a String cqhtid too, so rows of that class can be matched to this
     * one by equal values. Nothing here requires the value to be set or unique.
     */
    private String cqhtid;

    private String cqxybh;

    /**
     * fdckfqymc, xmid, xmmc, hid, kfshtmbid, bz, shzt and basj also appear in FcjyXjspfBaMmht with
     * the same types, so they copy across by plain getter and setter calls.
     */
    private String fdckfqymc;

    private String xmmc;

    private String xmid;

    private String szd;

    private String szx;

    private String szn;

    private String szb;

    private String fwcqxkzh;

    private String cqcbdw;

    private String zzlx;

    private String ssxz;

    private String cqzh;

    /**
     * Numeric fields use boxed Double and Integer, so null means no value. Assigning a null one to
     * a double or int unboxes it and throws NullPointerException.
     */
    private Double cqjzmj;

    /**
     * This is an Integer rather than a Double, so it holds whole numbers only; a fractional figure
     * has to be converted before it can be set.
     */
    private Integer cqdhfs;

    private Double pgbcze;

    private String zh;

    private String dyh;

    private String fjh;

    /**
     * Only azfjzmj, azfbdcdyh and azffcth have a counterpart ending in 2, declared further down.
     * azffwjk and azfdz have none.
     */
    private Double azfjzmj;

    private String azfbdcdyh;

    private String azffcth;

    private Double azffwjk;

    private Double bcce;

    private String bcf;

    private String scf;

    private String azfdz;

    private Double azfjzmj2;

    private String azfbdcdyh2;

    private String azffcth2;

    /**
     * The six azzc Doubles form two groups of three: one has n and the other has w after azzc, and
     * each group has mjc, dj and ce. No method multiplies or sums them, so any relation among the
     * values is left to callers.
     */
    private Double azzcnmjc;

    private Double azzcndj;

    private Double azzcnce;

    private Double azzcwmjc;

    private Double azzcwdj;

    private Double azzcwce;

    /**
     * lccj, cxcj and cjze are stored exactly as given; cjze is not computed from the other two
     * anywhere in this class.
     */
    private Double lccj;

    private Double cxcj;

    private Double cjze;

    private String yfczsx;

    /**
     * Dates are java.util.Date, which is mutable. Getters return and setters store the same
     * reference with no copy, so changing a returned Date also changes this object.
     */
    private Date blrq;

    private Double bcbz;

    private Date bqbzfzfrq;

    private Date gdrqz;

    private String zzgdfdz;

    private Date zxgdrqz;

    /**
     * A String and a Double are stored side by side with the same lsazbzf prefix. The class keeps
     * no link between them, so a value in one does not set or clear the other.
     */
    private String lsazbzfbz;

    private Double lsazbzfze;

    private String zffs;

    private String wyzr;

    private String qtsx;

    private String kfshtmbid;

    private String bz;

    private String shzt;

    private String userid;

    /**
     * This is a String here but a Long in FcjyXjspfBaMmht, so copying between the two needs a
     * conversion. Long.valueOf throws NumberFormatException for non-numeric text and for null
     * alike.
     */
    private String fdckfqybh;

    private Date scsj;

    private String hid;

    private Date basj;

    private Date gszxdqsj;

    private String qddz;

    private String wjsy;

    /**
     * Accessors do no validation: a setter accepts null or an empty string, and the getter returns
     * whatever was last set, or null if nothing was.
     */
    public String getCqhtid(){
        return this.cqhtid;
    }
    public void setCqhtid(String cqhtid){
        this.cqhtid = cqhtid;
    }
    public String getCqxybh(){
        return this.cqxybh;
    }
    public void setCqxybh(String cqxybh){
        this.cqxybh = cqxybh;
    }
    public String getFdckfqymc(){
        return this.fdckfqymc;
    }
    public void setFdckfqymc(String fdckfqymc){
        this.fdckfqymc = fdckfqymc;
    }
    public String getXmmc(){
        return this.xmmc;
    }
    public void setXmmc(String xmmc){
        this.xmmc = xmmc;
    }
    public String getXmid(){
        return this.xmid;
    }
    public void setXmid(String xmid){
        this.xmid = xmid;
    }
    public String getSzd(){
        return this.szd;
    }
    public void setSzd(String szd){
        this.szd = szd;
    }
    public String getSzx(){
        return this.szx;
    }
    public void setSzx(String szx){
        this.szx = szx;
    }
    public String getSzn(){
        return this.szn;
    }
    public void setSzn(String szn){
        this.szn = szn;
    }
    public String getSzb(){
        return this.szb;
    }
    public void setSzb(String szb){
        this.szb = szb;
    }
    public String getFwcqxkzh(){
        return this.fwcqxkzh;
    }
    public void setFwcqxkzh(String fwcqxkzh){
        this.fwcqxkzh = fwcqxkzh;
    }
    public String getCqcbdw(){
        return this.cqcbdw;
    }
    public void setCqcbdw(String cqcbdw){
        this.cqcbdw = cqcbdw;
    }
    public String getZzlx(){
        return this.zzlx;
    }
    public void setZzlx(String zzlx){
        this.zzlx = zzlx;
    }
    public String getSsxz(){
        return this.ssxz;
    }
    public void setSsxz(String ssxz){
        this.ssxz = ssxz;
    }
    public String getCqzh(){
        return this.cqzh;
    }
    public void setCqzh(String cqzh){
        this.cqzh = cqzh;
    }
    public Double getCqjzmj(){
        return this.cqjzmj;
    }
    public void setCqjzmj(Double cqjzmj){
        this.cqjzmj = cqjzmj;
    }
    public Integer getCqdhfs(){
        return this.cqdhfs;
    }
    public void setCqdhfs(Integer cqdhfs){
        this.cqdhfs = cqdhfs;
    }
    public Double getPgbcze(){
        return this.pgbcze;
    }
    public void setPgbcze(Double pgbcze){
        this.pgbcze = pgbcze;
    }
    public String getZh(){
        return this.zh;
    }
    public void setZh(String zh){
        this.zh = zh;
    }
    public String getDyh(){
        return this.dyh;
    }
    public void setDyh(String dyh){
        this.dyh = dyh;
    }
    public String getFjh(){
        return this.fjh;
    }
    public void setFjh(String fjh){
        this.fjh = fjh;
    }
    public Double getAzfjzmj(){
        return this.azfjzmj;
    }
    public void setAzfjzmj(Double azfjzmj){
        this.azfjzmj = azfjzmj;
    }
    public String getAzfbdcdyh(){
        return this.azfbdcdyh;
    }
    public void setAzfbdcdyh(String azfbdcdyh){
        this.azfbdcdyh = azfbdcdyh;
    }
    public String getAzffcth(){
        return this.azffcth;
    }
    public void setAzffcth(String azffcth){
        this.azffcth = azffcth;
    }
    public Double getAzffwjk(){
        return this.azffwjk;
    }
    public void setAzffwjk(Double azffwjk){
        this.azffwjk = azffwjk;
    }
    public Double getBcce(){
        return this.bcce;
    }
    public void setBcce(Double bcce){
        this.bcce = bcce;
    }
    public String getBcf(){
        return this.bcf;
    }
    public void setBcf(String bcf){
        this.bcf = bcf;
    }
    public String getScf(){
        return this.scf;
    }
    public void setScf(String scf){
        this.scf = scf;
    }
    public String getAzfdz(){
        return this.azfdz;
    }
    public void setAzfdz(String azfdz){
        this.azfdz = azfdz;
    }
    public Double getAzfjzmj2(){
        return this.azfjzmj2;
    }
    public void setAzfjzmj2(Double azfjzmj2){
        this.azfjzmj2 = azfjzmj2;
    }
    public String getAzfbdcdyh2(){
        return this.azfbdcdyh2;
    }
    public void setAzfbdcdyh2(String azfbdcdyh2){
        this.azfbdcdyh2 = azfbdcdyh2;
    }
    public Double getAzzcnmjc(){
        return this.azzcnmjc;
    }
    public void setAzzcnmjc(Double azzcnmjc){
        this.azzcnmjc = azzcnmjc;
    }
    public Double getAzzcndj(){
        return this.azzcndj;
    }
    public void setAzzcndj(Double azzcndj){
        this.azzcndj = azzcndj;
    }
    public Double getAzzcnce(){
        return this.azzcnce;
    }
    public void setAzzcnce(Double azzcnce){
        this.azzcnce = azzcnce;
    }
    public Double getAzzcwmjc(){
        return this.azzcwmjc;
    }
    public void setAzzcwmjc(Double azzcwmjc){
        this.azzcwmjc = azzcwmjc;
    }
    public Double getAzzcwdj(){
        return this.azzcwdj;
    }
    public void setAzzcwdj(Double azzcwdj){
        this.azzcwdj = azzcwdj;
    }
    public Double getAzzcwce(){
        return this.azzcwce;
    }
    public void setAzzcwce(Double azzcwce){
        this.azzcwce = azzcwce;
    }
    public Double getLccj(){
        return this.lccj;
    }
    public void setLccj(Double lccj){
        this.lccj = lccj;
    }
    public Double getCxcj(){
        return this.cxcj;
    }
    public void setCxcj(Double cxcj){
        this.cxcj = cxcj;
    }
    public Double getCjze(){
        return this.cjze;
    }
    public void setCjze(Double cjze){
        this.cjze = cjze;
    }
    public String getYfczsx(){
        return this.yfczsx;
    }
    public void setYfczsx(String yfczsx){
        this.yfczsx = yfczsx;
    }
    public Date getBlrq(){
        return this.blrq;
    }
    public void setBlrq(Date blrq){
        this.blrq = blrq;
    }
    public Double getBcbz(){
        return this.bcbz;
    }
    public void setBcbz(Double bcbz){
        this.bcbz = bcbz;
    }
    public Date getBqbzfzfrq(){
        return this.bqbzfzfrq;
    }
    public void setBqbzfzfrq(Date bqbzfzfrq){
        this.bqbzfzfrq = bqbzfzfrq;
    }
    public Date getGdrqz(){
        return this.gdrqz;
    }
    public void setGdrqz(Date gdrqz){
        this.gdrqz = gdrqz;
    }
    public String getZzgdfdz(){
        return this.zzgdfdz;
    }
    public void setZzgdfdz(String zzgdfdz){
        this.zzgdfdz = zzgdfdz;
    }
    public Date getZxgdrqz(){
        return this.zxgdrqz;
    }
    public void setZxgdrqz(Date zxgdrqz){
        this.zxgdrqz = zxgdrqz;
    }
    public String getLsazbzfbz(){
        return this.lsazbzfbz;
    }
    public void setLsazbzfbz(String lsazbzfbz){
        this.lsazbzfbz = lsazbzfbz;
    }
    public Double getLsazbzfze(){
        return this.lsazbzfze;
    }
    public void setLsazbzfze(Double lsazbzfze){
        this.lsazbzfze = lsazbzfze;
    }
    public String getZffs(){
        return this.zffs;
    }
    public void setZffs(String zffs){
        this.zffs = zffs;
    }
    public String getWyzr(){
        return this.wyzr;
    }
    public void setWyzr(String wyzr){
        this.wyzr = wyzr;
    }
    public String getQtsx(){
        return this.qtsx;
    }
    public void setQtsx(String qtsx){
        this.qtsx = qtsx;
    }
    public String getKfshtmbid(){
        return this.kfshtmbid;
    }
    public void setKfshtmbid(String kfshtmbid){
        this.kfshtmbid = kfshtmbid;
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
    public String getUserid(){
        return this.userid;
    }
    public void setUserid(String userid){
        this.userid = userid;
    }
    public String getFdckfqybh(){
        return this.fdckfqybh;
    }
    public void setFdckfqybh(String fdckfqybh){
        this.fdckfqybh = fdckfqybh;
    }
    public Date getScsj(){
        return this.scsj;
    }
    public void setScsj(Date scsj){
        this.scsj = scsj;
    }
    public String getHid(){
        return this.hid;
    }
    public void setHid(String hid){
        this.hid = hid;
    }
    public Date getBasj(){
        return this.basj;
    }
    public void setBasj(Date basj){
        this.basj = basj;
    }
    public Date getGszxdqsj(){
        return this.gszxdqsj;
    }
    public void setGszxdqsj(Date gszxdqsj){
        this.gszxdqsj = gszxdqsj;
    }

    /**
     * The accessors from here down are not in field order. The pair for azffcth2 is here rather
     * than beside azfjzmj2 and azfbdcdyh2, and the pair for balx comes last.
     */
    public String getQddz() {
        return qddz;
    }

    public void setQddz(String qddz) {
        this.qddz = qddz;
    }

    public String getAzffcth2() {
        return azffcth2;
    }

    public void setAzffcth2(String azffcth2) {
        this.azffcth2 = azffcth2;
    }

    public String getWjsy() {
        return wjsy;
    }

    public void setWjsy(String wjsy) {
        this.wjsy = wjsy;
    }


    public String getBalx() {
        return balx;
    }

    public void setBalx(String balx) {
        this.balx = balx;
    }
}
