package cn.syvatec.estateplat.server.core.service;

import cn.syvatec.estateplat.model.server.core.Dwxx;

import java.util.List;

/**
 * 单位信息: the units of the administrative divisions (dwxx).
 */
public interface DwxxService {

    /**
     * The units whose codes begin with dwdm (all for a blank one) and are length characters long, in their order.
     */
    List<Dwxx> getDwxxList(String dwdm, int length);
}
