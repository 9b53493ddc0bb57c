/*
 * Holds nine Strings, with javax.persistence @Id on sfssxxid. Lombok's equals still compares all
 * nine fields, so two objects that share sfssxxid but differ in jfzt are unequal.
 */
package cn.syvatec.estateplat.olcommon.entity.ykq.bengbu;

import java.io.Serializable;
import javax.persistence.Id;
import lombok.Data;

@Data
public class WctJySfssxx implements Serializable {

    @Id
    private String sfssxxid;
    private String xmid;
    private String qlrlb;
    private String qxdm;
    private String nwslbh;
    private String jfzt;
    private String sfyj;
    private String zsdwmc;
    private String zsdwdm;

}
