package cn.syvatec.estateplat.analysis.service.impl;

import cn.syvatec.estateplat.analysis.dao.DemoDao;
import cn.syvatec.estateplat.analysis.service.DemoServer;

import java.util.Map;

import org.springframework.beans.factory.annotation.Autowired;
import org.springframework.stereotype.Service;

/**
 * The holders of a name, a page at a time (the configuration page's paging), read by DemoDao.
 */
@Service
public class DemoServerImpl implements DemoServer {

    @Autowired
    private DemoDao demoDao;

    @Override
    public String queryBypage(int page, int pageSize, Map<String, Object> paramMap) {
        return demoDao.queryBypages(page, pageSize, paramMap);
    }
}
