/*
 * Declares seven operations: saving a DaSqxxModel, two checks that return a String, and queries
 * returning typed entities or a GxYyDasq list. Every member except saveDaSqInfo takes an untyped
 * HashMap, so callers must supply whatever keys the contract expects.
 */
package cn.syvatec.estateplat.olcommon.service.business;

import cn.syvatec.estateplat.olcommon.entity.Combination.DaSqxxModel;
import cn.syvatec.estateplat.register.common.entity.GxYyDasq;
import cn.syvatec.estateplat.register.common.entity.ResponseEntity.Da.ResponseDaDataEntity;
import cn.syvatec.estateplat.register.common.entity.ResponseEntity.Da.ResponseDjbDataEntity;
import cn.syvatec.estateplat.register.common.entity.ResponseEntity.Da.ResponseFjListEntity;
import java.util.HashMap;
import java.util.List;

/**
 * 由实现类的方法整理出的接口
 */
public interface DaQueryModelService {

    String saveDaSqInfo(DaSqxxModel daSqxxModel);

    String checkDjbParam(HashMap hashMap);

    String checkDaInfo(HashMap hashMap);

    List<ResponseDaDataEntity> queryDaInfo(HashMap hashMap);

    ResponseDjbDataEntity getDjbInfo(HashMap hashMap);

    ResponseFjListEntity getDaFjInfo(HashMap map);

    List<GxYyDasq> getGxYyDasqByPage(HashMap hashMap);
}
