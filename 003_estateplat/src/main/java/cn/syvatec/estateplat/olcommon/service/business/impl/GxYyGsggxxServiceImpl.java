package cn.syvatec.estateplat.olcommon.service.business.impl;

import cn.syvatec.estateplat.olcommon.service.business.GxYyGsggxxService;

import org.springframework.stereotype.Service;

/**
 * The public notices (公示公告): the bean ApplyOtherController holds; the interface has no members, as nothing calls one.
 */
@Service
public class GxYyGsggxxServiceImpl implements GxYyGsggxxService {
}
