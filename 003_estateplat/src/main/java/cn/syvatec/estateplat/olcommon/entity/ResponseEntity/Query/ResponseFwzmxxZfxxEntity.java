package cn.syvatec.estateplat.olcommon.entity.ResponseEntity.Query;

import java.io.Serializable;

public class ResponseFwzmxxZfxxEntity implements Serializable {

    private java.util.List<ResponseFwzmxxZfxxQlrEntity> qlr;

    public java.util.List<ResponseFwzmxxZfxxQlrEntity> getQlr() {
        return qlr;
    }

    public void setQlr(java.util.List<ResponseFwzmxxZfxxQlrEntity> qlr) {
        this.qlr = qlr;
    }

    private String qlrmc;

    public String getQlrmc() {
        return qlrmc;
    }

    public void setQlrmc(String qlrmc) {
        this.qlrmc = qlrmc;
    }

    private String cqzh;

    public String getCqzh() {
        return cqzh;
    }

    public void setCqzh(String cqzh) {
        this.cqzh = cqzh;
    }

    private String zl;

    public String getZl() {
        return zl;
    }

    public void setZl(String zl) {
        this.zl = zl;
    }

    private String dzwyt;

    public String getDzwyt() {
        return dzwyt;
    }

    public void setDzwyt(String dzwyt) {
        this.dzwyt = dzwyt;
    }
}
