/*
 * Holds eleven String fields of a booking request with @Data accessors. bookingDate is a plain
 * String, so no date format is checked here, and any field may be null.
 */
package cn.syvatec.estateplat.reconstruction.olcommon.entity.dto.yyxx;

import java.io.Serializable;
import lombok.Data;

@Data
public class RequestYyxxSuZhouDTO implements Serializable {

    private String bookingChannel;
    private String bookingUserName;
    private String bookingUserCellPhone;
    private String bookingUserAccount;
    private String districtCode;
    private String locationCode;
    private String businessTypeCode;
    private String houseSite;
    private String realEstateLicenseNumber;
    private String bookingDate;
    private String periodCode;

}
