/*
 * Rebuilds the BdcSjcl rows of the project bdcProid from the GxLqSjcl rows that the mapper finds
 * for proid. It takes the sjxxid of the first BdcSjxx row with that proid and deletes every
 * BdcSjcl already linked to it. It then turns each GxLqSjcl into a new BdcSjcl under the same
 * sjxxid. The new rows are returned to the caller and are not saved by this method.
 */
package cn.syvatec.estateplat.etl.service.impl.share;

import cn.syvatec.estateplat.core.support.mybatis.mapper.EntityMapper;
import cn.syvatec.estateplat.core.support.mybatis.mapper.Example;
import cn.syvatec.estateplat.etl.mapper.share.GxLqSjclMapper;
import cn.syvatec.estateplat.etl.service.share.EtlGxDataService;
import cn.syvatec.estateplat.model.exchange.share.GxLqSjcl;
import cn.syvatec.estateplat.ret.common.model.server.core.BdcSjcl;
import cn.syvatec.estateplat.ret.common.model.server.core.BdcSjxx;
import cn.syvatec.estateplat.utils.UUID;

import com.google.common.collect.Lists;

import java.util.List;

import org.apache.commons.collections.CollectionUtils;
import org.springframework.beans.factory.annotation.Autowired;
import org.springframework.stereotype.Service;

@Service
public class EtlGxLqSjclDataServiceImpl implements EtlGxDataService {
    @Autowired
    private GxLqSjclMapper gxLqSjclMapper;
    @Autowired
    private EntityMapper entityMapper;

    @Override
    public List getEtlData(String proid, String bdcProid) {
        List<BdcSjcl> bdcSjclList = Lists.newArrayList();
        List<GxLqSjcl> gxLqSjclList = gxLqSjclMapper.getGxLqSjclByYwh(proid);
        if (CollectionUtils.isNotEmpty(gxLqSjclList)) {
            Example example = new Example(BdcSjxx.class);
            example.createCriteria().andEqualTo("proid", bdcProid);
            // If no GxLqSjcl rows or no BdcSjxx row are found, nothing is deleted and an empty
            // list is returned. If several BdcSjxx rows match, only the first one's sjxxid is
            // used.
            List<BdcSjxx> bdcSjxxList = entityMapper.selectByExample(example);
            if (CollectionUtils.isNotEmpty(bdcSjxxList)) {
                String sjxxid = bdcSjxxList.get(0).getSjxxid();
                example = new Example(BdcSjcl.class);
                example.createCriteria().andEqualTo("sjxxid", sjxxid);
                // The old rows are deleted before the copies are built, so they are gone even
                // though the copies exist only in the returned list until the caller saves them.
                entityMapper.deleteByExample(example);
                for (GxLqSjcl gxLqSjcl : gxLqSjclList) {
                    BdcSjcl bdcSjcl = new BdcSjcl();
                    // Each copy gets a fresh id from UUID.hex32, so running this again never
                    // reuses the deleted rows' keys.
                    bdcSjcl.setSjclid(UUID.hex32());
                    bdcSjcl.setSjxxid(sjxxid);
                    bdcSjcl.setCllx(gxLqSjcl.getSjlx());
                    bdcSjcl.setClmc(gxLqSjcl.getSjmc());
                    bdcSjcl.setYs(gxLqSjcl.getYs());
                    bdcSjcl.setFs(gxLqSjcl.getSjsl());
                    bdcSjcl.setBz(gxLqSjcl.getBz());
                    bdcSjclList.add(bdcSjcl);
                }
            }
        }

        return bdcSjclList;
    }
}
