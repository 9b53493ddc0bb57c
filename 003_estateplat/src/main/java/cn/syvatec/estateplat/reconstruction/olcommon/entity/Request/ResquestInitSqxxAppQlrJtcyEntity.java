/*
 * Holds one entry of ResquestInitSqxxAppQlrsEntity's jtcyxx list as four strings with
 * Lombok-generated accessors.
 */
package cn.syvatec.estateplat.reconstruction.olcommon.entity.Request;

import java.io.Serializable;
import lombok.Data;

@Data
public class ResquestInitSqxxAppQlrJtcyEntity implements Serializable {

    private String jtcymc;
    private String zjh;
    private String zjzl;
    private String ysqrgx;

}
