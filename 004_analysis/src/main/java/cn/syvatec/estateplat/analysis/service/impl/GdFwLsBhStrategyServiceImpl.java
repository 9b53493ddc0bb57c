/*
 * Implements BdcLsRelStrategyService by passing each call unchanged to GdFwLsBhStrategyDao.
 * GdTdLsBhStrategyServiceImpl implements the same interface, so there are two Spring beans of this
 * type, and an injection point by type alone must pick one explicitly, for example by bean name.
 */
package cn.syvatec.estateplat.analysis.service.impl;

import cn.syvatec.estateplat.analysis.dao.GdFwLsBhStrategyDao;
import cn.syvatec.estateplat.analysis.service.BdcLsRelStrategyService;

import java.util.List;
import java.util.Map;

import org.springframework.beans.factory.annotation.Autowired;
import org.springframework.stereotype.Service;

@Service
public class GdFwLsBhStrategyServiceImpl implements BdcLsRelStrategyService {

    @Autowired
    private GdFwLsBhStrategyDao gdFwLsBhStrategyDao;

    @Override
    public List<Map<String, Object>> getBdcLsBhList(Map<String,Object> map){
        return gdFwLsBhStrategyDao.getBdcLsBhList(map);
    }

    /**
     * The Two variant hands the filter map and ysBhList to the DAO as they are.
     */
    @Override
    public List<Map<String,Object>> getBdcLsBhListTwo(Map<String, Object> map,List<Map<String, Object>> ysBhList){
        return gdFwLsBhStrategyDao.getBdcLsBhListTwo(map,ysBhList);
    }

    @Override
    public List<Map<String, Object>> getBdcYwlsylbList(Map<String,Object> map){
        return gdFwLsBhStrategyDao.getBdcYwlsylbList(map);
    }

    @Override
    public List<Map<String,Object>>  getBdcYwlsylbListTwo(Map<String,Object> map,List<Map<String, Object>> ysBhList){
        return gdFwLsBhStrategyDao.getBdcYwlsylbListTwo(map,ysBhList);
    }
}
