/*
 * Spring Data repository for FlxxEntity nodes, which form a tree inside a project through parentId
 * and are ordered among siblings by px. Queries are derived from the method names.
 */
package cn.syvatec.estateplat.core.dao;

import cn.syvatec.estateplat.core.entity.FlxxEntity;

import java.util.List;

import org.springframework.data.repository.query.Param;

public interface FlxxRepo extends Repo<FlxxEntity, String> {

    /**
     * Returns the child of the given parent in the given project with the largest px, or null when
     * there is none.
     */
    FlxxEntity findFirstByXmxxIdAndParentIdOrderByPxDesc(@Param("xmId") String xmId, @Param("parentId") String parentId);

    boolean existsFlxxEntityByParentId(@Param("parentId") String flId);

    List<FlxxEntity> findByXmxxIdAndParentIdOrderByPxAsc(@Param("xmId") String xmId, @Param("parentId") String flId);

    List<FlxxEntity> findByParentIdOrderByPxAsc(@Param("parentId") String parentId);

    List<FlxxEntity> findByXmxxId(@Param("xmxxId") String xmxxId);
}
