package cn.syvatec.estateplat.analysis.service.impl;

import cn.syvatec.estateplat.analysis.dao.BdcdjbDao;
import cn.syvatec.estateplat.analysis.service.BdcdjbService;
import cn.syvatec.estateplat.analysis.utils.CommonUtil;

import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.springframework.beans.factory.annotation.Autowired;
import org.springframework.stereotype.Service;

/**
 * The registers (登记簿) of parcels, read by BdcdjbDao.
 */
@Service
public class BdcdjbServiceImpl implements BdcdjbService {

    @Autowired
    private BdcdjbDao bdcdjbDao;

    /** a page of the registers of the criteria (JSON: page, rows and the terms) */
    @Override
    public Map<String, Object> queryBdcdjbList(String json) {
        return bdcdjbDao.getBdcdjbXxList(CommonUtil.turnStrToMap(json));
    }

    @Override
    public List<Map<String, Object>> getBdcBdcdjbByDjbid(Map<String, Object> params) {
        return bdcdjbDao.getBdcdjbXxByDjbid(params);
    }

    /** all registers of the criteria (for the export), under "rows" */
    @Override
    public Map<String, Object> getBdcDjbList(Map<String, Object> params) {
        Map<String, Object> result = new HashMap<>();
        result.put("rows", bdcdjbDao.getAllBdcDjbxxList(params));
        return result;
    }
}
