package cn.syvatec.estateplat.olcommon.service.third.pub;

import java.util.Map;

/**
 * The service that PublicQueryServiceImpl implements (its methods as it has them).
 */
public interface PublicQueryService {

    Map queryCqxxDetailForBank(Map map);

    Map queryDyaxxDetailForBank(Map map);

    Map queryCfxxDetailForBank(Map map);

    Map queryYgxxDetailForBank(Map map);

    Map queryYyxxDetailForBank(Map map);

    Map querySdxxDetailForBank(Map map);

    String getCqProidByDyProid(Map map);
}
