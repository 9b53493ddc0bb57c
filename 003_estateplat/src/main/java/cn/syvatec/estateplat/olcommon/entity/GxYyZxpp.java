/*
 * Serializable bean of ten String fields. Three of them carry the @Crypt annotation of the MyBatis
 * plugin SDK, and that plugin acts on them according to the annotation's settings. The class
 * itself does no conversion, so every getter returns whatever was last stored.
 */
package cn.syvatec.estateplat.olcommon.entity;

import cn.syvatec.sdk.mybatis.plugin.annotation.Crypt;

import java.io.Serializable;

public class GxYyZxpp implements Serializable {
    /**
     * Fixed so that serialized instances stay readable after compatible edits to the class;
     * changing it makes earlier serialized forms fail to deserialize.
     */
    private static final long serialVersionUID = -98470724513096657L;
    private String slbh;
    private String sqid;
    private String cqzh;
    @Crypt(versions = "v1.0",separator=",")
    private String qlrmc;
    @Crypt(versions = "v1.0",separator=",")
    private String qlrlxdh;
    @Crypt(versions = "v1.0",separator=",")
    private String qlrsfzdz;
    private String djsfcl;
    private String clyj;
    private String xzqydm;
    private String bdcdyh;

    public String getBdcdyh() {
        return bdcdyh;
    }

    public void setBdcdyh(String bdcdyh) {
        this.bdcdyh = bdcdyh;
    }

    public String getXzqydm() {
        return xzqydm;
    }

    public void setXzqydm(String xzqydm) {
        this.xzqydm = xzqydm;
    }

    public String getSlbh() {
        return slbh;
    }

    public void setSlbh(String slbh) {
        this.slbh = slbh;
    }

    public String getSqid() {
        return sqid;
    }

    public void setSqid(String sqid) {
        this.sqid = sqid;
    }

    public String getCqzh() {
        return cqzh;
    }

    public void setCqzh(String cqzh) {
        this.cqzh = cqzh;
    }

    public String getQlrmc() {
        return qlrmc;
    }

    public void setQlrmc(String qlrmc) {
        this.qlrmc = qlrmc;
    }

    public String getQlrlxdh() {
        return qlrlxdh;
    }

    public void setQlrlxdh(String qlrlxdh) {
        this.qlrlxdh = qlrlxdh;
    }

    public String getQlrsfzdz() {
        return qlrsfzdz;
    }

    public void setQlrsfzdz(String qlrsfzdz) {
        this.qlrsfzdz = qlrsfzdz;
    }


    public String getDjsfcl() {
        return djsfcl;
    }

    public void setDjsfcl(String djsfcl) {
        this.djsfcl = djsfcl;
    }


    public String getClyj() {
        return clyj;
    }

    public void setClyj(String clyj) {
        this.clyj = clyj;
    }
}
