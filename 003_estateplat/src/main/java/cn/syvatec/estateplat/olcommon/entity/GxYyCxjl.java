/*
 * Lombok bean of string fields and one createDate, with generated accessors.
 */
package cn.syvatec.estateplat.olcommon.entity;

import java.io.Serializable;
import java.util.*;
import lombok.Data;

@Data
public class GxYyCxjl implements Serializable {

    private String slbh;
    /**
     * xyjson and cxjson are held as raw strings, and nothing here parses them.
     */
    private String xyjson;
    private String cxjson;
    private String cxUserGuid;
    private Date createDate;
    private String cxyt;
    private String slzt;
    private String id;

}
