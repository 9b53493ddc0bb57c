/*
 * Reads a BdcWsxx by project and saves it, and handles its BdcWsmx detail rows: delete all rows of
 * one wsxxid, or insert a batch.
 */
package cn.syvatec.estateplat.currency.core.service.impl;

import cn.syvatec.estateplat.core.support.mybatis.mapper.EntityMapper;
import cn.syvatec.estateplat.currency.core.mapper.bdcdj.BdcWsxxMapper;
import cn.syvatec.estateplat.currency.core.service.BdcWsxxService;
import cn.syvatec.estateplat.model.server.core.BdcWsmx;
import cn.syvatec.estateplat.model.server.core.BdcWsxx;

import com.alnerex.common.util.UUIDGenerator;

import java.util.List;

import org.apache.commons.lang3.StringUtils;
import org.springframework.beans.factory.annotation.Autowired;
import org.springframework.stereotype.Service;

@Service
public class BdcWsxxServiceImpl implements BdcWsxxService {
    @Autowired
    private EntityMapper entityMapper;
    @Autowired
    private BdcWsxxMapper bdcWsxxMapper;

    @Override
    public BdcWsxx getBdcWsxxByProid(String proid) {
        // A blank proid returns null without a query.
        return StringUtils.isBlank(proid) ? null : bdcWsxxMapper.getBdcWsxxByProid(proid);
    }

    @Override
    public void saveBdcWsxx(BdcWsxx bdcWsxx) {
        // A blank wsxxid is replaced by a generated id. The same object then carries it, so its
        // BdcWsmx rows can be keyed to it.
        if (StringUtils.isBlank(bdcWsxx.getWsxxid())) {
            bdcWsxx.setWsxxid(UUIDGenerator.generate18());
        }
        entityMapper.saveOrUpdate(bdcWsxx, bdcWsxx.getWsxxid());
    }

    @Override
    public void deleteWsmxByWsxxid(String wsxxid) {
        // A blank wsxxid skips the delete.
        if (StringUtils.isNotBlank(wsxxid)) {
            bdcWsxxMapper.deleteWsmxByWsxxid(wsxxid);
        }
    }

    @Override
    public void insertBdcWsmxList(List<BdcWsmx> bdcWsmxList) {
        // The list goes to insertBatchSelective as given, with no check for null or empty input.
        entityMapper.insertBatchSelective(bdcWsmxList);
    }
}
