/*
 * Holds one social-organisation code record for the table xxgx_smz_shzzdm as a mutable bean with
 * one getter and one setter for each field. All fields start as null, and nothing is checked on
 * set. shzzdmid is the key.
 */
package cn.syvatec.estateplat.model.server.core;

import javax.persistence.Id;
import javax.persistence.Table;

/**
 * 社会组织代码库
 */
@Table(name="xxgx_smz_shzzdm")
public class XxgxSmzShzzdm {

    /**
     * Key of the row, separate from tyshxydm. This means two rows may carry the same credit code
     * unless something outside this class prevents it.
     */
    @Id
    private String shzzdmid;
    private String tyshxydm;//统一社会信用代码
    private String shzzmc;//社会组织名称
    private String zzlx;//组织类型
    private String shzzlx;//社会组织类型
    private String lxdh;//联系电话
    private String dz;//地址
    /**
     * A Double wrapper that stays null until set. Unboxing it into a double while it is null
     * throws NullPointerException.
     */
    private Double zczj;//注册资金
    private String fr;//法人
    /**
     * Like zzlx and shzzlx, this is free text with no allowed values defined in this class.
     */
    private String djlx ;          //登记类型
    private String frsfz;//法人身份证
    private String proid;

    public String getShzzdmid() {
        return shzzdmid;
    }

    public void setShzzdmid(String shzzdmid) {
        this.shzzdmid = shzzdmid;
    }

    public String getTyshxydm() {
        return tyshxydm;
    }

    public void setTyshxydm(String tyshxydm) {
        this.tyshxydm = tyshxydm;
    }

    public String getShzzmc() {
        return shzzmc;
    }

    public void setShzzmc(String shzzmc) {
        this.shzzmc = shzzmc;
    }

    public String getZzlx() {
        return zzlx;
    }

    public void setZzlx(String zzlx) {
        this.zzlx = zzlx;
    }

    public String getShzzlx() {
        return shzzlx;
    }

    public void setShzzlx(String shzzlx) {
        this.shzzlx = shzzlx;
    }

    public String getLxdh() {
        return lxdh;
    }

    public void setLxdh(String lxdh) {
        this.lxdh = lxdh;
    }

    public String getDz() {
        return dz;
    }

    public void setDz(String dz) {
        this.dz = dz;
    }

    public Double getZczj() {
        return zczj;
    }

    public void setZczj(Double zczj) {
        this.zczj = zczj;
    }

    public String getFr() {
        return fr;
    }

    public void setFr(String fr) {
        this.fr = fr;
    }

    public String getDjlx() {
        return djlx;
    }

    public void setDjlx(String djlx) {
        this.djlx = djlx;
    }

    public String getFrsfz() {
        return frsfz;
    }

    public void setFrsfz(String frsfz) {
        this.frsfz = frsfz;
    }

    public String getProid() {
        return proid;
    }

    public void setProid(String proid) {
        this.proid = proid;
    }
}
