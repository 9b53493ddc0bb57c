/*
 * Declares three operations: a list of waybill Strings for an slbh, and two calls that take a raw
 * Map, one returning a Map and the other a ResponseSlztEntity.
 */
package cn.syvatec.estateplat.olcommon.service.business;

import cn.syvatec.estateplat.olcommon.entity.ResponseEntity.slzt.ResponseSlztEntity;

import java.util.List;
import java.util.Map;

/**
 * 邮政快递：下单与快递单号
 */
public interface EmsModelService {

    List<String> batchGetWaybillNo(String slbh);

    Map orderCreate(Map map);

    ResponseSlztEntity emsOrderCreate(Map map);
}
