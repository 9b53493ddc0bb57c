package cn.syvatec.estateplat.currency.core.service.impl;

import cn.syvatec.estateplat.currency.core.mapper.bdcdj.BdcZsMapper;
import cn.syvatec.estateplat.currency.core.service.BdcZsService;
import cn.syvatec.estateplat.model.server.core.BdcZs;

import java.util.List;
import java.util.Map;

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
}
