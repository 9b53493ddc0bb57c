package cn.syvatec.estateplat.ret.common.model.chpc.projectManage;

import java.io.Serializable;

import javax.persistence.Id;
import javax.persistence.Table;

/**
 * Dictionary of towns (乡镇代码): code dm, name mc, of the region dwdm; row of fcjy_zd_xzdm.
 */
@Table(name = "fcjy_zd_xzdm")
public class FcjyZdXzdm implements Serializable {

    @Id
    private String dm;

    private String mc;

    private String dwdm;

    public String getDm() {
        return dm;
    }

    public void setDm(String dm) {
        this.dm = dm;
    }

    public String getMc() {
        return mc;
    }

    public void setMc(String mc) {
        this.mc = mc;
    }

    public String getDwdm() {
        return dwdm;
    }

    public void setDwdm(String dwdm) {
        this.dwdm = dwdm;
    }
}
