/*
 * Groups six strings with a clnr list, and the @Data equals compares clnr element by element
 * because those entries are @Data too.
 */
package cn.syvatec.estateplat.olcommon.entity.ResponseEntity.Acceptance;

import java.io.Serializable;
import java.util.*;
import lombok.Data;

@Data
public class RequestInitFjxxDataEntity implements Serializable {

    private List<RequestInitFjxxClnrDataEntity> clnr;
    private String ys;
    private String fs;
    private String clmc;
    private String cldm;
    private String fjlx;
    private String mrfjys;

}
