/*
 * Holds the other-terms section of a stock-housing sale contract as a mutable bean: penalty,
 * termination and dispute terms, copy counts, supplementary clauses and delivery addresses. The
 * @Table annotation maps it to ls_fcjy_clf_mmht_qttk; it is keyed by id and linked to a contract
 * through htid, as the ownership-section entity is. Each field has a getter and setter that pass
 * the value through unchanged with no checks. Periods are Integers and amounts and ratios are
 * Doubles, all boxed so that null marks an unset term, while page and copy counts are kept as
 * text.
 */
package cn.syvatec.estateplat.ret.common.model.stockHouse.contract;

import cn.syvatec.estateplat.ret.common.model.server.core.InsertVo;

import javax.persistence.Id;
import javax.persistence.Table;

/**
 * 存量房买卖合同-其他条款实体
 */
@Table(name = "ls_fcjy_clf_mmht_qttk")
public class LsFcjyClfMmhtQttk implements InsertVo {

    /**
     * No generator annotation is present, so the key must be assigned through setId, and nothing
     * in this class stops two rows from sharing one htid.
     */
    @Id
    private String id;
    //合同ID
    private String htid;
    //其他约定
    private String qtyd;
    //违约责任
    private String wyzr;
    //协议解除方式
    private String xyjcfs;
    //协议解除其他说明
    private String xyjcqtsm;
    //争议解决方式
    private String zyjjfs;
    //违约金支付期限
    private Integer wyjzfqx;
    //违约金金额
    private Double wyjje;
    //违约金比例
    private Double wyjbl;
    /**
     * Boxed like the other penalty figures, so an absent value reads back as null and not 0.0.
     */
    private Double byxzwyj;
    private Integer wyfhdjqx;
    //违约滞纳金
    private Double wyznj;
    //合同页数
    private String htys;
    //合同份数
    private String htfs;
    //甲方合同份数
    private String jfhtfs;
    //乙方合同份数
    private String yfhtfs;
    //丙方合同份数
    private String bfhtfs;
    private String fcfeyd;
    private String ckgsyd;
    /**
     * These eight fields come in Integer-then-Double pairs under jf and yf prefixes, the same
     * prefixes used by jfhtfs and yfhtfs. Each pair is set independently, and nothing ties an
     * Integer to its Double.
     */
    private Integer jfyqwcgqx;
    private Double jfyqwcgwyjbl;
    private Integer jfyqcgqx;
    private Double jfyqcgwyjbl;
    private Integer yfyqwcgqx;
    private Double yfyqwcgwyjbl;
    private Integer yfyqcgqx;
    private Double yfyqcgwyjbl;
    //补充条款一
    private String bctk1;
    //补充条款二
    private String bctk2;
    //补充条款三
    private String bctk3;
    //房屋朝向
    private String fwcx;
    private String cgxg;
    private String ywzy;
    private String ywkbq;
    private String ywdt;
    private String ywfsf;
    private String fsflx;
    private String dyh;
    private String fwts;
    //住房地址一
    private String zfdz1;
    //住房面积一
    private Double zfmj1;
    //住房地址二
    private String zfdz2;
    //住房面积二
    private Double zfmj2;
    private String zftslx;
    /**
     * Eleven fixed slots rather than a list, so holding a twelfth entry means adding a field, its
     * getter and setter, and the table column it maps to.
     */
    private String bffwnr1;
    private String bffwnr2;
    private String bffwnr3;
    private String bffwnr4;
    private String bffwnr5;
    private String bffwnr6;
    private String bffwnr7;
    private String bffwnr8;
    private String bffwnr9;
    private String bffwnr10;
    private String bffwnr11;
    //甲方送达地址
    private String jfsddz;
    //乙方送达地址
    private String yfsddz;
    private String fymc;
    private String zcmc;
    private Double yjwyjbl;


    public String getId(){
		return this.id;
    }

	public void setId(String id){
		this.id=id;
    }


    public String getHtid(){
		return this.htid;
    }

	public void setHtid(String htid){
		this.htid=htid;
    }


    public String getQtyd(){
		return this.qtyd;
    }

	public void setQtyd(String qtyd){
		this.qtyd=qtyd;
    }


    public String getWyzr(){
		return this.wyzr;
    }

	public void setWyzr(String wyzr){
		this.wyzr=wyzr;
    }


    public String getXyjcfs(){
		return this.xyjcfs;
    }

	public void setXyjcfs(String xyjcfs){
		this.xyjcfs=xyjcfs;
    }


    public String getXyjcqtsm(){
		return this.xyjcqtsm;
    }

	public void setXyjcqtsm(String xyjcqtsm){
		this.xyjcqtsm=xyjcqtsm;
    }


    public String getZyjjfs(){
		return this.zyjjfs;
    }

	public void setZyjjfs(String zyjjfs){
		this.zyjjfs=zyjjfs;
    }


    /**
     * Returns null when the period is unset, and unboxing into an int throws NullPointerException
     * in that case.
     */
    public Integer getWyjzfqx(){
		return this.wyjzfqx;
    }

	public void setWyjzfqx(Integer wyjzfqx){
		this.wyjzfqx=wyjzfqx;
    }


    public Double getWyjje(){
		return this.wyjje;
    }

	public void setWyjje(Double wyjje){
		this.wyjje=wyjje;
    }


    /**
     * Ratio and amount are separate fields, and the class computes neither one from the other, so
     * wyjje is never derived from wyjbl.
     */
    public Double getWyjbl(){
		return this.wyjbl;
    }

	public void setWyjbl(Double wyjbl){
		this.wyjbl=wyjbl;
    }


    public Double getByxzwyj(){
		return this.byxzwyj;
    }

	public void setByxzwyj(Double byxzwyj){
		this.byxzwyj=byxzwyj;
    }


    public Integer getWyfhdjqx(){
		return this.wyfhdjqx;
    }

	public void setWyfhdjqx(Integer wyfhdjqx){
		this.wyfhdjqx=wyfhdjqx;
    }


    /**
     * Another Double held apart from wyjje and wyjbl; the class never combines them into one
     * penalty total.
     */
    public Double getWyznj(){
		return this.wyznj;
    }

	public void setWyznj(Double wyznj){
		this.wyznj=wyznj;
    }


    public String getHtys(){
		return this.htys;
    }

	public void setHtys(String htys){
		this.htys=htys;
    }


    /**
     * Copy counts are Strings, so joining them with + concatenates: "2" + "2" + "1" gives "221",
     * not 5. Totals against htfs need Integer.parseInt, which throws NumberFormatException on
     * blank or non-digit text.
     */
    public String getHtfs(){
		return this.htfs;
    }

	public void setHtfs(String htfs){
		this.htfs=htfs;
    }


    public String getJfhtfs(){
		return this.jfhtfs;
    }

	public void setJfhtfs(String jfhtfs){
		this.jfhtfs=jfhtfs;
    }


    public String getYfhtfs(){
		return this.yfhtfs;
    }

	public void setYfhtfs(String yfhtfs){
		this.yfhtfs=yfhtfs;
    }


    public String getBfhtfs(){
		return this.bfhtfs;
    }

	public void setBfhtfs(String bfhtfs){
		this.bfhtfs=bfhtfs;
    }


    public String getFcfeyd(){
		return this.fcfeyd;
    }

	public void setFcfeyd(String fcfeyd){
		this.fcfeyd=fcfeyd;
    }


    public String getCkgsyd(){
		return this.ckgsyd;
    }

	public void setCkgsyd(String ckgsyd){
		this.ckgsyd=ckgsyd;
    }


    public Integer getJfyqwcgqx(){
		return this.jfyqwcgqx;
    }

	public void setJfyqwcgqx(Integer jfyqwcgqx){
		this.jfyqwcgqx=jfyqwcgqx;
    }


    public Double getJfyqwcgwyjbl(){
		return this.jfyqwcgwyjbl;
    }

	public void setJfyqwcgwyjbl(Double jfyqwcgwyjbl){
		this.jfyqwcgwyjbl=jfyqwcgwyjbl;
    }


    public Integer getJfyqcgqx(){
		return this.jfyqcgqx;
    }

	public void setJfyqcgqx(Integer jfyqcgqx){
		this.jfyqcgqx=jfyqcgqx;
    }


    public Double getJfyqcgwyjbl(){
		return this.jfyqcgwyjbl;
    }

	public void setJfyqcgwyjbl(Double jfyqcgwyjbl){
		this.jfyqcgwyjbl=jfyqcgwyjbl;
    }


    public Integer getYfyqwcgqx(){
		return this.yfyqwcgqx;
    }

	public void setYfyqwcgqx(Integer yfyqwcgqx){
		this.yfyqwcgqx=yfyqwcgqx;
    }


    public Double getYfyqwcgwyjbl(){
		return this.yfyqwcgwyjbl;
    }

	public void setYfyqwcgwyjbl(Double yfyqwcgwyjbl){
		this.yfyqwcgwyjbl=yfyqwcgwyjbl;
    }


    public Integer getYfyqcgqx(){
		return this.yfyqcgqx;
    }

	public void setYfyqcgqx(Integer yfyqcgqx){
		this.yfyqcgqx=yfyqcgqx;
    }


    public Double getYfyqcgwyjbl(){
		return this.yfyqcgwyjbl;
    }

	public void setYfyqcgwyjbl(Double yfyqcgwyjbl){
		this.yfyqcgwyjbl=yfyqcgwyjbl;
    }

    /**
     * The three supplementary clauses are separate columns with no ordering rule, so bctk2 can be
     * set while bctk1 is null.
     */
    public String getBctk1(){
		return this.bctk1;
    }

	public void setBctk1(String bctk1){
		this.bctk1=bctk1;
    }


    public String getBctk2(){
		return this.bctk2;
    }

	public void setBctk2(String bctk2){
		this.bctk2=bctk2;
    }


    public String getBctk3(){
		return this.bctk3;
    }

	public void setBctk3(String bctk3){
		this.bctk3=bctk3;
    }


    public String getFwcx(){
		return this.fwcx;
    }

	public void setFwcx(String fwcx){
		this.fwcx=fwcx;
    }


    public String getCgxg(){
		return this.cgxg;
    }

	public void setCgxg(String cgxg){
		this.cgxg=cgxg;
    }


    public String getYwzy(){
		return this.ywzy;
    }

	public void setYwzy(String ywzy){
		this.ywzy=ywzy;
    }


    public String getYwkbq(){
		return this.ywkbq;
    }

	public void setYwkbq(String ywkbq){
		this.ywkbq=ywkbq;
    }


    public String getYwdt(){
		return this.ywdt;
    }

	public void setYwdt(String ywdt){
		this.ywdt=ywdt;
    }


    public String getYwfsf(){
		return this.ywfsf;
    }

	public void setYwfsf(String ywfsf){
		this.ywfsf=ywfsf;
    }


    public String getFsflx(){
		return this.fsflx;
    }

	public void setFsflx(String fsflx){
		this.fsflx=fsflx;
    }


    public String getDyh(){
		return this.dyh;
    }

	public void setDyh(String dyh){
		this.dyh=dyh;
    }


    public String getFwts(){
		return this.fwts;
    }

	public void setFwts(String fwts){
		this.fwts=fwts;
    }


    /**
     * Address and area come in numbered pairs, zfdz1 with zfmj1 and zfdz2 with zfmj2, and nothing
     * checks that an area is set only when its address is.
     */
    public String getZfdz1(){
		return this.zfdz1;
    }

	public void setZfdz1(String zfdz1){
		this.zfdz1=zfdz1;
    }


    public Double getZfmj1(){
		return this.zfmj1;
    }

	public void setZfmj1(Double zfmj1){
		this.zfmj1=zfmj1;
    }


    public String getZfdz2(){
		return this.zfdz2;
    }

	public void setZfdz2(String zfdz2){
		this.zfdz2=zfdz2;
    }


    public Double getZfmj2(){
		return this.zfmj2;
    }

	public void setZfmj2(Double zfmj2){
		this.zfmj2=zfmj2;
    }


    public String getZftslx(){
		return this.zftslx;
    }

	public void setZftslx(String zftslx){
		this.zftslx=zftslx;
    }


    public String getBffwnr1(){
		return this.bffwnr1;
    }

	public void setBffwnr1(String bffwnr1){
		this.bffwnr1=bffwnr1;
    }


    public String getBffwnr2(){
		return this.bffwnr2;
    }

	public void setBffwnr2(String bffwnr2){
		this.bffwnr2=bffwnr2;
    }


    public String getBffwnr3(){
		return this.bffwnr3;
    }

	public void setBffwnr3(String bffwnr3){
		this.bffwnr3=bffwnr3;
    }


    public String getBffwnr4(){
		return this.bffwnr4;
    }

	public void setBffwnr4(String bffwnr4){
		this.bffwnr4=bffwnr4;
    }


    public String getBffwnr5(){
		return this.bffwnr5;
    }

	public void setBffwnr5(String bffwnr5){
		this.bffwnr5=bffwnr5;
    }


    public String getBffwnr6(){
		return this.bffwnr6;
    }

	public void setBffwnr6(String bffwnr6){
		this.bffwnr6=bffwnr6;
    }


    public String getBffwnr7(){
		return this.bffwnr7;
    }

	public void setBffwnr7(String bffwnr7){
		this.bffwnr7=bffwnr7;
    }


    public String getBffwnr8(){
		return this.bffwnr8;
    }

	public void setBffwnr8(String bffwnr8){
		this.bffwnr8=bffwnr8;
    }


    public String getBffwnr9(){
		return this.bffwnr9;
    }

	public void setBffwnr9(String bffwnr9){
		this.bffwnr9=bffwnr9;
    }


    public String getBffwnr10(){
		return this.bffwnr10;
    }

	public void setBffwnr10(String bffwnr10){
		this.bffwnr10=bffwnr10;
    }


    public String getBffwnr11(){
		return this.bffwnr11;
    }

	public void setBffwnr11(String bffwnr11){
		this.bffwnr11=bffwnr11;
    }


    public String getJfsddz(){
		return this.jfsddz;
    }

	public void setJfsddz(String jfsddz){
		this.jfsddz=jfsddz;
    }


    public String getYfsddz(){
		return this.yfsddz;
    }

	public void setYfsddz(String yfsddz){
		this.yfsddz=yfsddz;
    }


    public String getFymc(){
		return this.fymc;
    }

	public void setFymc(String fymc){
		this.fymc=fymc;
    }


    public String getZcmc(){
		return this.zcmc;
    }

	public void setZcmc(String zcmc){
		this.zcmc=zcmc;
    }


    /**
     * Like the other boxed ratios this may be null, and the class keeps no link between it and
     * wyjbl or the prefixed per-party ratios.
     */
    public Double getYjwyjbl(){
		return this.yjwyjbl;
    }

	public void setYjwyjbl(Double yjwyjbl){
		this.yjwyjbl=yjwyjbl;
    }

}
