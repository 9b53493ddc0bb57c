package cn.syvatec.estateplat.currency.core.service.impl;

import cn.syvatec.estateplat.currency.core.service.BdcXmRelService;
import cn.syvatec.estateplat.model.server.core.Project;
import cn.syvatec.estateplat.ret.common.model.server.core.BdcXmRel;

import com.alnerex.common.util.UUIDGenerator;

import org.apache.commons.lang3.StringUtils;
import org.springframework.stereotype.Service;

/**
 * A new relation (not yet saved) of the project to its former project: the register's project (yxmid) or, for the
 * old data, the old project (gdproid), the former right (yqlid), the former project's source (xmly: 1 the register,
 * else the old data) and the cadastre's unit (djId).
 */
@Service
public class BdcXmRelServiceImpl implements BdcXmRelService {

    @Override
    public BdcXmRel creatBdcXmRelFromProject(Project project) {
        BdcXmRel bdcXmRel = new BdcXmRel();
        bdcXmRel.setRelid(UUIDGenerator.generate18());
        bdcXmRel.setProid(project.getProid());
        bdcXmRel.setYproid(StringUtils.isNotBlank(project.getYxmid()) ? project.getYxmid() : project.getGdproid());
        bdcXmRel.setYqlid(project.getYqlid());
        bdcXmRel.setYdjxmly(project.getXmly());
        bdcXmRel.setQjid(project.getDjId());
        return bdcXmRel;
    }
}
