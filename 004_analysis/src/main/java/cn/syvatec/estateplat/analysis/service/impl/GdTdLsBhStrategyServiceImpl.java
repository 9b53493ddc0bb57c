/*
 * Passes each BdcLsRelStrategyService call unchanged to GdTdLsBhStrategyDao and mirrors
 * GdFwLsBhStrategyServiceImpl method for method over a different DAO. Because two beans share this
 * interface, code that injects it must choose one explicitly, for example by bean name, or take
 * all implementations.
 */
package cn.syvatec.estateplat.analysis.service.impl;

import cn.syvatec.estateplat.analysis.dao.GdTdLsBhStrategyDao;
import cn.syvatec.estateplat.analysis.service.BdcLsRelStrategyService;

import java.util.List;
import java.util.Map;

import org.springframework.beans.factory.annotation.Autowired;
import org.springframework.stereotype.Service;

@Service
public class GdTdLsBhStrategyServiceImpl implements BdcLsRelStrategyService {

    @Autowired
    private GdTdLsBhStrategyDao gdTdLsBhStrategyDao;

    @Override
    public List<Map<String, Object>> getBdcLsBhList(Map<String, Object> map) {
        return gdTdLsBhStrategyDao.getBdcLsBhList(map);
    }

    /**
     * Takes the same filter map plus ysBhList and hands both to the DAO as they are.
     */
    @Override
    public List<Map<String, Object>> getBdcLsBhListTwo(Map<String, Object> map, List<Map<String, Object>> ysBhList) {
        return gdTdLsBhStrategyDao.getBdcLsBhListTwo(map, ysBhList);
    }

    @Override
    public List<Map<String, Object>> getBdcYwlsylbList(Map<String, Object> map) {
        return gdTdLsBhStrategyDao.getBdcYwlsylbList(map);
    }

    @Override
    public List<Map<String, Object>> getBdcYwlsylbListTwo(Map<String, Object> map, List<Map<String, Object>> ysBhList) {
        return gdTdLsBhStrategyDao.getBdcYwlsylbListTwo(map, ysBhList);
    }
}
