/*
 * Four of the six queries take the RequestMainEntity wrapper; querySingleSqxxByMap takes a raw Map
 * and checkSqxx takes a QuerySqxxDTO. Results are raw Maps or Map lists, except for the
 * SqxxDetailModel list, the Sqxx list and checkSqxx's String.
 */
package cn.syvatec.estateplat.reconstruction.olcommon.service.apply;

import cn.syvatec.estateplat.reconstruction.olcommon.entity.SqxxDetailModel;
import cn.syvatec.estateplat.reconstruction.olcommon.entity.dto.sqxx.query.QuerySqxxDTO;
import cn.syvatec.estateplat.register.common.entity.ResponseEntity.Main.RequestMainEntity;
import cn.syvatec.estateplat.register.common.entity.Sqxx;
import java.util.List;
import java.util.Map;

/**
 * The service that SqxxQueryServiceImpl implements (its methods as it has them).
 */
public interface SqxxQueryService {

    List<SqxxDetailModel> querySqxxDetail(RequestMainEntity requestData);

    List<Sqxx> querySingleSqxxByMap(Map map);

    List<Map> queryBankTzMyApplyByPrint(RequestMainEntity requestData);

    Map selectSqxxGhxxGdxxDetail(RequestMainEntity requestData);

    Map selectCqxx(RequestMainEntity requestData);

    String checkSqxx(QuerySqxxDTO queryParam);
}
