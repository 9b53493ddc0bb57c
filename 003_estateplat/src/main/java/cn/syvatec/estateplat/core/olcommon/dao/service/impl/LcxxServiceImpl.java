/*
 * Spring bean backing LcxxService; it holds an injected EntityMapper and defines no methods.
 */
package cn.syvatec.estateplat.core.olcommon.dao.service.impl;

import cn.syvatec.estateplat.core.olcommon.dao.service.LcxxService;
import cn.syvatec.estateplat.core.support.mybatis.mapper.EntityMapper;

import org.springframework.beans.factory.annotation.Autowired;
import org.springframework.stereotype.Service;

@Service
public class LcxxServiceImpl implements LcxxService {
    @Autowired
    private EntityMapper entityMapper;
}
