/*
 * Reads GdCq rows by primary key and copies a GdCq's values onto a BdcTdcbnydsyq, either the one
 * given or a new one with a generated qlid. The copy overwrites only where the source has a value,
 * so it can be layered onto an existing record.
 */
package cn.syvatec.estateplat.form.core.service.impl;

import cn.syvatec.estateplat.core.support.mybatis.mapper.EntityMapper;
import cn.syvatec.estateplat.form.core.service.GdCqService;
import cn.syvatec.estateplat.model.server.core.BdcTdcbnydsyq;
import cn.syvatec.estateplat.model.server.core.GdCq;

import com.alnerex.common.util.UUIDGenerator;

import org.apache.commons.lang3.StringUtils;
import org.springframework.beans.factory.annotation.Autowired;
import org.springframework.stereotype.Service;

@Service
public class GdCqServiceImpl implements GdCqService {
    @Autowired
    EntityMapper entityMapper;

    @Override
    public GdCq queryGdCqById(String cqid) {
        // A blank cqid returns null without a query.
        if(StringUtils.isNotBlank(cqid)){
            return entityMapper.selectByPrimaryKey(GdCq.class,cqid);
        }
        return null;
    }

    @Override
    public BdcTdcbnydsyq getBdcTdcbFromGdCq(GdCq gdCq,BdcTdcbnydsyq tdcbnydsyq) {
        // A missing target is created with a fresh qlid. A null gdCq then returns that empty
        // target, or the given one untouched.
        if(tdcbnydsyq==null){
            tdcbnydsyq=new BdcTdcbnydsyq();
            tdcbnydsyq.setQlid(UUIDGenerator.generate18());
        }
        if(gdCq==null){
            return tdcbnydsyq;
        }

        // Each field is copied only when non-blank or non-null, and some names differ: cdgyqk goes
        // to gyqk, tdsuqxz to tdsyqxz, cbmj to syqmj, and qlksrq and qljsrq to syksqx and syjsqx.
        if(StringUtils.isNotBlank(gdCq.getCdgyqk())){
            tdcbnydsyq.setGyqk(gdCq.getCdgyqk());
        }
        if(gdCq.getQlksrq()!=null){
            tdcbnydsyq.setSyksqx(gdCq.getQlksrq());
        }
        if(gdCq.getQljsrq()!=null){
            tdcbnydsyq.setSyjsqx(gdCq.getQljsrq());
        }
        if(StringUtils.isNotBlank(gdCq.getTdsuqxz())){
            tdcbnydsyq.setTdsyqxz(gdCq.getTdsuqxz());
        }
        if(StringUtils.isNotBlank(gdCq.getYzyfs())){
            tdcbnydsyq.setYzyfs(gdCq.getYzyfs());
        }
        if(StringUtils.isNotBlank(gdCq.getCyzl())){
            tdcbnydsyq.setCyzl(gdCq.getCyzl());
        }
        if(gdCq.getSyzcl()!=null){
            tdcbnydsyq.setSyzcl(gdCq.getSyzcl());
        }
        if(gdCq.getCbmj()!=null){
            tdcbnydsyq.setSyqmj(gdCq.getCbmj());
        }
        return tdcbnydsyq;
    }
}
