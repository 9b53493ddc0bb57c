/*
 * Maps a row of bdc_gaxx through JPA table and id annotations, holding a person's name and ID
 * number with plain getters and setters.
 */
package cn.syvatec.estateplat.server.model.police;

import java.io.Serializable;

import javax.persistence.Id;
import javax.persistence.Table;

/**
 * 公安信息: a person's police record kept by PoliceQueryService.saveBdcGaxxList: name and ID number.
 */
@Table(name = "bdc_gaxx")
public class BdcGaxx implements Serializable {
    /**
     * The row's primary key. Nothing in this class generates it; whoever creates the object sets
     * it.
     */
    @Id
    private String id;
    private String xm;//姓名
    private String gmsfhm;//公民身份号码

    public String getId() {
        return id;
    }

    public void setId(String id) {
        this.id = id;
    }

    public String getXm() {
        return xm;
    }

    public void setXm(String xm) {
        this.xm = xm;
    }

    public String getGmsfhm() {
        return gmsfhm;
    }

    public void setGmsfhm(String gmsfhm) {
        this.gmsfhm = gmsfhm;
    }
}
