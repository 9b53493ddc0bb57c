/*
 * Returns one page of records from BdcQjdcxxDao.queryQjdcxxByPage, passing the parameter map in
 * and the DAO's result map out unchanged.
 */
package cn.syvatec.estateplat.analysis.service.impl;

import cn.syvatec.estateplat.analysis.dao.BdcQjdcxxDao;
import cn.syvatec.estateplat.analysis.service.BdcQjdcxxService;

import java.util.Map;

import org.springframework.beans.factory.annotation.Autowired;
import org.springframework.stereotype.Service;

@Service
public class BdcQjdcxxServiceImpl implements BdcQjdcxxService {

    @Autowired
    private BdcQjdcxxDao bdcQjdcxxDao;

    @Override
    public Map<String, Object> selectQjdcxxList(Map<String, Object> ps) {
        return bdcQjdcxxDao.queryQjdcxxByPage(ps);
    }
}
