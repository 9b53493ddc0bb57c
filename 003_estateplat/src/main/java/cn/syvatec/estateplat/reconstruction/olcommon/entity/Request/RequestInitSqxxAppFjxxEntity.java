/*
 * Holds one entry of the fjxx lists in both RequerstInitSqxxEntity and ResqueryUpdateFjxx: string
 * fields plus a clnr list of ResquestInitSqxxAppFjClnrEntity.
 */
package cn.syvatec.estateplat.reconstruction.olcommon.entity.Request;

import java.io.Serializable;
import java.util.*;
import lombok.Data;

@Data
public class RequestInitSqxxAppFjxxEntity implements Serializable {

    private List<ResquestInitSqxxAppFjClnrEntity> clnr;
    private String ys;
    private String fs;
    private String clmc;

}
