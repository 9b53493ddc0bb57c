package cn.syvatec.estateplat.reconstruction.olcommon.service.apply.v3;

import cn.syvatec.estateplat.reconstruction.olcommon.model.user.GxYyOrganizeDO;

import java.util.List;

/**
 * 组织机构
 */
public interface OrganizeV3Service {
    /**
     * 根据父节点获取组织机构信息
     *
     * @return
     */
    List<GxYyOrganizeDO> selectOrgByParentOrgId(String parentOrgId);

    /**
     * 获取我和我的部门id
     *
     * @return
     */
    List<String> getOwnOrgIdList(String orgId);
}
