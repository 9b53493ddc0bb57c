/*
 * Repository for XmxxEntity; findByIdIn loads the projects whose id is in the given list.
 */
package cn.syvatec.estateplat.core.dao;

import cn.syvatec.estateplat.core.entity.XmxxEntity;

import java.util.List;

import org.springframework.data.repository.query.Param;

public interface XmxxRepo extends Repo<XmxxEntity, String> {

    List<XmxxEntity> findByIdIn(@Param("ids") List<String> ids);
}
