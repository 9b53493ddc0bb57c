/*
 * Eleven string fields; @Data generates their accessors, equals, hashCode and toString.
 */
package cn.syvatec.estateplat.olcommon.entity.bdcdj.tz;

import java.io.Serializable;
import lombok.Data;

@Data
public class ResponseTzJtcyPoxxDataEntity implements Serializable {

    /**
     * Lombok capitalizes only the first letter, which gives accessors such as getNAME and
     * getCERT_NUM.
     */
    private String nAME;
    private String cERT_NUM;
    private String sPOUSE_NAME;
    private String sPOUSE_CERT_NUM;
    private String oP_TYPE;
    private String sEX;
    private String oP_TYPE_MC;
    private String dEPT_NAME;
    private String oP_DATE;
    private String cERT_NO;
    private String rEG_DETAIL;

}
