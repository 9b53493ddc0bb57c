package cn.syvatec.estateplat.server.core.service.impl;

import cn.syvatec.estateplat.server.core.service.BdcZsbhService;

import org.springframework.stereotype.Service;

/**
 * 证书编号 (held, no member called yet).
 */
@Service
public class BdcZsbhServiceImpl implements BdcZsbhService {
}
