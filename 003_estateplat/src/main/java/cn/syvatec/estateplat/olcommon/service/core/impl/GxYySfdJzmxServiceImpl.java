package cn.syvatec.estateplat.olcommon.service.core.impl;

import cn.syvatec.estateplat.olcommon.service.core.GxYySfdJzmxService;

import org.springframework.stereotype.Service;

/**
 * The paid items of a bill: the bean that ApplyUpdateServiceImpl holds; it calls no member, so there is none.
 */
@Service
public class GxYySfdJzmxServiceImpl implements GxYySfdJzmxService {
}
