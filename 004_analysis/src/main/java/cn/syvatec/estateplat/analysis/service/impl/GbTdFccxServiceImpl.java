/*
 * Forwards land and housing queries to the injected GbTdFccxDao without changing arguments or
 * results. The paged queries take a page number, a page size and a filter map and return the DAO's
 * String, while the export variants take only the filter map and return an untyped List.
 */
package cn.syvatec.estateplat.analysis.service.impl;

import cn.syvatec.estateplat.analysis.dao.GbTdFccxDao;
import cn.syvatec.estateplat.analysis.service.GbTdFccxService;

import java.util.List;
import java.util.Map;

import org.springframework.beans.factory.annotation.Autowired;
import org.springframework.stereotype.Service;

@Service
public class GbTdFccxServiceImpl implements GbTdFccxService {
    @Autowired
    private GbTdFccxDao gbTdFccxDao;

    @Override
    public String queryGbTdxxByPage(int page, int pagesize, Map<String, Object> ps) {
        return gbTdFccxDao.queryGbTdxxByPage(page, pagesize, ps);
    }

    @Override
    public List queryGbTdxxToExport(Map<String, Object> ps) {
        return gbTdFccxDao.queryGbTdxxToExport(ps);
    }

    @Override
    public String queryGbFcxxByPage(int page, int pagesize, Map<String, Object> ps) {
        return gbTdFccxDao.queryGbFcxxByPage(page, pagesize, ps);
    }

    @Override
    public List queryGbFcxxToExport(Map<String, Object> ps) {
        return gbTdFccxDao.queryGbFcxxToExport(ps);
    }
}
