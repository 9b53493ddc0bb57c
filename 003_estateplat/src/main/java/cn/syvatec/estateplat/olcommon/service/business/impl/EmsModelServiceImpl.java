package cn.syvatec.estateplat.olcommon.service.business.impl;

import cn.syvatec.estateplat.olcommon.entity.ResponseEntity.slzt.ResponseSlztEntity;
import cn.syvatec.estateplat.olcommon.service.business.EmsModelService;

import java.util.List;
import java.util.Map;

import org.springframework.stereotype.Service;

/**
 * 邮政快递 (EMS): the courier's waybill numbers and orders. Its service (address, request and answer) is told nowhere in the
 * checkout: no setting names it and the callers hand on only a map, so each member refuses, naming what is missing.
 */
@Service
public class EmsModelServiceImpl implements EmsModelService {

    @Override
    public List<String> batchGetWaybillNo(String slbh) {
        throw new UnsupportedOperationException("batchGetWaybillNo: the EMS service's address and request are told nowhere");
    }

    @Override
    public Map orderCreate(Map map) {
        throw new UnsupportedOperationException("orderCreate: the EMS service's address and order form are told nowhere");
    }

    @Override
    public ResponseSlztEntity emsOrderCreate(Map map) {
        throw new UnsupportedOperationException("emsOrderCreate: the EMS service's address and order form are told nowhere");
    }
}
