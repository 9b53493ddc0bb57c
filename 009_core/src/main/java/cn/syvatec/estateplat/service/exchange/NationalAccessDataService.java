package cn.syvatec.estateplat.service.exchange;

import cn.syvatec.estateplat.model.exchange.national.DataModel;

import java.util.List;

/**
 * 国家汇交接入数据: one source of the data of a national access message, of which a
 * {@link NationalAccessXmlService} holds a set. Members as 010_currency's and 002_syvatec's sources override them.
 */
public interface NationalAccessDataService {

    /** This source's records of the business number ywh. */
    <T> List<T> getAccessData(String ywh);

    /** The data model with this source's records of the business number ywh added; unchanged when it has none. */
    DataModel getAccessDataModel(String ywh, DataModel dataModel);

    /** As above, only the records of the unit bdcdyh where one is given. */
    DataModel getAccessDataModel(String ywh, DataModel dataModel, String bdcdyh);

    /** The element name of this source's records in the message. */
    String getAccessDataTagName();
}
