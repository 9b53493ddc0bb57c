package cn.syvatec.estateplat.olcommon.service.business.impl;

import cn.syvatec.estateplat.olcommon.service.business.UccpBjztService;

import org.springframework.stereotype.Service;

/**
 * The completion states sent to the government service platform (UCCP): the bean that ApplyController and
 * YcApplyController hold; they call none of its members yet, so it has none.
 */
@Service
public class UccpBjztServiceImpl implements UccpBjztService {
}
