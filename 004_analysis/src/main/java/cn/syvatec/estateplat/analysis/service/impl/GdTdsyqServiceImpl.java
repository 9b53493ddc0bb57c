/*
 * Returns a list of maps for the given query map by handing the map unchanged to the injected
 * GdTdsyqDao, adding no checks, conversion or exception handling of its own.
 */
package cn.syvatec.estateplat.analysis.service.impl;

import cn.syvatec.estateplat.analysis.dao.GdTdsyqDao;
import cn.syvatec.estateplat.analysis.service.GdTdsyqService;

import java.util.List;
import java.util.Map;

import org.springframework.beans.factory.annotation.Autowired;
import org.springframework.stereotype.Service;

@Service
public class GdTdsyqServiceImpl implements GdTdsyqService {

    @Autowired
    private GdTdsyqDao gdTdsyqDao;

    @Override
    public List<Map<String, Object>> getGdTdsyq(Map<String, Object> map) {
        return gdTdsyqDao.getGdTdsyq(map);
    }
}
