package cn.syvatec.estateplat.olcommon.service.swxt.impl;
import cn.syvatec.estateplat.olcommon.entity.jssw.fcjy.FcjySbFjxx;
import cn.syvatec.estateplat.olcommon.entity.jssw.fcjy.FcjySbxxVo;
import cn.syvatec.estateplat.olcommon.entity.jssw.fcjy.fcjysbxxqr.RequestFcjysbqrfjxx;
import cn.syvatec.estateplat.olcommon.entity.jssw.fcjy.fcjysbxxqr.RequestFcjysbqrxx;
import cn.syvatec.estateplat.olcommon.entity.jssw.fcjy.fcjysbxxqr.RequestFcjysbxxqr;
import cn.syvatec.estateplat.olcommon.entity.jssw.fcjy.fcjysbxxqr.ResponseFcjysbqr;
import cn.syvatec.estateplat.olcommon.entity.jssw.fcjy.fcjysbxxqr.ResponseFcjysbqrxx;
import cn.syvatec.estateplat.olcommon.service.business.PublicModelService;
import cn.syvatec.estateplat.olcommon.service.core.SqxxService;
import cn.syvatec.estateplat.olcommon.service.swxt.SwxtService;
import cn.syvatec.estateplat.reconstruction.olcommon.entity.Combination.JkglModel;
import cn.syvatec.estateplat.reconstruction.olcommon.entity.bo.jssw.szsw.sfsbzs.FcjyxxGetSbdPdfBO;
import cn.syvatec.estateplat.reconstruction.olcommon.entity.bo.jssw.szsw.sfsbzs.FcjyxxYqzSbqrdPdfBO;
import cn.syvatec.estateplat.reconstruction.olcommon.entity.bo.jssw.szsw.sfsbzs.ResponseFcjyxxGetSbdPdfBO;
import cn.syvatec.estateplat.reconstruction.olcommon.entity.bo.jssw.szsw.sfsbzs.ResponseFcjyxxYqzSbqrdPdfBO;
import cn.syvatec.estateplat.reconstruction.olcommon.entity.bo.sw.jsswfcjy.RequestGetfcjyewmjkxxBO;
import cn.syvatec.estateplat.reconstruction.olcommon.entity.bo.sw.jsswfcjy.RequestQueryfcjyyjkListBO;
import cn.syvatec.estateplat.reconstruction.olcommon.entity.bo.sw.jsswfcjy.ResponseGetfcjyewmjkxxBO;
import cn.syvatec.estateplat.reconstruction.olcommon.entity.bo.sw.jsswfcjy.ResponseQueryfcjyyjkListBO;
import cn.syvatec.estateplat.register.common.entity.Sqxx;
import cn.syvatec.estateplat.register.common.util.PublicUtil;
import cn.syvatec.estateplat.register.common.util.WwException;
import cn.syvatec.estateplat.utils.CommonUtil;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONObject;
import com.google.common.collect.Lists;
import com.alnerex.config.AppConfig;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import org.apache.commons.lang3.StringUtils;
import org.slf4j.Logger;
import org.slf4j.LoggerFactory;
import org.springframework.beans.factory.annotation.Autowired;
import org.springframework.stereotype.Service;

@Service
public class SzSwxtServiceImpl implements SwxtService {
    private static final Logger LOGGER = LoggerFactory.getLogger(SzSwxtServiceImpl.class);

    @Autowired
    SqxxService sqxxService;
    @Autowired
    PublicModelService publicModelService;

    private static final String WHOLE_TEST_DATA = AppConfig.getProperty("whole.test.data");

    /**
     * @param map
     * @param jkglModel
     * @return
     * @description 获取申报信息
     */
    @Override
    public FcjySbxxVo hqsbxx(Map map, JkglModel jkglModel) {
        String jrqtcs = jkglModel.getJrqtcs();
        Map<String, String> jrqtcsMap = new HashMap<>();
        // A blank or non-JSON jrqtcs leaves the map empty. swjgdm and swrydm are then passed
        // through formatEmptyValue with null.
        if (StringUtils.isNotBlank(jrqtcs) && PublicUtil.isJson(jrqtcs)) {
            jrqtcsMap = (Map<String, String>) JSONObject.parseObject(jrqtcs, Map.class);
        }
        String slbh = CommonUtil.formatEmptyValue(map.get("slbh"));
        String swjgdm = CommonUtil.formatEmptyValue(jrqtcsMap.get("swjgdm"));
        String swrydm = CommonUtil.formatEmptyValue(jrqtcsMap.get("swrydm"));

        Sqxx sqxx = sqxxService.getSqxxZyBySlbh(slbh);
        FcjyxxGetSbdPdfBO fcjyxxGetSbdPdfBO = new FcjyxxGetSbdPdfBO();
        fcjyxxGetSbdPdfBO.setServiceMethod("getSbdPdf");
        fcjyxxGetSbdPdfBO.setSwjgdm(swjgdm);
        fcjyxxGetSbdPdfBO.setSwrydm(swrydm);
        FcjyxxGetSbdPdfBO.DataBean data = new FcjyxxGetSbdPdfBO.DataBean();
        data.setFcjycjxxuuid(sqxx.getJyid());
        fcjyxxGetSbdPdfBO.setData(data);
        String result = "";
        // With whole.test.data set to "true", a fixed response is used and the tax service is
        // never called.
        if (StringUtils.equals("true", WHOLE_TEST_DATA)) {
            result = "{\"suc\":\"1\",\"msg\":\"成功\",\"data\":{\"sbqrdPdf\":\"申报确认单pdf文件Base64编码\",\"pghdbPdf\":\"核定价格确认表pdf文件Base64编码\"}}";
        } else {
            //调用税务部门接口
            result = publicModelService.httpClientPost(JSON.toJSONString(fcjyxxGetSbdPdfBO), null, jkglModel.getJkdz()+jkglModel.getJktoken(), "swxt.hqsbxx.url", null);
        }
        FcjySbxxVo fcjySbxxVo = new FcjySbxxVo();
        fcjySbxxVo.setFcjySbxxList(Lists.newArrayList());
        if (PublicUtil.isJson(result)) {
            ResponseFcjyxxGetSbdPdfBO responseFcjyxxGetSbdPdfBO = JSON.parseObject(result, ResponseFcjyxxGetSbdPdfBO.class);
            // Success needs suc equal to "1" and a non-null sbqrdPdf. The three other PDFs are
            // optional and are added only when they are not blank, so the list holds one to four
            // attachments.
            if (responseFcjyxxGetSbdPdfBO != null && StringUtils.equals("1", responseFcjyxxGetSbdPdfBO.getSuc()) && responseFcjyxxGetSbdPdfBO.getData() != null && responseFcjyxxGetSbdPdfBO.getData().getSbqrdPdf() != null) {
                List<FcjySbFjxx> fcjySbFjxxList = new ArrayList<>();
                FcjySbFjxx fcjySbFjxx = new FcjySbFjxx();
                // These fjlx codes are the zldm values that qrsbxx maps back onto the
                // signed-document fields when the attachments are returned.
                fcjySbFjxx.setFjlx("983");
                fcjySbFjxx.setFjid("申报确认单");
                fcjySbFjxx.setWjsj(responseFcjyxxGetSbdPdfBO.getData().getSbqrdPdf());
                fcjySbFjxx.setWjres("");
                fcjySbFjxxList.add(fcjySbFjxx);
                if (StringUtils.isNotBlank(responseFcjyxxGetSbdPdfBO.getData().getPghdbPdf())) {
                    FcjySbFjxx pghdbPdf = new FcjySbFjxx();
                    pghdbPdf.setFjlx("968");
                    pghdbPdf.setFjid("核定价格确认表");
                    pghdbPdf.setWjsj(responseFcjyxxGetSbdPdfBO.getData().getPghdbPdf());
                    pghdbPdf.setWjres("");
                    fcjySbFjxxList.add(pghdbPdf);
                }
                if (StringUtils.isNotBlank(responseFcjyxxGetSbdPdfBO.getData().getSbqrdCsfPdf())) {
                    FcjySbFjxx pghdbPdf = new FcjySbFjxx();
                    pghdbPdf.setFjlx("967");
                    pghdbPdf.setFjid("申报单买方");
                    pghdbPdf.setWjsj(responseFcjyxxGetSbdPdfBO.getData().getSbqrdCsfPdf());
                    pghdbPdf.setWjres("");
                    fcjySbFjxxList.add(pghdbPdf);
                }
                if (StringUtils.isNotBlank(responseFcjyxxGetSbdPdfBO.getData().getSbqrdZrfPdf())) {
                    FcjySbFjxx pghdbPdf = new FcjySbFjxx();
                    pghdbPdf.setFjlx("966");
                    pghdbPdf.setFjid("申报单卖方");
                    pghdbPdf.setWjsj(responseFcjyxxGetSbdPdfBO.getData().getSbqrdZrfPdf());
                    pghdbPdf.setWjres("");
                    fcjySbFjxxList.add(pghdbPdf);
                }
                fcjySbxxVo.setFcjySbFjxxList(fcjySbFjxxList);
                return fcjySbxxVo;
            } else {
                // When the body parsed, the service message replaces the raw body in the error
                // text. Otherwise the raw body is appended.
                if (responseFcjyxxGetSbdPdfBO != null) {
                    result = responseFcjyxxGetSbdPdfBO.getMsg();
                }
                throw new WwException("9999", "获取申报确认单及核定价格确认表,查询失败!" + result);
            }
        } else {
            // A body that is not JSON is reported as an exception, and the raw text is included in
            // the message.
            throw new WwException("9999", "获取申报确认单及核定价格确认表,查询异常!" + result);
        }


    }

    /**
     * @param bo
     * @return 推送税务部门信息
     * @description 推送税务部门信息
     */
    @Override
    public ResponseFcjysbqr qrsbxx(RequestFcjysbxxqr bo, JkglModel jkglModel) {
        ResponseFcjysbqr responseFcjysbqr = null;
        String jrqtcs = jkglModel.getJrqtcs();
        Map<String, String> jrqtcsMap = new HashMap<>();
        if (StringUtils.isNotBlank(jrqtcs) && PublicUtil.isJson(jrqtcs)) {
            jrqtcsMap = (Map<String, String>) JSONObject.parseObject(jrqtcs, Map.class);
        }
        // The receipt number comes only from the first entry of the confirmation list, so an empty
        // list throws before anything is sent or recorded.
        String slbh = bo.getFcjysbqrxxlist().get(0).getSjbh();
        String swjgdm = CommonUtil.formatEmptyValue(jrqtcsMap.get("swjgdm"));
        String swrydm = CommonUtil.formatEmptyValue(jrqtcsMap.get("swrydm"));

        Sqxx sqxx = sqxxService.getSqxxZyBySlbh(slbh);
        FcjyxxYqzSbqrdPdfBO fcjyxxYqzSbqrdPdfBO = new FcjyxxYqzSbqrdPdfBO();
        fcjyxxYqzSbqrdPdfBO.setServiceMethod("receiveYqzSbqrdPdf");
        fcjyxxYqzSbqrdPdfBO.setSwjgdm(swjgdm);
        fcjyxxYqzSbqrdPdfBO.setSwrydm(swrydm);
        FcjyxxYqzSbqrdPdfBO.DataBean data = new FcjyxxYqzSbqrdPdfBO.DataBean();
        data.setFcjycjxxuuid(sqxx.getJyid());
        // The attachment codes mirror those set in hqsbxx: 968, 967 and 966 each go to their own
        // field, and any other code, including 983, fills sbqrd. When two entries share a code,
        // the later one overwrites the earlier.
        for (RequestFcjysbqrfjxx fcjysbqrfjxx : bo.getFcjysbqrfjxxlist()) {
            if (StringUtils.equals(fcjysbqrfjxx.getZldm(), "968")) {
                data.setHdqrb(fcjysbqrfjxx.getFjnr());
            } else if (StringUtils.equals(fcjysbqrfjxx.getZldm(), "967")) {
                data.setSbqrdCsfPdf(fcjysbqrfjxx.getFjnr());
            }else if (StringUtils.equals(fcjysbqrfjxx.getZldm(), "966")) {
                data.setSbqrdZrfPdf(fcjysbqrfjxx.getFjnr());
            } else {
                data.setSbqrd(fcjysbqrfjxx.getFjnr());
            }
        }
        fcjyxxYqzSbqrdPdfBO.setData(data);
        // The request is not read again after its attachments have been copied into the outgoing
        // data.
        bo = null;
        String result = "";
        // With whole.test.data set to "true", this fixed success reply stands in for the call.
        if (StringUtils.equals("true", WHOLE_TEST_DATA)) {
            result = "{\"suc\":\"1\",\"msg\":\"申报成功\",\"data\":{\"sbxx\":[{\"pzxh\":\"10023217000054499262\",\"ybtse\":33417.76,\"zrfcsfbz\":\"1\"},{\"pzxh\":\"10023217000054416433\",\"ybtse\":3100,\"zrfcsfbz\":\"0\"}]}}";
        } else {
            // The endpoint address is jkdz with jktoken appended directly, with no separator
            // added.
            result = publicModelService.httpClientPost(JSON.toJSONString(fcjyxxYqzSbqrdPdfBO), null, jkglModel.getJkdz() + jkglModel.getJktoken(), "swxt.qrsbxx.url", null);
        }
        FcjySbxxVo fcjySbxxVo = new FcjySbxxVo();
        fcjySbxxVo.setFcjySbxxList(Lists.newArrayList());
        if (PublicUtil.isJson(result)) {
            responseFcjysbqr = new ResponseFcjysbqr();
            List<ResponseFcjysbqrxx> fcjysbqrxxlist = Lists.newArrayList();
            ResponseFcjysbqrxx responseFcjysbqrxx = new ResponseFcjysbqrxx();
            // fhm starts at "1" and becomes "0" only on a successful reply. Any JSON reply,
            // success or not, is returned rather than thrown.
            responseFcjysbqrxx.setFhm("1");
            responseFcjysbqrxx.setSjbh(slbh);
            responseFcjysbqrxx.setHtbh("");
            responseFcjysbqrxx.setJyuuid("");
            responseFcjysbqrxx.setFwuuid("");
            ResponseFcjyxxYqzSbqrdPdfBO responseFcjyxxYqzSbqrdPdfBO = JSON.parseObject(result, ResponseFcjyxxYqzSbqrdPdfBO.class);
            if (responseFcjyxxYqzSbqrdPdfBO != null && StringUtils.equals("1", responseFcjyxxYqzSbqrdPdfBO.getSuc()) && responseFcjyxxYqzSbqrdPdfBO.getData() != null) {
                responseFcjysbqrxx.setFhm("0");
                //更新申请信息的税务状态和返回信息
                Sqxx swztSqxx = new Sqxx();
                swztSqxx.setSlbh(slbh);
                // Status "8" marks a successful declaration, and the service message is stored as
                // the review text.
                swztSqxx.setSwzt("8");
                swztSqxx.setSwshxx(responseFcjyxxYqzSbqrdPdfBO.getMsg());
                LOGGER.info(slbh+":"+"更新税务状态申报成功:8");
                sqxxService.updatSqxxSwzt(swztSqxx);

                //保存审核信息
                Map spxxMap = new HashMap<>(6);
                spxxMap.put("slbh", slbh);
                spxxMap.put("swztdm", swztSqxx.getSwzt());
                spxxMap.put("spxx", swztSqxx.getSwshxx());
                // The review record repeats the same status code and message that were just
                // written to the application.
                saveSqxxSpxxBySw(spxxMap);

            } else {
                //更新申请信息的税务状态和返回信息
                Sqxx swztSqxx = new Sqxx();
                swztSqxx.setSlbh(slbh);
                // A parseable reply without suc "1" or without data is recorded with status "9".
                // The service message is used if the body parsed, otherwise the raw body.
                swztSqxx.setSwzt("9");
                if (responseFcjyxxYqzSbqrdPdfBO != null) {
                    swztSqxx.setSwshxx(responseFcjyxxYqzSbqrdPdfBO.getMsg());
                } else {
                    swztSqxx.setSwshxx(result);
                }
                LOGGER.info(slbh+":"+"更新税务状态申报失败:9");
                sqxxService.updatSqxxSwzt(swztSqxx);

                //保存审核信息
                Map spxxMap = new HashMap<>(6);
                spxxMap.put("slbh", slbh);
                spxxMap.put("swztdm", swztSqxx.getSwzt());
                spxxMap.put("spxx", swztSqxx.getSwshxx());
                saveSqxxSpxxBySw(spxxMap);

            }
            // fhxx takes the service message whenever the body parsed, even if that message is
            // null. Only an unparsable body falls back to the raw text.
            String msg = result;
            if (responseFcjyxxYqzSbqrdPdfBO != null) {
                msg = responseFcjyxxYqzSbqrdPdfBO.getMsg();
            }
            responseFcjysbqrxx.setFhxx(msg);
            fcjysbqrxxlist.add(responseFcjysbqrxx);
            responseFcjysbqr.setFcjysbqrxxlist(fcjysbqrxxlist);
            return responseFcjysbqr;
        } else {
            //更新申请信息的税务状态和返回信息
            Sqxx swztSqxx = new Sqxx();
            swztSqxx.setSlbh(slbh);
            // A non-JSON reply is saved as status "9" with the raw body, and a review record is
            // written before the exception is thrown, so the failure stays recorded.
            swztSqxx.setSwzt("9");
            swztSqxx.setSwshxx(result);
            LOGGER.info(slbh+":"+"更新税务状态申报失败。");
            sqxxService.updatSqxxSwzt(swztSqxx);

            //保存审核信息
            Map spxxMap = new HashMap<>(6);
            spxxMap.put("slbh", slbh);
            spxxMap.put("swztdm", swztSqxx.getSwzt());
            spxxMap.put("spxx", swztSqxx.getSwshxx());
            saveSqxxSpxxBySw(spxxMap);

            throw new WwException("9999", "已签字申报确认单及核定计税依据确认书,推送税务异常!" + result);
        }
    }

    /**
     * @param bo
     * @return 从税务部门获取已缴款信息
     * @description 从税务部门获取已缴款信息，此处未实现，返回null
     */
    @Override
    public ResponseQueryfcjyyjkListBO queryfcjyyjkList(RequestQueryfcjyyjkListBO bo, JkglModel jkglModel) {
        return null;
    }

    /**
     * @param bo
     * @return 二维码缴款信息
     * @description 二维码缴款信息，此处未实现，返回null
     */
    @Override
    public ResponseGetfcjyewmjkxxBO getfcjyewmjkxx(RequestGetfcjyewmjkxxBO bo, JkglModel jkglModel) {
        return null;
    }
}
