/*
 * Maps one row of fcjy_xjspf_h_zt, keyed by bdcdyh, with two more string columns that pass through
 * their accessors unchanged.
 */
package cn.syvatec.estateplat.ret.common.model.chpc.projectManage;

import java.io.Serializable;

import javax.persistence.Id;
import javax.persistence.Table;

@Table(name = "fcjy_xjspf_h_zt")
public class FcjyXjspfHZt implements Serializable {

    /**
     * bdcdyh is the only field with the id marker; sfks and sfys are ordinary columns.
     */
    @Id
    private String bdcdyh;

    private String sfks;

    private String sfys;

    public FcjyXjspfHZt() {
    }

    public String getBdcdyh() {
        return bdcdyh;
    }

    public void setBdcdyh(String bdcdyh) {
        this.bdcdyh = bdcdyh;
    }

    public String getSfks() {
        return sfks;
    }

    public void setSfks(String sfks) {
        this.sfks = sfks;
    }

    public String getSfys() {
        return sfys;
    }

    public void setSfys(String sfys) {
        this.sfys = sfys;
    }
}
