package cn.syvatec.estateplat.server.core.service.impl;

import cn.syvatec.estateplat.server.core.service.BdcYgService;

import org.springframework.stereotype.Service;

/**
 * 预告 (held, no member called yet).
 */
@Service
public class BdcYgServiceImpl implements BdcYgService {
}
