package cn.syvatec.estateplat.core.dao;

import cn.syvatec.estateplat.core.entity.MxjkQqtEntity;

import java.util.List;

import org.springframework.data.repository.query.Param;

/**
 * @Description：明细集合缓存表项目request仓库
 * @className: MxjkQqtRepo
 */
public interface MxjkQqtRepo extends Repo<MxjkQqtEntity, String> {

    /**
     * 通过明细id查询
     * @param mxId
     * @return
     */
    List<MxjkQqtEntity> findAllByMxjkId(@Param("mxjkId") String mxId);
}
