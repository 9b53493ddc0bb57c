package cn.syvatec.estateplat.server.core.service.impl;

import cn.syvatec.estateplat.core.support.mybatis.mapper.EntityMapper;
import cn.syvatec.estateplat.core.support.mybatis.mapper.Example;
import cn.syvatec.estateplat.model.server.core.BdcXm;
import cn.syvatec.estateplat.model.server.core.Project;
import cn.syvatec.estateplat.ret.common.model.server.core.BdcSjcl;
import cn.syvatec.estateplat.ret.common.model.server.core.BdcSjxx;
import cn.syvatec.estateplat.ret.common.model.server.core.Xmxx;
import cn.syvatec.estateplat.server.core.service.BdcSjdService;
import cn.syvatec.estateplat.server.model.FoldersModel;

import com.alnerex.common.util.UUIDGenerator;

import java.util.ArrayList;
import java.util.Date;
import java.util.List;

import org.apache.commons.lang3.StringUtils;
import org.springframework.beans.BeanUtils;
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

    @Override
    public BdcSjxx createSjxxByBdcxmByProid(Xmxx xmxx) {
        BdcXm project = new BdcXm();
        if (xmxx instanceof Project || xmxx instanceof BdcXm) {
            BeanUtils.copyProperties(xmxx, project);
        }
        if (StringUtils.isBlank(project.getProid())) {
            return null;
        }
        Example example = new Example(BdcSjxx.class);
        example.createCriteria().andEqualTo("proid", project.getProid());
        List<BdcSjxx> bdcSjxxList = entityMapper.selectByExample(example);
        if (!bdcSjxxList.isEmpty()) {
            return bdcSjxxList.get(0);
        }
        BdcSjxx bdcSjxx = new BdcSjxx();
        bdcSjxx.setSjxxid(UUIDGenerator.generate18());
        bdcSjxx.setProid(project.getProid());
        bdcSjxx.setWiid(project.getWiid());
        bdcSjxx.setSjr(project.getCjr());
        bdcSjxx.setSjrq(new Date());
        entityMapper.insertSelective(bdcSjxx);
        return bdcSjxx;
    }

    @Override
    public List<BdcSjxx> queryBdcSjdByWiid(String wiid) {
        if (StringUtils.isBlank(wiid)) {
            return new ArrayList<BdcSjxx>();
        }
        Example example = new Example(BdcSjxx.class);
        example.createCriteria().andEqualTo("wiid", wiid);
        return entityMapper.selectByExample(example);
    }
}
