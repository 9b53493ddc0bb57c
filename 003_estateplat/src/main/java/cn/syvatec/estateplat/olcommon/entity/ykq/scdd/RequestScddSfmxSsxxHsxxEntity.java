/*
 * Serializable Lombok bean of three strings, ynse, jmse and sjnse; RequestScddSfmxSsxxEntity keeps
 * a list of these.
 */
package cn.syvatec.estateplat.olcommon.entity.ykq.scdd;

import java.io.Serializable;
import lombok.Data;

@Data
public class RequestScddSfmxSsxxHsxxEntity implements Serializable {

    private String ynse;
    private String jmse;
    private String sjnse;

}
