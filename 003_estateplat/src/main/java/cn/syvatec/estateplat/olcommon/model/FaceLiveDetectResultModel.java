/*
 * Serializable Lombok bean holding a java.util.Date endDate, plus code and msg strings.
 */
package cn.syvatec.estateplat.olcommon.model;

import java.io.Serializable;
import lombok.Data;

@Data
public class FaceLiveDetectResultModel implements Serializable {

    private java.util.Date endDate;
    private String code;
    private String msg;

}
