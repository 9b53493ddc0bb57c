package cn.syvatec.estateplat.olcommon.service.apply.impl;

import cn.syvatec.estateplat.olcommon.entity.Combination.SqxxModel;
import cn.syvatec.estateplat.olcommon.entity.RequestEntity.Sfssxx.response.ResponseSfssxxDataEntity;
import cn.syvatec.estateplat.olcommon.entity.UserAndOrganize;
import cn.syvatec.estateplat.olcommon.service.apply.ApplyQueryService;
import cn.syvatec.estateplat.olcommon.service.business.PublicModelService;
import cn.syvatec.estateplat.olcommon.service.core.ZdService;
import cn.syvatec.estateplat.olcommon.util.Constants;
import cn.syvatec.estateplat.reconstruction.olcommon.entity.Combination.JkglModel;
import cn.syvatec.estateplat.reconstruction.olcommon.service.exchange.JkglModelService;
import cn.syvatec.estateplat.register.common.entity.GxYyZdDz;
import cn.syvatec.estateplat.utils.CommonUtil;

import com.alibaba.fastjson.JSON;
import com.alnerex.config.AppConfig;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.apache.commons.collections.CollectionUtils;
import org.apache.commons.collections.MapUtils;
import org.apache.commons.lang3.StringUtils;
import org.slf4j.Logger;
import org.slf4j.LoggerFactory;
import org.springframework.beans.factory.annotation.Autowired;
import org.springframework.stereotype.Service;

@Service
public class ApplyQueryServiceImpl implements ApplyQueryService {
    private static final Logger log4j = LoggerFactory.getLogger(ApplyQueryServiceImpl.class);

    @Autowired
    PublicModelService publicModelService;
    @Autowired
    ZdService zdService;
    @Autowired
    JkglModelService jkglModelService;


    @Override
    public HashMap getSfssxxJfzt(String ywxtslbh, String xzqydm) {
        HashMap jfztMap = new HashMap(2);
        JkglModel jkglModel = jkglModelService.getJkglModel(xzqydm,"wwsq.query.sfssxx.url");
        String result = null;
        String jkzddz = "";
        String url = "";
        String token = "";
        if(jkglModel!=null){
            url = jkglModel.getJkdz();
            jkzddz = jkglModel.getJkzddz();
            token = jkglModel.getJktoken();
        }
        // Both the address and jkzddz are required. jkzddz also prefixes the dictionary type used
        // below, so a blank one would break the status mapping even if the call succeeded.
        if (StringUtils.isNoneBlank(url, jkzddz)) {
            Map param = new HashMap(4);
            param.put("slbh", ywxtslbh);
            // These filters are sent as empty strings rather than left out, so the request carries
            // all four keys with only slbh set.
            param.put("qlrlb", "");
            param.put("cxbz", "");
            param.put("xmid", "");
            String content = JSON.toJSONString(param);
            // With whole.test.data set to "true" no HTTP call is made; the branch below supplies a
            // fixed response instead.
            if (!StringUtils.equals("true", AppConfig.getProperty("whole.test.data"))) {
                // The token is appended directly to the trimmed address, so it must already carry
                // any separator the remote interface expects.
                result = publicModelService.httpClientPost(content, null, url.trim()+token, "wwsq.query.sfssxx.url",null);
            }
            if (StringUtils.equals("true", AppConfig.getProperty("whole.test.data"))) {   //用于跑测试单数据
                // The fixed response is chosen by Constants.register_dwdm: one payload for
                // "320600" and another for every other value.
                if (StringUtils.equals("320600", Constants.register_dwdm)) {
                    result = "[{\"bdcSfxxDTOS\":[{\"bdcSlSfxmDOS\":[{\"jedw\":\"\",\"jedwmc\":\"元\",\"jfzd\":\"\",\"jmje\":\"0.0\",\"jsff\":\"\",\"sfbl\":\"\",\"sfxmbz\":\"登记费(住宅)/80元\",\"sfxmdm\":\"103043211\",\"sfxmid\":\"4BID4350982D78B0\",\"sfxmmc\":\"不动产登记费\",\"sfxxid\":\"4BID43508P2D78AZ\",\"sl\":\"1.0\",\"ssje\":\"80.0\",\"ysje\":\"80.0\"},{\"jedw\":\"\",\"jedwmc\":\"元\",\"jfzd\":\"\",\"jmje\":\"\",\"jsff\":\"\",\"sfbl\":\"\",\"sfxmbz\":\"登记费(非住宅)/550元\",\"sfxmdm\":\"103043211\",\"sfxmid\":\"4BID43509H2D78B1\",\"sfxmmc\":\"不动产登记费\",\"sfxxid\":\"4BID43508P2D78AZ\",\"sl\":\"0.0\",\"ssje\":\"0.0\",\"ysje\":\"0.0\"}],\"bdcSlSfxxDO\":{\"bz\":\"\",\"cztxmbh\":\"\",\"fff\":\"\",\"fph\":\"\",\"hj\":\"80.0\",\"hsje\":\"\",\"jedw\":\"\",\"jedwmc\":\"\",\"jfrxm\":\"南通市住房公积金管理中心\",\"jfsbm\":\"\",\"jfsewmurl\":\"\",\"jkfs\":\"\",\"jkfsmc\":\"转账\",\"kpfs\":\"\",\"kpfsmc\":\"电脑打印\",\"qlrlb\":\"\",\"qlrlbmc\":\"权利人\",\"sfdcsr\":\"\",\"sfdfsr\":\"\",\"sfdwdm\":\"077022\",\"sfdwmc\":\"示例机构\",\"sfrkhyh\":\"中国农业银行南通分行营业部\",\"sfrkhyhwddm\":\"102\",\"sfrxm\":\"南通市财政局\",\"sfrzh\":\"10707001040001772\",\"sfsj\":\"2020-11-26 13:55:37\",\"sfxxid\":\"4BID43508P2D78AZ\",\"sfzt\":\"\",\"sfztczrxm\":\"王某\",\"sfztczsj\":\"2020-11-26 13:55:37\",\"sfztmc\":\"已缴费\"}}],\"bdcSlSqrDOS\":[{\"dh\":\"\",\"sqrmc\":\"南通市住房公积金管理中心\",\"zjh\":\"12320600467545418R\",\"zjzl\":\"\",\"zjzlmc\":\"统一社会信息代码\"}],\"bdcSwxxDTOS\":[],\"bdcWxjjxxDTOS\":[],\"jfzt\":\"2\",\"jfztmc\":\"已缴费\",\"qlrlb\":\"1\",\"qxdm\":\"320600\",\"sfyj\":\"0\",\"slbh\":\"F200158704\",\"xmid\":\"4BID43219J2D789T\",\"zsdwdm\":\"320600\",\"zsdwmc\":\"320600\"},{\"bdcSfxxDTOS\":[{\"bdcSlSfxmDOS\":[{\"jedw\":\"\",\"jedwmc\":\"元\",\"jfzd\":\"\",\"jmje\":\"0.0\",\"jsff\":\"\",\"sfbl\":\"\",\"sfxmbz\":\"登记费(住宅)/80元\",\"sfxmdm\":\"103043211\",\"sfxmid\":\"4BID43506D2D78AV\",\"sfxmmc\":\"不动产登记费\",\"sfxxid\":\"4BID43505V2D78AU\",\"sl\":\"2.0\",\"ssje\":\"160.0\",\"ysje\":\"160.0\"},{\"jedw\":\"\",\"jedwmc\":\"元\",\"jfzd\":\"\",\"jmje\":\"\",\"jsff\":\"\",\"sfbl\":\"\",\"sfxmbz\":\"登记费(非住宅)/550元\",\"sfxmdm\":\"103043211\",\"sfxmid\":\"4BID43506Z2D78AW\",\"sfxmmc\":\"不动产登记费\",\"sfxxid\":\"4BID43505V2D78AU\",\"sl\":\"0.0\",\"ssje\":\"0.0\",\"ysje\":\"0.0\"},{\"jedw\":\"\",\"jedwmc\":\"元\",\"jfzd\":\"\",\"jmje\":\"\",\"jsff\":\"5\",\"sfbl\":\"\",\"sfxmbz\":\"工本费/10元\",\"sfxmdm\":\"103043211\",\"sfxmid\":\"4BID43507G2D78AX\",\"sfxmmc\":\"不动产登记费\",\"sfxxid\":\"4BID43505V2D78AU\",\"sl\":\"0.0\",\"ssje\":\"0.0\",\"ysje\":\"0.0\"},{\"jedw\":\"\",\"jedwmc\":\"元\",\"jfzd\":\"\",\"jmje\":\"\",\"jsff\":\"2\",\"sfbl\":\"\",\"sfxmbz\":\"土地使用权交易服务费/1.25元\",\"sfxmdm\":\"1039999\",\"sfxmid\":\"4BID43507Q2D78AY\",\"sfxmmc\":\"其他收入-土地使用权交易服务费\",\"sfxxid\":\"4BID43505V2D78AU\",\"sl\":\"0.0\",\"ssje\":\"0.0\",\"ysje\":\"0.0\"}],\"bdcSlSfxxDO\":{\"bz\":\"\",\"cztxmbh\":\"\",\"fff\":\"\",\"fph\":\"\",\"hj\":\"160.0\",\"hsje\":\"\",\"jedw\":\"\",\"jedwmc\":\"\",\"jfrxm\":\"张某,李某\",\"jfsbm\":\"32060020200000685520\",\"jfsewmurl\":\"http://payment.example/m/billinfob.jsp?billid=1957980&billno=32060020200000685520&_token=TOKEN_PLACEHOLDER\",\"jkfs\":\"\",\"jkfsmc\":\"转账\",\"kpfs\":\"\",\"kpfsmc\":\"电脑打印\",\"qlrlb\":\"\",\"qlrlbmc\":\"权利人\",\"sfdcsr\":\"\",\"sfdfsr\":\"\",\"sfdwdm\":\"077022\",\"sfdwmc\":\"示例机构\",\"sfrkhyh\":\"中国农业银行南通分行营业部\",\"sfrkhyhwddm\":\"102\",\"sfrxm\":\"南通市财政局\",\"sfrzh\":\"10707001040001772\",\"sfsj\":\"2020-11-18 00:00:00\",\"sfxxid\":\"4BID43505V2D78AU\",\"sfzt\":\"\",\"sfztczrxm\":\"王某\",\"sfztczsj\":\"2020-11-18 00:00:00\",\"sfztmc\":\"已缴费\"}}],\"bdcSlSqrDOS\":[{\"dh\":\"13800000001\",\"sqrmc\":\"张某\",\"zjh\":\"000000000000000001\",\"zjzl\":\"\",\"zjzlmc\":\"身份证\"},{\"dh\":\"\",\"sqrmc\":\"李某\",\"zjh\":\"000000000000000002\",\"zjzl\":\"\",\"zjzlmc\":\"身份证\"}],\"bdcSwxxDTOS\":[],\"bdcWxjjxxDTOS\":[],\"jfzt\":\"2\",\"jfztmc\":\"已缴费\",\"qlrlb\":\"1\",\"qxdm\":\"320600\",\"sfyj\":\"0\",\"slbh\":\"F200158704\",\"xmid\":\"4BID4338952D78A1\",\"zsdwdm\":\"320600\",\"zsdwmc\":\"320600\"}]";
                } else {
                    result = "[{\"bdcSfxxDTOS\":[{\"bdcSlSfxxDO\":{\"jfsbm\":\"\",\"sfdwdm\":\"\",\"bz\":\"\",\"sfzt\":\"\",\"kpfs\":\"\",\"sfrkhyh\":\"\",\"hj\":\"80.0\",\"sfztmc\":\"\",\"sfrkhyhwddm\":\"\",\"fff\":\"\",\"fph\":\"\",\"sfztczsj\":\"\",\"hsje\":\"\",\"sfsj\":\"2021-01-15\",\"jkfs\":\"\",\"sfxxid\":\"3cb5306718c64eafa340189c1af79842\",\"sfdwmc\":\"\",\"sfdcsr\":\"\",\"sfrzh\":\"\",\"qlrlb\":\"1\",\"qlrlbmc\":\"权利人\",\"sfrxm\":\"\",\"jedwmc\":\"元\",\"sfdfsr\":\"\",\"jfsewmurl\":\"jfsewmurl\",\"cztxmbh\":\"\",\"sfztczrxm\":\"\",\"jfrxm\":\"\",\"jedw\":\"1\"},\"bdcSlSfxmDOS\":[{\"sl\":\"\",\"sfxmdm\":\"\",\"sfxxid\":\"3cb5306718c64eafa340189c1af79842\",\"sfxmmc\":\"住宅房屋登记费\",\"jedwmc\":\"元\",\"ysje\":\"80.0\",\"ffzd\":\"\",\"ssje\":\"80.0\",\"jmje\":\"\",\"jsff\":\"\",\"sfxmid\":\"6b547e3003e64e3691c74cc9542f738d\",\"sfxmbz\":\"\",\"sfbl\":\"\",\"jedw\":\"1\"}]}],\"zsdwdm\":\"\",\"jfztmc\":\"未缴费，已核验\",\"bdcSlSqrDOS\":[{\"dh\":\"/\",\"zjzlmc\":\"营业执照\",\"zjh\":\"91341523853156912F\",\"zjzl\":\"7\",\"sqrmc\":\"中国建设银行股份有限公司舒城支行\"}],\"jfzt\":\"0\",\"qxdm\":\"341523\",\"slbh\":\"20210115195358143\",\"xmid\":\"51F84626GIFP31EK\",\"zsdwmc\":\"\",\"qlrlb\":\"1\"},{\"bdcSfxxDTOS\":[{\"bdcSlSfxxDO\":{\"jfsbm\":\"\",\"sfdwdm\":\"\",\"bz\":\"\",\"sfzt\":\"\",\"kpfs\":\"\",\"sfrkhyh\":\"\",\"hj\":\"80.0\",\"sfztmc\":\"\",\"sfrkhyhwddm\":\"\",\"fff\":\"\",\"fph\":\"\",\"sfztczsj\":\"\",\"hsje\":\"\",\"sfsj\":\"2021-01-15\",\"jkfs\":\"\",\"sfxxid\":\"ef7d2cd570784867a5b25eaac36f5758\",\"sfdwmc\":\"\",\"sfdcsr\":\"\",\"sfrzh\":\"\",\"qlrlb\":\"1\",\"qlrlbmc\":\"权利人\",\"sfrxm\":\"\",\"jedwmc\":\"元\",\"sfdfsr\":\"\",\"jfsewmurl\":\"jfsewmurl\",\"cztxmbh\":\"\",\"sfztczrxm\":\"\",\"jfrxm\":\"\",\"jedw\":\"1\"},\"bdcSlSfxmDOS\":[{\"sl\":\"\",\"sfxmdm\":\"\",\"sfxxid\":\"ef7d2cd570784867a5b25eaac36f5758\",\"sfxmmc\":\"住宅房屋登记费\",\"jedwmc\":\"元\",\"ysje\":\"80.0\",\"ffzd\":\"\",\"ssje\":\"80.0\",\"jmje\":\"\",\"jsff\":\"\",\"sfxmid\":\"41c6eca74f8542848e51241595e04bbd\",\"sfxmbz\":\"\",\"sfbl\":\"\",\"jedw\":\"1\"}]}],\"zsdwdm\":\"\",\"jfztmc\":\"未缴费，已核验\",\"bdcSlSqrDOS\":[{\"dh\":\"13800000003\",\"zjzlmc\":\"身份证\",\"zjh\":\"000000000000000003\",\"zjzl\":\"1\",\"sqrmc\":\"赵某\"}],\"jfzt\":\"0\",\"qxdm\":\"341523\",\"slbh\":\"20210115195358143\",\"xmid\":\"51F84625C7FP30B4\",\"zsdwmc\":\"\",\"qlrlb\":\"1\"}]";
                }
            }
        } else {
            // A missing configuration is only logged. The method still returns a map holding the
            // empty sfssxxList.
            log4j.error("getSfssxxJfzt,wwsq.query.sfssxx.url配置为空");
        }
        List<ResponseSfssxxDataEntity> sfssxxDataEntityList = new ArrayList<>();
        // The key is set up front so callers always get a sfssxxList entry. When the response is
        // blank, unparseable as empty, or yields no records, the list stays empty and no jfzt or
        // jfztmc keys are added.
        jfztMap.put("sfssxxList",sfssxxDataEntityList);
        if (StringUtils.isNotBlank(result)) {
            sfssxxDataEntityList = JSON.parseArray(result, ResponseSfssxxDataEntity.class);
            if (CollectionUtils.isNotEmpty(sfssxxDataEntityList)) {
                // This replaces the empty placeholder list put in earlier.
                jfztMap.put("sfssxxList",sfssxxDataEntityList);
                GxYyZdDz gxYyZdDz = null;
                // Only the first record decides the overall payment status; later records are
                // returned in sfssxxList but never affect jfzt or jfztmc.
                if (StringUtils.isNotBlank(sfssxxDataEntityList.get(0).getJfzt())) {
                    // The dictionary type is the interface's jkzddz plus "JFZT", so each
                    // configured interface maps its own payment-status codes. The code (jfzt) is
                    // looked up first and the name (jfztmc) only when the code is blank.
                    gxYyZdDz = zdService.getRedisGxYyZdDzBySjdmMc(jkzddz + "JFZT", sfssxxDataEntityList.get(0).getJfzt(), null);
                } else if (StringUtils.isNotBlank(sfssxxDataEntityList.get(0).getJfztmc())) {
                    gxYyZdDz = zdService.getRedisGxYyZdDzBySjdmMc(jkzddz + "JFZT", null, sfssxxDataEntityList.get(0).getJfztmc());
                }
                if (gxYyZdDz != null) {
                    jfztMap.put("jfzt", gxYyZdDz.getDm());
                    jfztMap.put("jfztmc", gxYyZdDz.getMc());
                } else {
                    // When no dictionary entry matches, or both fields were blank, the raw values
                    // from the first record are passed through unchanged, and may be null.
                    jfztMap.put("jfzt", sfssxxDataEntityList.get(0).getJfzt());
                    jfztMap.put("jfztmc", sfssxxDataEntityList.get(0).getJfztmc());
                }
            }
        }
        return jfztMap;
    }

    @Override
    public Map selectApplyList(UserAndOrganize userAndOrganize, HashMap map) {
        HashMap resultmap = new HashMap();
        // slbh is read before map is replaced below, so the log lines use the caller's slbh.
        String slbh = MapUtils.getString(map, "slbh");
        try {
            //查询需要展示的申请信息
            List<SqxxModel> sqxxModelList = new ArrayList<>();
            // map is replaced by the permission-check result, and its "code" decides whether the
            // query runs.
            map = getCkSqxxQx(userAndOrganize, map);
            log4j.error("v2/applyQueryModel/queryApplyListNotTm :{} getCkSqxxQx:{} ", slbh, JSON.toJSONString(map));
            String code = CommonUtil.formatEmptyValue(map.get("code"));
            // The list is queried only when the check returns "0000". Any other code still returns
            // an empty sqxxModelList along with that code.
            if (StringUtils.equals("0000", code)) {
                //查询申请信息列表
                sqxxModelList = getSqxxModelBySlbh(map);
            }
            resultmap.put("sqxxModelList", sqxxModelList);
            log4j.error("v2/applyQueryModel/queryApplyListNotTm :{} sqxxModelList:{} ", slbh, JSON.toJSONString(sqxxModelList));
            resultmap.put("code", code);
        } catch (Exception e) {
            // On an exception the partly built map is returned as is. If the failure happens
            // before the puts, it has neither sqxxModelList nor code.
            log4j.error("v2/applyQueryModel/queryApplyListNotTm :{} selectApplyList exception:{}", slbh, e);
        }
        return resultmap;
    }
}
