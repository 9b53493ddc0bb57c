/*
 * Overlays the first GxLqLqxx record found for proid onto the first BdcLq row whose proid equals
 * bdcProid. It copies fifteen fields and returns that row in a list for the dispatcher to save, so
 * no BdcLq is created here.
 */
package cn.syvatec.estateplat.etl.service.impl.share;

import cn.syvatec.estateplat.core.support.mybatis.mapper.EntityMapper;
import cn.syvatec.estateplat.core.support.mybatis.mapper.Example;
import cn.syvatec.estateplat.etl.mapper.share.GxLqLqxxMapper;
import cn.syvatec.estateplat.etl.service.share.EtlGxDataService;
import cn.syvatec.estateplat.model.exchange.share.GxLqLqxx;
import cn.syvatec.estateplat.model.server.core.BdcLq;

import com.google.common.collect.Lists;

import java.util.List;

import org.apache.commons.collections.CollectionUtils;
import org.springframework.beans.factory.annotation.Autowired;
import org.springframework.stereotype.Service;

/**
 * @description: 共享林权林权信息数据抽取
 */
@Service
public class EtlGxLqLqxxDataServiceImpl implements EtlGxDataService {

    @Autowired
    private GxLqLqxxMapper gxLqLqxxMapper;
    @Autowired
    private EntityMapper entityMapper;

    @Override
    public List getEtlData(String proid, String bdcProid) {
        List<GxLqLqxx> gxLqLqxxList = gxLqLqxxMapper.getGxLqLqxxByYwh(proid);
        List<BdcLq> targetBdcLqList = Lists.newArrayList();
        // If the source is empty or no BdcLq matches, the result is an empty list. Any later
        // entries in either list are ignored.
        if (CollectionUtils.isNotEmpty(gxLqLqxxList)) {
            GxLqLqxx gxLqLqxx = gxLqLqxxList.get(0);
            Example example = new Example(BdcLq.class);
            example.createCriteria().andEqualTo("proid",bdcProid);
            List<BdcLq> bdcLqList = entityMapper.selectByExample(example);
            if (CollectionUtils.isNotEmpty(bdcLqList)) {
                BdcLq bdcLq = bdcLqList.get(0);
                // Source Fbf goes to Fbfmc, and later Ldsyqssj and Ldsyjssj go to Ldsyksqx and
                // Ldsyjsqx.
                bdcLq.setFbfmc(gxLqLqxx.getFbf());
                bdcLq.setSyqmj(gxLqLqxx.getSyqmj());
                bdcLq.setLdsyksqx(gxLqLqxx.getLdsyqssj());
                bdcLq.setLdsyjsqx(gxLqLqxx.getLdsyjssj());
                bdcLq.setLdsyqxz(gxLqLqxx.getLdsyqxz());
                // The numbered sources split: Sllmsyqr1 goes to Lmsuqr, and Sllmsyqr2 goes to
                // Lmsyqr.
                bdcLq.setLmsuqr(gxLqLqxx.getSllmsyqr1());
                bdcLq.setLmsyqr(gxLqLqxx.getSllmsyqr2());
                bdcLq.setZysz(gxLqLqxx.getZysz());
                bdcLq.setZs(gxLqLqxx.getZs());
                bdcLq.setLz(gxLqLqxx.getLz());
                bdcLq.setQy(gxLqLqxx.getQy());
                // If getZlnd returns a null object, null is stored rather than the text "null".
                bdcLq.setZlnd(gxLqLqxx.getZlnd() != null ? String.valueOf(gxLqLqxx.getZlnd()) : null);
                bdcLq.setLb(gxLqLqxx.getLb());
                bdcLq.setXb(gxLqLqxx.getXb());
                bdcLq.setXdm(gxLqLqxx.getXdm());
                targetBdcLqList.add(bdcLq);
            }
        }
        return targetBdcLqList;
    }
}
