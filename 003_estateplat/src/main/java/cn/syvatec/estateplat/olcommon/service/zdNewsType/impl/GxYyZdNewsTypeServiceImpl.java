/*
 * Implements the news type service by passing each map straight to the DAO. Saving and updating
 * return true once the DAO call returns, so an exception from the DAO reaches the caller rather
 * than producing false, and queries return the DAO's list as given.
 */
package cn.syvatec.estateplat.olcommon.service.zdNewsType.impl;

import cn.syvatec.estateplat.olcommon.dao.GxYyZdNewsTypeDao;
import cn.syvatec.estateplat.olcommon.service.zdNewsType.GxYyZdNewsTypeService;

import java.util.HashMap;
import java.util.List;

import org.springframework.beans.factory.annotation.Autowired;
import org.springframework.stereotype.Service;

@Service
public class GxYyZdNewsTypeServiceImpl  implements GxYyZdNewsTypeService{

    @Autowired
    GxYyZdNewsTypeDao gxYyZdNewsTypeDao;

    @Override
    public boolean saveZdxwlx(HashMap map) {

        gxYyZdNewsTypeDao.saveZdxwlx(map);

        return true;
    }

    @Override
    public boolean updateZdxwlx(HashMap map) {

        gxYyZdNewsTypeDao.updateZdxwlx(map);

        return true;
    }

    @Override
    public List<HashMap> selectExistedZdxwlx(HashMap map) {

       return gxYyZdNewsTypeDao.selectExistedZdxwlx(map);
    }
}
