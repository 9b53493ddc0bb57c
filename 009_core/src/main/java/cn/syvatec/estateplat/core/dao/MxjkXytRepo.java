package cn.syvatec.estateplat.core.dao;

import cn.syvatec.estateplat.core.entity.MxjkXytEntity;

import java.util.List;

import org.springframework.data.repository.query.Param;

/**
 * @Description：明细集合缓存表项目Response仓库
 * @className: MxjkXytRepo
 */
public interface MxjkXytRepo extends Repo<MxjkXytEntity, String> {

    /**
     * 通过明细id查询
     * @param mxId
     * @return
     */
    List<MxjkXytEntity> findAllByMxjkId(@Param("mxjkId") String mxId);
}
