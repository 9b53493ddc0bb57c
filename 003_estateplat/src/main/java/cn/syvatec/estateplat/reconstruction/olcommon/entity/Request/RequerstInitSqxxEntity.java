/*
 * Wraps a list of RequestInitSqxxAppDataEntity and a list of RequestInitSqxxAppFjxxEntity, each
 * starting null.
 */
package cn.syvatec.estateplat.reconstruction.olcommon.entity.Request;

import java.io.Serializable;
import java.util.*;
import lombok.Data;

@Data
public class RequerstInitSqxxEntity implements Serializable {

    private List<RequestInitSqxxAppDataEntity> sqxx;
    private List<RequestInitSqxxAppFjxxEntity> fjxx;

}
