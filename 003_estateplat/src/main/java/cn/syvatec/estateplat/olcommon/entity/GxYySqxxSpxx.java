/*
 * @Data builds accessors and field-wise equals and hashCode over sixteen fields, two of them
 * java.util.Date. isDelete is a String, not a boolean, so Lombok names its accessors getIsDelete
 * and setIsDelete.
 */
package cn.syvatec.estateplat.olcommon.entity;

import java.io.Serializable;
import java.util.*;
import lombok.Data;

@Data
public class GxYySqxxSpxx implements Serializable {

    private String spzt;
    private String spztmc;
    private String spxx;
    private String sjly;
    private String jdmc;
    private Date updateTime;
    private String spid;
    private String slbh;
    private String spry;
    private Date spsj;
    private String sprymc;
    private String djslzt;
    private String shbmid;
    private String sqrid;
    private String isDelete;
    private String sqid;

}
