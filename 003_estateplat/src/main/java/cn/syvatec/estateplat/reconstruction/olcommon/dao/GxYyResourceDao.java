/*
 * Declares reads, inserts and deletes of GxYyRoleResource rows: map-keyed queries, a count by
 * resourceId, and a delete with roleId and keepType bound as named MyBatis parameters.
 */
package cn.syvatec.estateplat.reconstruction.olcommon.dao;

import cn.syvatec.estateplat.register.common.entity.GxYyRoleResource;
import java.util.*;

import org.apache.ibatis.annotations.Param;

public interface GxYyResourceDao {

    List<GxYyRoleResource> queryResourceByMap(Map arg0);

    int countResource(String resourceId);

    void insertRoleResource(GxYyRoleResource resource);

    List<String> queryCommonResourceId();

    List<Map> queryRoleResourceWithType(Map map);

    void deleteRoleResourceByMap(Map map);

    void deleteRoleResource(@Param("roleId") String roleId, @Param("keepType") String keepType);

}
