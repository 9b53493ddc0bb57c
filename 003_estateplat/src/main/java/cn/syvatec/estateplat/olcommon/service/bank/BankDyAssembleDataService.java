/*
 * Declares two methods. Each takes an Sqxx with a request entity and returns a String:
 * assembleScDyData takes a RequestDyScDyTsCqxxV2Entity, and assembleDyZxData takes a
 * RequestDyZxTsCqxxEntity.
 */
package cn.syvatec.estateplat.olcommon.service.bank;

import cn.syvatec.estateplat.olcommon.entity.ResponseEntity.Acceptance.dy.req.RequestDyScDyTsCqxxV2Entity;
import cn.syvatec.estateplat.olcommon.entity.ResponseEntity.Acceptance.dy.req.RequestDyZxTsCqxxEntity;
import cn.syvatec.estateplat.register.common.entity.Sqxx;

/**
 * The service that BankDyAssembleDataServiceImpl implements (its methods as it has them).
 */
public interface BankDyAssembleDataService {

    String assembleScDyData(Sqxx sqxx, RequestDyScDyTsCqxxV2Entity dyts);

    String assembleDyZxData(Sqxx sqxx, RequestDyZxTsCqxxEntity dyZxts);
}
