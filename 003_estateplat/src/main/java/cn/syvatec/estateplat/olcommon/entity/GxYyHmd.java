/*
 * Lombok bean of strings plus two Dates, jrsj and ycsj, with generated accessors, equals, hashCode
 * and toString.
 */
package cn.syvatec.estateplat.olcommon.entity;

import java.io.Serializable;
import java.util.*;
import lombok.Data;

@Data
public class GxYyHmd implements Serializable {

    private String id;
    private String hmdlx;
    private String hmdlxmc;
    private String lxdh;
    private String zjh;
    /**
     * jrsj and ycsj are mutable Dates, and the getters return the stored objects.
     */
    private Date jrsj;
    private String jryy;
    private String zt;
    /**
     * zjhTm and lxdhTm are fields separate from zjh and lxdh, and nothing here derives one from
     * the other.
     */
    private String zjhTm;
    private String lxdhTm;
    private String hmdzlx;
    private String hmdzlxmc;
    private String bmmc;
    private Date ycsj;
    private String ycyy;
    private String ycrid;
    private String jrrid;
    private String bmid;
    private String xzjslx;

}
