package cn.syvatec.estateplat.reconstruction.olcommon.service.third;

import java.util.Map;

/**
 * The service that YyxxQueryServiceImpl implements (its methods as it has them).
 */
public interface YyxxQueryService {

    Map yyzmcx(Map data);
}
