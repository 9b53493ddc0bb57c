package cn.syvatec.estateplat.ret.common.service.chpc.contract.impl;

import cn.syvatec.estateplat.core.support.mybatis.mapper.EntityMapper;
import cn.syvatec.estateplat.core.support.mybatis.mapper.Example;
import cn.syvatec.estateplat.ret.common.model.chpc.projectManage.FcjyXjspfh;
import cn.syvatec.estateplat.ret.common.model.server.core.BdcCxBdcdyZt;
import cn.syvatec.estateplat.ret.common.service.chpc.contract.FcjyZtService;
import org.apache.commons.lang3.StringUtils;
import org.springframework.beans.factory.annotation.Autowired;
import org.springframework.stereotype.Service;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * 交易状态: the trading flags of a house (fcjy_xjspf_h, "1" set) by its unit number bdcdyh.
 */
@Service
public class FcjyZtServiceImpl implements FcjyZtService {

    @Autowired
    private EntityMapper entityMapper;

    /**
     * Sets the houses' saleable (ks) and sold (ys) flags from the units' states.
     */
    @Override
    public void changeJyzt(List<BdcCxBdcdyZt> bdcdyZtList) {
        for (BdcCxBdcdyZt zt : bdcdyZtList) {
            for (FcjyXjspfh h : houses(zt.getBdcdyh())) {
                FcjyXjspfh change = new FcjyXjspfh();
                change.setHid(h.getHid());
                change.setSfks(String.valueOf(zt.getKs()));
                change.setSfys(String.valueOf(zt.getYs()));
                entityMapper.updateByPrimaryKeySelective(change);
            }
        }
    }

    @Override
    public String checkMmhtZtIfSp(Map params) {
        throw new UnsupportedOperationException("no caller");
    }

    /**
     * The flags of the house of the unit bdcdyh as booleans: sfks (saleable), sfys (sold), sfdj (frozen), sfcf
     * (sealed), sfdya (mortgaged), sfyg (advance notice), sfdyi (objection), sfcq (demolished); empty when there is
     * no such house.
     */
    @Override
    public HashMap checkZt(String bdcdyh) {
        HashMap map = new HashMap();
        List<FcjyXjspfh> houses = houses(bdcdyh);
        if (!houses.isEmpty()) {
            FcjyXjspfh h = houses.get(0);
            map.put("sfks", isSet(h.getSfks()));
            map.put("sfys", isSet(h.getSfys()));
            map.put("sfdj", isSet(h.getSfdj()));
            map.put("sfcf", isSet(h.getSfcf()));
            map.put("sfdya", isSet(h.getSfdya()));
            map.put("sfyg", isSet(h.getSfyg()));
            map.put("sfdyi", isSet(h.getSfdyi()));
            map.put("sfcq", isSet(h.getSfcq()));
        }
        return map;
    }

    private List<FcjyXjspfh> houses(String bdcdyh) {
        Example example = new Example(FcjyXjspfh.class);
        example.createCriteria().andEqualTo("bdcdyh", bdcdyh);
        return StringUtils.isBlank(bdcdyh) ? new ArrayList<>() : entityMapper.selectByExample(FcjyXjspfh.class, example);
    }

    private static boolean isSet(String flag) {
        return StringUtils.equals(flag, "1");
    }
}
