/*
 * Holds eight string fields for one entry of ZdDTO's zxrList. Lombok @Data supplies the setters,
 * equals, hashCode and toString, and generates no getters because each one is written out here.
 */
package cn.syvatec.estateplat.reconstruction.olcommon.entity.zd;

import lombok.Data;

@Data
public class GxYyZdZxrxxDTO {
    private String dm;
    private String bmmc;
    private String zxrmc;
    private String zxrzjzl;
    private String zxrzjh;
    private String zxrlxdh;
    private String zxrzjzle;
    private String zxrzjhe;

    public String getDm() {
        return dm;
    }

    public String getBmmc() {
        return bmmc;
    }

    public String getZxrmc() {
        return zxrmc;
    }

    public String getZxrzjzl() {
        return zxrzjzl;
    }

    public String getZxrzjh() {
        return zxrzjh;
    }

    public String getZxrlxdh() {
        return zxrlxdh;
    }

    public String getZxrzjzle() {
        return zxrzjzle;
    }

    public String getZxrzjhe() {
        return zxrzjhe;
    }

}
