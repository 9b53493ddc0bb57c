/*
 * A thin service over GdTsjyMapper that lists GdTsjy records matching a filter map, inserts one,
 * or updates one. It passes arguments and results through unchanged, with no validation or
 * transaction handling of its own.
 */
package cn.syvatec.estateplat.server.core.service.impl;

import cn.syvatec.estateplat.server.core.mapper.GdTsjyMapper;
import cn.syvatec.estateplat.server.core.model.GdTsjy;
import cn.syvatec.estateplat.server.core.service.GdTsjyService;

import java.util.List;
import java.util.Map;

import org.springframework.beans.factory.annotation.Autowired;
import org.springframework.stereotype.Service;

@Service
public class GdTsjyServiceImpl implements GdTsjyService {
    @Autowired
    private GdTsjyMapper gdTsjyMapper;

    @Override
    public List<GdTsjy> getGdTsjyList(Map map) {
        return gdTsjyMapper.getGdTsjyList(map);
    }

    @Override
    public void saveGdTsjy(GdTsjy gdTsjy) {
        gdTsjyMapper.saveGdTsjy(gdTsjy);
    }

    @Override
    public void updateGdTsjy(GdTsjy gdTsjy) {
        gdTsjyMapper.updateGdTsjy(gdTsjy);
    }
}
