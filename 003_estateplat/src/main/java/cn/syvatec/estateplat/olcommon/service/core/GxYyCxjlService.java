package cn.syvatec.estateplat.olcommon.service.core;

import cn.syvatec.estateplat.olcommon.entity.GxYyCxjl;
import java.util.List;
import java.util.Map;

/**
 * The service that GxYyCxjlServiceImpl implements (its methods as the implementation has them).
 */
public interface GxYyCxjlService {

    GxYyCxjl selectGxYyCxjlById(String id);

    List<GxYyCxjl> selectGxYyCxjlList(GxYyCxjl gxYyCxjl);

    int insertGxYyCxjl(GxYyCxjl gxYyCxjl);

    int updateGxYyCxjl(GxYyCxjl gxYyCxjl);

    int deleteGxYyCxjlById(String id);

    Map selectSqxxList(Map map);

    Map selectGxYyCxjlBySlbh(String slbh, boolean isDy);

    Map queryCxjlRzList(Map map);

}
