/*
 * Looks up records through BdcQldjDao, mostly passing the parameter map straight through.
 * getBdcQldjLsxxByQlid instead labels a record by which of its FC and TD columns hold a value.
 */
package cn.syvatec.estateplat.analysis.service.impl;

import cn.syvatec.estateplat.analysis.dao.BdcQldjDao;
import cn.syvatec.estateplat.analysis.service.BdcQldjService;

import java.util.List;
import java.util.Map;

import org.apache.commons.lang3.StringUtils;
import org.springframework.beans.factory.annotation.Autowired;
import org.springframework.stereotype.Service;

@Service
public class BdcQldjServiceImpl implements BdcQldjService {

    @Autowired
    private BdcQldjDao bdcQldjDao;

    @Override
    public Map<String, Object> getBdcQldjListByDjbid(Map<String, Object> param) {
        return bdcQldjDao.getQldjListByPage(param);
    }

    @Override
    public List<Map<String, Object>> getBdcQldjList(Map<String, Object> param) {
        return bdcQldjDao.getQldjList(param);
    }

    @Override
    public List<Map<String, Object>> getBdcQldjListByZsid(Map<String, Object> param) {
        return bdcQldjDao.getQldjListByZsid(param);
    }

    @Override
    public List<Map<String, Object>> getBdcQldjListByQlid(Map<String, Object> param) {
        return bdcQldjDao.getQldjListByQlid(param);
    }

    @Override
    public String getBdcQldjLsxxByQlid(Map<String, Object> param) {
        String ly = "";
        // Only the first row is read, and an empty list makes get(0) throw
        // IndexOutOfBoundsException.
        List<Map<String, Object>> list = bdcQldjDao.getQldjLsxxByQlid(param);
        String fc = list.get(0).get("FC") != null ? list.get(0).get("FC").toString() : "";
        String td = list.get(0).get("TD") != null ? list.get(0).get("TD").toString() : "";
        // A blank value includes whitespace. If FC is blank the result is "td" whatever TD holds.
        // If FC is set and TD is blank it is "fc". If both are set it is "bdc".
        if (StringUtils.isBlank(fc)) {
            ly = "td";
        } else if (StringUtils.isBlank(td)) {
            ly = "fc";
        } else {
            ly = "bdc";
        }
        return ly;
    }
}
