/*
 * A serializable Lombok bean of ten strings and two Dates.
 */
package cn.syvatec.estateplat.register.common.entity;

import java.io.Serializable;
import java.util.*;
import lombok.Data;

@Data
public class GxYySqxxYlqh implements Serializable {

    private String slbh;
    private String sqid;
    private Date createTime;
    private Date updateTime;
    /**
     * x and y are text, so numeric use needs parsing.
     */
    private String x;
    private String y;
    private String tzm1;
    private String tzm2;
    private String sqrmc;
    private String djh;
    private String createUser;
    private String updateUser;

}
