/*
 * A serializable Lombok bean holding dm and mc plus id, zdlx, sjly, bz, the string isDelete, and
 * create and update stamps as Dates and user strings.
 */
package cn.syvatec.estateplat.register.common.entity;

import java.io.Serializable;
import java.util.Date;
import lombok.Data;

@Data
public class GxYyZdDsf implements Serializable {

    private String id;
    private String zdlx;
    private String sjly;
    private String bz;
    /**
     * As a String, isDelete gets getIsDelete and setIsDelete from Lombok.
     */
    private String isDelete;
    private Date createTime;
    private Date updateTime;
    private String createUser;
    private String updateUser;

    private String dm;
    private String mc;
}
