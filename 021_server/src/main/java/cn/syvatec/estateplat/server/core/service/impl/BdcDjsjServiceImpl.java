package cn.syvatec.estateplat.server.core.service.impl;

import cn.syvatec.estateplat.server.core.service.BdcDjsjService;

import org.springframework.stereotype.Service;

/**
 * 地籍数据 (held, no member called yet).
 */
@Service
public class BdcDjsjServiceImpl implements BdcDjsjService {
}
