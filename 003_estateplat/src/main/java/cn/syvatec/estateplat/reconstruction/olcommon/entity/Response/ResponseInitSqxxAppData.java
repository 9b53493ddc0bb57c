/*
 * Carries the three strings code, slbh and msg as a Lombok @Data object.
 */
package cn.syvatec.estateplat.reconstruction.olcommon.entity.Response;

import java.io.Serializable;
import lombok.Data;

@Data
public class ResponseInitSqxxAppData implements Serializable {

    private String code;
    private String slbh;
    private String msg;

}
