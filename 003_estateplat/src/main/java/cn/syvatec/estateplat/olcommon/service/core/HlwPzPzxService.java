package cn.syvatec.estateplat.olcommon.service.core;

import cn.syvatec.estateplat.register.common.entity.hlwpz.HlwPzPzx;
import java.util.List;
import java.util.Map;

/**
 * The service that HlwPzPzxServiceImpl implements (its methods as the implementation has them).
 */
public interface HlwPzPzxService {

    HlwPzPzx getHlwPzPzxByPzxKey(Map pzxKeyMap);

    String getHlwPzPzxPzxValueByPzxKey(String pzxKey);

    List<HlwPzPzx> getHlwPzPzxListByPzxlxdm(String pzxlxdm);

}
