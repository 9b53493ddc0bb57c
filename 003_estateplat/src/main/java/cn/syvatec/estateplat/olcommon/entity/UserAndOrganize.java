package cn.syvatec.estateplat.olcommon.entity;

import cn.syvatec.estateplat.register.common.entity.User;
import java.io.Serializable;
import lombok.Data;

@Data
public class UserAndOrganize implements Serializable {

    private String organize;
    private String realName;
    private String lxDh;
    private String userZjId;
    private String userGuid;
    private String organizeName;
    private String organizeTyXyDm;
    private String role;
    private String orgId;
    private String belongRole;
    private String userName;
    private String user;

}
