package cn.syvatec.estateplat.reconstruction.olcommon.entity.bo.yyxx.response;

import java.io.Serializable;
import java.util.List;
import java.util.Map;
import lombok.Data;

/** An appointment as the Suzhou appointment system answers it, with the people who come (clerks). */
@Data
public class ResponseYyxxSuZhouBO implements Serializable {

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
    private List<Map<String, Object>> clerks;
}
