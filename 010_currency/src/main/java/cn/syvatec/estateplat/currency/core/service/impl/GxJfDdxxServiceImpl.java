package cn.syvatec.estateplat.currency.core.service.impl;

import cn.syvatec.estateplat.currency.core.mapper.gx.GxJfDdxxMapper;
import cn.syvatec.estateplat.currency.core.service.GxJfDdxxService;

import java.util.List;
import java.util.Map;

import org.springframework.beans.factory.annotation.Autowired;
import org.springframework.stereotype.Service;

@Service
public class GxJfDdxxServiceImpl implements GxJfDdxxService {
    @Autowired
    private GxJfDdxxMapper gxJfDdxxMapper;

    @Override
    public List<Map> getDdxxByPage(Map param) {
        return gxJfDdxxMapper.getDdxxByPage(param);
    }
}
