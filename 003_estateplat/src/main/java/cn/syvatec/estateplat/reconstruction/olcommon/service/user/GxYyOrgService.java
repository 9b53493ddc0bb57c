package cn.syvatec.estateplat.reconstruction.olcommon.service.user;

import cn.syvatec.estateplat.reconstruction.olcommon.model.GxYyOrg;

import java.util.Map;

/**
 * The organisations (部门) of the users: the service its callers use (its methods as they call them).
 */
public interface GxYyOrgService {

    Boolean isChildOrg(String fOrgId, String cOrgId);

    Map selectOrgByUserGuid(String userGuid);

    GxYyOrg selectByOrgName(String orgName);
}
