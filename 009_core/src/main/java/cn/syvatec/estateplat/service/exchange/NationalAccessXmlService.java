package cn.syvatec.estateplat.service.exchange;

import cn.syvatec.estateplat.model.exchange.national.DataModel;

/**
 * 国家汇交接入报文: builds the national access message (XML) of one kind of record (its record type) for a
 * business number. Members as 010_currency's and 002_syvatec's implementations override them.
 */
public interface NationalAccessXmlService {

    /** The record type of the messages this service builds. */
    String getRecType();

    /** The access message (XML) of the business number ywh. */
    String getAccessXMLData(String ywh);

    /** The access message (XML) of the business number ywh, only for the unit bdcdyh where one is given. */
    String getAccessXMLData(String ywh, String bdcdyh);

    /** The message's data of the business number ywh. */
    DataModel getAccessDataModel(String ywh);

    /** The message's data of the business number ywh and unit bdcdyh. */
    DataModel getAccessDataModel(String ywh, String bdcdyh);

    /** The message's data as its own data sources give it. */
    DataModel getNationalAccessDataModel(String ywh, String bdcdyh);
}
