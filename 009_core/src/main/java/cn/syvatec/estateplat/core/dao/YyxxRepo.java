package cn.syvatec.estateplat.core.dao;

import cn.syvatec.estateplat.core.entity.YyxxEntity;

import java.util.List;

import org.springframework.data.domain.Page;
import org.springframework.data.domain.Pageable;
import org.springframework.data.repository.query.Param;

/**
 * findByXmxxId is overloaded; the Pageable form returns one page plus the total count instead of
 * the whole list.
 */
public interface YyxxRepo extends Repo<YyxxEntity, String> {

    /**
     * 通过项目id查询应用信息对象
     * @param xmId
     * @return
     */
    List<YyxxEntity> findByXmxxId(@Param("xmId") String xmId);

    /**
     * 通过项目id查询应用信息分页对象
     * @param xmId
     * @return
     */
    Page<YyxxEntity> findByXmxxId(@Param("xmId") String xmId, Pageable pageable);

    /**
     * 通过项目id和mc模糊查询应用信息分页对象
     * @param xmId
     * @param mc
     * @return
     */
    Page<YyxxEntity> findByXmxxIdAndMcLike(@Param("xmId") String xmId, @Param("mc") String mc, Pageable pageable);

    /**
     * 判断项目是否存在关联应用信息
     * @param xmId
     * @return
     */
    Boolean existsByXmxxId(@Param("xmId") String xmId);
}
