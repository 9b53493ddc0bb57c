/*
 * Declares organization and user checks over applications, driven by userGuid, role and slbh. The
 * Boolean results are boxed, so an implementation may return null as well as true or false.
 */
package cn.syvatec.estateplat.reconstruction.olcommon.service.apply;

import cn.syvatec.estateplat.reconstruction.olcommon.entity.SqxxDetail;
import java.util.List;
import java.util.Map;

/**
 * The service that ApplyUtilsServiceImpl implements (its methods as it has them).
 */
public interface ApplyUtilsService {

    String getLandersOrgId(String userGuid);

    String checkChildOrg(String fOrgId, String cOrgId);

    Boolean checkLandersCanQuerySqxx(String userGuid, Integer role, String slbh);

    void sqxxDetailDictDmChangeToMc(SqxxDetail sqxx);

    String queryVisualBm(Integer role);

    void getSlbhSign(String userGuid, List<Map> rows);

    Boolean checkSlbhSign(String userGuid, String slbh, String slbhSign);
}
