/*
 * Queries GxYyZdXtzdsm rows by turning the request's data payload into a condition map for
 * GxYyZdXtzdsmDao.
 */
package cn.syvatec.estateplat.reconstruction.olcommon.service.dict.impl;

import cn.syvatec.estateplat.reconstruction.olcommon.dao.GxYyZdXtzdsmDao;
import cn.syvatec.estateplat.reconstruction.olcommon.model.GxYyZdXtzdsm;
import cn.syvatec.estateplat.reconstruction.olcommon.service.dict.GxYyZdXtzdsmService;
import cn.syvatec.estateplat.register.common.entity.ResponseEntity.Main.RequestMainEntity;
import cn.syvatec.estateplat.register.common.util.PublicUtil;

import java.util.List;
import java.util.Map;

import org.springframework.beans.factory.annotation.Autowired;
import org.springframework.stereotype.Service;

@Service
public class GxYyZdXtzdsmServiceImpl implements GxYyZdXtzdsmService {


    @Autowired
    GxYyZdXtzdsmDao gxYyZdXtzdsmDao;



    @Override
    public List<GxYyZdXtzdsm> queryXtzdsmList(RequestMainEntity requestData) {
        // The payload becomes a raw Map through PublicUtil, so its keys reach the DAO as sent.
        // requestData must be non-null.
        Map conditionMap = PublicUtil.getBeanByJsonObj(requestData.getData(), Map.class);

        return gxYyZdXtzdsmDao.queryXtzdsmList(conditionMap);
    }
}
