/*
 * @Data record of six strings; zsxxid, not zsid, carries the javax.persistence @Id marking.
 */
package cn.syvatec.estateplat.olcommon.entity;

import javax.persistence.Id;

import java.io.Serializable;
import lombok.Data;

@Data
public class GxYyZsxx implements Serializable {

    private String slbh;
    private String sqid;
    private String zsid;
    @Id
    private String zsxxid;
    private String qzysxlh;
    private String dyzt;

}
