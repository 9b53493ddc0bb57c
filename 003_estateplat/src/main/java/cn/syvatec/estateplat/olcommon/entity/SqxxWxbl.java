/*
 * Holds the strings userGuid, dmDa and slbh with two java.util.Date fields, rlrzTime and
 * createTime.
 */
package cn.syvatec.estateplat.olcommon.entity;

import java.io.Serializable;
import java.util.*;
import lombok.Data;

@Data
public class SqxxWxbl implements Serializable {

    private String userGuid;
    private String dmDa;
    private String slbh;
    private java.util.Date rlrzTime;
    private Date createTime;

}
