/*
 * Passes the query map straight to GdTdQlMapper.getGdTdQlList and returns the GdTdQl list
 * unchanged.
 */
package cn.syvatec.estateplat.currency.core.service.impl;

import cn.syvatec.estateplat.currency.core.mapper.bdcdj.GdTdQlMapper;
import cn.syvatec.estateplat.currency.core.service.GdTdQlService;
import cn.syvatec.estateplat.model.server.core.GdTdQl;

import java.util.List;
import java.util.Map;

import org.springframework.beans.factory.annotation.Autowired;
import org.springframework.stereotype.Service;

@Service
public class GdTdQlServiceImpl implements GdTdQlService {
    @Autowired
    GdTdQlMapper gdTdQlMapper;

    @Override
    public List<GdTdQl> getGdTdQlList(Map map) {
        return gdTdQlMapper.getGdTdQlList(map);
    }
}
