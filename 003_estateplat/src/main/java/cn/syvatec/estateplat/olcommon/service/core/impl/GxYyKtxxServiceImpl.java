/*
 * Spring service for GxYyKtxx entities in which every method delegates directly to GxYyKtxxDao
 * with the same argument and returns its result. It covers lookup by id, listing filtered by an
 * example entity, and insert, update and delete, which return the DAO's int result.
 */
package cn.syvatec.estateplat.olcommon.service.core.impl;

import cn.syvatec.estateplat.olcommon.dao.GxYyKtxxDao;
import cn.syvatec.estateplat.olcommon.entity.GxYyKtxx;
import cn.syvatec.estateplat.olcommon.service.core.GxYyKtxxService;

import java.util.List;

import org.springframework.beans.factory.annotation.Autowired;
import org.springframework.stereotype.Service;

@Service
public class GxYyKtxxServiceImpl implements GxYyKtxxService {

    @Autowired
    private GxYyKtxxDao gxYyKtxxDao;

    @Override
    public GxYyKtxx selectGxYyKtxxById(String id) {
        return gxYyKtxxDao.selectGxYyKtxxById(id);
    }

    @Override
    public List<GxYyKtxx> selectGxYyKtxxList(GxYyKtxx gxYyKtxx) {
        return gxYyKtxxDao.selectGxYyKtxxList(gxYyKtxx);
    }

    @Override
    public int insertGxYyKtxx(GxYyKtxx gxYyKtxx) {
        return gxYyKtxxDao.insertGxYyKtxx(gxYyKtxx);
    }

    @Override
    public int updateGxYyKtxx(GxYyKtxx gxYyKtxx) {
        return gxYyKtxxDao.updateGxYyKtxx(gxYyKtxx);
    }

    @Override
    public int deleteGxYyKtxxById(String id) {
        return gxYyKtxxDao.deleteGxYyKtxxById(id);
    }

    /**
     * The daily count for the given cxyhid is worked out entirely by the DAO query. This method
     * only returns it.
     */
    @Override
    public int countTodayCxcsByCxyhid(String cxyhid) {
        return gxYyKtxxDao.countTodayCxcsByCxyhid(cxyhid);
    }
}
