package cn.syvatec.estateplat.server.core.service.impl;

import cn.syvatec.estateplat.server.core.service.BdcSqlxDjsyRelService;

import org.springframework.stereotype.Service;

/**
 * 申请类型与登记事由 (held, no member called yet).
 */
@Service
public class BdcSqlxDjsyRelServiceImpl implements BdcSqlxDjsyRelService {
}
