package cn.syvatec.estateplat.currency.service;

import cn.syvatec.estateplat.currency.util.enums.DyfsEnum;

/**
 * 010's service, with the members that ZdzhHlwServiceImpl implements.
 */
public interface ZdzhService {

    DyfsEnum getDyfs(String dm);

    String getIntetfacaCode();
}
