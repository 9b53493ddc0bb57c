/*
 * Fetches a second-hand housing contract for the Bengbu channel by property certificate number and
 * maps it into the common contract entity. getJyht reads the endpoint address and JSON extra
 * parameters from the JkglModel, asks the injected SpfBengbuJyhtServiceImpl to build the request
 * XML, Base64-encodes that XML, calls the web service, decodes the reply and binds it with JAXB.
 * The parties and house details go into one ResponseQlrxxDataEntity, which is returned under
 * resultList together with a code.
 */
package cn.syvatec.estateplat.olcommon.service.jyht.impl;

import cn.syvatec.estateplat.olcommon.entity.ResponseEntity.Acceptance.RequestInitSqxxGxrxxEntity;
import cn.syvatec.estateplat.olcommon.entity.ResponseEntity.Acceptance.ResponseQlrxxDataEntity;
import cn.syvatec.estateplat.olcommon.entity.jyxt.spf.bengbu.BengBuHtFcxx;
import cn.syvatec.estateplat.olcommon.entity.jyxt.spf.bengbu.BengBuHtQlrxx;
import cn.syvatec.estateplat.olcommon.entity.jyxt.spf.bengbu.BengBuHtResponseInfo;
import cn.syvatec.estateplat.olcommon.service.jyht.JyhtService;
import cn.syvatec.estateplat.olcommon.util.JaxbUtil;
import cn.syvatec.estateplat.olcommon.util.WebServiceUtils;
import cn.syvatec.estateplat.olcommon.util.XmlUtils;
import cn.syvatec.estateplat.olcommon.util.xml.MapXmlToolUtil;
import cn.syvatec.estateplat.reconstruction.olcommon.entity.Combination.JkglModel;
import cn.syvatec.estateplat.register.common.util.PublicUtil;
import cn.syvatec.estateplat.register.common.util.WwException;
import cn.syvatec.estateplat.utils.CommonUtil;

import com.alibaba.fastjson.JSONObject;
import com.alnerex.config.AppConfig;

import java.util.ArrayList;
import java.util.Base64;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.apache.commons.collections.CollectionUtils;
import org.apache.commons.lang3.StringUtils;
import org.slf4j.Logger;
import org.slf4j.LoggerFactory;
import org.springframework.beans.factory.annotation.Autowired;
import org.springframework.stereotype.Service;

@Service
public class ClfBengbuJyhtServiceImpl implements JyhtService {
    /**
     * Used here only for createParamXml, so the layout of the request XML is defined in that
     * service.
     */
    @Autowired
    SpfBengbuJyhtServiceImpl spfBengbuJyhtService;

    private static final Logger LOGGER = LoggerFactory.getLogger(ClfBengbuJyhtServiceImpl.class);

    /**
     * Read once when the class loads; when it equals "true", getJyht skips the remote call and
     * parses a fixed sample reply instead.
     */
    private static final String WHOLE_TEST_DATA = AppConfig.getProperty("whole.test.data");

    @Override
    public Map getJyht(Map hashMap, JkglModel jkglModel) {
        CommonUtil.formatEmptyValue(hashMap.get("htbh"));
        String slbh = CommonUtil.formatEmptyValue(hashMap.get("slbh"));
        String cqzh = CommonUtil.formatEmptyValue(hashMap.get("cqzh"));
        Map resultMap = new HashMap();
        String code = "0000";
        String jrqtcs = "";
        String queryUrl = "";
        // A null jkglModel leaves the URL blank, and the check below then turns that into
        // WwException 0004.
        if (jkglModel != null) {
            queryUrl = jkglModel.getJkdz();
            jrqtcs = jkglModel.getJrqtcs();
        }
        Map<String,String> jrqtcsMap = new HashMap<>();
        // jrqtcs must be JSON; blank or non-JSON text leaves the map empty, so methodName is blank
        // and the request is rejected below.
        if (StringUtils.isNotBlank(jrqtcs) && PublicUtil.isJson(jrqtcs)) {
            jrqtcsMap = JSONObject.parseObject(jrqtcs, Map.class);
        }
        String methodName = CommonUtil.formatEmptyValue(jrqtcsMap.get("methodName"));
        // slx is optional and is sent as whatever formatEmptyValue returns when it is absent.
        String slx = CommonUtil.formatEmptyValue(jrqtcsMap.get("slx"));
        List<ResponseQlrxxDataEntity> responseQlrxxDataEntities = new ArrayList<>();
        ResponseQlrxxDataEntity responseQlrxxDataEntity = new ResponseQlrxxDataEntity();
        if (StringUtils.isAnyBlank(queryUrl, methodName,cqzh)){
            throw new WwException("0004");
        }
        Map requestParams = new HashMap<>();
        String djbh = "";
        // djbh falls back to an empty string when slbh is blank, so the request map never holds a
        // null for it.
        if (StringUtils.isNotBlank(slbh)){
            djbh = slbh;
        }
        requestParams.put("cqzh", cqzh);
        requestParams.put("djbh", djbh);
        requestParams.put("slx", slx);
        // The literal "32" is passed to createParamXml together with the three keys cqzh, djbh and
        // slx.
        String paramXml = spfBengbuJyhtService.createParamXml("32",requestParams);
        LOGGER.info("加密前的入参：" + paramXml);
        String paramXmlBase64Encoder = "";
        try {
            // getBytes with a charset name declares a checked exception, hence the try; if
            // encoding failed, the empty string would be sent on.
            paramXmlBase64Encoder = Base64.getEncoder().encodeToString(paramXml.getBytes("UTF-8"));
            LOGGER.info("加密后的入参：" + paramXmlBase64Encoder);
        }catch (Exception e){
            LOGGER.error(e.getMessage());
        }
        String result = null;
        // With test data on, the sample reply holds one fcxx and four qlrxx entries, two of each
        // party type, so the mapping below yields four gxrxx records.
        if (StringUtils.equals("true", WHOLE_TEST_DATA)){
            result="<root>\n" +
                    "  <data>\n" +
                    "    <fcxx><htbh>BBJZ-2019-024360</htbh><cqzh>皖(2019)蚌埠市不动产权第0000001号,皖(2019)蚌埠市不动产权第0000002号</cqzh><fwzl>示例小区1号楼1单元1层1号</fwzl><jzmj>88.91</jzmj><htje>508000.00</htje><yt>住宅</yt><barq>2016-10-25</barq><house_ID>380120</house_ID><fwbm>34030000011234581261800014</fwbm><fkfs>银行按揭</fkfs><htbasj>2019-09-05 10:00:10</htbasj></fcxx>\n" +
                    "    <qlrxx><qlrlx>受让方</qlrlx><xh>1</xh><xm>张三</xm><zjlb>身份证</zjlb><zjhm>110101199001010011</zjhm><lxdh>13800000000</lxdh></qlrxx>\n" +
                    "    <qlrxx><qlrlx>受让方</qlrlx><xh>2</xh><xm>李四</xm><zjlb>身份证</zjlb><zjhm>110101199001010022</zjhm><lxdh>13800000000</lxdh></qlrxx>\n" +
                    "    <qlrxx><qlrlx>转让方</qlrlx><xh>1</xh><xm>王五</xm><zjlb>身份证</zjlb><zjhm>110101199001010033</zjhm><lxdh>13800000000</lxdh></qlrxx>\n" +
                    "    <qlrxx><qlrlx>转让方</qlrlx><xh>2</xh><xm>赵六</xm><zjlb>身份证</zjlb><zjhm>110101199001010044</zjhm><lxdh>13800000000</lxdh></qlrxx>\n" +
                    "    <xzxx>\n" +
                    "      <slx>本次限制...完成</slx>\n" +
                    "    </xzxx>\n" +
                    "  </data>\n" +
                    "</root>";
        }else {
            // The reply is unwrapped in layers: take the DoAskResult element, turn it into a map,
            // read its DoAskResult value, then Base64-decode that as UTF-8. Any failure is logged
            // and reported as code 0005, not as an empty reply.
            try {
                result = WebServiceUtils.BengbuJy(queryUrl,paramXmlBase64Encoder);
                result = XmlUtils.getElementString(result,"DoAskResult");
                Map map = MapXmlToolUtil.xmlToMap(result);
                result = CommonUtil.formatEmptyValue(map.get("DoAskResult"));
                result = new String(Base64.getDecoder().decode(result.getBytes("UTF-8")), "UTF-8");
                LOGGER.info("查询结果解密：" + result);
            } catch (Exception e) {
                LOGGER.error(e.getMessage());
                code = "0005";
                result = "";
            }
        }
        // An empty result, from a failed call or an empty decoded reply, skips binding, and only
        // the code is returned.
        if (StringUtils.isNotBlank(result)) {
            BengBuHtResponseInfo bengBuHtResponseInfo = JaxbUtil.converyToJavaBean(result, BengBuHtResponseInfo.class);
            // A contract counts as found only when the bound reply has data, fcxx and a non-null
            // htbh; otherwise resultList is left out.
            if (bengBuHtResponseInfo != null && bengBuHtResponseInfo.getData() != null
                    && bengBuHtResponseInfo.getData().getFcxx() != null
                    && bengBuHtResponseInfo.getData().getFcxx().getHtbh() != null) {
                List<RequestInitSqxxGxrxxEntity> gxrxxList = new ArrayList<>();
                // An empty or missing qlrxx list leaves gxrxx unset on the entity rather than set
                // to an empty list.
                if (CollectionUtils.isNotEmpty(bengBuHtResponseInfo.getData().getQlrxxList())) {
                    for (BengBuHtQlrxx qlrxx : bengBuHtResponseInfo.getData().getQlrxxList()) {
                        RequestInitSqxxGxrxxEntity gxrxx = new RequestInitSqxxGxrxxEntity();
                        gxrxx.setGxrmc(qlrxx.getXm());
                        gxrxx.setGxrzjh(qlrxx.getZjhm());
                        gxrxx.setGxrsfzjzlmc(qlrxx.getZjlb());
                        gxrxx.setGxrlxdh(qlrxx.getLxdh());
                        // Party type maps 受让方 to "1" and 转让方 to "2"; any other or blank value
                        // leaves gxrlx unset, but the party is still added.
                        if (StringUtils.isNotBlank(qlrxx.getQlrlx()) && StringUtils.equals("受让方", qlrxx.getQlrlx())) {
                            gxrxx.setGxrlx("1");
                        } else if (StringUtils.isNotBlank(qlrxx.getQlrlx()) && StringUtils.equals("转让方", qlrxx.getQlrlx())) {
                            gxrxx.setGxrlx("2");
                        }
                        gxrxxList.add(gxrxx);
                    }
                    responseQlrxxDataEntity.setGxrxx(gxrxxList);
                }
                if (bengBuHtResponseInfo.getData().getFcxx() != null) {
                    BengBuHtFcxx bengBuHtFcxx = bengBuHtResponseInfo.getData().getFcxx();
                    // The one contract number fills fchtbh, bah and fcbahth, and htje fills both
                    // jyjg and htje.
                    responseQlrxxDataEntity.setFchtbh(bengBuHtFcxx.getHtbh());
                    responseQlrxxDataEntity.setBah(bengBuHtFcxx.getHtbh());
                    responseQlrxxDataEntity.setFcbahth(bengBuHtFcxx.getHtbh());
                    responseQlrxxDataEntity.setZl(bengBuHtFcxx.getFwzl());
                    responseQlrxxDataEntity.setJyjg(bengBuHtFcxx.getHtje());
                    responseQlrxxDataEntity.setBarq(bengBuHtFcxx.getBarq());
                    responseQlrxxDataEntity.setFkfsmc(bengBuHtFcxx.getFkfs());
                    responseQlrxxDataEntity.setHtje(bengBuHtFcxx.getHtje());
                    responseQlrxxDataEntity.setMj(bengBuHtFcxx.getJzmj());
                }
                // At most one entity is ever added, since the bound reply carries a single fcxx.
                responseQlrxxDataEntities.add(responseQlrxxDataEntity);
            }
        }
        // code is "0000" unless the query failed. Callers tell "no contract found" by the absence
        // of the resultList key.
        resultMap.put("code", code);
        if (CollectionUtils.isNotEmpty(responseQlrxxDataEntities)) {
            resultMap.put("resultList", responseQlrxxDataEntities);
        }
        return resultMap;
    }
}
