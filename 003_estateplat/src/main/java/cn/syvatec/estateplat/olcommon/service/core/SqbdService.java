package cn.syvatec.estateplat.olcommon.service.core;

import cn.syvatec.estateplat.olcommon.entity.GxYySqbd;

import java.util.Map;

/**
 * The rules of an application type's form (申请表单, ConfigController): saved, changed, read and deleted.
 */
public interface SqbdService {

    void saveApplyFormRules(GxYySqbd gxYySqbd);

    void updateApplyFormRules(GxYySqbd gxYySqbd);

    GxYySqbd queryApplyFormRules(Map map);

    void deleteApplyFormRules(String sqbdid);
}
