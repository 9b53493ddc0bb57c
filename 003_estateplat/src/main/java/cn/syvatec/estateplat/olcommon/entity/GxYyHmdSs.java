/*
 * Lombok bean of strings plus two Dates, sssj and dfsj.
 */
package cn.syvatec.estateplat.olcommon.entity;

import java.io.Serializable;
import java.util.*;
import lombok.Data;

@Data
public class GxYyHmdSs implements Serializable {

    private String hmdid;
    private String id;
    private String ssrlxdh;
    private String zt;
    /**
     * The Date is mutable, and the getter returns the stored object.
     */
    private Date sssj;
    private String ssrzjh;
    private Date dfsj;
    private String dfnr;
    private String dfrid;

}
