/*
 * Answers organisation questions through two DAOs. OrganizeDao reads a child's record for the
 * parent check, and GxYyOrgDao finds the organisation of a user or of a name. Results pass through
 * unchanged.
 */
package cn.syvatec.estateplat.reconstruction.olcommon.service.user.impl;

import cn.syvatec.estateplat.olcommon.dao.OrganizeDao;
import cn.syvatec.estateplat.olcommon.entity.GxYyOrganize;
import cn.syvatec.estateplat.reconstruction.olcommon.dao.GxYyOrgDao;
import cn.syvatec.estateplat.reconstruction.olcommon.model.GxYyOrg;
import cn.syvatec.estateplat.reconstruction.olcommon.service.user.GxYyOrgService;

import java.util.Map;

import org.apache.commons.lang3.StringUtils;
import org.springframework.beans.factory.annotation.Autowired;
import org.springframework.stereotype.Service;

/**
 * @description: 部门信息服务层: a user's organization, one by its name, and whether one is the direct subordinate of another
 */
@Service
public class GxYyOrgServiceImpl implements GxYyOrgService {
    @Autowired
    GxYyOrgDao orgDao;

    @Autowired
    OrganizeDao organizeDao;

    @Override
    public Boolean isChildOrg(String fOrgId, String cOrgId) {
        // A blank child id skips the database; an unknown id leaves child null.
        GxYyOrganize child = StringUtils.isBlank(cOrgId) ? null : organizeDao.selectOrganizeByOrgId(cOrgId);
        // This checks one level only: with A the parent of B and B the parent of C, (A, B) is true
        // but (A, C) is false. A blank fOrgId is always false.
        return child != null && StringUtils.isNotBlank(fOrgId) && StringUtils.equals(fOrgId, child.getParentOrgId());
    }

    @Override
    public Map selectOrgByUserGuid(String userGuid) {
        // The map's keys are whatever the DAO's mapping selects.
        return orgDao.selectOrgByUserGuid(userGuid);
    }

    @Override
    public GxYyOrg selectByOrgName(String orgName) {
        return orgDao.selectByOrgName(orgName);
    }
}
