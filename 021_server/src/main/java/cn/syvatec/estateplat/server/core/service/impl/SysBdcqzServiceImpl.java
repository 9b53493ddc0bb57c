/*
 * Deprecated, empty implementation of SysBdcqzService that adds no members.
 */
package cn.syvatec.estateplat.server.core.service.impl;

import cn.syvatec.estateplat.server.core.service.SysBdcqzService;

@Deprecated
public class SysBdcqzServiceImpl implements SysBdcqzService {

}
