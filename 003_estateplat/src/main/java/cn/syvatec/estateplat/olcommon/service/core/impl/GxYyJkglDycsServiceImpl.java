/*
 * Spring service with one lookup: selectGxYyJkglDycs passes the caller's filter map unchanged to
 * GxYyJkglDycsDao and returns its GxYyJkglDycs list, adding no logic of its own.
 */
package cn.syvatec.estateplat.olcommon.service.core.impl;

import cn.syvatec.estateplat.olcommon.dao.GxYyJkglDycsDao;
import cn.syvatec.estateplat.olcommon.entity.GxYyJkglDycs;
import cn.syvatec.estateplat.olcommon.service.core.GxYyJkglDycsService;

import java.util.List;
import java.util.Map;

import org.springframework.beans.factory.annotation.Autowired;
import org.springframework.stereotype.Service;

@Service
public class GxYyJkglDycsServiceImpl implements GxYyJkglDycsService {

    @Autowired
    GxYyJkglDycsDao gxYyJkglDycsDao;

    @Override
    public List<GxYyJkglDycs> selectGxYyJkglDycs(Map jkglDycsMap) {
        return gxYyJkglDycsDao.selectGxYyJkglDycs(jkglDycsMap);
    }
}
