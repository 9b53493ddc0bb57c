package cn.syvatec.estateplat.form.core.service.impl;

import cn.syvatec.estateplat.core.support.mybatis.mapper.EntityMapper;
import cn.syvatec.estateplat.core.support.mybatis.mapper.Example;
import cn.syvatec.estateplat.form.core.service.BdcSpxxService;
import cn.syvatec.estateplat.model.server.core.BdcSpxx;

import java.util.List;
import java.util.Map;

import org.apache.commons.lang3.StringUtils;
import org.springframework.beans.factory.annotation.Autowired;
import org.springframework.stereotype.Service;

@Service
public class BdcSpxxServiceImpl implements BdcSpxxService {

    @Autowired
    private EntityMapper entityMapper;

    @Override
    public BdcSpxx queryBdcSpxxByProid(String proid) {
        if (StringUtils.isBlank(proid)) {
            return null;
        }
        Example example = new Example(BdcSpxx.class);
        example.createCriteria().andEqualTo("proid", proid);
        List<BdcSpxx> list = entityMapper.selectByExample(BdcSpxx.class, example);
        return list.isEmpty() ? null : list.get(0);
    }

    @Override
    public BdcSpxx getBdcSpxx(Map map) {
        if (map == null || !(map.containsKey("spxxid") || map.containsKey("proid"))) {
            return null;
        }
        Example example = new Example(BdcSpxx.class);
        Example.Criteria criteria = example.createCriteria();
        for (String key : new String[]{"spxxid", "proid"}) {
            if (map.containsKey(key)) {
                criteria.andEqualTo(key, map.get(key));
            }
        }
        List<BdcSpxx> list = entityMapper.selectByExample(BdcSpxx.class, example);
        return list.isEmpty() ? null : list.get(0);
    }

    @Override
    public void saveBdcSpxx(BdcSpxx bdcSpxx) {
        // a form sends the fields it shows: those it sends are written, the others stay
        if (bdcSpxx != null && StringUtils.isNotBlank(bdcSpxx.getSpxxid())) {
            if (entityMapper.selectByPrimaryKey(BdcSpxx.class, bdcSpxx.getSpxxid()) != null) {
                entityMapper.updateByPrimaryKeySelective(bdcSpxx);
            } else {
                entityMapper.insertSelective(bdcSpxx);
            }
        }
    }
}
