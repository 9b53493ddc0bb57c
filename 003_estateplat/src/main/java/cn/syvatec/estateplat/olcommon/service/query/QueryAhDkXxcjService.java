package cn.syvatec.estateplat.olcommon.service.query;

import cn.syvatec.estateplat.olcommon.entity.swzt.xcwszt.RequestHead;
import java.util.List;
import java.util.Map;
import org.apache.http.NameValuePair;

/**
 * The service interface that QueryAhDkXxcjServiceImpl implements; its methods as the implementation and its callers use them.
 */
public interface QueryAhDkXxcjService {
    Map ahdkFcjyClfrwjs(String slbh, String sqid, String qydm);
    RequestHead getAhsswjbdcssglxtHeadEntity(String tranId, String qydm);
    List<NameValuePair> getParams(Object[] params, Object[] values);
    Map ahdkFcjyZlfrwjs(String slbh, String sqid, String qydm);
    Map ahdkFcjyZlfClfrwjs(String slbh);
}
