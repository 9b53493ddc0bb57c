/*
 * Replaces the BdcQlr rows of a target project with copies of the GxLqQlr records found for proid.
 * getEtlData deletes every BdcQlr whose proid equals bdcProid, then builds one new BdcQlr per
 * source record. It returns them so the dispatcher saves them through batchSaveSelective.
 */
package cn.syvatec.estateplat.etl.service.impl.share;

import cn.syvatec.estateplat.core.support.mybatis.mapper.EntityMapper;
import cn.syvatec.estateplat.core.support.mybatis.mapper.Example;
import cn.syvatec.estateplat.etl.mapper.share.GxLqQlrMapper;
import cn.syvatec.estateplat.etl.service.share.EtlGxDataService;
import cn.syvatec.estateplat.model.exchange.share.GxLqQlr;
import cn.syvatec.estateplat.model.server.core.BdcQlr;
import cn.syvatec.estateplat.utils.UUID;

import com.google.common.collect.Lists;

import java.util.List;

import org.apache.commons.collections.CollectionUtils;
import org.apache.commons.lang3.StringUtils;
import org.springframework.beans.factory.annotation.Autowired;
import org.springframework.stereotype.Service;

/**
 * @description: 共享林权权利人信息数据抽取
 */
@Service
public class EtlGxLqQlrDataServiceImpl implements EtlGxDataService {

    @Autowired
    private GxLqQlrMapper gxLqQlrMapper;
    @Autowired
    private EntityMapper entityMapper;

    @Override
    public List getEtlData(String proid, String bdcProid) {
        List<BdcQlr> bdcQlrList = Lists.newArrayList();
        List<GxLqQlr> gxLqQlrList = gxLqQlrMapper.getGxLqQlrByYwh(proid);
        // The delete runs only when source records exist, so an empty source keeps the current
        // BdcQlr rows. When it runs, it precedes the caller's save in the same transaction.
        if (CollectionUtils.isNotEmpty(gxLqQlrList)) {
            Example example = new Example(BdcQlr.class);
            example.createCriteria().andEqualTo("proid",bdcProid);
            entityMapper.deleteByExample(example);
            for (GxLqQlr gxLqQlr : gxLqQlrList) {
                BdcQlr bdcQlr = new BdcQlr();
                // Each copy gets a fresh id from UUID.hex32. The old rows are gone by now, so
                // repeated runs replace rows rather than adding to them.
                bdcQlr.setQlrid(UUID.hex32());
                bdcQlr.setQlrmc(gxLqQlr.getQlrmc());
                bdcQlr.setProid(bdcProid);
                bdcQlr.setQlrsfzjzl(gxLqQlr.getZjzl());
                bdcQlr.setQlrzjh(gxLqQlr.getZjh());
                bdcQlr.setSshy(gxLqQlr.getSshy());
                bdcQlr.setQlrlxdh(gxLqQlr.getDh());
                bdcQlr.setQlrtxdz(gxLqQlr.getDz());
                bdcQlr.setQlryb(gxLqQlr.getYb());
                // Only a Qlrlb equal to exactly "2" gives "ywr". Null, blank or any other text,
                // such as "1" or "2 ", gives "qlr".
                bdcQlr.setQlrlx(StringUtils.isNotBlank(gxLqQlr.getQlrlb()) && gxLqQlr.getQlrlb().equals("2") ? "ywr" : "qlr");
                bdcQlrList.add(bdcQlr);
            }
        }
        return bdcQlrList;
    }
}
