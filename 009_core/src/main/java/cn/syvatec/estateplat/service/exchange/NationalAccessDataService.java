package cn.syvatec.estateplat.service.exchange;

import cn.syvatec.estateplat.supervise.core.base.access.bw.BwDataDTO;

/**
 * 国家汇交接入数据: one source of the data of a national access message, of which a
 * {@link NationalAccessXmlService} holds a set. The data model is the access message's Data of 023_core
 * ({@link BwDataDTO}); 010_currency's implementations override more forms, which join here with that part.
 */
public interface NationalAccessDataService {

    /** The data model with this source's records of the business number ywh added; unchanged when it has none. */
    BwDataDTO getAccessDataModel(String ywh, BwDataDTO dataModel);
}
