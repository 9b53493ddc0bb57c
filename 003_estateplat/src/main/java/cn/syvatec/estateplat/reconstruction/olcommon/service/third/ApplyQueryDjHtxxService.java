package cn.syvatec.estateplat.reconstruction.olcommon.service.third;

import cn.syvatec.estateplat.olcommon.entity.ResponseEntity.Acceptance.ResponseDwHtxxDataEntity;

import java.util.HashMap;
import java.util.List;

/**
 * The contracts (合同) that the registration system keeps: the member its caller uses.
 */
public interface ApplyQueryDjHtxxService {

    /** The filed contracts of new houses of the holder (qlrmc, qlrzjh), asked of each region that has the interface. */
    List<ResponseDwHtxxDataEntity> getSpfBahtxxAllByQlr(HashMap<String, String> map, String jkgjz, List<String> xzqydmList);
}
