/*
 * Request data with one String and two String lists; the Lombok accessors hold the lists by
 * reference, not as copies.
 */
package cn.syvatec.estateplat.olcommon.entity.swxt.dkwsyz;

import java.io.Serializable;
import java.util.*;
import lombok.Data;

@Data
public class RequestDkwsyzDataEntity implements Serializable {

    private String fybh;
    private List<String> crfnsrsbh;
    private List<String> srfnsrsbh;

}
