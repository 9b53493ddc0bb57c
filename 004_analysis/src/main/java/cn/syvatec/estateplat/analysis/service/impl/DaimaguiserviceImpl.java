package cn.syvatec.estateplat.analysis.service.impl;

import cn.syvatec.estateplat.analysis.dao.DaimaguifanDao;
import cn.syvatec.estateplat.analysis.service.Daimaguiservice;

import java.util.Map;

import org.springframework.beans.factory.annotation.Autowired;
import org.springframework.stereotype.Service;

/**
 * The demo of the coding rules (代码规范): holders by page and a picture, read by DaimaguifanDao.
 */
@Service
public class DaimaguiserviceImpl implements Daimaguiservice {

    @Autowired
    private DaimaguifanDao daimaguifanDao;

    @Override
    public Map<String, Object> queryQlr(Map<String, Object> paramMap) {
        return daimaguifanDao.queryQlr(paramMap);
    }

    @Override
    public String getPic(Map<String, Object> paramMap) {
        return daimaguifanDao.getPic(paramMap);
    }
}
