/*
 * Four query strings; bookingDate is a String, so no date format is enforced here.
 * ResponseYyxxSuZhouBO repeats all four names.
 */
package cn.syvatec.estateplat.reconstruction.olcommon.entity.bo.yyxx.request;

import java.io.Serializable;
import lombok.Data;

@Data
public class RequestYysdSuZhouBO implements Serializable {

    private String districtCode;
    private String locationCode;
    private String businessTypeCode;
    private String bookingDate;

}
