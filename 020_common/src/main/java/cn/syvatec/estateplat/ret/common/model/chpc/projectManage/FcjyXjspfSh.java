/*
 * Holds one row of fcjy_xjspf_sh, keyed by id, as a plain bean whose getters and setters copy
 * values in and out with no checks.
 */
package cn.syvatec.estateplat.ret.common.model.chpc.projectManage;

import java.io.Serializable;
import java.util.Date;

import javax.persistence.Id;
import javax.persistence.Table;

@Table(name = "fcjy_xjspf_sh")
public class FcjyXjspfSh implements Serializable {
    @Id
    private String id;
    private String shlb;
    /**
     * shid is a separate String from the key id, and this class does not tie it to any other
     * field.
     */
    private String shid;
    private String shrmc;
    /**
     * Stored and returned by reference, so mutating the Date outside also changes this record.
     */
    private Date shsj;
    private String shyj;
    private String shjd;
    /**
     * sxh is null until set. Sorting by it must handle null, because Integer.compareTo throws
     * NullPointerException on a null argument.
     */
    private Integer sxh;

    public String getId() {
        return id;
    }

    public void setId(String id) {
        this.id = id;
    }

    public String getShlb() {
        return shlb;
    }

    public void setShlb(String shlb) {
        this.shlb = shlb;
    }

    public String getShid() {
        return shid;
    }

    public void setShid(String shid) {
        this.shid = shid;
    }

    public String getShrmc() {
        return shrmc;
    }

    public void setShrmc(String shrmc) {
        this.shrmc = shrmc;
    }

    public Date getShsj() {
        return shsj;
    }

    public void setShsj(Date shsj) {
        this.shsj = shsj;
    }

    public String getShyj() {
        return shyj;
    }

    public void setShyj(String shyj) {
        this.shyj = shyj;
    }

    public String getShjd() {
        return shjd;
    }

    public void setShjd(String shjd) {
        this.shjd = shjd;
    }

    public Integer getSxh() {
        return sxh;
    }

    public void setSxh(Integer sxh) {
        this.sxh = sxh;
    }
}
