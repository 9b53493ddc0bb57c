package cn.syvatec.estateplat.server.core.service.impl;

import cn.syvatec.estateplat.server.core.service.GdqlService;

import org.springframework.stereotype.Service;

/**
 * 过渡权利 (held, no member called yet).
 */
@Service
public class GdqlServiceImpl implements GdqlService {
}
