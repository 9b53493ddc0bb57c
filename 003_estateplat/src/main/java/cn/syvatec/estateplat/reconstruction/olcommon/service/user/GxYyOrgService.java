/*
 * Lookups of organisations: a parent check, a user's organisation, and an organisation by name.
 */
package cn.syvatec.estateplat.reconstruction.olcommon.service.user;

import cn.syvatec.estateplat.reconstruction.olcommon.model.GxYyOrg;

import java.util.Map;

/**
 * The organisations (部门) of the users.
 */
public interface GxYyOrgService {

    /**
     * Whether cOrgId's parent is fOrgId.
     */
    Boolean isChildOrg(String fOrgId, String cOrgId);

    Map selectOrgByUserGuid(String userGuid);

    GxYyOrg selectByOrgName(String orgName);
}
