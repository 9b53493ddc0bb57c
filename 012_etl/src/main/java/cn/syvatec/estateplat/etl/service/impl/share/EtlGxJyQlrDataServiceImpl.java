/*
 * Replaces the BdcQlr rows of a target project with copies of the GxJyQlr records found for proid.
 * getEtlData deletes every BdcQlr whose proid equals bdcProid, then builds one new BdcQlr per
 * source record. It returns them so the dispatcher saves them through batchSaveSelective.
 */
package cn.syvatec.estateplat.etl.service.impl.share;

import cn.syvatec.estateplat.core.support.mybatis.mapper.EntityMapper;
import cn.syvatec.estateplat.core.support.mybatis.mapper.Example;
import cn.syvatec.estateplat.etl.mapper.share.GxJyQlrMapper;
import cn.syvatec.estateplat.etl.service.share.EtlGxDataService;
import cn.syvatec.estateplat.model.exchange.share.GxJyQlr;
import cn.syvatec.estateplat.model.server.core.BdcQlr;
import cn.syvatec.estateplat.utils.UUID;

import com.google.common.collect.Lists;

import java.util.List;

import org.apache.commons.collections.CollectionUtils;
import org.apache.commons.lang3.StringUtils;
import org.springframework.beans.factory.annotation.Autowired;
import org.springframework.stereotype.Service;

/**
 * @description: 共享交易权利人数据抽取
 */
@Service
public class EtlGxJyQlrDataServiceImpl implements EtlGxDataService {

    @Autowired
    private GxJyQlrMapper gxJyQlrMapper;
    @Autowired
    private EntityMapper entityMapper;

    @Override
    public List getEtlData(String proid, String bdcProid) {
        List<BdcQlr> bdcQlrList = Lists.newArrayList();
        List<GxJyQlr> gxJyQlrList = gxJyQlrMapper.getGxJyQlrByYwh(proid);
        // The delete runs only when the source has records, so an empty source leaves the existing
        // BdcQlr rows untouched. When the delete does run, it happens before the caller saves,
        // inside the caller's transaction.
        if (CollectionUtils.isNotEmpty(gxJyQlrList)) {
            Example example = new Example(BdcQlr.class);
            example.createCriteria().andEqualTo("proid", bdcProid);
            entityMapper.deleteByExample(example);
            for (GxJyQlr gxJyQlr : gxJyQlrList) {
                BdcQlr bdcQlr = new BdcQlr();
                // Each copy gets a fresh id from UUID.hex32. Because the old rows were already
                // removed, repeated runs replace rows instead of adding to them.
                bdcQlr.setQlrid(UUID.hex32());
                bdcQlr.setQlrmc(gxJyQlr.getQlrmc());
                bdcQlr.setProid(bdcProid);
                bdcQlr.setQlrsfzjzl(gxJyQlr.getZjzl());
                bdcQlr.setQlrzjh(gxJyQlr.getZjh());
                bdcQlr.setSshy(gxJyQlr.getSshy());
                bdcQlr.setQlrlxdh(gxJyQlr.getDh());
                bdcQlr.setQlrtxdz(gxJyQlr.getDz());
                bdcQlr.setQlryb(gxJyQlr.getYb());
                // Only a Qlrlb of exactly "2" yields "ywr". Null, blank, "1" or " 2" all yield
                // "qlr".
                bdcQlr.setQlrlx(StringUtils.isNotBlank(gxJyQlr.getQlrlb()) && gxJyQlr.getQlrlb().equals("2") ? "ywr" : "qlr");
                bdcQlrList.add(bdcQlr);
            }
        }
        return bdcQlrList;
    }
}
