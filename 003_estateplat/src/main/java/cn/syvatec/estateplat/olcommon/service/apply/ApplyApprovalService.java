package cn.syvatec.estateplat.olcommon.service.apply;

import java.util.HashMap;
import java.util.List;
import java.util.Map;

import cn.syvatec.estateplat.olcommon.entity.GxYySqxxSpxx;

import java.util.List;
import java.util.Map;

/**
 * The approval records of the applications (审批信息, gx_yy_sqxx_spxx).
 */
public interface ApplyApprovalService {

    void insertSpxx(GxYySqxxSpxx gxYySqxxSpxx);

    void updateSqxxBySqrid(String sqrid);

    List<GxYySqxxSpxx> querySqxxSpxx(Map map);

    List<GxYySqxxSpxx> querySqxxSpxxMaxDate(Map map);

    /** The approval records of an application (slbh) from the sources given (sjlyList), in time order. */
    List<GxYySqxxSpxx> queryGxYySqxxSpxx(HashMap map);

    /** The steps (节点, gx_yy_jdxx) of an application type (sqlxdm) of one kind (jdlx: 1 registration, 2 tax), in order. */
    List<Map> getGxYyJdxx(Map map);

    /** Changes the approval record of its key (spid) to the values it holds (those not null). */
    void updateSqxxByPrimarykey(GxYySqxxSpxx gxYySqxxSpxx);

    /** The count of an applicant's (sqrid) approval records of a year (spsj), state (spzt) and isDelete. */
    Integer queryGxYySqxxSpxxBySqrid(Map map);
}
