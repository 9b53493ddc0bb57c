package cn.syvatec.estateplat.service.exchange;

/**
 * 国家汇交接入数据: one source of the data of a national access message, of which a
 * {@link NationalAccessXmlService} holds a set. 002_syvatec only names the type; the members that
 * 010_currency's implementations override (the data model forms) join here with that part.
 */
public interface NationalAccessDataService {
}
