package cn.syvatec.estateplat.core.dao;

import cn.syvatec.estateplat.core.entity.YyjkXytEntity;

import java.util.List;

import org.springframework.data.repository.query.Param;

/**
 * @Description：应用集合缓存表项目Response仓库
 * @className: YyjkXytRepo
 */
public interface YyjkXytRepo extends Repo<YyjkXytEntity, String> {

    /**
     * 通过应用集合id查询
     * @param yyId
     * @return
     */
    List<YyjkXytEntity> findAllByYyjkId(@Param("yyjkId") String yyId);
}
