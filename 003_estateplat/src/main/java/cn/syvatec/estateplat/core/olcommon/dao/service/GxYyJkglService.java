package cn.syvatec.estateplat.core.olcommon.dao.service;

import cn.syvatec.estateplat.register.core.common.model.lcgc.MkfwDto;

import java.util.List;
import java.util.Map;

/**
 * desc:接口管理模块查询方法
 */
public interface GxYyJkglService {
    /**
     * 查询业务服务管理信息
     * @param paramsMap
     * @return
     */
    List<MkfwDto> queryMkfwDtoList(Map paramsMap);
}
