/*
 * Exposes tax-information lookup: getSwxx passes the caller's criteria map straight to the
 * tax-information DAO and returns its list unchanged, with no validation, defaults or conversion
 * of its own.
 */
package cn.syvatec.estateplat.reconstruction.olcommon.service.apply.impl;

import cn.syvatec.estateplat.reconstruction.olcommon.dao.sqxx.v2.GxYxSwxxDao;
import cn.syvatec.estateplat.reconstruction.olcommon.entity.GxYySwxx;
import cn.syvatec.estateplat.reconstruction.olcommon.service.apply.ApplyQuerySwxxService;

import java.util.List;
import java.util.Map;

import org.springframework.beans.factory.annotation.Autowired;
import org.springframework.stereotype.Service;

/**
 * 税务接口
 *
 */
@Service
public class ApplyQuerySwxxServiceImpl implements ApplyQuerySwxxService {
    @Autowired
    GxYxSwxxDao gxYxSwxxDao;

    @Override
    public List<GxYySwxx> getSwxx(Map map) {
        return gxYxSwxxDao.getSwxx(map);
    }
}
