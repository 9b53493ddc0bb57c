/*
 * Looks up an application's land information by sqid by passing the id straight to the DAO, with
 * no blank check here.
 */
package cn.syvatec.estateplat.reconstruction.olcommon.service.apply.impl;

import cn.syvatec.estateplat.reconstruction.olcommon.dao.sqxx.v2.GxYySqxxTdxxDao;
import cn.syvatec.estateplat.reconstruction.olcommon.entity.hlwTySqxx.HlwTdxxModel;
import cn.syvatec.estateplat.reconstruction.olcommon.service.apply.GxYySqxxTdxxService;

import org.springframework.beans.factory.annotation.Autowired;
import org.springframework.stereotype.Service;

@Service
public class GxYySqxxTdxxServiceImpl implements GxYySqxxTdxxService {

    @Autowired
    GxYySqxxTdxxDao gxYySqxxTdxxDao;

    @Override
    public HlwTdxxModel queryHlwTdxxBySqid(String sqid) {
        // Whatever the DAO returns, including null, goes back unchanged to the caller.
        return gxYySqxxTdxxDao.queryHlwTdxxBySqid(sqid);
    }
}
