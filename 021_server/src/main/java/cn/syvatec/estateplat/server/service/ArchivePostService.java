package cn.syvatec.estateplat.server.service;

import cn.syvatec.estateplat.model.server.core.BdcGdxx;
import cn.syvatec.estateplat.model.server.core.BdcXm;

/**
 * 归档: a project posted to the archive, its archive record (bdc_gdxx) made or its archive number changed; a project
 * posted with its reports exported (postBdcXmInfoToJyArchive).
 */
public interface ArchivePostService {
    void postBdcXmInfo(BdcXm bdcXm, String userName);

    void updateDahInfo(BdcGdxx bdcGdxx, String dah, BdcXm bdcXm, String userName);

    void postBdcXmInfoToJyArchive(String proid);
}
