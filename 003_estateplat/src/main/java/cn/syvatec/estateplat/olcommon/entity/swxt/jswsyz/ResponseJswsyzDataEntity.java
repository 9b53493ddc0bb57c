/*
 * A body with three Strings and two lists, crfjswsxq and srfjswsxq, that share one entry type,
 * ResponseJswsyzDatafjswsxqEntity.
 */
package cn.syvatec.estateplat.olcommon.entity.swxt.jswsyz;

import java.io.Serializable;
import java.util.*;
import lombok.Data;

@Data
public class ResponseJswsyzDataEntity implements Serializable {

    private String wsqkjyjg;
    private List<ResponseJswsyzDatafjswsxqEntity> crfjswsxq;
    private List<ResponseJswsyzDatafjswsxqEntity> srfjswsxq;
    private String fwdz;
    private String message;
}
