/*
 * Loads GdLq rows by primary key and maps a GdLq onto a BdcLq. getBdcLqFromGdLq fills the BdcLq it
 * is given, or a new one with a generated qlid when given null. Each of the sixteen source fields
 * is copied only when it has a value, so the mapping can update an existing record without erasing
 * it.
 */
package cn.syvatec.estateplat.form.core.service.impl;

import cn.syvatec.estateplat.core.support.mybatis.mapper.EntityMapper;
import cn.syvatec.estateplat.form.core.service.GdLqService;
import cn.syvatec.estateplat.model.server.core.BdcLq;
import cn.syvatec.estateplat.model.server.core.GdLq;

import com.alnerex.common.util.UUIDGenerator;

import org.apache.commons.lang3.StringUtils;
import org.springframework.beans.factory.annotation.Autowired;
import org.springframework.stereotype.Service;

@Service
public class GdLqServiceImpl implements GdLqService {
    @Autowired
    EntityMapper entityMapper;

    @Override
    public GdLq queryGdLqById(String lqid) {
        // A blank lqid returns null and skips the database.
        if(StringUtils.isNotBlank(lqid)){
            return entityMapper.selectByPrimaryKey(GdLq.class,lqid);
        }
        return null;
    }

    @Override
    public BdcLq getBdcLqFromGdLq(GdLq gdLq, BdcLq bdcLq) {
        // The new qlid is set before the null check on gdLq, so even an otherwise empty result
        // carries an id.
        if(bdcLq==null){
            bdcLq=new BdcLq();
            bdcLq.setQlid(UUIDGenerator.generate18());
        }
        if(gdLq==null){
            return bdcLq;
        }
        // Blank or null source values never clear a target field. For example, with ldgyqk blank
        // and syqmj set, the target keeps its old gyqk and takes the new syqmj.
        if(StringUtils.isNotBlank(gdLq.getLdgyqk())){
            bdcLq.setGyqk(gdLq.getLdgyqk());
        }
        if(gdLq.getSyqmj()!=null){
            bdcLq.setSyqmj(gdLq.getSyqmj());
        }
        // Some names change in the copy: ldsyksrq and ldsyjsrq go to ldsyksqx and ldsyjsqx, and
        // ldsuqxz goes to ldsyqxz.
        if(gdLq.getLdsyksrq()!=null){
            bdcLq.setLdsyksqx(gdLq.getLdsyksrq());
        }
        if(gdLq.getLdsyjsrq()!=null){
            bdcLq.setLdsyjsqx(gdLq.getLdsyjsrq());
        }
        if(StringUtils.isNotBlank(gdLq.getLdsuqxz())){
            bdcLq.setLdsyqxz(gdLq.getLdsuqxz());
        }
        if(StringUtils.isNotBlank(gdLq.getZysz())){
            bdcLq.setZysz(gdLq.getZysz());
        }
        if(gdLq.getZs()!=null){
            bdcLq.setZs(gdLq.getZs());
        }
        if(StringUtils.isNotBlank(gdLq.getLz())){
            bdcLq.setLz(gdLq.getLz());
        }
        if(StringUtils.isNotBlank(gdLq.getZlnd())){
            bdcLq.setZlnd(gdLq.getZlnd());
        }
        if(StringUtils.isNotBlank(gdLq.getXdm())){
            bdcLq.setXdm(gdLq.getXdm());
        }
        if(StringUtils.isNotBlank(gdLq.getLb())){
            bdcLq.setLb(gdLq.getLb());
        }
        if(StringUtils.isNotBlank(gdLq.getXb())){
            bdcLq.setXb(gdLq.getXb());
        }
        if(StringUtils.isNotBlank(gdLq.getQy())){
            bdcLq.setQy(gdLq.getQy());
        }
        if(StringUtils.isNotBlank(gdLq.getLmsyqr())){
            bdcLq.setLmsyqr(gdLq.getLmsyqr());
        }
        if(StringUtils.isNotBlank(gdLq.getLmsuqr())){
            bdcLq.setLmsuqr(gdLq.getLmsuqr());
        }
        if(StringUtils.isNotBlank(gdLq.getFbfmc())){
            bdcLq.setFbfmc(gdLq.getFbfmc());
        }
        // When a BdcLq was passed in, this is that same instance, updated in place.
        return bdcLq;
    }
}
