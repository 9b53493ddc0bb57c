/*
 * Carries a result code, an optional message, two single-value strings and several string lists,
 * all filled by its setters. Lombok @Data generates accessors, equals, hashCode and toString. The
 * no-argument constructor sits beside two constructors that set only code, or code and msg.
 */
package cn.syvatec.estateplat.reconstruction.olcommon.entity.bo.gz;

import lombok.Data;
import lombok.NoArgsConstructor;

import java.util.List;

@Data
@NoArgsConstructor
public class GzAssembleResultBO {
    private String code;
    private String msg;
    private String userGuid;
    private String orgId;

    private String sjly;

    /**
     * No constructor sets any list, so each stays null until its setter runs and callers must
     * check before iterating.
     */
    private List<String> excludeSqlxList;
    private List<String> excludeSlztList;

    private List<String> inSlztList;
    private List<String> inSqlxList;
    //所在部门
    private List<String> orgIdList;
    //归档行政区代码
    private List<String> qydmList;
    //受理编号
    private List<String> slbhList;
    //申请登记类型
    private List<String> inSqdjlxList;
    //权利人名称
    private List<String> qlrmcList;

    public GzAssembleResultBO(String code) {
        this.code = code;
    }

    public GzAssembleResultBO(String code, String msg) {
        this.code = code;
        this.msg = msg;
    }
}
