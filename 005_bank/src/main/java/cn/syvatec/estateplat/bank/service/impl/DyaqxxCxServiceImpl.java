/*
 * Answers the mortgage-record query by passing the parameter map straight to DyaCxMapper.DyaxxCx
 * and returning its rows as column maps with object values.
 */
package cn.syvatec.estateplat.bank.service.impl;

import cn.syvatec.estateplat.bank.mapper.server.DyaCxMapper;
import cn.syvatec.estateplat.bank.service.DyaqxxCxService;

import java.util.List;
import java.util.Map;

import org.springframework.beans.factory.annotation.Autowired;
import org.springframework.stereotype.Service;

@Service
public class DyaqxxCxServiceImpl implements DyaqxxCxService {

    @Autowired
    private DyaCxMapper dyaCxMapper;

    /**
     * 查询抵押信息
     * @param param
     * @return
     */
    @Override
    public List<Map<String,Object>> DyaxxCx(Map param) {
        return dyaCxMapper.DyaxxCx(param);
    }
}
