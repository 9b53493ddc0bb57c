/*
 * Plain persistent record for the bdc_yh_dlr table: @Table names the table, @Id marks id as its
 * key, and every other column is a private field behind a matching getter and setter with no
 * checks or conversion. Instances are Serializable, and toString prints every field in one line
 * for logs.
 */
package cn.syvatec.estateplat.model.server.core;

import java.io.Serializable;
import java.util.Date;

import javax.persistence.Id;
import javax.persistence.Table;

@Table(name = "bdc_yh_dlr")
public class BdcYhDlr implements Serializable {
    @Id
    private String id;
    private String yhid;
    private String yhmc;
    private String dlr;
    private String dlrzjlx;
    private String dlrzjh;
    private String dlrlxdh;
    /**
     * The getters for the two Date fields return the stored object itself, not a copy, so a caller
     * that mutates the returned Date also changes this record.
     */
    private Date dlrzjqssj;
    private Date dlrzjjssj;

    public String getId() {
        return id;
    }

    public void setId(String id) {
        this.id = id;
    }

    public String getYhid() {
        return yhid;
    }

    public void setYhid(String yhid) {
        this.yhid = yhid;
    }

    public String getYhmc() {
        return yhmc;
    }

    public void setYhmc(String yhmc) {
        this.yhmc = yhmc;
    }

    public String getDlr() {
        return dlr;
    }

    public void setDlr(String dlr) {
        this.dlr = dlr;
    }

    public String getDlrzjlx() {
        return dlrzjlx;
    }

    public void setDlrzjlx(String dlrzjlx) {
        this.dlrzjlx = dlrzjlx;
    }

    public String getDlrzjh() {
        return dlrzjh;
    }

    public void setDlrzjh(String dlrzjh) {
        this.dlrzjh = dlrzjh;
    }

    public String getDlrlxdh() {
        return dlrlxdh;
    }

    public void setDlrlxdh(String dlrlxdh) {
        this.dlrlxdh = dlrlxdh;
    }

    public Date getDlrzjqssj() {
        return dlrzjqssj;
    }

    public void setDlrzjqssj(Date dlrzjqssj) {
        this.dlrzjqssj = dlrzjqssj;
    }

    public Date getDlrzjjssj() {
        return dlrzjjssj;
    }

    public void setDlrzjjssj(Date dlrzjjssj) {
        this.dlrzjjssj = dlrzjjssj;
    }

    @Override
    public String toString() {
        // String fields are wrapped in single quotes and Date fields are not, so id "a1" with no
        // yhid set gives BdcYhDlr{id='a1', yhid='null', ...}, where a null value looks the same as
        // the text "null".
        return "BdcYhDlr{" +
                "id='" + id + '\'' +
                ", yhid='" + yhid + '\'' +
                ", yhmc='" + yhmc + '\'' +
                ", dlr='" + dlr + '\'' +
                ", dlrzjlx='" + dlrzjlx + '\'' +
                ", dlrzjh='" + dlrzjh + '\'' +
                ", dlrlxdh='" + dlrlxdh + '\'' +
                ", dlrzjqssj=" + dlrzjqssj +
                ", dlrzjjssj=" + dlrzjjssj +
                '}';
    }
}
