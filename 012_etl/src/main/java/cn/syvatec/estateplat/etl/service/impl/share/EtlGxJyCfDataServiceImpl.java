/*
 * Overlays one source record onto an existing BdcCf row. getEtlData reads GxJyCf records by proid
 * and loads the BdcCf rows whose proid equals bdcProid. It copies seven fields from the first
 * source record onto the first target row and returns that row in a list for the dispatcher to
 * save, so no new BdcCf is created here.
 */
package cn.syvatec.estateplat.etl.service.impl.share;

import cn.syvatec.estateplat.core.support.mybatis.mapper.EntityMapper;
import cn.syvatec.estateplat.core.support.mybatis.mapper.Example;
import cn.syvatec.estateplat.etl.mapper.share.GxJyCfMapper;
import cn.syvatec.estateplat.etl.service.share.EtlGxDataService;
import cn.syvatec.estateplat.model.exchange.share.GxJyCf;
import cn.syvatec.estateplat.model.server.core.BdcCf;

import com.google.common.collect.Lists;

import java.util.List;

import org.apache.commons.collections.CollectionUtils;
import org.springframework.beans.factory.annotation.Autowired;
import org.springframework.stereotype.Service;

/**
 * @description: 共享交易查封数据抽取
 */
@Service
public class EtlGxJyCfDataServiceImpl implements EtlGxDataService {

    @Autowired
    private GxJyCfMapper gxJyCfMapper;
    @Autowired
    private EntityMapper entityMapper;

    @Override
    public List getEtlData(String proid, String bdcProid) {
        List<GxJyCf> gxJyCfList = gxJyCfMapper.getGxJyCfByYwh(proid);
        List<BdcCf> targetBdcCfList = Lists.newArrayList();
        // Only the first element of each list is used. If there is no source record or no target
        // row, an empty list comes back and the dispatcher saves nothing.
        if (CollectionUtils.isNotEmpty(gxJyCfList)) {
            GxJyCf gxJyCf = gxJyCfList.get(0);
            Example example = new Example(BdcCf.class);
            example.createCriteria().andEqualTo("proid", bdcProid);
            List<BdcCf> bdcCfList = entityMapper.selectByExample(example);
            if (CollectionUtils.isNotEmpty(bdcCfList)) {
                BdcCf bdcCf = bdcCfList.get(0);
                bdcCf.setCffw(gxJyCf.getCffw());
                bdcCf.setCfjg(gxJyCf.getCfjg());
                // The getter and setter names differ here: source Cfjssj goes to Cfjsqx, and
                // Cfqssj goes to Cfksqx.
                bdcCf.setCfjsqx(gxJyCf.getCfjssj());
                bdcCf.setCfksqx(gxJyCf.getCfqssj());
                bdcCf.setCfsj(gxJyCf.getCfsj());
                bdcCf.setCfwh(gxJyCf.getCfwh());
                bdcCf.setCfwj(gxJyCf.getCfwj());
                targetBdcCfList.add(bdcCf);
            }
        }
        return targetBdcCfList;
    }

}
