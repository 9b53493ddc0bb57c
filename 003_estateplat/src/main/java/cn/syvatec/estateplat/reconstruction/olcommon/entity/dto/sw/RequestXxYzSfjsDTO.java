/*
 * Two request strings, slbh and userGuid, with Lombok-made accessors.
 */
package cn.syvatec.estateplat.reconstruction.olcommon.entity.dto.sw;

import java.io.Serializable;
import lombok.Data;

@Data
public class RequestXxYzSfjsDTO implements Serializable {

    private String slbh;
    private String userGuid;

}
