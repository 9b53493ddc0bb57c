/*
 * Lombok @Data class with 24 Strings and three lists. Lombok names accessors by capitalizing the
 * first letter, so field cQZH gives getCQZH. The generated equals compares the qLR, dYXX and cFXX
 * lists element by element. Those element classes keep Object.equals, so two instances built with
 * separate but identical elements are not equal.
 */
package cn.syvatec.estateplat.olcommon.entity.bdcdj.tz;

import java.io.Serializable;
import lombok.Data;

@Data
public class ResponseTzCqzsDataEntity implements Serializable {

    private String iD;
    private String cQZH;
    private String fWDM;
    private String zL;
    private String sJC;
    private String bDCLX;
    private String bDCLXDM;
    private String yT;
    private String yTDM;
    private String fWXZ;
    private String fWXZDM;
    private String fWJG;
    private String fWJGDM;
    private String fWLX;
    private String fWLXDM;
    private String qLLX;
    private String qLLXDM;
    private String qLXZ;
    private String qLXZDM;
    private String tDYT;
    private String tDYTDM;
    private java.util.List<cn.syvatec.estateplat.olcommon.entity.bdcdj.tz.ResponseTzCqzsQlrDataEntity> qLR;
    private java.util.List<cn.syvatec.estateplat.olcommon.entity.bdcdj.tz.ResponseTzCqzsDyxxDataEntity> dYXX;
    private String sFDY;
    private java.util.List<cn.syvatec.estateplat.olcommon.entity.bdcdj.tz.ResponseTzCqzsCfxxDataEntity> cFXX;
    private String sFCF;
    private String sZC;
}
