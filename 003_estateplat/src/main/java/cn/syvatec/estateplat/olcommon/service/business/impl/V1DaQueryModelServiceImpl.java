package cn.syvatec.estateplat.olcommon.service.business.impl;

import org.springframework.stereotype.Service;

/**
 * The archives' query of the first interface version: written nowhere in the checkout; its one caller,
 * LscxCxsqExcuteServiceHljImpl, holds it and calls none of its members.
 */
@Service
public class V1DaQueryModelServiceImpl {
}
