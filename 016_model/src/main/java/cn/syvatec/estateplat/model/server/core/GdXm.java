/*
 * Smallest of these rows: gd_xm, keyed by proid via @Id, plus slbh; both are plain Strings that
 * are set and read without any validation.
 */
package cn.syvatec.estateplat.model.server.core;

import java.io.Serializable;

import javax.persistence.Id;
import javax.persistence.Table;

/**
 * 过渡数据: 项目
 */
@Table(name = "gd_xm")
public class GdXm implements Serializable {
    @Id
    private String proid;
    private String slbh;

    public String getProid() {
        return proid;
    }

    public void setProid(String proid) {
        this.proid = proid;
    }

    public String getSlbh() {
        return slbh;
    }

    public void setSlbh(String slbh) {
        this.slbh = slbh;
    }
}
