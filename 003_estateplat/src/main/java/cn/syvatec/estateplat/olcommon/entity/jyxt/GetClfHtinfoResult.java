/*
 * Holds two lists, clfwqinfo and clfqlrinfo, with no link between their entries beyond their own
 * fields.
 */
package cn.syvatec.estateplat.olcommon.entity.jyxt;

import java.io.Serializable;
import java.util.*;
import lombok.Data;

@Data
public class GetClfHtinfoResult implements Serializable {

    private List<ClfwqInfo> clfwqinfo;
    private List<ClfQlrInfo> clfqlrinfo;

}
