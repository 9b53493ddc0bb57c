/*
 * Holds one entry of RequestInitSqxxAppFjxxEntity's clnr list as four strings with
 * Lombok-generated accessors.
 */
package cn.syvatec.estateplat.reconstruction.olcommon.entity.Request;

import java.io.Serializable;
import lombok.Data;

@Data
public class ResquestInitSqxxAppFjClnrEntity implements Serializable {

    private String fjurl;
    private String fjnr;
    private String fjid;
    private String fjmc;

}
