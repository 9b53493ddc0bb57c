package cn.syvatec.estateplat.olcommon.service.core.check;

import cn.syvatec.estateplat.olcommon.model.check.BdcXmCheckInitParam;
import cn.syvatec.estateplat.olcommon.model.check.BdcXmExcludeCheck;
import java.util.Map;

/**
 * A check of a project (项目验证) that BdcXmCheckModelServiceImpl runs by its bean name (the rule's gzjyl): its code,
 * its description (the message when the rule sets none) and the check itself.
 */
public interface BdcXmCheck<T> {

    String getCode();

    String getDescription();

    Map<String, Object> validate(BdcXmCheckInitParam bdcXmCheckInitParam, BdcXmExcludeCheck bdcXmExcludeCheck);

}
