package cn.syvatec.estateplat.reconstruction.olcommon.service.apply;

import cn.syvatec.estateplat.reconstruction.olcommon.entity.Request.RequestInitSqxxAppFjxxEntity;
import java.util.List;
import java.util.Map;

/**
 * The service that ApplyTsSqServiceImpl implements (its methods as it has them).
 */
public interface ApplyTsSqService {

    Map transSqxxToAcceptance(String slbh);

    String yzTransSqxxToDj(String slbh);

    List<RequestInitSqxxAppFjxxEntity> transAcceptanceFj(String slbh, String fjlx,String qydm);

    Map UpdateFjxx(String slbh);
}
