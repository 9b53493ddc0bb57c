package cn.syvatec.estateplat.olcommon.service.apply;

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
}
