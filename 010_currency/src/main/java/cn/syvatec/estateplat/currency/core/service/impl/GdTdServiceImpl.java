/*
 * Passes the query map straight to GdTdMapper.queryGdTdList and returns the GdTd list unchanged.
 */
package cn.syvatec.estateplat.currency.core.service.impl;

import cn.syvatec.estateplat.currency.core.mapper.bdcdj.GdTdMapper;
import cn.syvatec.estateplat.currency.core.service.GdTdService;
import cn.syvatec.estateplat.model.server.core.GdTd;

import java.util.List;
import java.util.Map;

import org.springframework.beans.factory.annotation.Autowired;
import org.springframework.stereotype.Service;

/**
 * 土地信息
 */
@Service
public class GdTdServiceImpl implements GdTdService {
    @Autowired
    private GdTdMapper gdTdMapper;

    @Override
    public List<GdTd> queryGdTdList(Map map) {
        return gdTdMapper.queryGdTdList(map);
    }
}
