package cn.syvatec.estateplat.service.exchange;

/**
 * 国家汇交接入报文: builds the national access message (XML) of one kind of record (its record type) for a
 * business number. Members as 002_syvatec's implementation overrides them; 010_currency's implementations
 * override more (the data model forms), which join here with that part.
 */
public interface NationalAccessXmlService {

    /** The record type of the messages this service builds. */
    String getRecType();

    /** The access message (XML) of the business number ywh. */
    String getAccessXMLData(String ywh);
}
