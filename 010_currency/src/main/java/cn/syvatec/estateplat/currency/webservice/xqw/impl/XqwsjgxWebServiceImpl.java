/*
 * Ends a project for an external caller and writes sfzt onto BdcSfxx records. endTask finds the
 * project by proid or by the external business number. A project that has already finished counts
 * as success; otherwise XqwsjgxService is asked to end it. On success, sfzt is set for every
 * project sharing the same wiid. Replies are JSON strings built from ResponseEntity with code 200
 * or 400.
 */
package cn.syvatec.estateplat.currency.webservice.xqw.impl;

import cn.syvatec.estateplat.core.support.mybatis.mapper.EntityMapper;
import cn.syvatec.estateplat.currency.core.model.hlw.ww.ResponseEntity;
import cn.syvatec.estateplat.currency.core.service.BdcSfxxService;
import cn.syvatec.estateplat.currency.core.service.BdcXmService;
import cn.syvatec.estateplat.currency.service.xqwgx.XqwsjgxService;
import cn.syvatec.estateplat.currency.util.Constants;
import cn.syvatec.estateplat.currency.webservice.xqw.XqwsjgxWebService;
import cn.syvatec.estateplat.ret.common.model.server.core.BdcSfxx;
import cn.syvatec.estateplat.model.server.core.BdcXm;
import cn.syvatec.estateplat.utils.CommonUtil;

import com.alibaba.fastjson.JSONArray;
import com.alibaba.fastjson.serializer.SerializerFeature;
import com.alibaba.fastjson.serializer.ValueFilter;

import java.util.HashMap;
import java.util.List;
import java.util.Map;

import javax.jws.WebService;

import org.apache.commons.collections.CollectionUtils;
import org.apache.commons.lang3.StringUtils;
import org.slf4j.Logger;
import org.slf4j.LoggerFactory;
import org.springframework.beans.factory.annotation.Autowired;

@WebService(targetNamespace = "http://xqw.webservice.currency.estateplat.syvatec.cn/")
public class XqwsjgxWebServiceImpl implements XqwsjgxWebService {
    private Logger logger = LoggerFactory.getLogger(this.getClass());
    @Autowired
    private XqwsjgxService xqwsjgxService;
    @Autowired
    private BdcSfxxService bdcSfxxService;
    @Autowired
    private EntityMapper entityMapper;
    @Autowired
    private BdcXmService bdcXmService;

    @Override
    public String endTask(String proid, String sfzt, String userName, String xqwYwh) {
        // Proceeds only when at least one identifier is given and sfzt passes
        // CommonUtil.indexOfStrs against Constants.SFZT_BJ; otherwise the call falls through to
        // the failure reply.
        if ((StringUtils.isNotBlank(proid) || StringUtils.isNotBlank(xqwYwh)) && CommonUtil.indexOfStrs(Constants.SFZT_BJ, sfzt)) {
            try {
                // proid wins when both are given; the business number only serves to find a proid,
                // and with several matches the first entry is used.
                if (StringUtils.isBlank(proid) && StringUtils.isNotBlank(xqwYwh)) {
                    Map<String, Object> paramMap = new HashMap<String, Object>();
                    paramMap.put("xqwywh", xqwYwh);
                    List<BdcXm> bdcXmList = bdcXmService.queryBdcXmList(paramMap);
                    if (CollectionUtils.isNotEmpty(bdcXmList)) {
                        proid = bdcXmList.get(0).getProid();
                    }
                }
                BdcXm bdcXm = bdcXmService.getBdcXmByProid(proid);
                // xmzt "1" means already finished: the service is not called again, but sfzt is
                // still written and the reply is a success.
                if (bdcXm != null && StringUtils.equals(bdcXm.getXmzt(), "1")) {
                    updateSfzt(bdcXm.getWiid(), sfzt);
                    return responseSuccess("已办结");
                }
                String msg = xqwsjgxService.endTask(proid, userName);
                // Only this exact message counts as success; any other text, null included, ends
                // in the failure reply.
                if (StringUtils.isNotBlank(msg) && StringUtils.equals(msg, "办结成功")) {
                    updateSfzt(bdcXm.getWiid(), sfzt);
                    return responseSuccess(msg);
                }
            } catch (Exception e) {
                // Any exception from a lookup, the service or the update is logged and swallowed,
                // so the caller gets the generic failure reply.
                logger.error("办结失败：", e);
            }
        }
        return responseFail();
    }

    /**
     * Sets sfzt on the BdcSfxx of each project sharing wiid and saves it keyed by its sfxxid;
     * projects without a BdcSfxx are skipped.
     */
    private void updateSfzt(String wiid, String sfzt) {
        List<BdcXm> bdcXmList = bdcXmService.getBdcXmListByWiid(wiid);
        if (CollectionUtils.isNotEmpty(bdcXmList)) {
            for (BdcXm bdcXm : bdcXmList) {
                BdcSfxx bdcSfxx = bdcSfxxService.queryBdcSfxxByProid(bdcXm.getProid());
                if (bdcSfxx != null) {
                    bdcSfxx.setSfzt(sfzt);
                    entityMapper.saveOrUpdate(bdcSfxx, bdcSfxx.getSfxxid());
                }
            }
        }
    }

    private String responseSuccess(Object data) {
        // filter turns null fields into empty strings here, while responseFail uses fastjson's
        // defaults, which leave null fields out.
        return JSONArray.toJSONString(responseEntity(200, "success", data), filter, new SerializerFeature[0]);
    }

    /**
     * Public and static, so a single instance is shared by every caller; it replaces each null
     * value with "" and passes other values through.
     */
    public static ValueFilter filter = new ValueFilter() {

        public Object process(Object obj, String s, Object v) {

            if (v == null){
                return "";
            }

            return v;
        }
    };

    private String responseFail() {
        return JSONArray.toJSONString(responseEntity(400, "fail", "办结失败"));
    }

    private ResponseEntity responseEntity(int code, String msg, Object data) {
        ResponseEntity responseEntity = new ResponseEntity();
        responseEntity.setCode(code);
        responseEntity.setMsg(msg);
        if(data!=null){
            responseEntity.setData(data);
        }
        return responseEntity;
    }
}
