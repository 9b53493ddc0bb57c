/*
 * Thin service over zzsh rows. It deletes them by cyztid and shjd through an Example query, and
 * passes the list and date lookups by cyztid straight to FcjyCyztZzshMapper.
 */
package cn.syvatec.estateplat.employment.subject.service.impl;

import cn.syvatec.estateplat.core.support.mybatis.mapper.EntityMapper;
import cn.syvatec.estateplat.core.support.mybatis.mapper.Example;
import cn.syvatec.estateplat.employment.subject.mapper.FcjyCyztZzshMapper;
import cn.syvatec.estateplat.employment.subject.service.FcjyCyztZzshService;
import cn.syvatec.estateplat.model.employment.subject.FcjyCyztZzsh;

import java.util.Date;
import java.util.HashMap;
import java.util.List;

import org.springframework.beans.factory.annotation.Autowired;
import org.springframework.stereotype.Service;

/**
 * 从业主体资质审核
 *
 */
@Service
public class FcjyCyztZzshServiceImpl implements FcjyCyztZzshService {
    @Autowired
    private EntityMapper entityMapper;
    @Autowired
    private FcjyCyztZzshMapper fcjyCyztZzshMapper;

    @Override
    public void deleteFcjyCyztZzshByCyztidAndShjd(String cyztid, String shjd) {
        Example exampleZzsh = new Example(FcjyCyztZzsh.class);
        // Both conditions must hold, so rows of the same cyztid with a different shjd are kept.
        exampleZzsh.createCriteria().andEqualTo("cyztid", cyztid).andEqualTo("shjd", shjd);
        entityMapper.deleteByExample(exampleZzsh);
    }

    @Override
    public List<HashMap> getFcjyCyztZzshListByCyztid(String cyztid) {
        // The mapper's rows are returned as maps with no further processing.
        return fcjyCyztZzshMapper.getFcjyCyztZzshListByCyztid(cyztid);
    }

    @Override
    public List<Date> getFcjyCyztZzshDateByCyztid(String cyztid) {
        return fcjyCyztZzshMapper.getFcjyCyztZzshDateByCyztid(cyztid);
    }
}
