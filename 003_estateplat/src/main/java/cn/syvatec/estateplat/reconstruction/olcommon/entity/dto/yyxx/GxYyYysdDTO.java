/*
 * Holds one slot plus a yysdList of the same type, so slots can nest. @Data's equals, hashCode and
 * toString recurse through that nesting.
 */
package cn.syvatec.estateplat.reconstruction.olcommon.entity.dto.yyxx;

import java.io.Serializable;
import java.util.*;
import lombok.Data;

@Data
public class GxYyYysdDTO implements Serializable {

    private String qssj;
    private String jssj;
    private Integer yyrs;
    private String yysddm;
    private List<GxYyYysdDTO> yysdList;
    private String id;
    private String sfglyfp;
    private String yysdms;

}
