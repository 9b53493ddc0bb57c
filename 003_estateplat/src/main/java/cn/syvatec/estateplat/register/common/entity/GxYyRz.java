/*
 * A serializable Lombok bean of fifteen fields, all strings except the java.util.Date czsj, with
 * accessors, equals, hashCode and toString from @Data.
 */
package cn.syvatec.estateplat.register.common.entity;

import java.io.Serializable;
import java.util.*;
import lombok.Data;

@Data
public class GxYyRz implements Serializable {

    private String rzid;
    private String origin;
    private String czlx;
    private String cznrxq;
    private String czrmc;
    private Date czsj;
    private String xzqdm;
    private String czlxmc;
    private String ip;
    private String mac;
    private String cznr;
    private String czrid;
    private String cxgjc;
    private String roleId;
    private String xyjsonPath;
}
