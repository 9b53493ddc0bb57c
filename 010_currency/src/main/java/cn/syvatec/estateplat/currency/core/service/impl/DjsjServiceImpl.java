package cn.syvatec.estateplat.currency.core.service.impl;

import cn.syvatec.estateplat.currency.core.service.DjsjService;
import cn.syvatec.estateplat.ret.common.core.support.mybatis.page.repository.Repo;

import java.util.List;
import java.util.Map;

import org.springframework.beans.factory.annotation.Autowired;
import org.springframework.stereotype.Service;

/**
 * The cadastre's parcels of an address (statement getZdxxByZl in mapper/currency/DjsjFwMapper.xml).
 */
@Service
public class DjsjServiceImpl implements DjsjService {
    @Autowired
    private Repo repository;

    @Override
    public List<Map> getZdxxByZl(Map map) {
        return repository.selectList("getZdxxByZl", map);
    }
}
