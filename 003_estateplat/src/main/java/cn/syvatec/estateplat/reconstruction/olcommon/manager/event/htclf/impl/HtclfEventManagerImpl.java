/*
 * Queries an external transaction system for existing-home contract data and maps each JSON reply
 * onto a response bean. Each method first looks up its interface configuration through
 * GxYyJkglManager, using the registered unit code and an HtxxPzxEnum key, and fails with code 0024
 * when no address is configured. It then calls out over HTTP, validates the reply and fails with
 * 0056 when the reply is bad. The two Ks methods can be switched to fixed sample replies by the
 * whole.test.data property, and when their code is "0000" they return a bean or null instead of
 * throwing.
 */
package cn.syvatec.estateplat.reconstruction.olcommon.manager.event.htclf.impl;

import cn.syvatec.estateplat.olcommon.service.business.PublicModelService;
import cn.syvatec.estateplat.olcommon.util.Constants;
import cn.syvatec.estateplat.reconstruction.olcommon.common.enums.HtxxPzxEnum;
import cn.syvatec.estateplat.reconstruction.olcommon.entity.bo.htclf.RequestClfBahtztBO;
import cn.syvatec.estateplat.reconstruction.olcommon.entity.bo.htclf.RequestKsClfHtfjxxBO;
import cn.syvatec.estateplat.reconstruction.olcommon.entity.bo.htclf.RequestKsClfHtxxBO;
import cn.syvatec.estateplat.reconstruction.olcommon.entity.bo.htclf.ResponseClfBahtztBO;
import cn.syvatec.estateplat.reconstruction.olcommon.entity.bo.htclf.ResponseKsClfHtfjxxBO;
import cn.syvatec.estateplat.reconstruction.olcommon.entity.bo.htclf.ResponseKsClfHtxxBO;
import cn.syvatec.estateplat.reconstruction.olcommon.entity.bo.jkgl.result.JkglResultBO;
import cn.syvatec.estateplat.reconstruction.olcommon.manager.event.htclf.HtclfEventManager;
import cn.syvatec.estateplat.reconstruction.olcommon.manager.repository.jkgl.GxYyJkglManager;
import cn.syvatec.estateplat.register.common.util.PublicUtil;
import cn.syvatec.estateplat.register.common.util.WwException;

import com.alibaba.fastjson.JSON;
import com.alnerex.config.AppConfig;

import java.util.Map;

import org.apache.commons.lang3.StringUtils;
import org.slf4j.Logger;
import org.slf4j.LoggerFactory;
import org.springframework.beans.factory.annotation.Autowired;
import org.springframework.stereotype.Service;

/**
 * 存量房合同信息查询-外部调用
 */
@Service
public class HtclfEventManagerImpl implements HtclfEventManager {
    private static final Logger LOGGER = LoggerFactory.getLogger(HtclfEventManagerImpl.class);
    /**
     * Supplies the per-interface configuration whose getJkdz() value is the address each method
     * passes to the HTTP call.
     */
    @Autowired
    GxYyJkglManager gxYyJkglManager;
    /**
     * Performs the outgoing POST and GET requests; the returned string is treated as raw response
     * text and checked for JSON before parsing.
     */
    @Autowired
    PublicModelService publicModelService;
    /**
     * Read once when the class is initialised, so a change to whole.test.data takes effect only
     * after a restart; only the exact string "true" enables sample replies, and any other value,
     * or null, keeps live calls.
     */
    private static final String WHOLE_TEST_DATA = AppConfig.getProperty("whole.test.data");

    /**
     * Looks up a contract's filing status by sending the whole request bean as a JSON body in a
     * POST; unlike the other two methods it has no test-data switch and no code that relaxes the
     * checks.
     */
    @Override
    public ResponseClfBahtztBO getBahtzt(RequestClfBahtztBO requestClfBahtztBO) {
        JkglResultBO jkglResultBO = gxYyJkglManager.JkglResultBO(Constants.register_dwdm, HtxxPzxEnum.JYXT_JYHTXX_CLFBZZT_URL.pzxKey());

        // A missing configuration row and a blank address both stop here with 0024, before any
        // network call is made.
        if (jkglResultBO == null || StringUtils.isAnyBlank(jkglResultBO.getJkdz())) {
            throw new WwException("0024", "通过备案编号和交易人姓名查询合同信息,配置有误,请检查!");
        }

        String result = publicModelService.httpClientPost(JSON.toJSONString(requestClfBahtztBO), null, jkglResultBO.getJkdz(), null, null);
        // Non-JSON replies, such as an error page or empty text, are reported as 0056 with the raw
        // text appended.
        if (PublicUtil.isJson(result)) {
            ResponseClfBahtztBO responseClfBahtztBO = PublicUtil.getBeanByJsonObj(result, ResponseClfBahtztBO.class);
            // A reply counts as valid only when result.contractState is non-blank, so a parsed
            // reply carrying just a message throws 0056 with that message appended; when parsing
            // gave null the message stays empty.
            if (responseClfBahtztBO == null || responseClfBahtztBO.getResult() == null || StringUtils.isBlank(responseClfBahtztBO.getResult().getContractState())) {
                String message = "";
                if (responseClfBahtztBO != null) {
                    message = responseClfBahtztBO.getMessage();
                }
                throw new WwException("0056", "通过备案编号和交易人姓名查询合同信息错误," + message);
            }
            return responseClfBahtztBO;
        } else {
            throw new WwException("0056", "通过备案编号和交易人姓名查询合同信息:" + result);
        }
    }

    /**
     * Fetches contract details with a GET whose query parameters come from the request bean's
     * fields.
     */
    @Override
    public ResponseKsClfHtxxBO getKsClfhtxx(RequestKsClfHtxxBO requestKsClfHtxxBO, String code) {
        JkglResultBO jkglResultBO = gxYyJkglManager.JkglResultBO(Constants.register_dwdm, HtxxPzxEnum.JYXT_JYHTXX_CLFHT_URL.pzxKey());

        if (jkglResultBO == null || StringUtils.isAnyBlank(jkglResultBO.getJkdz())) {
            throw new WwException("0024", "通过合同编号或者产权证号查询合同信息,配置有误,请检查!");
        }

        String result = "";
        // With test data enabled the configuration check above still runs, but no request is sent
        // and this fixed reply is parsed instead.
        if (StringUtils.equals("true",WHOLE_TEST_DATA)){
            result = "{\"body\":{\"jywybs\":\"W202304190225\",\"htbh\":\"S20230402471\",\"yczbh\":\"20180032582\",\"jylx\":20,\"jylxmc\":\"存量房交易\",\"jykssj\":\"2023-04-19 10:40:27\",\"jyzt\":0,\"jyztmc\":\"未完成\",\"zl\":\"示例市示例区示例小区8号楼101室\",\"xzzrzt\":0,\"agency\":{\"zjjgdm\":\"201610260270\",\"zjmc\":\"示例置业代理公司\"},\"contract\":{\"htbh\":\"S20230402471\",\"sfdk\":\"1\",\"srfFwtc\":\"2\",\"zrfFwtc\":\"0\",\"htbasj\":\"2023-04-19 10:35:07\",\"htzt\":5,\"htztmc\":\"已备案\",\"htje\":10000,\"zl\":\"示例市示例区示例小区8号楼101室\",\"jzmj\":12.29,\"htlx\":3,\"htlxmc\":\"存量房合同\",\"crfs\":[{\"mfmc\":\"赵一\",\"mfzjh\":\"000000197001010011\",\"mfzjzl\":1,\"mfzjzlmc\":\"身份证\",\"jtcy\":[]}],\"srfs\":[{\"mfmc\":\"钱二\",\"mfzjh\":\"000000198001010022\",\"mfzjzl\":1,\"mfzjzlmc\":\"身份证\",\"jtcy\":[{\"mc\":\"孙三\",\"zjh\":\"000000199001010033\",\"jtcylx\":1,\"jtcylxmc\":\"配偶\"}]},{\"mfmc\":\"孙三\",\"mfzjh\":\"000000199001010033\",\"mfzjzl\":1,\"mfzjzlmc\":\"身份证\",\"jtcy\":[{\"mc\":\"钱二\",\"zjh\":\"000000198001010022\",\"jtcylx\":1,\"jtcylxmc\":\"配偶\"}]}],\"fws\":[{\"bdcdyh\":\"000000000000GB00000F00000000\",\"zh\":\"1\",\"zcs\":\"6.0\",\"szc\":\"1\",\"fwbh\":\"118527\",\"fh\":\"040\",\"fwjg\":4,\"fwjgmc\":\"混合结构\",\"fwytmc\":\"车库\",\"jzmj\":12.29}]}},\"message\":\"OK\",\"status\":\"200\"}";
        }else {
            // Serialising the bean to JSON and parsing it back yields a field-name-to-value map
            // for httpGet.
            Map<String, String> requestMap = JSON.parseObject(JSON.toJSONString(requestKsClfHtxxBO), Map.class);
            result = publicModelService.httpGet(jkglResultBO.getJkdz(), null, requestMap);
        }
        if (PublicUtil.isJson(result)) {
            ResponseKsClfHtxxBO responseKsClfHtxxBO = PublicUtil.getBeanByJsonObj(result, ResponseKsClfHtxxBO.class);
            // When code is "0000" this check is skipped entirely, so a reply such as {} returns a
            // bean with null status and body; for any other code, status and body must both be
            // non-null.
            if (!StringUtils.equals(code,"0000") && (responseKsClfHtxxBO == null || responseKsClfHtxxBO.getStatus() == null || responseKsClfHtxxBO.getBody() == null)) {
                String message = "";
                if (responseKsClfHtxxBO != null) {
                    message = responseKsClfHtxxBO.getMessage();
                }
                throw new WwException("0056", "通过合同编号或者产权证号查询合同信息错误," + message);
            }
            return responseKsClfHtxxBO;
        } else {
            // Likewise a non-JSON reply yields null rather than an exception when code is "0000",
            // so callers passing that code must handle a null result.
            if(!StringUtils.equals(code,"0000")){
            throw new WwException("0056", "通过合同编号或者产权证号查询合同信息:" + result);}
            return null;
        }
    }

    /**
     * Follows the same flow as getKsClfhtxx, but fetches the contract's material categories and
     * their files using the CLFHTFJ configuration key.
     */
    @Override
    public ResponseKsClfHtfjxxBO getKsClfhtfjxx(RequestKsClfHtfjxxBO requestKsClfHtfjxxBO,String code) {
        JkglResultBO jkglResultBO = gxYyJkglManager.JkglResultBO(Constants.register_dwdm, HtxxPzxEnum.JYXT_JYHTXX_CLFHTFJ_URL.pzxKey());

        if (jkglResultBO == null || StringUtils.isAnyBlank(jkglResultBO.getJkdz())) {
            throw new WwException("0024", "合同材料信息,配置有误,请检查!");
        }

        String result = "";
        // Same switch as above; in the sample reply the body is an array of material categories,
        // each listing its files.
        if (StringUtils.equals("true",WHOLE_TEST_DATA)){
            result = "{\"message\":\"\",\"status\":\"200\",\"body\":[{\"mldm\":\"A01\",\"mlmc\":\"买方身份证明\",\"wjsl\":\"2\",\"files\":[{\"wjwybs\":\"643f4c4251e1c1533161ea49\",\"wjmc\":\"IMG_0012.jpg\",\"wjkzm\":null},{\"wjwybs\":\"643f4c4251e1c1533161ea4a\",\"wjmc\":\"IMG_0013.jpg\",\"wjkzm\":null}]},{\"mldm\":\"A02\",\"mlmc\":\"买方家庭成员户籍证明、婚姻关系证明\",\"wjsl\":\"6\",\"files\":[{\"wjwybs\":\"643f4c4951e1c1533161ea4b\",\"wjmc\":\"IMG_0014.jpg\",\"wjkzm\":null},{\"wjwybs\":\"643f4c4951e1c1533161ea4c\",\"wjmc\":\"IMG_0015.jpg\",\"wjkzm\":null},{\"wjwybs\":\"643f4c4a51e1c1533161ea4d\",\"wjmc\":\"IMG_0016.jpg\",\"wjkzm\":null},{\"wjwybs\":\"643f4c4a51e1c1533161ea4e\",\"wjmc\":\"IMG_0017.jpg\",\"wjkzm\":null},{\"wjwybs\":\"643f4c4a51e1c1533161ea4f\",\"wjmc\":\"IMG_0018.jpg\",\"wjkzm\":null},{\"wjwybs\":\"643f4c4a51e1c1533161ea50\",\"wjmc\":\"IMG_0019.jpg\",\"wjkzm\":null}]},{\"mldm\":\"A04\",\"mlmc\":\"卖方身份证明\",\"wjsl\":\"0\",\"files\":[]},{\"mldm\":\"A05\",\"mlmc\":\"卖方家庭成员户籍证明、婚姻关系证明\",\"wjsl\":\"0\",\"files\":[]},{\"mldm\":\"A07\",\"mlmc\":\"不动产权属证书\",\"wjsl\":\"1\",\"files\":[{\"wjwybs\":\"643f4c5051e1c1533161ea51\",\"wjmc\":\"IMG_0011.jpg\",\"wjkzm\":null}]},{\"mldm\":\"B01\",\"mlmc\":\"存量房买卖合同网上签约申请书\",\"wjsl\":\"1\",\"files\":[{\"wjwybs\":\"643f4d5551e1c1533161ea6a\",\"wjmc\":\"IMG_0024.jpg\",\"wjkzm\":null}]},{\"mldm\":\"B02\",\"mlmc\":\"限购相关材料\",\"wjsl\":\"1\",\"files\":[{\"wjwybs\":\"643f4d6951e1c1533161ea73\",\"wjmc\":\"IMG_0025.jpg\",\"wjkzm\":null}]},{\"mldm\":\"B05\",\"mlmc\":\"其他必要材料\",\"wjsl\":\"0\",\"files\":[]},{\"mldm\":\"E01\",\"mlmc\":\"不动产补充材料\",\"wjsl\":\"0\",\"files\":[]},{\"mldm\":\"E02\",\"mlmc\":\"税务补充材料\",\"wjsl\":\"8\",\"files\":[{\"wjwybs\":\"643f564651e1c1533161ecbb\",\"wjmc\":\"IMG_0002.jpg\",\"wjkzm\":null},{\"wjwybs\":\"643f564651e1c1533161ecbc\",\"wjmc\":\"IMG_0003.jpg\",\"wjkzm\":null},{\"wjwybs\":\"643f564751e1c1533161ecbd\",\"wjmc\":\"IMG_0004.jpg\",\"wjkzm\":null},{\"wjwybs\":\"643f564751e1c1533161ecbe\",\"wjmc\":\"IMG_0005.jpg\",\"wjkzm\":null},{\"wjwybs\":\"643f564751e1c1533161ecbf\",\"wjmc\":\"IMG_0007.jpg\",\"wjkzm\":null},{\"wjwybs\":\"643f564851e1c1533161ecc0\",\"wjmc\":\"IMG_0006.jpg\",\"wjkzm\":null},{\"wjwybs\":\"643f564851e1c1533161ecc1\",\"wjmc\":\"IMG_0008.jpg\",\"wjkzm\":null},{\"wjwybs\":\"643f564851e1c1533161ecc2\",\"wjmc\":\"IMG_0009.jpg\",\"wjkzm\":null}]}]}";
        }else {
            Map<String, String> requestMap = JSON.parseObject(JSON.toJSONString(requestKsClfHtfjxxBO), Map.class);
            result = publicModelService.httpGet(jkglResultBO.getJkdz(), null, requestMap);
        }
        if (PublicUtil.isJson(result)) {
            ResponseKsClfHtfjxxBO responseKsClfHtfjxxBO = PublicUtil.getBeanByJsonObj(result, ResponseKsClfHtfjxxBO.class);
            // Only a null body is rejected; an empty body is not checked here, and the whole check
            // is skipped when code is "0000".
            if (!StringUtils.equals(code,"0000") && (responseKsClfHtfjxxBO == null || responseKsClfHtfjxxBO.getStatus() == null || responseKsClfHtfjxxBO.getBody() == null)) {
                String message = "";
                if (responseKsClfHtfjxxBO != null) {
                    message = responseKsClfHtfjxxBO.getMessage();
                }
                throw new WwException("0056", "合同材料信息错误," + message);
            }
            return responseKsClfHtfjxxBO;
        } else {
            // Non-JSON text returns null when code is "0000" and throws 0056 with the raw text for
            // any other code.
            if (!StringUtils.equals(code,"0000")) {
            throw new WwException("0056", "合同材料信息:" + result);}
            return null;
        }
    }
}
