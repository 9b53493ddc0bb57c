/*
 * Answers the seizure-record query by handing the caller's parameter map unchanged to
 * CfCxMapper.CfxxCx and returning its rows, each row a map of string columns.
 */
package cn.syvatec.estateplat.bank.service.impl;

import cn.syvatec.estateplat.bank.mapper.server.CfCxMapper;
import cn.syvatec.estateplat.bank.service.CfxxCxService;

import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.springframework.beans.factory.annotation.Autowired;
import org.springframework.stereotype.Service;

@Service
public class CfxxCxServiceImpl implements CfxxCxService {

    @Autowired
    private CfCxMapper cfCxMapper;

    /**
     * 查询查封信息
     * @param param
     * @return
     */
    @Override
    public List<Map<String,String>> CfxxCx(HashMap param) {
        return cfCxMapper.CfxxCx(param);
    }
}
