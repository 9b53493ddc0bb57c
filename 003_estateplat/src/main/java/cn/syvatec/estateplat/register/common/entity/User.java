/*
 * Carries a user record of seventy-four members, mostly strings, with Integer role and isValid,
 * several Date stamps, a roleList of strings and an Object-typed orgJffs. Lombok @Data generates
 * accessors, equals, hashCode and toString across every member, so any field change alters
 * equality.
 */
package cn.syvatec.estateplat.register.common.entity;

import java.io.Serializable;
import java.util.*;
import lombok.Data;

@Data
public class User implements Serializable {

    private String userGuid;
    /**
     * Boxed Integer, so it may be null; unboxing it to int without a check throws
     * NullPointerException.
     */
    private Integer role;
    private String userPwd;
    private String yzm;
    private String lxDh;
    private String isCalogin;
    /**
     * Boxed like role: null is possible and must be checked before unboxing.
     */
    private Integer isValid;
    private String validReason;
    private Date createDate;
    private String userZjid;
    private String userName;
    private String jgName;
    private String realName;
    private String qydm;
    private String sfyz;
    private String yzfs;
    private String email;
    private String userCode;
    private Date yhmmUpdateTime;
    private String yhzhczzt;
    private String roleId;
    private String yyhmdUpdateUser;
    private Date yyhmdUpdateTime;
    private String yyhmd;
    private String orgFddbr;
    private String orgFddbrdh;
    private String orgFddbrzjh;
    private String gh;
    private String djzxDm;
    private String zjType;
    private String orgId;
    private String orgName;
    private String orgTyxydm;
    /**
     * Kept apart from role, roleId, parentRole, bmRole and orgRole; nothing here keeps these
     * values consistent.
     */
    private List<String> roleList;
    private String zcly;
    private Date zhdlsj;
    private Date editDate;
    private String needSupplyPwd;
    private String onemapId;
    /**
     * realNameTm, userZjidTm and lxDhTm are set independently of realName, userZjid and lxDh;
     * nothing derives one from the other.
     */
    private String realNameTm;
    private String userZjidTm;
    private String lxDhTm;
    private String sysIp;
    private String shzt;
    private String userPhone;
    private String orgLxdh;
    private String sfhmd;
    private String sfsd;
    private String yhmmZt;
    private String parentRole;
    private String zgzhbh;
    private String orgTyxydmTm;
    private String bazh;
    private String orgZjlx;
    private String zfbUserid;
    private String bmRole;
    private String orgQydm;
    private String orgRole;
    private String orgSfyq;
    private String orgDz;
    private String orgFddbrzjlx;
    /**
     * Typed Object, so whatever a mapper or JSON reader puts here stays as is; callers must check
     * its runtime type before casting.
     */
    private Object orgJffs;
    /**
     * A third form of userZjid beside userZjid and userZjidTm, again set on its own.
     */
    private String userZjidNotTm;
    private String orgFddbrTm;
    private String orgFddbrdhTm;
    private String orgFddbrzjhTm;

    private String userPwdOld;

    private String orgDlrzjh;

    private String qydz;

    private String orgDlr;

    private String orgDlrzjlx;

    private String sffr;

    private String orgDlrlxdh;
    private String ysqyqx;
}
