/*
 * Lombok bean of strings, a Long pch and an updateTime Date.
 */
package cn.syvatec.estateplat.olcommon.entity;

import java.io.Serializable;
import lombok.Data;

@Data
public class GxYyJtcy implements Serializable {

    private String id;
    private String jtcymc;
    private String jtcyzjh;
    /**
     * A boxed Long, so it is null when unset, and unboxing it unchecked throws a
     * NullPointerException.
     */
    private Long pch;
    private String wysbh;
    private String userGuid;
    private String jtcyhyzt;
    private String jtcyhyztmc;
    private String jtgx;
    private String jtgxmc;
    /**
     * Written as java.util.Date because the file imports no Date.
     */
    private java.util.Date updateTime;
    private String jtcyzjzl;
    private String jtcyzjzlmc;
    private String jtcymcTm;
    private String jtcyzjhTm;

}
