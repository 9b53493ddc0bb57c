/*
 * Holds a record keyed by sqrid via @Id, plus ten Strings including sqid, ywxtslbh and sfssxxid,
 * names other WctJy records also carry.
 */
package cn.syvatec.estateplat.register.common.entity;

import java.io.Serializable;
import javax.persistence.Id;
import lombok.Data;

@Data
public class WctJySqrxx implements Serializable {

    @Id
    private String sqrid;
    private String sqid;
    private String ywxtslbh;
    private String qlrlb;
    private String qlrlbmc;
    private String sqrmc;
    private String zjh;
    private String dh;
    private String zjzl;
    private String zjzlmc;
    private String sfssxxid;

}
