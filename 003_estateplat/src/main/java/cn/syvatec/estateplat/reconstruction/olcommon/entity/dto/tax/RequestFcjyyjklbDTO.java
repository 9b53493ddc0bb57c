/*
 * Holds two String inputs, slbh and userGuid, with @Data accessors and value equality.
 */
package cn.syvatec.estateplat.reconstruction.olcommon.entity.dto.tax;

import java.io.Serializable;
import lombok.Data;

@Data
public class RequestFcjyyjklbDTO implements Serializable {

    private String slbh;
    private String userGuid;

}
