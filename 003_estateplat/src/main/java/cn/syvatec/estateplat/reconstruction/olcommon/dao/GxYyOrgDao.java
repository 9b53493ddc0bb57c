/*
 * Organization queries keyed by a user guid, a user id, an organization name, a primary key or a
 * criteria map. They return GxYyOrg entities, an organization–user relation, or untyped maps.
 */
package cn.syvatec.estateplat.reconstruction.olcommon.dao;

import cn.syvatec.estateplat.reconstruction.olcommon.model.GxYyOrg;
import cn.syvatec.estateplat.reconstruction.olcommon.model.GxYyOrgUserRel;
import cn.syvatec.sdk.mybatis.plugin.annotation.Crypt;

import java.util.List;
import java.util.Map;

import org.springframework.data.repository.query.Param;
import org.springframework.stereotype.Repository;

@Repository
public interface GxYyOrgDao {

	Map selectOrgByUserGuid(String userGuid);

	/**
	 * 判断是否为下级机构
	 * @param map
	 * @return
	 */
	GxYyOrg checkIsChildOrg(Map map);

    GxYyOrgUserRel queryOrganizeByUserId(String userId);

	List<Map> selectOrgJzrqByUserGuid(String userGuid);

	GxYyOrg selectByOrgName(@Param("orgName") @Crypt String orgName);

    GxYyOrg selectByPrimaryKey(String prot);
}
