/*
 * Each DAO look-up is guarded on its string arguments. A blank organization or parent id, or a
 * blank name for the by-name look-ups, never reaches OrganizeDzDao. In that case the list look-ups
 * return a new empty list and the single look-ups return null. Otherwise the DAO's result is
 * returned unchanged.
 */
package cn.syvatec.estateplat.olcommon.service.core.impl;

import cn.syvatec.estateplat.olcommon.dao.OrganizeDzDao;
import cn.syvatec.estateplat.olcommon.entity.GxYyOrganizeDz;
import cn.syvatec.estateplat.olcommon.service.core.OrganizeDzService;
import java.util.ArrayList;
import java.util.List;
import java.util.Map;
import org.apache.commons.lang3.StringUtils;
import org.springframework.beans.factory.annotation.Autowired;
import org.springframework.stereotype.Service;

/**
 * The names an organization is known by (gx_yy_organize_dz, kept by OrganizeServiceImpl when an organization is saved)
 * and the organizations under another by their names, over OrganizeDzDao. Without the organization: none.
 */
@Service
public class OrganizeDzServiceImpl implements OrganizeDzService {

    @Autowired
    OrganizeDzDao organizeDzDao;

    @Override
    public List<GxYyOrganizeDz> selectOrganizeDzList(String orgId) {
        return StringUtils.isBlank(orgId) ? new ArrayList<>() : organizeDzDao.selectOrganizeDzList(orgId);
    }

    @Override
    public GxYyOrganizeDz selectOrganizeDzByOrgIdAndMc(String orgId, String mc) {
        // isAnyBlank counts null as blank, so either argument being null, empty or whitespace-only
        // returns null before the DAO is called.
        return StringUtils.isAnyBlank(orgId, mc) ? null : organizeDzDao.selectOrganizeDzByOrgIdAndMc(orgId, mc);
    }

    @Override
    public List<Map> selectOrganizeByParentOrgId(String parentOrgId) {
        // The empty list is a fresh ArrayList, so a caller may add to it without affecting later
        // calls.
        return StringUtils.isBlank(parentOrgId) ? new ArrayList<>() : organizeDzDao.selectOrganizeByParentOrgId(parentOrgId);
    }

    @Override
    public Map selectOrganizeByParentOrgIdAndMc(String parentOrgId, String mc) {
        return StringUtils.isAnyBlank(parentOrgId, mc) ? null : organizeDzDao.selectOrganizeByParentOrgIdAndMc(parentOrgId, mc);
    }
}
