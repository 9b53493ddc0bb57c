/*
 * Wraps a list of ResponseYhdkkxxData entries; the list is null until set.
 */
package cn.syvatec.estateplat.olcommon.entity.swxt.swkkcx;

import java.io.Serializable;
import java.util.*;
import lombok.Data;

@Data
public class ResponseSwkkData implements Serializable {

    private List<ResponseYhdkkxxData> yhdkkxxData;

}
