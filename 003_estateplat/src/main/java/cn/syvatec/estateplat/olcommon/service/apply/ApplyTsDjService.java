package cn.syvatec.estateplat.olcommon.service.apply;

import cn.syvatec.estateplat.register.common.entity.Sqlx;
import cn.syvatec.estateplat.register.common.entity.Sqxx;
import java.util.Map;

/**
 * The service interface that ApplyTsDjServiceImpl implements; its methods as the implementation and its callers use them.
 */
public interface ApplyTsDjService {
    Map transSqxxToDj(Map dataMap);
    Map yzTransSqxxSqxxYq(String slbh,Sqxx sqxx,Sqlx sqlx);
    Map yzTransSqxxQlrsfxyyq(String slbh,Sqxx sqxx,Sqlx sqlx);
    Map yzTransSqxxYwrsfxyyq(String slbh,Sqxx sqxx,Sqlx sqlx);
}
