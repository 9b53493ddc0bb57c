/*
 * Holds one row of BDC_USER_SIGN keyed by proid, storing two signature entries as Strings with
 * plain getters and setters.
 */
package cn.syvatec.estateplat.model.server.core;

import javax.persistence.Id;
import javax.persistence.Table;

@Table(name = "BDC_USER_SIGN")
public class BdcUserSign {
    /**
     * 工作流实例ID
     */
    @Id
    private String proid;
    /**
     * 房地登簿领导签字保存地址
     */
    private String sjdsign;
    /**
     * 不动产登记局长
     */
    private String sqssign;

    public String getProid() {
        return proid;
    }

    public void setProid(String proid) {
        this.proid = proid;
    }

    /**
     * sjdsign and sqssign are plain Strings; nothing here checks their content or format.
     */
    public String getSjdsign() {
        return sjdsign;
    }

    public void setSjdsign(String sjdsign) {
        this.sjdsign = sjdsign;
    }

    public String getSqssign() {
        return sqssign;
    }

    public void setSqssign(String sqssign) {
        this.sqssign = sqssign;
    }
}
