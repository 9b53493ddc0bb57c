/*
 * Connects to a remote Suzhou booking service. getYysd fetches the bookable time periods for a
 * district, location, business type and date over HTTP GET. saveYyxx posts a booking as a form
 * and, on success, stores a local appointment row. When Constants.WHOLE_TEST_DATA is "true", both
 * methods skip the network and parse a fixed JSON reply instead. Both parse the reply into
 * ResponseZdhBO, map status "200" to code "0000" and any other status to "9999", and pass the
 * remote message through unchanged.
 */
package cn.syvatec.estateplat.reconstruction.olcommon.service.apoint.impl;

import cn.syvatec.estateplat.core.support.mybatis.mapper.EntityMapper;
import cn.syvatec.estateplat.olcommon.entity.UserAndOrganize;
import cn.syvatec.estateplat.olcommon.service.business.PublicModelService;
import cn.syvatec.estateplat.olcommon.util.Constants;
import cn.syvatec.estateplat.reconstruction.olcommon.common.base.ReturnResult;
import cn.syvatec.estateplat.reconstruction.olcommon.entity.bo.yyxx.request.RequestYysdSuZhouBO;
import cn.syvatec.estateplat.reconstruction.olcommon.entity.bo.yyxx.request.RequestYyxxSuZhouBO;
import cn.syvatec.estateplat.reconstruction.olcommon.entity.bo.yyxx.response.ResponseYysdSuZhouBO;
import cn.syvatec.estateplat.reconstruction.olcommon.entity.bo.yyxx.response.ResponseYyxxSuZhouBO;
import cn.syvatec.estateplat.reconstruction.olcommon.entity.bo.yyxx.response.ResponseZdhBO;
import cn.syvatec.estateplat.reconstruction.olcommon.entity.dto.yyxx.RequestYysdSuZhouDTO;
import cn.syvatec.estateplat.reconstruction.olcommon.entity.dto.yyxx.RequestYyxxSuZhouDTO;
import cn.syvatec.estateplat.reconstruction.olcommon.entity.dto.yyxx.ResponseYysdSuZhouDTO;
import cn.syvatec.estateplat.reconstruction.olcommon.entity.dto.yyxx.ResponseYyxxClerkSuZhouDTO;
import cn.syvatec.estateplat.reconstruction.olcommon.entity.dto.yyxx.ResponseYyxxSuZhouDTO;
import cn.syvatec.estateplat.reconstruction.olcommon.model.yyxx.GxYyYyxxDO;
import cn.syvatec.estateplat.reconstruction.olcommon.service.apoint.YyxxSuZhouService;
import cn.syvatec.estateplat.register.common.util.AESEncrypterUtil;
import cn.syvatec.estateplat.register.common.util.DateUtils;
import cn.syvatec.estateplat.register.common.util.DesensitizedUtils;
import cn.syvatec.estateplat.register.common.util.PublicUtil;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONObject;
import com.alibaba.fastjson.TypeReference;
import com.alnerex.config.AppConfig;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;

import org.apache.commons.lang3.StringUtils;
import org.springframework.beans.BeanUtils;
import org.springframework.beans.factory.annotation.Autowired;
import org.springframework.stereotype.Service;

@Service
public class YyxxSuZhouServiceImpl implements YyxxSuZhouService {

    //接口返回成功编码
    private static final String WW_SUCCESS_CODE = "200";
    //预约渠道
    private static final String BOOKING_CHANNEL = "GT";


    /**
     * Used only by saveYyxx, to insert the local appointment row after the remote booking
     * succeeds.
     */
    @Autowired
    EntityMapper entityMapper;

    /**
     * Carries out the remote HTTP calls: a GET in getYysd and a form POST in saveYyxx.
     */
    @Autowired
    PublicModelService publicModelService;

    /**
     * 查询苏州预约时段信息
     *
     * @param requestYysdSuZhouDTO
     * @return
     */
    @Override
    public ReturnResult<List<ResponseYysdSuZhouDTO>> getYysd(RequestYysdSuZhouDTO requestYysdSuZhouDTO) {
        // Copies the request fields onto the BO under the parameter names the remote service
        // expects.
        RequestYysdSuZhouBO requestYysdSuZhouBO = new RequestYysdSuZhouBO();
        requestYysdSuZhouBO.setDistrictCode(requestYysdSuZhouDTO.getQxdm());//区县代码
        requestYysdSuZhouBO.setLocationCode(requestYysdSuZhouDTO.getDjzxdm());//受理点代码
        requestYysdSuZhouBO.setBusinessTypeCode(requestYysdSuZhouDTO.getDjlxdm());//业务类型
        requestYysdSuZhouBO.setBookingDate(requestYysdSuZhouDTO.getYyrq());//预约日期

        String result;
        // Only the exact text "true" selects the canned reply; any other value, including null,
        // makes the real remote call.
        if (StringUtils.equals("true", Constants.WHOLE_TEST_DATA)) {
            // The canned reply has status "200" and seven periods, so the success path and the
            // body mapping both run.
            result = "{\"body\":[{\"periodCode\":\"9\",\"periodName\":\"9:00-10:00\",\"totalCount\":15,\"remainCount\":15,\"usedCount\":0},{\"periodCode\":\"10\",\"periodName\":\"10:00-11:00\",\"totalCount\":15,\"remainCount\":15,\"usedCount\":0},{\"periodCode\":\"11\",\"periodName\":\"11:00-11:30\",\"totalCount\":8,\"remainCount\":8,\"usedCount\":0},{\"periodCode\":\"13\",\"periodName\":\"13:00-14:00\",\"totalCount\":15,\"remainCount\":15,\"usedCount\":0},{\"periodCode\":\"14\",\"periodName\":\"14:00-15:00\",\"totalCount\":15,\"remainCount\":15,\"usedCount\":0},{\"periodCode\":\"15\",\"periodName\":\"15:00-16:00\",\"totalCount\":15,\"remainCount\":15,\"usedCount\":0},{\"periodCode\":\"16\",\"periodName\":\"16:00-16:30\",\"totalCount\":8,\"remainCount\":8,\"usedCount\":0}],\"message\":\"OK\",\"status\":\"200\"}";
        } else {
            // This URL is resolved through getPlaceholderValue, while the save URL in saveYyxx is
            // read directly and trimmed.
            String queryUrl = AppConfig.getPlaceholderValue(AppConfig.getProperty("zdh.query.yysd.url"));
            // The query string is built by plain concatenation with no URL encoding, so each value
            // is sent exactly as held in the BO.
            String getParams = "?districtCode=" + requestYysdSuZhouBO.getDistrictCode()
                    + "&locationCode=" + requestYysdSuZhouBO.getLocationCode()
                    + "&businessTypeCode=" + requestYysdSuZhouBO.getBusinessTypeCode()
                    + "&bookingDate=" + requestYysdSuZhouBO.getBookingDate();
            result = publicModelService.httpClientGet("", queryUrl + getParams, "zdh.query.yysd.url", "");
        }
        // The anonymous TypeReference keeps the full generic type, so fastjson parses each body
        // element as a ResponseYysdSuZhouBO rather than a generic JSON object.
        ResponseZdhBO<List<ResponseYysdSuZhouBO>> responseZdhBO = JSON.parseObject(result, new TypeReference<ResponseZdhBO<List<ResponseYysdSuZhouBO>>>() {
        });
        ReturnResult<List<ResponseYysdSuZhouDTO>> returnResult = new ReturnResult<>();
        // StringUtils.equals is null-safe. For example, status "200" gives code "0000", while
        // "500" or a missing status gives "9999".
        if (StringUtils.equals(WW_SUCCESS_CODE, responseZdhBO.getStatus())) {
            returnResult.setCode("0000");
        } else {
            returnResult.setCode("9999");
        }
        returnResult.setMsg(responseZdhBO.getMessage());
        List<ResponseYysdSuZhouDTO> responseYysdSuZhouDTOList = new ArrayList<>();
        // The body is mapped even when the status is not a success, and a missing body leaves
        // the list empty.
        if (responseZdhBO.getBody() != null) responseZdhBO.getBody().forEach(yysdBO -> {
            ResponseYysdSuZhouDTO yysdDTO = new ResponseYysdSuZhouDTO();
            // copyProperties copies only the properties whose names match in both classes. The
            // period code and period name are then set by hand because their DTO names differ.
            BeanUtils.copyProperties(yysdBO, yysdDTO);
            yysdDTO.setYysddm(yysdBO.getPeriodCode());
            yysdDTO.setYysdmc(yysdBO.getPeriodName());
            responseYysdSuZhouDTOList.add(yysdDTO);
        });
        returnResult.setData(responseYysdSuZhouDTOList);
        return returnResult;
    }

    /**
     * 保存预约信息
     *
     * @param requestYyxxSuZhouDTO
     * @param userAndOrg
     */
    @Override
    public ReturnResult saveYyxx(RequestYyxxSuZhouDTO requestYyxxSuZhouDTO, UserAndOrganize userAndOrg) {
        // These lines overwrite any booking-user values the caller sent with the logged-in user's
        // data. The user's phone number fills both the cell-phone and account fields, and the
        // channel is fixed to BOOKING_CHANNEL.
        requestYyxxSuZhouDTO.setBookingUserName(userAndOrg.getRealName());
        requestYyxxSuZhouDTO.setBookingUserCellPhone(userAndOrg.getLxDh());
        requestYyxxSuZhouDTO.setBookingUserAccount(userAndOrg.getLxDh());
        requestYyxxSuZhouDTO.setBookingChannel(BOOKING_CHANNEL);
        // Converts the completed DTO into the BO through PublicUtil, so the values set above are
        // included in what is sent.
        RequestYyxxSuZhouBO requestYyxxSuZhouBO = PublicUtil.getBeanByJsonObj(requestYyxxSuZhouDTO, RequestYyxxSuZhouBO.class);
        String result;
        if (StringUtils.equals("true", Constants.WHOLE_TEST_DATA)) {
            // The canned reply is a successful booking, so the local insert path also runs in test
            // mode.
            result = "{\"body\":{\"id\":\"8f79c609-d1a8-4703-b1a2-4800dda9f2cc\",\"bookingChannel\":null,\"bookingDate\":\"2022-12-07\",\"periodCode\":\"9\",\"periodName\":\"9:00-10:00\",\"districtCode\":\"320508\",\"districtName\":\"姑苏区\",\"locationCode\":\"32050801\",\"locationName\":\"干将路1018号\",\"businessTypeCode\":\"3\",\"businessTypeName\":\"领证\",\"appointmentNum\":\"A001\",\"houseSite\":\"测试路1号1幢101室\",\"realEstateLicenseNumber\":\"3\",\"bookingUserName\":\"测试用户\",\"bookingUserCellPhone\":\"13800000000\",\"bookingUserAccount\":\"13800000000\",\"clerks\":[{\"name\":\"测试用户\",\"idCard\":\"110101199001010000\",\"documentTypeCode\":\"9\",\"documentTypeName\":\"其他\"}],\"statusCode\":\"1\",\"statusName\":\"正常\",\"cancel\":true},\"message\":\"OK\",\"status\":\"200\"}";
        } else {
            String queryUrl = AppConfig.getProperty("zdh.save.yyxx.url");
            // Flattens the BO into a string map, then adds the first clerk entry under indexed
            // form keys. That entry takes its name and ID number from the logged-in user, with
            // document type code "9".
            Map<String, String> formMap = PublicUtil.getBeanByJsonObj(requestYyxxSuZhouBO, Map.class);
            formMap.put("clerks[0].name", userAndOrg.getRealName());
            formMap.put("clerks[0].idCard", userAndOrg.getUserZjId());
            formMap.put("clerks[0].documentTypeCode", "9");
            result = publicModelService.doPostData(queryUrl.trim(), formMap);
        }
        // The generic TypeReference makes the body parse as a ResponseYyxxSuZhouBO, so its clerks
        // list is available below.
        ResponseZdhBO<ResponseYyxxSuZhouBO> responseZdhBO = JSON.parseObject(result, new TypeReference<ResponseZdhBO<ResponseYyxxSuZhouBO>>() {
        });
        ReturnResult<ResponseYyxxSuZhouDTO> returnResult = new ReturnResult<>();
        if (StringUtils.equals(WW_SUCCESS_CODE, responseZdhBO.getStatus())) {
            returnResult.setCode("0000");
        } else {
            returnResult.setCode("9999");
        }
        returnResult.setMsg(responseZdhBO.getMessage());
        // Local storage happens only when the remote status was "200". Otherwise data stays unset
        // and nothing is written.
        if (StringUtils.equals("0000", returnResult.getCode())) {
            ResponseYyxxSuZhouDTO responseYyxxSuZhouDTO = PublicUtil.getBeanByJsonObj(responseZdhBO.getBody(), ResponseYyxxSuZhouDTO.class);
            // The clerks are set through a separate JSON round trip, so each element becomes a
            // ResponseYyxxClerkSuZhouDTO.
            responseYyxxSuZhouDTO.setClerks(JSONObject.parseArray(JSONObject.toJSONString(responseZdhBO.getBody().getClerks()), ResponseYyxxClerkSuZhouDTO.class));
            GxYyYyxxDO gxYyYyxxDO = new GxYyYyxxDO();
            // The local yyh comes from PublicUtil.getBusinessOrder, while the remote booking id
            // goes into ywxtslbh, which links the local row to the remote booking.
            gxYyYyxxDO.setYyh(PublicUtil.getBusinessOrder());
            gxYyYyxxDO.setYwxtslbh(responseYyxxSuZhouDTO.getId());
            // The remote booking date is parsed with the pattern yyyy-MM-dd.
            gxYyYyxxDO.setYysj(DateUtils.StringToDate(responseYyxxSuZhouDTO.getBookingDate(), "yyyy-MM-dd"));
            gxYyYyxxDO.setYysddm(responseYyxxSuZhouDTO.getPeriodCode());
            gxYyYyxxDO.setYysd(responseYyxxSuZhouDTO.getPeriodName());
            gxYyYyxxDO.setQydm(responseYyxxSuZhouDTO.getDistrictCode());
            gxYyYyxxDO.setDjzxdm(responseYyxxSuZhouDTO.getLocationCode());
            gxYyYyxxDO.setSqlxdm(responseYyxxSuZhouDTO.getBusinessTypeCode());
            gxYyYyxxDO.setSqlxmc(responseYyxxSuZhouDTO.getBusinessTypeName());
            gxYyYyxxDO.setDjsx(responseYyxxSuZhouDTO.getAppointmentNum());
            gxYyYyxxDO.setZl(responseYyxxSuZhouDTO.getHouseSite());
            gxYyYyxxDO.setCqzh(responseYyxxSuZhouDTO.getRealEstateLicenseNumber());
            // The user's guid and name are stored as given. The ID number and phone are
            // AES-encrypted with Constants.AES_KEY, and the Tm fields hold masked forms produced
            // by DesensitizedUtils.
            gxYyYyxxDO.setYyrbs(userAndOrg.getUserGuid());
            gxYyYyxxDO.setYyrmc(userAndOrg.getRealName());
            gxYyYyxxDO.setYyrzjh(AESEncrypterUtil.EncryptNull(userAndOrg.getUserZjId(), Constants.AES_KEY));
            gxYyYyxxDO.setLxdh(AESEncrypterUtil.EncryptNull(userAndOrg.getLxDh(), Constants.AES_KEY));
            gxYyYyxxDO.setYyrmcTm(DesensitizedUtils.chineseName(userAndOrg.getRealName()));
            gxYyYyxxDO.setYyrzjhTm(DesensitizedUtils.idCardNum(userAndOrg.getUserZjId()));
            gxYyYyxxDO.setLxdhTm(DesensitizedUtils.mobilePhone(userAndOrg.getLxDh()));
            gxYyYyxxDO.setYyly("3");
            // By this point the remote booking has already been accepted, and this insert writes
            // the only local record of it.
            entityMapper.insert(gxYyYyxxDO);
            // The caller receives only the appointment number; the other fields of the remote
            // reply are not returned.
            ResponseYyxxSuZhouDTO resultYyxx = new ResponseYyxxSuZhouDTO();
            resultYyxx.setAppointmentNum(responseYyxxSuZhouDTO.getAppointmentNum());
            returnResult.setData(resultYyxx);
        }
        return returnResult;
    }
}
