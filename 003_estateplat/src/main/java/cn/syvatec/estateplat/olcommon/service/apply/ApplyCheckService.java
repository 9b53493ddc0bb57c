/*
 * Declares seventeen check methods. Thirteen return a String, checkDasqBySlbh and checkBdcdyhSfhs
 * return a Map, and wntqRlrz and getWntqRlrz both take and return a HashMap. The parameters range
 * from raw maps to typed models such as SqxxModel, Sqxx and NewFjModule.
 */
package cn.syvatec.estateplat.olcommon.service.apply;

import cn.syvatec.estateplat.olcommon.entity.Combination.SqxxModel;
import cn.syvatec.estateplat.olcommon.model.check.BdcXmCheckInitParam;
import cn.syvatec.estateplat.register.common.entity.Sqxx;
import cn.syvatec.estateplat.register.common.model.fj.NewFjModule;
import java.util.HashMap;
import java.util.Map;

/**
 * The service interface that ApplyCheckServiceImpl implements; its methods as the implementation and its callers use them.
 */
public interface ApplyCheckService {
    String checkCqzh(Map map);
    String checkDyzmh(Map map);
    /**
     * checkSlzt, checkSupplyFj, checkRecall and checkDelete each take only a single string named
     * slzt, so nothing else passed in can change their answer.
     */
    String checkSlzt(String slzt);
    String checkSupplyFj(String slzt);
    String checkRecall(String slzt);
    String checkDelete(String slzt);
    String checkacceptanceinitWwsqxxQlrQlbl(SqxxModel sqxxModel);
    Map checkDasqBySlbh(Map map);
    String checkSzczYhxx(Map map);
    String checkNewUploadFj(NewFjModule newFjModule,Boolean checkSupplyfj);
    Map checkBdcdyhSfhs(BdcXmCheckInitParam bdcXmCheckInitParam);
    String validateRlsbjg(SqxxModel sqxxModel);
    HashMap wntqRlrz(HashMap hashMap);
    HashMap getWntqRlrz(HashMap hashMap);
    String validateRlsbjgForDacx(HashMap<String, String> hashMap);
    String checkSqxxByHthOrBdcqzh(String hth,String cqzh);
    String checkJfzt(Sqxx sqxx);
}
