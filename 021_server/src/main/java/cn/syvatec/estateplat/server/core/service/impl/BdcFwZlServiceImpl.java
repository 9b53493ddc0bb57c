package cn.syvatec.estateplat.server.core.service.impl;

import cn.syvatec.estateplat.server.core.service.BdcFwZlService;

import org.springframework.stereotype.Service;

/**
 * 房屋租赁: no member is called yet.
 */
@Service
public class BdcFwZlServiceImpl implements BdcFwZlService {
}
