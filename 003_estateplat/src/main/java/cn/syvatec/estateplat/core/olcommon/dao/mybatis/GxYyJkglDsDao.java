package cn.syvatec.estateplat.core.olcommon.dao.mybatis;

import cn.syvatec.estateplat.register.core.common.model.lcgc.MkfwDto;

import java.util.List;
import java.util.Map;

import org.springframework.stereotype.Repository;

/**
 * desc:接口管理模块的数据库操作
 */
@Repository
public interface GxYyJkglDsDao {
    /**
     * 查询业务管理服务
     * @param paramsMap
     * @return
     */
    List<MkfwDto> queryMkfwDtoList(Map paramsMap);
}
