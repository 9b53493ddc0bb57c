/*
 * Delegates selectFgHtfyxx straight to FgFyMapper with no checks. The parameter map, including
 * null, reaches the query unchanged, and the mapper's list is returned as it is.
 */
package cn.syvatec.estateplat.building.contract.core.service.impl;

import cn.syvatec.estateplat.building.contract.core.mapper.contract.FgFyMapper;
import cn.syvatec.estateplat.building.contract.core.service.FgFyService;

import java.util.List;
import java.util.Map;

import org.springframework.beans.factory.annotation.Autowired;
import org.springframework.stereotype.Service;

@Service
public class FgFyServiceImpl implements FgFyService {

    @Autowired
    private FgFyMapper fgFyMapper;

    @Override
    public List<Map> selectFgHtfyxx(Map map) {
        return fgFyMapper.selectFgHtfyxx(map);
    }
}
