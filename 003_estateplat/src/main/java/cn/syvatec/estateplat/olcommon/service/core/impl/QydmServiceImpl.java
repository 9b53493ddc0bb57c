/*
 * Spring service for region code lookups that delegates to QydmDao. getCzAllQy and getCzAllUrl
 * build a parameter map and reuse the general getAllQy query. The other methods pass their
 * arguments through unchanged.
 */
package cn.syvatec.estateplat.olcommon.service.core.impl;

import cn.syvatec.estateplat.olcommon.dao.QydmDao;
import cn.syvatec.estateplat.olcommon.service.core.QydmService;
import cn.syvatec.estateplat.register.common.entity.Qydm;

import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.springframework.beans.factory.annotation.Autowired;
import org.springframework.stereotype.Service;

@Service
public class QydmServiceImpl implements QydmService {
    @Autowired
    private QydmDao qydmDao;

    @Override
    public List<Qydm> getAllQy(Map map) {
        return qydmDao.getAllQy(map);
    }

    @Override
    public List<Qydm> getCzAllQy(String ssdq, int type) {
        // Packs the region under SSDQ and the type under TYPE, then runs the shared getAllQy
        // query.
        Map<String, Object> queryMap = new HashMap<String, Object>();
        queryMap.put("SSDQ", ssdq);
        queryMap.put("TYPE", type);
        return getAllQy(queryMap);
    }

    @Override
    public List<Qydm> getCzAllUrl(String ssdq, String qydm, int type) {
        // Same as getCzAllQy, but also passes the region code under QYDM as a third parameter.
        Map<String, Object> queryMap = new HashMap<String, Object>();
        queryMap.put("SSDQ", ssdq);
        queryMap.put("QYDM", qydm);
        queryMap.put("TYPE", type);
        return getAllQy(queryMap);
    }

    @Override
    public List<Qydm> getGxYyZdQyDm(Map map) {
        return qydmDao.getGxYyZdQyDm(map);
    }

    @Override
    public String getDjzxMcByDm(String selarea) {
        // Looks up a name for the given code through the DAO and returns it as is.
        return qydmDao.getDjzxMcByDm(selarea);
    }

}
