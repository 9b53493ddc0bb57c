/*
 * Fetches a list of maps by passing the caller's map straight to GdXmDao.getGdXmListByMap, adding
 * no validation, conversion or error handling of its own.
 */
package cn.syvatec.estateplat.analysis.service.impl;

import cn.syvatec.estateplat.analysis.dao.GdXmDao;
import cn.syvatec.estateplat.analysis.service.GdXmService;

import java.util.List;
import java.util.Map;

import org.springframework.beans.factory.annotation.Autowired;
import org.springframework.stereotype.Service;

@Service
public class GdXmServiceImpl implements GdXmService {

    @Autowired
    private GdXmDao gdXmDao;

    @Override
    public List<Map<String, Object>> getGdXmListByMap(Map<String, Object> map) {
        return gdXmDao.getGdXmListByMap(map);
    }
}
