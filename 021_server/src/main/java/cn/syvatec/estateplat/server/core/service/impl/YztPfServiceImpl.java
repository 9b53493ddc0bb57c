/*
 * Service that passes project node lookups straight through to the platform mapper.
 */
package cn.syvatec.estateplat.server.core.service.impl;

import cn.syvatec.estateplat.server.core.mapper.YztPlatFormMapper;
import cn.syvatec.estateplat.server.core.service.YztPfService;

import java.util.HashMap;
import java.util.List;

import org.springframework.beans.factory.annotation.Autowired;
import org.springframework.stereotype.Service;

@Service
public class YztPfServiceImpl implements YztPfService {

    @Autowired
    YztPlatFormMapper yztPlatFormMapper;

    @Override
    public List<HashMap> getFcNodeByYztProid(HashMap hashMap) {
        return yztPlatFormMapper.getFcNodeByYztProid(hashMap);
    }
}
