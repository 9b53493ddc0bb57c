package cn.syvatec.estateplat.reconstruction.olcommon.entity.dto.yyxx;

import java.io.Serializable;
import lombok.Data;

@Data
public class RequestYyxxSuZhouDTO implements Serializable {

    private String bookingChannel;
    private String bookingUserName;
    private String bookingUserCellPhone;
    private String bookingUserAccount;

}
