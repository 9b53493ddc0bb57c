package cn.syvatec.estateplat.olcommon.service.core;

import cn.syvatec.estateplat.olcommon.entity.GxYyKtxx;
import java.util.List;

/**
 * The service that GxYyKtxxServiceImpl implements (its methods as the implementation has them).
 */
public interface GxYyKtxxService {

    GxYyKtxx selectGxYyKtxxById(String id);

    List<GxYyKtxx> selectGxYyKtxxList(GxYyKtxx gxYyKtxx);

    int insertGxYyKtxx(GxYyKtxx gxYyKtxx);

    int updateGxYyKtxx(GxYyKtxx gxYyKtxx);

    int deleteGxYyKtxxById(String id);

    int countTodayCxcsByCxyhid(String cxyhid);

}
