package cn.syvatec.estateplat.olcommon.service.core;

import cn.syvatec.estateplat.olcommon.entity.GxYyOrganizeDz;

import java.util.List;
import java.util.Map;

/**
 * The organizations' sub-organizations (gx_yy_organize_dz): the service its callers use (its methods as they call them).
 */
public interface OrganizeDzService {

    List<GxYyOrganizeDz> selectOrganizeDzList(String orgId);

    GxYyOrganizeDz selectOrganizeDzByOrgIdAndMc(String orgId, String mc);

    List<Map> selectOrganizeByParentOrgId(String parentOrgId);

    Map selectOrganizeByParentOrgIdAndMc(String parentOrgId, String mc);
}
