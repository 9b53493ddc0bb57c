package cn.syvatec.estateplat.core.dao;

import cn.syvatec.estateplat.core.entity.YyjkQqtEntity;

import java.util.List;

import org.springframework.data.repository.query.Param;

/**
 * @Description：应用集合缓存表项目request仓库
 * @className: YyjkQqtRepo
 */
public interface YyjkQqtRepo extends Repo<YyjkQqtEntity, String> {

    /**
     * 通过应用集合id查询
     * @param yyId
     * @return
     */
    List<YyjkQqtEntity> findAllByYyjkId(@Param("yyjkId") String yyId);
}
