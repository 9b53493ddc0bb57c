/*
 * Seven string fields with @Data accessors. None is validated or required here, so mobile, email
 * and license values pass through exactly as given.
 */
package cn.syvatec.estateplat.olcommon.entity.esign;

import java.io.Serializable;
import lombok.Data;

@Data
public class ExternalPersonParam implements Serializable {

    private String contactsMobile;
    private String licenseNumber;
    private String licenseType;
    private String loginMobile;
    private String name;
    private String loginEmail;
    private String uniqueId;

}
