/*
 * Role lookups: the belong-role relation for one role id, and a list of GxYyRole selected by a raw
 * parameter map.
 */
package cn.syvatec.estateplat.reconstruction.olcommon.dao;

import cn.syvatec.estateplat.olcommon.entity.GxYyRole;
import cn.syvatec.estateplat.reconstruction.olcommon.model.GxYyBelongRoleRel;

import java.util.List;
import java.util.Map;

import org.springframework.stereotype.Repository;

@Repository
public interface GxYyRoleDao {


    GxYyBelongRoleRel selectBelongRoleByRole(Integer roleId);

	List<GxYyRole> selectRoleByRoleId(Map paramMap);
}
