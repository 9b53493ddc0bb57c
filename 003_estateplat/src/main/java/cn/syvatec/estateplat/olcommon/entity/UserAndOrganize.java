/*
 * Bundles a GxYyOrganize and a User object with flat fields such as userGuid, realName, orgId and
 * organizeName, and the Integers role and belongRole. Nothing ties the flat fields to the nested
 * objects, so whoever fills this object must set both.
 */
package cn.syvatec.estateplat.olcommon.entity;

import cn.syvatec.estateplat.register.common.entity.User;
import java.io.Serializable;
import lombok.Data;

@Data
public class UserAndOrganize implements Serializable {

    private cn.syvatec.estateplat.olcommon.entity.GxYyOrganize organize;
    private String realName;
    private String lxDh;
    private String userZjId;
    private String userGuid;
    private String organizeName;
    private String organizeTyXyDm;
    private Integer role;
    private String orgId;
    private Integer belongRole;
    private String userName;
    private cn.syvatec.estateplat.register.common.entity.User user;

    private String organizeZjlx;
}
