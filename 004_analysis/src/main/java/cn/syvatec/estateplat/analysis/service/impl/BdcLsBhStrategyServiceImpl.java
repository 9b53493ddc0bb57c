/*
 * Passes each of its four queries straight to BdcLsBhStrategyDao and returns the DAO's list of row
 * maps unchanged; the injected DAO is the only state the class holds.
 */
package cn.syvatec.estateplat.analysis.service.impl;

import cn.syvatec.estateplat.analysis.dao.BdcLsBhStrategyDao;
import cn.syvatec.estateplat.analysis.service.BdcLsRelStrategyService;

import java.util.List;
import java.util.Map;

import org.springframework.beans.factory.annotation.Autowired;
import org.springframework.stereotype.Service;

/**
 * 权利编号历史 接口实现类
 */
@Service
public class BdcLsBhStrategyServiceImpl implements BdcLsRelStrategyService {

    @Autowired
    private BdcLsBhStrategyDao bdcLsBhStrategyDao;

    @Override
    public List<Map<String, Object>> getBdcLsBhList(Map<String, Object> map) {
        return bdcLsBhStrategyDao.getBdcLsBhList(map);
    }

    @Override
    public List<Map<String,Object>> getBdcLsBhListTwo(Map<String, Object> map,List<Map<String, Object>> bhList) {
        // Like the other "Two" variant, this hands the DAO the earlier result list along with the
        // parameter map, so a caller runs the plain query first and then feeds its rows in here.
        return bdcLsBhStrategyDao.getBdcLsBhListTwo(map,bhList);
    }

    @Override
    public List<Map<String, Object>> getBdcYwlsylbList(Map<String, Object> ps) {
        return bdcLsBhStrategyDao.getBdcYwlsylbList(ps);
    }

    @Override
    public List<Map<String, Object>> getBdcYwlsylbListTwo(Map<String, Object> ps, List<Map<String, Object>> ywqlrList) {
        return bdcLsBhStrategyDao.getBdcYwlsylbListTwo(ps,ywqlrList);
    }
}
