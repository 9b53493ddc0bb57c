/*
 * Replaces the BdcSjcl rows attached to a project's BdcSjxx with copies of the GxJySjcl records
 * found for proid. getEtlData resolves the sjxxid of the first BdcSjxx whose proid equals bdcProid
 * and deletes the BdcSjcl rows carrying that sjxxid. It then builds one new BdcSjcl per source
 * record and returns them for the dispatcher to save.
 */
package cn.syvatec.estateplat.etl.service.impl.share;

import cn.syvatec.estateplat.core.support.mybatis.mapper.EntityMapper;
import cn.syvatec.estateplat.core.support.mybatis.mapper.Example;
import cn.syvatec.estateplat.etl.mapper.share.GxJySjclMapper;
import cn.syvatec.estateplat.etl.service.share.EtlGxDataService;
import cn.syvatec.estateplat.model.exchange.share.GxJySjcl;
import cn.syvatec.estateplat.ret.common.model.server.core.BdcSjcl;
import cn.syvatec.estateplat.ret.common.model.server.core.BdcSjxx;
import cn.syvatec.estateplat.utils.UUID;

import com.google.common.collect.Lists;

import java.util.List;

import org.apache.commons.collections.CollectionUtils;
import org.springframework.beans.factory.annotation.Autowired;
import org.springframework.stereotype.Service;

/**
 * @description: 共享交易收件材料数据抽取
 */
@Service
public class EtlGxJySjclDataServiceImpl implements EtlGxDataService {

    @Autowired
    private GxJySjclMapper gxJySjclMapper;
    @Autowired
    private EntityMapper entityMapper;

    @Override
    public List getEtlData(String proid, String bdcProid) {
        List<BdcSjcl> bdcSjclList = Lists.newArrayList();
        List<GxJySjcl> gxJySjclList = gxJySjclMapper.getGxJySjclByYwh(proid);
        // Nothing is deleted or built when the source list is empty or the project has no BdcSjxx;
        // the result is then an empty list.
        if (CollectionUtils.isNotEmpty(gxJySjclList)) {
            Example example = new Example(BdcSjxx.class);
            example.createCriteria().andEqualTo("proid", bdcProid);
            List<BdcSjxx> bdcSjxxList = entityMapper.selectByExample(example);
            if (CollectionUtils.isNotEmpty(bdcSjxxList)) {
                // Only the first BdcSjxx is used, so materials under any further BdcSjxx with the
                // same proid are neither deleted nor linked.
                String sjxxid = bdcSjxxList.get(0).getSjxxid();
                example = new Example(BdcSjcl.class);
                example.createCriteria().andEqualTo("sjxxid", sjxxid);
                entityMapper.deleteByExample(example);
                for (GxJySjcl gxJySjcl : gxJySjclList) {
                    BdcSjcl bdcSjcl = new BdcSjcl();
                    // New rows get fresh ids and point at the sjxxid whose old rows were just
                    // deleted, so a rerun replaces the set.
                    bdcSjcl.setSjclid(UUID.hex32());
                    bdcSjcl.setSjxxid(sjxxid);
                    // The source names differ from the targets: Sjlx goes to Cllx, Sjmc to Clmc
                    // and Sjsl to Fs.
                    bdcSjcl.setCllx(gxJySjcl.getSjlx());
                    bdcSjcl.setClmc(gxJySjcl.getSjmc());
                    bdcSjcl.setYs(gxJySjcl.getYs());
                    bdcSjcl.setFs(gxJySjcl.getSjsl());
                    bdcSjcl.setBz(gxJySjcl.getBz());
                    bdcSjclList.add(bdcSjcl);
                }
            }
        }
        return bdcSjclList;
    }

}
