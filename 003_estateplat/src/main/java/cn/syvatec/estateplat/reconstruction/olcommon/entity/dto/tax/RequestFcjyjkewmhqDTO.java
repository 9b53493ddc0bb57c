/*
 * Holds three String inputs, slbh, hsxxmxid and userGuid, with @Data accessors and value equality.
 */
package cn.syvatec.estateplat.reconstruction.olcommon.entity.dto.tax;

import java.io.Serializable;
import lombok.Data;

@Data
public class RequestFcjyjkewmhqDTO implements Serializable {

    private String slbh;
    private String hsxxmxid;
    private String userGuid;

}
