/*
 * Forms the top level of this response: a String xlmc and a list of ResponseRestFjxxData, each
 * element of which nests its own fjList and fjxm.
 */
package cn.syvatec.estateplat.olcommon.entity.rest.fjxx;

import java.io.Serializable;
import java.util.*;
import lombok.Data;

@Data
public class ResponseRestFjxxEntity implements Serializable {

    private String xlmc;
    private List<ResponseRestFjxxData> fjxx;

}
