package cn.syvatec.estateplat.currency.core.service.impl;

import cn.syvatec.estateplat.currency.core.mapper.bdcdj.BdcZsMapper;
import cn.syvatec.estateplat.currency.core.service.BdcZsService;
import cn.syvatec.estateplat.model.server.core.BdcZs;

import java.util.List;
import java.util.Map;

import org.apache.commons.lang3.StringUtils;
import org.springframework.beans.factory.annotation.Autowired;
import org.springframework.stereotype.Service;

@Service
public class BdcZsServiceImpl implements BdcZsService {
    @Autowired
    private BdcZsMapper bdcZsMapper;

    @Override
    public List<BdcZs> queryBdcZsList(Map map) {
        return bdcZsMapper.queryBdcZsList(map);
    }

    @Override
    public String queryZsByProid(String proid) {
        return StringUtils.isBlank(proid) ? "" : StringUtils.join(bdcZsMapper.queryBdcqzhByProid(proid), ",");
    }

    @Override
    public String queryBdcqzhByProid(String proid) {
        return queryZsByProid(proid);
    }

    @Override
    public String queryGdZsByQlid(String qlid) {
        return StringUtils.isBlank(qlid) ? "" : StringUtils.join(bdcZsMapper.queryGdZhByQlid(qlid), ",");
    }

    @Override
    public List<String> getBdcdyhListByZhAndQlr(Map map) {
        return bdcZsMapper.getBdcdyhListByZhAndQlr(map);
    }
}
