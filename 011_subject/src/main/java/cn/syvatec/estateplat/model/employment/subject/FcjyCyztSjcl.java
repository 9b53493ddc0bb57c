package cn.syvatec.estateplat.model.employment.subject;

import java.io.Serializable;

import javax.persistence.Id;
import javax.persistence.Table;

/**
 * 从业主体收件材料 (a material handed in with an application), row of fcjy_cyzt_sjcl: its name clmc, the
 * application sjxxid (ending with the application kind) and the file centre folder wjzxid that holds its files.
 */
@Table(name = "fcjy_cyzt_sjcl")
public class FcjyCyztSjcl implements Serializable {

    @Id
    private String sjclid;

    private String sjxxid;

    private String clmc;

    private Integer wjzxid;

    public String getSjclid() {
        return sjclid;
    }

    public void setSjclid(String sjclid) {
        this.sjclid = sjclid;
    }

    public String getSjxxid() {
        return sjxxid;
    }

    public void setSjxxid(String sjxxid) {
        this.sjxxid = sjxxid;
    }

    public String getClmc() {
        return clmc;
    }

    public void setClmc(String clmc) {
        this.clmc = clmc;
    }

    public Integer getWjzxid() {
        return wjzxid;
    }

    public void setWjzxid(Integer wjzxid) {
        this.wjzxid = wjzxid;
    }
}
