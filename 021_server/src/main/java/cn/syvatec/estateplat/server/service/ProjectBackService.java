package cn.syvatec.estateplat.server.service;

import cn.syvatec.estateplat.model.server.core.BdcXm;

/**
 * 项目退回: the event of a registration project sent back.
 */
public interface ProjectBackService {

    void projectBackEvent(BdcXm bdcXm);
}
