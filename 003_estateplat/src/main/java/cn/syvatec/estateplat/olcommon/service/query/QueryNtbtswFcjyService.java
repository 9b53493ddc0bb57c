/*
 * Declares the operations an implementation must provide. Each is keyed by identifier strings such
 * as xmid, sqid, bdcdyh, djh and jylsh, or by a request map. Results come back as raw maps, plain
 * strings, a list or typed response entities. The PDF download returns void, so its only output is
 * what it writes to the supplied servlet response.
 */
package cn.syvatec.estateplat.olcommon.service.query;

import cn.syvatec.estateplat.olcommon.entity.ntsw.fcjy.bdcwsxx.ResponseQueryBdcWsxxDataEntity;
import cn.syvatec.estateplat.olcommon.entity.ntsw.fcjy.kjdzspxx.ResponseKjDzspxxDataEntity;
import cn.syvatec.estateplat.olcommon.entity.ntsw.fcjy.zlfhsxx.ResponseZlfHsxxDataEntity;

import java.util.List;
import java.util.Map;

import javax.servlet.http.HttpServletResponse;

public interface QueryNtbtswFcjyService {

    Map saveBdcjySqxxNtbtswFcjy(String maps);

    String sendFcjyShztxxNtbtswFcjy(Map requestMap);

    Map sendZlfHsxxNtbtswFcjy(String bdcdyh,String djh,String gyqpmbm);

    ResponseZlfHsxxDataEntity sendZlfJkxxNtbtswFcjy(String xmid, String code, String shfs);

    String tsSwdkkztNtbtswFcjy(Map requestMap);

    ResponseKjDzspxxDataEntity kjDzspxxNtbtswFcjy(String sqid,String bdcdyh);

    List<ResponseQueryBdcWsxxDataEntity>  queryBdcWsxx(String bdcqzh, String xmid);//查询完税信息

    Map zfBdcjycjxxNtbtswFcjy(String xmid, String jylsh);

    void downloadKjDzspxxPdf(String sqid,String bdcdyh,HttpServletResponse response);//下载pdf

}
