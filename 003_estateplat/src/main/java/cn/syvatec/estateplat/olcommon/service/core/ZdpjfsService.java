package cn.syvatec.estateplat.olcommon.service.core;

import cn.syvatec.estateplat.olcommon.entity.Zdpjfs;

import java.util.List;
import java.util.Map;

/**
 * How the fields are joined (字段拼接方式, ZdController).
 */
public interface ZdpjfsService {

    List<Zdpjfs> getZdpjfs(Map map);
}
