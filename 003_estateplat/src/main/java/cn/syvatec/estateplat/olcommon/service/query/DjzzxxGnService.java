package cn.syvatec.estateplat.olcommon.service.query;

import java.util.HashMap;
import java.util.Map;

/**
 * The service interface that DjzzxxGnServiceImpl implements; its methods as the implementation and its callers use them.
 */
public interface DjzzxxGnService {
    Map getZzxx(HashMap queryMap);
    Map saveZzxx(String sqid, String base64, String filemc,String userGuid);
}
