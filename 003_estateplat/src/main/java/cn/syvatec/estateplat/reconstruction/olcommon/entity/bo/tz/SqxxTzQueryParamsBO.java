/*
 * Adds filter fields on top of PageModel. The equals, hashCode and toString that @Data generates
 * cover only the fields declared here, not those inherited from PageModel.
 */
package cn.syvatec.estateplat.reconstruction.olcommon.entity.bo.tz;

import cn.syvatec.estateplat.reconstruction.olcommon.common.base.PageModel;
import lombok.Data;

import java.util.List;
import java.util.Map;

@Data
public class SqxxTzQueryParamsBO extends PageModel {

    private String slbh;
    private String slbhReverse;
    private String userGuid;
    private Integer role;
    private String origin;
    private String belongRole;
    private String sqxxly;
    private List<String> excludeSqlxList;
    private List<String> excludeSlztList;
    private List<String> inSqlxList;
    /**
     * A raw Map, so its key and value types are unchecked.
     */
    private Map xzgz;

}
