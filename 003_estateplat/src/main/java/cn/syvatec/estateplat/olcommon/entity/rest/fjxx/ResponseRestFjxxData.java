/*
 * Pairs a list of ResponseRestFjxxFjData with one ResponseRestFjxxFjxmData. The list is null until
 * set and is stored by reference, without copying.
 */
package cn.syvatec.estateplat.olcommon.entity.rest.fjxx;

import java.io.Serializable;
import java.util.*;
import lombok.Data;

@Data
public class ResponseRestFjxxData implements Serializable {

    private List<ResponseRestFjxxFjData> fjList;
    private ResponseRestFjxxFjxmData fjxm;

}
