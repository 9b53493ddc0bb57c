package cn.syvatec.estateplat.olcommon.service.userIntegrated;

import java.util.Map;

/**
 * 我的盐城 app: the cases reported to the app (its method as its callers call it).
 */
public interface MyYcAppService {

    /**
     * Reports a case of a holder (idCard, itemName, itemNo, type, desc, status, url, eventTime, submitTime).
     */
    String getMyYcAppHandleReport(Map bssbMap);
}
