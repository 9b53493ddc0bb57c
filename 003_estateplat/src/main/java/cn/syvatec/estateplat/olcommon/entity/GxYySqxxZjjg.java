/*
 * @Data record of two ids, two user strings and two Dates; the generated equals compares all six.
 */
package cn.syvatec.estateplat.olcommon.entity;

import java.io.Serializable;
import java.util.*;
import lombok.Data;

@Data
public class GxYySqxxZjjg implements Serializable {

    private String sqid;
    private String slbh;
    private String createUser;
    private String updateUser;
    private Date createTime;
    private Date updateTime;

}
