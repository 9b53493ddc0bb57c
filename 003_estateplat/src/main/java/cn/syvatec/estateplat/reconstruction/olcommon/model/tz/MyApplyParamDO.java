/*
 * Holds query criteria for listing a user's applications: single-value filters such as acceptance
 * number, role, status and a start and end date, plus lists of values to include or exclude. The
 * ywrmc field is annotated with @Crypt, giving version v1.0 and a comma as separator.
 */
package cn.syvatec.estateplat.reconstruction.olcommon.model.tz;

import cn.syvatec.sdk.mybatis.plugin.annotation.Crypt;
import lombok.Data;

import java.util.List;
import java.util.Map;

/**
 * Lombok generates getters, setters, equals, hashCode and toString over every field, so adding a
 * field changes equality and string output.
 */
@Data
public class MyApplyParamDO {

    /**
     * 业务受理编号
     */
    private String slbh;
    /**
     * 业务受理编号颠倒
     */
    private String slbhReverse;
    /**
     * 用户id
     */
    private String userGuid;
    /**
     * 当前角色
     */
    private Integer roleId;
    /**
     * 数据来源
     */
    private String sjly;

    /**
     * 所属角色
     */
    private Integer belongRole;
    /**
     * 申请信息来源
     */
    private String sqxxly;
    /**
     * 核发机构
     */
    private String orgid;
    /**
     * 区域代码
     */
    private String qydm;
    /**
     * 义务人名称
     */
    @Crypt(versions = "v1.0", separator = ",")
    private String ywrmc;
    /**
     * 受理状态
     */
    private String slzt;
    /**
     * 受理日期开始
     */
    private String qsrq;
    /**
     * 受理日期结束
     */
    private String jsrq;
    /**
     * 房产证号
     */
    private String fczh;

    /**
     * 申请类型，不包括
     */
    private List<String> excludeSqlxList;

    /**
     * 受理状态，不包括
     */
    private List<String> excludeSlztList;
    /**
     * 申请类型，包括
     */
    private List<String> inSqlxList;
    /**
     * 机构id，包括
     */
    private List<String> orgIdList;
    /**
     * 区域代码，包括
     */
    private List<String> qydmList;
    /**
     * 受理编号，包括
     */
    private List<String> slbhList;
    /**
     * 申请登记类型
     */
    private List<String> inSqdjlxList;
    /**
     * 权利人名称
     */
    private List<String> qlrmcList;
    /**
     * Declared as a raw Map, so keys and values are untyped Objects and readers must cast them.
     */
    private Map xzgz;
}
