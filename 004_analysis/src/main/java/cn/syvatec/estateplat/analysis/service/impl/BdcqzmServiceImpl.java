package cn.syvatec.estateplat.analysis.service.impl;

import cn.syvatec.estateplat.analysis.dao.BdcqzmDao;
import cn.syvatec.estateplat.analysis.dao.mapper.BdcqzmMapper;
import cn.syvatec.estateplat.analysis.service.BdcqzmService;
import cn.syvatec.estateplat.analysis.utils.CommonUtil;

import java.util.HashMap;
import java.util.Map;

import org.springframework.beans.factory.annotation.Autowired;
import org.springframework.stereotype.Service;

/**
 * The proofs (不动产证明): their pages by BdcqzmDao, their counts by BdcqzmMapper.
 */
@Service
public class BdcqzmServiceImpl implements BdcqzmService {

    @Autowired
    private BdcqzmDao bdcqzmDao;
    @Autowired
    private BdcqzmMapper bdcqzmMapper;

    /** a page of the proofs of the criteria (JSON: page, rows and the terms) */
    @Override
    public Map<String, Object> getBdcqzmBypage(String json) {
        return bdcqzmDao.getBdcqzmByPage(CommonUtil.turnStrToMap(json));
    }

    /** all proofs of the criteria, under "rows" */
    @Override
    public Map<String, Object> getBdcqzmList(Map<String, Object> params) {
        Map<String, Object> result = new HashMap<>();
        result.put("rows", bdcqzmDao.getBdcqzmList(params));
        return result;
    }

    @Override
    public String tjBdcqzm(Map<String, Object> params) {
        return bdcqzmMapper.tjBdcqzm(params);
    }

    @Override
    public String tjBdcDyje(Map<String, Object> params) {
        return bdcqzmMapper.tjBdcDyje(params);
    }
}
