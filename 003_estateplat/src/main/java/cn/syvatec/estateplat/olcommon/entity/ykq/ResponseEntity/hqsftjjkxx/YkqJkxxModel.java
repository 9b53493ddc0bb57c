/*
 * Holds twelve Strings and the boxed Double ybtse under Lombok @Data; ybtse can be null, so
 * unboxing it without a check throws NullPointerException.
 */
package cn.syvatec.estateplat.olcommon.entity.ykq.ResponseEntity.hqsftjjkxx;

import java.io.Serializable;
import lombok.Data;

@Data
public class YkqJkxxModel implements Serializable {

    private String skssswjgdm;
    private String dzsphm;
    private String nsrsbh;
    private String zrfcsfbz;
    private String nsrmc;
    private String zsxmdm;
    private String zsxmmc;
    private String jkqx;
    private String kkfhm;
    private String kkfhxx;
    /**
     * Double sums round in binary: 0.1 + 0.2 gives 0.30000000000000004, so a total built by adding
     * ybtse values need not match a decimal figure exactly.
     */
    private Double ybtse;
    private String djxh;
    private String skssqq;
}
