/*
 * Returns the raw mapper rows for a company's records, found by qyid, with no filtering or
 * conversion.
 */
package cn.syvatec.estateplat.employment.subject.service.impl;

import cn.syvatec.estateplat.employment.subject.mapper.FcjyCyztXyjlMapper;
import cn.syvatec.estateplat.employment.subject.service.FcjyCyztCyqyxyjlService;

import java.util.HashMap;
import java.util.List;

import org.springframework.beans.factory.annotation.Autowired;
import org.springframework.stereotype.Service;

@Service
public class FcjyCyztCyqyXyjlServiceImpl implements FcjyCyztCyqyxyjlService {

    @Autowired
    FcjyCyztXyjlMapper fcjyCyztXyjlMapper;

    @Override
    public List<HashMap> getQyxyjlByqyid(String qyid) {
        List<HashMap> fcjyCyztCyqyXyjl =  fcjyCyztXyjlMapper.getQyxyjlByqyid(qyid);
        return fcjyCyztCyqyXyjl;
    }
}
