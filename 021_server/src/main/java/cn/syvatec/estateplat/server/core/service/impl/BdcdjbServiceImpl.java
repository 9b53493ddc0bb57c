package cn.syvatec.estateplat.server.core.service.impl;

import cn.syvatec.estateplat.server.core.service.BdcdjbService;

import org.springframework.stereotype.Service;

/**
 * 不动产登记簿: no member is called yet.
 */
@Service
public class BdcdjbServiceImpl implements BdcdjbService {
}
