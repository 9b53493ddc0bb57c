package cn.syvatec.estateplat.olcommon.service.business.impl;

import cn.syvatec.estateplat.olcommon.dao.GxYyQqxxDao;
import cn.syvatec.estateplat.olcommon.entity.GxYyQqxx;
import cn.syvatec.estateplat.olcommon.service.business.GxYyQqxxService;
import java.util.List;
import java.util.Map;
import org.springframework.beans.factory.annotation.Autowired;
import org.springframework.stereotype.Service;

/**
 * The requests of the queries by their id (gx_yy_qqxx) over GxYyQqxxDao: a request's state set (a cancellation:
 * state 1 with its time, kept also for a request not kept before, as nothing else keeps them), and looked up by id and
 * state (the queries answer a cancelled request empty).
 */
@Service
public class GxYyQqxxServiceImpl implements GxYyQqxxService {

    @Autowired
    GxYyQqxxDao gxYyQqxxDao;

    @Override
    public List<GxYyQqxx> selectGxYyQqxx(Map map) {
        return gxYyQqxxDao.selectGxYyQqxx(map);
    }

    @Override
    public void updateGxYyQqxx(GxYyQqxx gxYyQqxx) {
        if (gxYyQqxxDao.updateGxYyQqxx(gxYyQqxx) == 0) {
            gxYyQqxxDao.insertGxYyQqxx(gxYyQqxx);
        }
    }
}
