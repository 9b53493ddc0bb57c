/*
 * Serializable Lombok bean of four strings, ynsehj, jmsehj, sjyzhj and hdjsjg;
 * RequestScddSfmxSsxxEntity holds one as bdcSlHsxxDO.
 */
package cn.syvatec.estateplat.olcommon.entity.ykq.scdd;

import java.io.Serializable;
import lombok.Data;

@Data
public class RequestScddSfmxSsxxHsmxEntity implements Serializable {

    private String ynsehj;
    private String jmsehj;
    private String sjyzhj;
    private String hdjsjg;

}
