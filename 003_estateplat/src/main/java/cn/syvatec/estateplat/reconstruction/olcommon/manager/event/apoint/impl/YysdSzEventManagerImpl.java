/*
 * Queries the booking time slots for one day from an external service and maps each returned slot,
 * with its counts, into YysdResultBO. It needs four search fields on paramsBO plus the jkdz base
 * address copied in by YysdEventConvert; the qydm argument is not read. The reply's status decides
 * the result code: "200" gives "0000", and any other non-blank status gives "9999". A blank status
 * falls back to the reply's own code and msg.
 */
package cn.syvatec.estateplat.reconstruction.olcommon.manager.event.apoint.impl;

import cn.syvatec.estateplat.olcommon.service.business.PublicModelService;
import cn.syvatec.estateplat.olcommon.util.Constants;
import cn.syvatec.estateplat.reconstruction.olcommon.entity.bo.ResultMainBO;
import cn.syvatec.estateplat.reconstruction.olcommon.entity.bo.yyxx.params.YysdQueryParamsBO;
import cn.syvatec.estateplat.reconstruction.olcommon.entity.bo.yyxx.response.ResponseYysdSuZhouBO;
import cn.syvatec.estateplat.reconstruction.olcommon.entity.bo.yyxx.response.ResponseZdhBO;
import cn.syvatec.estateplat.reconstruction.olcommon.entity.bo.yyxx.reuslt.YysdResultBO;
import cn.syvatec.estateplat.reconstruction.olcommon.manager.event.apoint.YysdEventManager;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.TypeReference;

import java.util.ArrayList;
import java.util.List;

import org.apache.commons.lang3.StringUtils;
import org.springframework.beans.factory.annotation.Autowired;
import org.springframework.stereotype.Service;

/**
 * 预约事件-预约时段实现类
 */
@Service
public class YysdSzEventManagerImpl implements YysdEventManager {

    @Autowired
    PublicModelService publicModelService;

    /**
     * This is the success status returned by the remote service, compared as a string.
     */
    private static final String WW_SUCCESS_CODE = "200";

    private static final String BOOKING_CHANNEL = "GT";

    @Override
    public ResultMainBO<List<YysdResultBO>> queryYysd(YysdQueryParamsBO paramsBO, String qydm) {
        String respone ="";
        // All four of djlxdm, djzxdm, qxdm and yyrq are required. If any of them is blank or null,
        // the method returns code "0001" without contacting the service.
        if (StringUtils.isAnyBlank(paramsBO.getDjlxdm(),paramsBO.getDjzxdm(),paramsBO.getQxdm(),paramsBO.getYyrq())) {
            return new ResultMainBO<>("0001");
        }
        // When the test-data switch is the string "true", a fixed seven-slot reply with status
        // "200" replaces the remote call. Parsing and mapping then run the same way.
        if (StringUtils.equals("true",Constants.WHOLE_TEST_DATA)) {
            respone = "{\"body\":[{\"periodCode\":\"9\",\"periodName\":\"9:00-10:00\",\"totalCount\":15,\"remainCount\":15,\"usedCount\":0},{\"periodCode\":\"10\",\"periodName\":\"10:00-11:00\",\"totalCount\":15,\"remainCount\":15,\"usedCount\":0},{\"periodCode\":\"11\",\"periodName\":\"11:00-11:30\",\"totalCount\":8,\"remainCount\":8,\"usedCount\":0},{\"periodCode\":\"13\",\"periodName\":\"13:00-14:00\",\"totalCount\":15,\"remainCount\":15,\"usedCount\":0},{\"periodCode\":\"14\",\"periodName\":\"14:00-15:00\",\"totalCount\":15,\"remainCount\":15,\"usedCount\":0},{\"periodCode\":\"15\",\"periodName\":\"15:00-16:00\",\"totalCount\":15,\"remainCount\":15,\"usedCount\":0},{\"periodCode\":\"16\",\"periodName\":\"16:00-16:30\",\"totalCount\":8,\"remainCount\":8,\"usedCount\":0}],\"message\":\"OK\",\"status\":\"200\"}";
        }else {
            // For example, qxdm A, djzxdm B, djlxdm C and yyrq D give
            // "?districtCode=A&locationCode=B&businessTypeCode=C&bookingDate=D", with values
            // appended as-is.
            String getParams = "?districtCode="+paramsBO.getQxdm()+"&locationCode="+paramsBO.getDjzxdm()+"&businessTypeCode="+paramsBO.getDjlxdm()
                            +"&bookingDate="+paramsBO.getYyrq();
            // The full URL is jkdz followed by the query string, passed as the second argument
            // while the first argument is empty.
            respone = publicModelService.httpClientGet("",paramsBO.getJkdz()+getParams,"zdh.query.yysd.url","");
        }
        ResponseZdhBO<List<ResponseYysdSuZhouBO>> responseZdhBO =
                JSON.parseObject(respone, new TypeReference<ResponseZdhBO<List<ResponseYysdSuZhouBO>>>() {
        });
        ResultMainBO<List<YysdResultBO>> result = new ResultMainBO<>();
        // A non-blank status means the reply used the status, message and body shape.
        if (StringUtils.isNotBlank(responseZdhBO.getStatus())) {
            if (StringUtils.equals(WW_SUCCESS_CODE, responseZdhBO.getStatus())) {
                result.setCode("0000");
            } else {
                result.setCode("9999");
            }
            result.setMsg(responseZdhBO.getMessage());
            List<YysdResultBO> yysdResultBOList = new ArrayList<>();
            // A null body still yields an empty list as data. Each slot copies totalCount to yyrs,
            // usedCount to yyyrs and remainCount to kyyrs; for example, the test slot
            // "11:00-11:30" gives 8, 0 and 8.
            if (responseZdhBO.getBody() != null) responseZdhBO.getBody().forEach(yysdBO -> {
                YysdResultBO yysdResultBO = new YysdResultBO();
                yysdResultBO.setYysddm(yysdBO.getPeriodCode());
                yysdResultBO.setYysdmc(yysdBO.getPeriodName());
                yysdResultBO.setYyrs(yysdBO.getTotalCount());
                yysdResultBO.setYyyrs(yysdBO.getUsedCount());
                yysdResultBO.setKyyrs(yysdBO.getRemainCount());
                yysdResultBOList.add(yysdResultBO);
                });
            result.setData(yysdResultBOList);
        }else {
            // Without a status, the reply's code and msg are passed through unchanged and no data
            // is set.
            result = new ResultMainBO<>(responseZdhBO.getCode(),responseZdhBO.getMsg());
        }
        return result;
    }
}
