package cn.syvatec.estateplat.reconstruction.olcommon.service.face.impl;

import cn.syvatec.estateplat.olcommon.service.business.PublicModelService;
import cn.syvatec.estateplat.olcommon.util.Constants;
import cn.syvatec.estateplat.reconstruction.olcommon.entity.Combination.JkglModel;
import cn.syvatec.estateplat.reconstruction.olcommon.entity.rlhy.RequestRlhyDTO;
import cn.syvatec.estateplat.reconstruction.olcommon.entity.rlhy.ResponseRlhyDetectDataDto;
import cn.syvatec.estateplat.reconstruction.olcommon.entity.rlhy.ResponseRlhyDetectResultDataDto;
import cn.syvatec.estateplat.reconstruction.olcommon.entity.rlhy.ResponseRlhyDto;
import cn.syvatec.estateplat.reconstruction.olcommon.service.face.FaceDetectService;
import cn.syvatec.estateplat.register.common.util.PublicUtil;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONObject;
import com.alibaba.fastjson.TypeReference;
import com.alibaba.fastjson.parser.Feature;

import org.apache.commons.lang3.StringUtils;
import org.springframework.beans.factory.annotation.Autowired;
import org.springframework.stereotype.Service;

/**
 * Calls a face-check service in two steps: getFaceDetectUrl asks for a verification address and
 * getFaceDetectResult asks for the outcome. Both methods append the model's jktoken to its jkdz
 * and POST the request DTO as JSON, or use a canned reply in test mode. They then parse the reply
 * into a generic envelope and return its data only when code equals 0 and data is present. Every
 * other case, including a blank address or token, returns null.
 */
@Service
public class JshslFaceCheckServiceImpl implements FaceDetectService {

    private static final String CSDM = "FACE_JSHSL";
    /**
     * StringUtils.equals is used with this value, so a null code never matches.
     */
    private static final String SUCCESS_CODE = "0";
    @Autowired
    PublicModelService publicModelService;


    @Override
    public ResponseRlhyDetectDataDto getFaceDetectUrl(String jkgjz, JkglModel jkglModel, RequestRlhyDTO requestRlhyDTO) {
        String queryUrl = jkglModel.getJkdz();
        String token = jkglModel.getJktoken();


        ResponseRlhyDetectDataDto responseRlhyDetectDataDto = null;
        // The address and the token must both be non-blank. Otherwise no request is made and null
        // is returned.
        if (StringUtils.isNoneBlank(queryUrl, token)) {
            // This is plain concatenation: a jkdz ending in token= with a jktoken of abc gives a
            // URL ending in token=abc.
            queryUrl += token;
            String result;
            // In test mode the canned reply has code 0 and data with ywid 1, so the success branch
            // runs without any HTTP call.
            if (StringUtils.equals("true", Constants.WHOLE_TEST_DATA)) {
                result = "{\"code\":0,\"msg\":\"\",\"data\":{\"ywid\":\"1\",\"yzdz\":\"http://www.asdad.qqwe/qeqwe?qe\"}}";
            } else {
                result = publicModelService.httpClientPost(JSON.toJSONString(requestRlhyDTO), null, queryUrl, jkgjz, null);
            }

            ResponseRlhyDto<ResponseRlhyDetectDataDto> responseRlhyDto = null;

            if (PublicUtil.isJson(result)) {
                // The anonymous TypeReference keeps the generic type, so data is parsed into the
                // detect DTO. A non-JSON reply skips parsing and leads to null.
                responseRlhyDto = JSONObject.parseObject(result, new TypeReference<ResponseRlhyDto<ResponseRlhyDetectDataDto>>() {
                }, new Feature[0]);
            }
            if (null != responseRlhyDto && StringUtils.equals(responseRlhyDto.getCode(), SUCCESS_CODE) && null != responseRlhyDto.getData()) {
                responseRlhyDetectDataDto = responseRlhyDto.getData();
            }

        }
        return responseRlhyDetectDataDto;
    }


    @Override
    public ResponseRlhyDetectResultDataDto getFaceDetectResult(String jkgjz, JkglModel jkglModel, RequestRlhyDTO requestRlhyDTO) {

        String queryUrl = jkglModel.getJkdz();
        String token = jkglModel.getJktoken();


        ResponseRlhyDetectResultDataDto responseRlhyDetectResultDataDto = null;
        if (StringUtils.isNoneBlank(queryUrl, token)) {
            queryUrl += token;
            String result;
            if (StringUtils.equals("true", Constants.WHOLE_TEST_DATA)) {
                // The canned result carries rzjg true, so test mode reports a passing check.
                result = "{\"code\":0,\"msg\":\"\",\"data\":{\"ywid\":\"1\",\"rzjg\":\"true\"}}";
            } else {
                result = publicModelService.httpClientPost(JSON.toJSONString(requestRlhyDTO), null, queryUrl, jkgjz, null);
            }

            ResponseRlhyDto<ResponseRlhyDetectResultDataDto> responseRlhyDto = null;

            if (PublicUtil.isJson(result)) {
                responseRlhyDto = JSONObject.parseObject(result, new TypeReference<ResponseRlhyDto<ResponseRlhyDetectResultDataDto>>() {
                }, new Feature[0]);
            }
            if (null != responseRlhyDto && StringUtils.equals(responseRlhyDto.getCode(), SUCCESS_CODE) && null != responseRlhyDto.getData()) {
                responseRlhyDetectResultDataDto = responseRlhyDto.getData();
            }

        }
        return responseRlhyDetectResultDataDto;
    }

    @Override
    public String getIntetfacaCode() {
        return CSDM;
    }
}
