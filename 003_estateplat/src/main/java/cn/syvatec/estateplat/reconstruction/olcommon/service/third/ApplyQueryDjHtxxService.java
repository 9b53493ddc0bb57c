package cn.syvatec.estateplat.reconstruction.olcommon.service.third;

import cn.syvatec.estateplat.olcommon.entity.ResponseEntity.Acceptance.ResponseDwHtxxDataEntity;
import cn.syvatec.estateplat.olcommon.entity.baxxQuery.spfwq.ResponseSpfwqDataEntity;
import cn.syvatec.estateplat.reconstruction.olcommon.entity.Combination.JkglModel;
import cn.syvatec.estateplat.register.common.entity.dj3.response.ResponseDj3ClfHtxxDataEntity;
import cn.syvatec.estateplat.register.common.entity.dj3.response.ResponseDj3SpfHtxxDataEntity;
import cn.syvatec.estateplat.register.common.entity.jytz.response.ResponseJytzSpfHtxxDataEntity;

import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * The contracts (合同) that the registration and transaction systems keep.
 */
public interface ApplyQueryDjHtxxService {

    /** The filed contracts of new houses of the holder (qlrmc, qlrzjh), asked of each region that has the interface. */
    List<ResponseDwHtxxDataEntity> getSpfBahtxxAllByQlr(HashMap<String, String> map, String jkgjz, List<String> xzqydmList);

    /** The filed contracts of the holder (qlrmc, qlrzjh), asked of the interface given. */
    List<ResponseJytzSpfHtxxDataEntity> getTzHtxxListByUser(Map<String, String> map, JkglModel jkglModel);

    /** 泰州: the filed contracts of second-hand houses of the contract number (htbh), asked of the interface given. */
    List<ResponseJytzSpfHtxxDataEntity> getTzClfHtxxListByHtbh(Map<String, String> map, JkglModel jkglModel);

    /** 泰州: the filed contracts of new houses of the contract number, asked of the interface given. */
    List<ResponseJytzSpfHtxxDataEntity> getTzSpfHtxxListByHtbh(Map<String, String> map, JkglModel jkglModel);

    /** 登记3.0: the filed contracts of second-hand houses of the contract number, asked of the interface given. */
    List<ResponseDj3ClfHtxxDataEntity> getNjgtDjClfHtxxListByHtbh(Map<String, String> map, JkglModel jkglModel);

    /** 登记3.0: the filed contracts of new houses of the contract number, asked of the interface given. */
    List<ResponseDj3SpfHtxxDataEntity> getNjgtDjSpfHtxxListByHtbh(Map<String, String> map, JkglModel jkglModel);

    /** 江阴: the signed new-house contracts of the contract number, asked of the interface given. */
    List<ResponseSpfwqDataEntity> getJySpfHtxxListByHtbh(Map<String, String> map, JkglModel jkglModel);
}
