/*
 * Returns the raw mapper rows for a person's records, found by ryid, with no filtering or
 * conversion.
 */
package cn.syvatec.estateplat.employment.subject.service.impl;

import cn.syvatec.estateplat.employment.subject.mapper.FcjyCyztXyjlMapper;
import cn.syvatec.estateplat.employment.subject.service.FcjyCyztCyryxyjlService;

import java.util.HashMap;
import java.util.List;

import org.springframework.beans.factory.annotation.Autowired;
import org.springframework.stereotype.Service;

@Service
public class FcjyCyztCyryXyjlServiceImpl implements FcjyCyztCyryxyjlService {

    @Autowired
    private FcjyCyztXyjlMapper fcjyCyztXyjlMapper;

    @Override
    public List<HashMap> getRyxyjlByryid(String ryid) {
        return fcjyCyztXyjlMapper.getRyxyjlByryid(ryid);
    }
}
