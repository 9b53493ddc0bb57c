package cn.syvatec.estateplat.reconstruction.olcommon.service.third;

import cn.syvatec.estateplat.olcommon.entity.ResponseEntity.Acceptance.ResponseDwHtxxDataEntity;
import cn.syvatec.estateplat.reconstruction.olcommon.entity.Combination.JkglModel;
import cn.syvatec.estateplat.register.common.entity.jytz.response.ResponseJytzSpfHtxxDataEntity;

import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * The contracts (合同) that the registration and transaction systems keep: the members its callers use.
 */
public interface ApplyQueryDjHtxxService {

    /** The filed contracts of new houses of the holder (qlrmc, qlrzjh), asked of each region that has the interface. */
    List<ResponseDwHtxxDataEntity> getSpfBahtxxAllByQlr(HashMap<String, String> map, String jkgjz, List<String> xzqydmList);

    /** The filed contracts of the holder (qlrmc, qlrzjh), asked of the interface given. */
    List<ResponseJytzSpfHtxxDataEntity> getTzHtxxListByUser(Map<String, String> map, JkglModel jkglModel);
}
