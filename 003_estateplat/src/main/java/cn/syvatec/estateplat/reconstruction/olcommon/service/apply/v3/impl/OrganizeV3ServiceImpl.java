/*
 * Finds organisations by parent id and walks the tree below a given org to collect the ids of all
 * its descendants. getOwnOrgIdList calls selectOrgByParentOrgId for each node and recurses into
 * every child, so one query runs per visited org.
 */
package cn.syvatec.estateplat.reconstruction.olcommon.service.apply.v3.impl;

import cn.syvatec.estateplat.core.support.mybatis.mapper.EntityMapper;
import cn.syvatec.estateplat.core.support.mybatis.mapper.Example;
import cn.syvatec.estateplat.reconstruction.olcommon.model.user.GxYyOrganizeDO;
import cn.syvatec.estateplat.reconstruction.olcommon.service.apply.v3.OrganizeV3Service;

import java.util.ArrayList;
import java.util.List;

import org.apache.commons.collections.CollectionUtils;
import org.apache.commons.lang3.StringUtils;
import org.slf4j.Logger;
import org.slf4j.LoggerFactory;
import org.springframework.beans.factory.annotation.Autowired;
import org.springframework.stereotype.Service;

/**
 * 机构组织
 */
@Service
public class OrganizeV3ServiceImpl implements OrganizeV3Service {

    public static final Logger LOGGER = LoggerFactory.getLogger(OrganizeV3ServiceImpl.class);

    @Autowired
    EntityMapper entityMapper;

    /**
     * 根据父节点获取组织机构信息
     *
     * @return
     */
    @Override
    public List<GxYyOrganizeDO> selectOrgByParentOrgId(String parentOrgId) {
        // Returned as it is, with no query, when parentOrgId is blank.
        List<GxYyOrganizeDO> gxYyZdZxrxxDOList = new ArrayList<>();
        if (StringUtils.isNotBlank(parentOrgId)) {
            Example example = new Example(GxYyOrganizeDO.class);
            // Matches the parentOrgId property exactly, so only direct children come back.
            example.createCriteria().andEqualTo("parentOrgId", parentOrgId);
            gxYyZdZxrxxDOList = entityMapper.selectByExample(example);
        }
        return gxYyZdZxrxxDOList;
    }

    /**
     * 获取我和我的部门id
     *
     * @return
     */
    @Override
    public List<String> getOwnOrgIdList(String orgId) {
        //获取所属部门id
        List<String> orgNameList = new ArrayList<>();
        // A blank orgId ends that branch of the recursion at once with an empty list.
        if (StringUtils.isNotBlank(orgId)) {

            List<GxYyOrganizeDO> gxYyOrganizeList = selectOrgByParentOrgId(orgId);
            if (CollectionUtils.isNotEmpty(gxYyOrganizeList)) {
                // Depth-first: each child's id goes in before its own descendants, so for children
                // B and C of A, where B has child D, the result is B, D, C; orgId itself is never
                // added.
                for (GxYyOrganizeDO gxYyOrganize : gxYyOrganizeList) {
                    orgNameList.add(gxYyOrganize.getOrgId());
                    orgNameList.addAll(getOwnOrgIdList(gxYyOrganize.getOrgId()));
                }
            }
        }
        return orgNameList;
    }
}
