package cn.syvatec.estateplat.reconstruction.olcommon.service.third;

import cn.syvatec.estateplat.register.common.entity.djtz.response.ResponseTzTdxxDataEntity;

import java.util.Map;

/**
 * 泰州登记系统的土地信息 (the service ApplyQueryDjServiceImpl calls; its member as it calls it).
 */
public interface ApplyQueryDjTdxxService {

    /** The land of the parcel the request names (its ZDDM); null when none is found. */
    ResponseTzTdxxDataEntity getTzTdxxListByZddm(Map<String, String> requestTdxx);
}
