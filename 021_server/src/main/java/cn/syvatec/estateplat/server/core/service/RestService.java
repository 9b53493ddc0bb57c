package cn.syvatec.estateplat.server.core.service;

import cn.syvatec.estateplat.server.core.model.rest.RequestJyjgJsonParm;

import java.util.Map;

public interface RestService {
    /**
     * // 判断水印批量接口 中 限制不允许交易的登记证明
     * @param requestJyjgJsonParm 权利证号，bdcdyh
     * @return
     */
    Map checkIsDjByCqzh(RequestJyjgJsonParm requestJyjgJsonParm);
}
