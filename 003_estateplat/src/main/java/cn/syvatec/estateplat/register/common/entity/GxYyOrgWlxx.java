/*
 * A serializable Lombok bean of eight strings and two Dates, createTime and updateTime.
 */
package cn.syvatec.estateplat.register.common.entity;

import java.io.Serializable;
import java.util.Date;
import lombok.Data;

@Data
public class GxYyOrgWlxx implements Serializable {

    private String lzrmc;
    private String lzrzjh;
    private String lzrlxdh;
    private String id;
    private String orgId;
    private String lzrzjzldm;
    /**
     * Nothing in the class fills createTime or updateTime, so callers must set them.
     */
    private Date createTime;
    private String createUser;
    private Date updateTime;
    private String updateUser;

}
