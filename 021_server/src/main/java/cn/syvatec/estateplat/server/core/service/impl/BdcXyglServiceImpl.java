package cn.syvatec.estateplat.server.core.service.impl;

import cn.syvatec.estateplat.server.core.service.BdcXyglService;

import org.springframework.stereotype.Service;

/**
 * 信用管理: BdcXyglService declares no member yet; the credit query's controller holds it.
 */
@Service
public class BdcXyglServiceImpl implements BdcXyglService {
}
