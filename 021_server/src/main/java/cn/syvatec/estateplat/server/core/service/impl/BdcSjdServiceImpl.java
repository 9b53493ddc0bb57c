package cn.syvatec.estateplat.server.core.service.impl;

import cn.syvatec.estateplat.core.support.mybatis.mapper.EntityMapper;
import cn.syvatec.estateplat.core.support.mybatis.mapper.Example;
import cn.syvatec.estateplat.model.server.core.BdcXm;
import cn.syvatec.estateplat.ret.common.model.server.core.BdcSjcl;
import cn.syvatec.estateplat.ret.common.model.server.core.BdcSjxx;
import cn.syvatec.estateplat.server.core.service.BdcSjdService;
import cn.syvatec.estateplat.server.model.FoldersModel;

import java.util.ArrayList;
import java.util.List;

import org.apache.commons.lang3.StringUtils;
import org.springframework.beans.factory.annotation.Autowired;
import org.springframework.stereotype.Service;

/**
 * 收件单: receipts and materials through the entity mapper.
 */
@Service
public class BdcSjdServiceImpl implements BdcSjdService {
    @Autowired
    private EntityMapper entityMapper;

    @Override
    public int updateSjclsFiles(FoldersModel foldersModel) {
        int count = 0;
        if (foldersModel == null || StringUtils.isBlank(foldersModel.getSjbh())) {
            return count;
        }
        Example xmExample = new Example(BdcXm.class);
        xmExample.createCriteria().andEqualTo("bh", foldersModel.getSjbh());
        List<String> wiids = new ArrayList<>();
        for (BdcXm bdcXm : entityMapper.selectByExample(BdcXm.class, xmExample)) {
            if (StringUtils.isNotBlank(bdcXm.getWiid()) && !wiids.contains(bdcXm.getWiid())) {
                wiids.add(bdcXm.getWiid());
            }
        }
        if (wiids.isEmpty()) {
            return count;
        }
        Example sjxxExample = new Example(BdcSjxx.class);
        sjxxExample.createCriteria().andIn("wiid", wiids);
        for (BdcSjxx bdcSjxx : entityMapper.selectByExample(BdcSjxx.class, sjxxExample)) {
            for (FoldersModel.Folder folder : foldersModel.getFolders()) {
                Example sjclExample = new Example(BdcSjcl.class);
                sjclExample.createCriteria().andEqualTo("sjxxid", bdcSjxx.getSjxxid()).andEqualTo("clmc", folder.getName());
                for (BdcSjcl bdcSjcl : entityMapper.selectByExample(BdcSjcl.class, sjclExample)) {
                    if (StringUtils.isNumeric(folder.getId())) {
                        bdcSjcl.setWjzxid(Integer.valueOf(folder.getId()));
                    }
                    bdcSjcl.setYs(folder.getFiles().size());
                    count += entityMapper.updateByPrimaryKeySelective(bdcSjcl);
                }
            }
        }
        return count;
    }
}
