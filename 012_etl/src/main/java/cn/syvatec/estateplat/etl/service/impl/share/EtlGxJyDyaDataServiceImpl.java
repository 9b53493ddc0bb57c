/*
 * Overlays one source record onto an existing BdcDyaq row. getEtlData reads GxJyDya records by
 * proid and loads the BdcDyaq rows whose proid equals bdcProid. It copies eight fields from the
 * first record onto the first row and returns that row in a list for the dispatcher to save.
 */
package cn.syvatec.estateplat.etl.service.impl.share;

import cn.syvatec.estateplat.core.support.mybatis.mapper.EntityMapper;
import cn.syvatec.estateplat.core.support.mybatis.mapper.Example;
import cn.syvatec.estateplat.etl.mapper.share.GxJyDyaMapper;
import cn.syvatec.estateplat.etl.service.share.EtlGxDataService;
import cn.syvatec.estateplat.model.exchange.share.GxJyDya;
import cn.syvatec.estateplat.model.server.core.BdcDyaq;

import com.google.common.collect.Lists;

import java.util.List;

import org.apache.commons.collections.CollectionUtils;
import org.springframework.beans.factory.annotation.Autowired;
import org.springframework.stereotype.Service;

/**
 * @description: 共享交易抵押数据抽取
 */
@Service
public class EtlGxJyDyaDataServiceImpl implements EtlGxDataService {

    @Autowired
    private GxJyDyaMapper gxJyDyaMapper;
    @Autowired
    private EntityMapper entityMapper;

    @Override
    public List getEtlData(String proid, String bdcProid) {
        List<GxJyDya> gxJyDyaList = gxJyDyaMapper.getGxJyDyaByYwh(proid);
        List<BdcDyaq> targetBdcDyaqList = Lists.newArrayList();
        // If either lookup is empty, the returned list is empty, so nothing is saved and no
        // BdcDyaq is created. Any later records in either list are ignored.
        if (CollectionUtils.isNotEmpty(gxJyDyaList)) {
            GxJyDya gxJyDya = gxJyDyaList.get(0);
            Example example = new Example(BdcDyaq.class);
            example.createCriteria().andEqualTo("proid", bdcProid);
            List<BdcDyaq> bdcDyaqList = entityMapper.selectByExample(example);
            if (CollectionUtils.isNotEmpty(bdcDyaqList)) {
                BdcDyaq bdcDyaq = bdcDyaqList.get(0);
                bdcDyaq.setBdbzzqse(gxJyDya.getBdbzzqse());
                // Several targets take differently named sources: Dyfs feeds Dkfs, Zjjzwzl feeds
                // Zjgczl, Zjjzwdyfw feeds Zjgcdyfw, and Zwlxqssj and Zwlxjssj feed Zwlxksqx and
                // Zwlxjsqx.
                bdcDyaq.setDkfs(gxJyDya.getDyfs());
                bdcDyaq.setZjgczl(gxJyDya.getZjjzwzl());
                bdcDyaq.setZjgcdyfw(gxJyDya.getZjjzwdyfw());
                bdcDyaq.setZwlxksqx(gxJyDya.getZwlxqssj());
                bdcDyaq.setZwlxjsqx(gxJyDya.getZwlxjssj());
                bdcDyaq.setZgzqqdss(gxJyDya.getZgzqqdss());
                // Zgzqqdse receives getBdbzzqse, the same source value already written to Bdbzzqse
                // above.
                bdcDyaq.setZgzqqdse(gxJyDya.getBdbzzqse());
                targetBdcDyaqList.add(bdcDyaq);
            }
        }
        return targetBdcDyaqList;
    }
}
