/*
 * Queries the services configured for a module by passing a parameter map straight to the MyBatis
 * DAO.
 */
package cn.syvatec.estateplat.core.olcommon.dao.service.impl;

import cn.syvatec.estateplat.core.olcommon.dao.mybatis.GxYyJkglDsDao;
import cn.syvatec.estateplat.core.olcommon.dao.service.GxYyJkglService;
import cn.syvatec.estateplat.register.core.common.model.lcgc.MkfwDto;

import java.util.List;
import java.util.Map;

import org.apache.commons.collections.MapUtils;
import org.springframework.beans.factory.annotation.Autowired;
import org.springframework.stereotype.Service;

@Service
public class GxYyJkglServiceImpl implements GxYyJkglService {
    @Autowired
    private GxYyJkglDsDao gxYyJkglDsDao;

    /**
     * A null or empty map returns null rather than an empty list; InitLcxxServiceImpl fills the
     * map with mkdm and xzqdm.
     */
    @Override
    public List<MkfwDto> queryMkfwDtoList(Map paramsMap) {
        if (MapUtils.isNotEmpty(paramsMap)){
            return gxYyJkglDsDao.queryMkfwDtoList(paramsMap);
        }
        return null;
    }
}
