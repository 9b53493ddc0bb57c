/*
 * Pairs an slbh string with a list of RequestInitSqxxAppFjxxEntity, the same entry type that
 * RequerstInitSqxxEntity uses for its fjxx.
 */
package cn.syvatec.estateplat.reconstruction.olcommon.entity.Request;

import java.io.Serializable;
import java.util.*;
import lombok.Data;

@Data
public class ResqueryUpdateFjxx implements Serializable {

    private String slbh;
    private List<RequestInitSqxxAppFjxxEntity> fjxx;

}
