/*
 * Lombok's @Data generates accessors, equals, hashCode and toString for these eight fields.
 * xzqydmList, excludeSqlxList and excludeSlztList are single Strings here, unlike the List fields
 * of SqxxTzQueryParamsBO.
 */
package cn.syvatec.estateplat.reconstruction.olcommon.entity.bo.tz;

import cn.syvatec.estateplat.reconstruction.olcommon.model.process.GxYyZdSqlxDO;
import lombok.Data;

/**
 * 我的申请列表查询条件设置
 */
@Data
public class MyApplyXzgzBO {
    private String likeColumn;
    private String yzSqxxSjly;
    private String cxSqxxYh;
    private GxYyZdSqlxDO zdSqlxXz;
    private String createUserOrgScope;
    private String xzqydmList;
    private String excludeSqlxList;
    private String excludeSlztList;
}
