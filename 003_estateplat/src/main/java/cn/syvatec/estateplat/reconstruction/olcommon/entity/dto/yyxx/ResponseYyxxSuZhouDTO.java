/*
 * Holds one booking's eleven String fields and a clerks list of ResponseYyxxClerkSuZhouDTO
 * entries. @Data's equals and hashCode include that list, so two bookings are equal only when
 * their clerk lists match element by element in order.
 */
package cn.syvatec.estateplat.reconstruction.olcommon.entity.dto.yyxx;

import java.io.Serializable;
import java.util.List;
import lombok.Data;

@Data
public class ResponseYyxxSuZhouDTO implements Serializable {

    private String id;
    private String bookingDate;
    private String periodCode;
    private String periodName;
    private String districtCode;
    private String locationCode;
    private String businessTypeCode;
    private String businessTypeName;
    private String appointmentNum;
    private String houseSite;
    private String realEstateLicenseNumber;
    private List<ResponseYyxxClerkSuZhouDTO> clerks;

}
