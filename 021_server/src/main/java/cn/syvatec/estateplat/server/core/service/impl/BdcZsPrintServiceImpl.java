package cn.syvatec.estateplat.server.core.service.impl;

import cn.syvatec.estateplat.server.core.service.BdcZsPrintService;

import org.springframework.stereotype.Service;

/**
 * 证书打印: no member is called yet.
 */
@Service
public class BdcZsPrintServiceImpl implements BdcZsPrintService {
}
