package cn.syvatec.estateplat.building.contract.core.service;

import cn.syvatec.estateplat.building.contract.core.model.HtbaQlr;

import java.util.List;

/**
 * Operations on the holder records tied to a filing id.
 */
public interface HtbaQlrService {

    void deleteHtbaQlrByQlrid(String qlrid);

    void saveHtbaQlr(List<HtbaQlr> htbaQlrList, String baid);

    String getQlrMcs(String baid);

    String getQlrByBdcdyh(String bdcdyh);
}
