package cn.syvatec.estateplat.olcommon.service.business;

/**
 * The payments' business service: the service its callers use (its methods as they call them).
 */
public interface PayMentModelService {

    void tranDjxx(String jfxxid, String tszt, String ddbh);
}
