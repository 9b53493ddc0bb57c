/*
 * Declares six queries of outside registration systems. Only getTzCqxxListByCqzs takes a region
 * code and interface key and so must resolve its interface itself. The other five take a JkglModel
 * the caller has already resolved, so the caller decides the address and settings used.
 */
package cn.syvatec.estateplat.reconstruction.olcommon.service.third;

import cn.syvatec.estateplat.olcommon.entity.ResponseEntity.Acceptance.ResponseHslistMainEntity;
import cn.syvatec.estateplat.olcommon.entity.ResponseEntity.Query.ResponseYcFwxxEntity;
import cn.syvatec.estateplat.reconstruction.olcommon.entity.Combination.JkglModel;
import cn.syvatec.estateplat.register.common.entity.dj3.response.ResponseDj3CqzxxDataEntity;
import cn.syvatec.estateplat.register.common.entity.dj3.response.ResponseDj3YgxxDataEntity;
import cn.syvatec.estateplat.register.common.entity.djtz.response.ResponseTzDjzlDataEntity;
import cn.syvatec.estateplat.register.common.entity.djtz.response.ResponseTzLpxxDataEntity;
import java.util.List;
import java.util.Map;

/**
 * The service that ApplyQueryDjCqxxServiceImpl implements (its methods as it has them).
 */
public interface ApplyQueryDjCqxxService {

    List<ResponseTzDjzlDataEntity> getTzCqxxListByCqzs(Map<String,String> requestCqzs,String xzqydm,String jkgjz);

    List<ResponseDj3CqzxxDataEntity> getNjGtDjCqxxList(Map<String, String> requestCqzs, JkglModel jkglModel);

    /**
     * Answers a single entity rather than a list.
     */
    ResponseTzLpxxDataEntity getTzLpxxListByFwxx(Map<String, String> requestLpxx,JkglModel jkglModel);

    /**
     * Takes a list of raw request maps instead of one map, so several requests go in a single
     * call.
     */
    List<ResponseDj3YgxxDataEntity> getNjGtCqxxYgxxList(List<Map> requestYgxxList,JkglModel jkglModel);

    List<ResponseHslistMainEntity> getNjgtSchsxx(Map<String, String> requestHsxxOne, JkglModel jkglModel);

    /**
     * Like getTzLpxxListByFwxx, it answers one entity rather than a list.
     */
    ResponseYcFwxxEntity getNjgtYchsxx(Map<String, String> requestHsxxOne, JkglModel jkglModel);
}
