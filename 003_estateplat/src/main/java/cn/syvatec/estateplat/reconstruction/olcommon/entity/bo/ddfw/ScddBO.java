/*
 * Holds string fields plus a jfxxBOList of JfxxBO entries, as a Lombok @Data object whose fields
 * start null.
 */
package cn.syvatec.estateplat.reconstruction.olcommon.entity.bo.ddfw;

import java.io.Serializable;
import java.util.*;
import lombok.Data;

@Data
public class ScddBO implements Serializable {

    private List<JfxxBO> jfxxBOList;
    private String sfcj;
    private String czcj;
    private String ddly;
    private String htbh;
    private String qxdm;
    private String jkrlxdm;

}
