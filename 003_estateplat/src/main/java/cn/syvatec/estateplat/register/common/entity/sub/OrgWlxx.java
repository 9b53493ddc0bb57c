/*
 * Holds one record keyed by id and tied to an organisation by orgId and orgName. It carries
 * java.util.Date times and user names for creation and update, five lzr-prefixed Strings, and
 * syzhlzr.
 */
package cn.syvatec.estateplat.register.common.entity.sub;

import java.io.Serializable;
import java.util.*;
import lombok.Data;

@Data
public class OrgWlxx implements Serializable {

    private String lzrmc;
    private String lzrzjh;
    private String lzrlxdh;
    private String lzrzjzldm;
    private String lzrzjzlmc;
    private String orgId;
    private String id;
    private Date createTime;
    private String createUser;
    private Date updateTime;
    private String updateUser;
    private String syzhlzr;
    private String orgName;

}
