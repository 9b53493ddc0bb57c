package cn.syvatec.estateplat.olcommon.service.swxt.impl;
import cn.syvatec.estateplat.olcommon.entity.ykq.ResponseEntity.hqsftjjkxx.YkqJkxxModel;
import cn.syvatec.estateplat.olcommon.entity.ykq.ResponseEntity.hqsftjjkxx.YkqJkxxgridModel;
import cn.syvatec.estateplat.olcommon.entity.ykq.ResponseEntity.hqsftjjkxx.YkqJkxxgridlbModel;
import cn.syvatec.estateplat.olcommon.service.business.PublicModelService;
import cn.syvatec.estateplat.olcommon.service.core.SqxxService;
import cn.syvatec.estateplat.olcommon.service.core.WctJyHsxxService;
import cn.syvatec.estateplat.olcommon.service.swxt.SwxtService;
import cn.syvatec.estateplat.olcommon.util.Constants;
import cn.syvatec.estateplat.reconstruction.olcommon.entity.Combination.JkglModel;
import cn.syvatec.estateplat.reconstruction.olcommon.entity.bo.jssw.szsw.sfsbzs.FcjyxxQuerySkxxBO;
import cn.syvatec.estateplat.reconstruction.olcommon.entity.bo.jssw.szsw.sfsbzs.ResponseFcjyxxQuerySkxxBO;
import cn.syvatec.estateplat.register.common.entity.Sqxx;
import cn.syvatec.estateplat.register.common.entity.WctJyHsxx;
import cn.syvatec.estateplat.register.common.util.AESEncrypterUtil;
import cn.syvatec.estateplat.register.common.util.PublicUtil;
import cn.syvatec.estateplat.register.common.util.WwException;
import cn.syvatec.estateplat.utils.CommonUtil;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONObject;
import com.google.common.collect.Lists;
import com.google.common.collect.Maps;
import com.alnerex.config.AppConfig;
import java.math.BigDecimal;
import java.util.ArrayList;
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
public class SzSwxtServiceImpl implements SwxtService {

    private static final Logger LOGGER =  LoggerFactory.getLogger(SzSwxtServiceImpl.class);

    @Autowired
    SqxxService sqxxService;
    @Autowired
    WctJyHsxxService wctJyHsxxService;
    @Autowired
    PublicModelService publicModelService;

    /**
     * Read once when the class loads. Only the exact, case-sensitive value "true" switches to the
     * built-in sample reply below.
     */
    private static final String WHOLE_TEST_DATA = AppConfig.getProperty("whole.test.data");


    /**
     * Asks the tax service for the tax items of one transaction and returns those belonging to the
     * party named by qlrlx ("1" or "2"). Returns null when the reply is JSON but not a success
     * with at least one skxx entry. Throws WwException when the reply is not JSON.
     */
    @Override
    public YkqJkxxgridModel fcjydjkxxhq(Map map, JkglModel jkgl) {

        String jrqtcs = jkgl.getJrqtcs();
        Map<String, String> jrqtcsMap = new HashMap();
        // Blank or non-JSON jrqtcs leaves the map empty, so swjgdm and swrydm are built from
        // missing values rather than failing.
        if (StringUtils.isNotBlank(jrqtcs) && PublicUtil.isJson(jrqtcs)) {
            jrqtcsMap = (Map) JSONObject.parseObject(jrqtcs, Map.class);
        }

        String slbh = CommonUtil.formatEmptyValue(map.get("slbh"));
        String jyid = CommonUtil.formatEmptyValue(map.get("jyid"));
        String nsrsbh = CommonUtil.formatEmptyValue(map.get("nsrsbh"));
        String zlfclfbz = CommonUtil.formatEmptyValue(map.get("zlfclfbz"));
        String qlrlx = CommonUtil.formatEmptyValue(map.get("qlrlx"));
        String qlrzjhs = CommonUtil.formatEmptyValue(map.get("qlrzjhs"));
        List<String> qlrzjhList = new ArrayList<>();
        List<String> ywrzjhList = new ArrayList<>();
        String ywrzjhs = CommonUtil.formatEmptyValue(map.get("ywrzjhs"));
        // Only the list for the requested side is decrypted; the other list stays empty. Each
        // comma-separated id is decrypted on its own, so "a,b" yields two entries.
        if(StringUtils.isNotBlank(qlrzjhs) && StringUtils.equals(qlrlx, "1")){
            String[] qlrzjhss = qlrzjhs.split(",");
            for(String qlrzjh : qlrzjhss){
                qlrzjhList.add(AESEncrypterUtil.DecryptNull(qlrzjh,Constants.AES_KEY));
            }
        }
        if(StringUtils.isNotBlank(ywrzjhs) && StringUtils.equals(qlrlx, "2")){
            String[] ywrzjhss = ywrzjhs.split(",");
            for(String ywrzjh : ywrzjhss){
                ywrzjhList.add(AESEncrypterUtil.DecryptNull(ywrzjh,Constants.AES_KEY));
            }
        }
        String swjgdm = CommonUtil.formatEmptyValue(jrqtcsMap.get("swjgdm"));
        String swrydm = CommonUtil.formatEmptyValue(jrqtcsMap.get("swrydm"));
        String result = "";
        FcjyxxQuerySkxxBO fcjyxxQuerySkxxBO = new FcjyxxQuerySkxxBO();
        fcjyxxQuerySkxxBO.setServiceMethod("querySkxxlist");
        fcjyxxQuerySkxxBO.setSwjgdm(swjgdm);
        fcjyxxQuerySkxxBO.setSwrydm(swrydm);
        FcjyxxQuerySkxxBO.DataBean data = new FcjyxxQuerySkxxBO.DataBean();
        // The transaction id falls back to the application record only when the caller gave none
        // and an slbh is present.
        if(StringUtils.isBlank(jyid) && StringUtils.isNotBlank(slbh)){
            Sqxx sqxx = sqxxService.getSqxxZyBySlbh(slbh);
            jyid = sqxx.getJyid();
        }
        data.setFcjycjxxuuid(jyid);
        data.setSfzjhm(nsrsbh);
        fcjyxxQuerySkxxBO.setData(data);
        if(StringUtils.equals("true",WHOLE_TEST_DATA)) {
            result = "{\"suc\":\"1\",\"msg\":\"成功\",\"data\":{\"skxx\":[{\"pzxh\":\"1\",\"nsrmc\":\"刘san\",\"fcjycjxxuuid\":\"123813F9C9464AE8DCA604CB1F167F84\",\"zsxmmc\":\"印花税\",\"ybtse\":\"0.0\",\"tdfwdz\":\"新浦区XXX路0号建院3号楼A室\",\"htje\":\"1488000.0\",\"sfzjhm\":\"320704aaaaaaaa2022\",\"zrfcsfbz\":\"0\",\"htbh\":\"CL201908120077\"},{\"pzxh\":\"1\",\"nsrmc\":\"刘三\",\"zsxmmc\":\"增值税\",\"ybtse\":\"0.0\",\"tdfwdz\":\"新浦区XXX路0号建院3号楼A室\",\"htje\":\"1488000.0\",\"sfzjhm\":\"320704aaaaaaaa2022\",\"zrfcsfbz\":\"0\",\"htbh\":\"CL201908120077\"},{\"pzxh\":\"1\",\"nsrmc\":\"刘三\",\"fcjycjxxuuid\":\"123813F9C9464AE8DCA604CB1F167F84\",\"zsxmmc\":\"地方教育附加\",\"ybtse\":\"0.0\",\"tdfwdz\":\"新浦区XXX路0号建院3号楼A室\",\"htje\":\"1488000.0\",\"sfzjhm\":\"320704aaaaaaaa2022\",\"zrfcsfbz\":\"0\",\"htbh\":\"CL201908120077\"},{\"pzxh\":\"1\",\"nsrmc\":\"刘三\",\"fcjycjxxuuid\":\"123813F9C9464AE8DCA604CB1F167F84\",\"zsxmmc\":\"教育费附加\",\"ybtse\":\"0.0\",\"tdfwdz\":\"新浦区XXX路0号建院3号楼A室\",\"htje\":\"1488000.0\",\"sfzjhm\":\"320704aaaaaaaa2022\",\"zrfcsfbz\":\"0\",\"htbh\":\"CL201908120077\"},{\"pzxh\":\"1\",\"nsrmc\":\"刘X\",\"fcjycjxxuuid\":\"123813F9C9464AE8DCA604CB1F167F84\",\"zsxmmc\":\"土地增值税\",\"ybtse\":\"0.0\",\"tdfwdz\":\"新浦区B02室\",\"htje\":\"1488000.0\",\"sfzjhm\":\"320704aaaaaaaa2022\",\"zrfcsfbz\":\"0\",\"htbh\":\"CL201908120077\"},{\"pzxh\":\"1\",\"nsrmc\":\"刘X\",\"fcjycjxxuuid\":\"123813F9C9464AE8DCA604CB1F167F84\",\"zsxmmc\":\"个人所得税\",\"ybtse\":\"0.0\",\"tdfwdz\":\"新浦区02室\",\"htje\":\"1488000.0\",\"sfzjhm\":\"320704aaaaaaaa2022\",\"zrfcsfbz\":\"0\",\"htbh\":\"CL201908120077\"},{\"pzxh\":\"1\",\"nsrmc\":\"刘三\",\"fcjycjxxuuid\":\"123813F9C9464AE8DCA604CB1F167F84\",\"zsxmmc\":\"城市维护建设税\",\"ybtse\":\"0.0\",\"tdfwdz\":\"新浦区A室\",\"htje\":\"1488000.0\",\"sfzjhm\":\"320704aaaaaaaa2022\",\"zrfcsfbz\":\"0\",\"htbh\":\"CL201908120077\"},{\"pzxh\":\"1\",\"nsrmc\":\"吴xx\",\"fcjycjxxuuid\":\"123813F9C9464AE8DCA604CB1F167F84\",\"zsxmmc\":\"地方教育附加\",\"ybtse\":\"0.0\",\"tdfwdz\":\"新浦区2室\",\"htje\":\"1488000.0\",\"sfzjhm\":\"320125aaaaaaaa3118\",\"zrfcsfbz\":\"0\",\"htbh\":\"CL201908120077\"},{\"pzxh\":\"1\",\"nsrmc\":\"吴XX\",\"fcjycjxxuuid\":\"123813F9C9464AE8DCA604CB1F167F84\",\"zsxmmc\":\"教育费附加\",\"ybtse\":\"0.0\",\"tdfwdz\":\"新浦区A室\",\"htje\":\"1488000.0\",\"sfzjhm\":\"320125bbbbbbbbb3118\",\"zrfcsfbz\":\"0\",\"htbh\":\"CL201908120077\"},{\"pzxh\":\"1\",\"nsrmc\":\"吴xx\",\"fcjycjxxuuid\":\"123813F9C9464AE8DCA604CB1F167F84\",\"zsxmmc\":\"土地增值税\",\"ybtse\":\"0.0\",\"tdfwdz\":\"新浦区2室\",\"htje\":\"1488000.0\",\"sfzjhm\":\"320125aaaaaaaa3118\",\"zrfcsfbz\":\"0\",\"htbh\":\"CL201908120077\"},{\"pzxh\":\"1\",\"nsrmc\":\"吴XX\",\"fcjycjxxuuid\":\"123813F9C9464AE8DCA604CB1F167F84\",\"zsxmmc\":\"印花税\",\"ybtse\":\"0.0\",\"tdfwdz\":\"新浦区2室\",\"htje\":\"1488000.0\",\"sfzjhm\":\"320125aaaaaaaa3118\",\"zrfcsfbz\":\"0\",\"htbh\":\"CL201908120077\"},{\"pzxh\":\"1\",\"nsrmc\":\"吴XX\",\"fcjycjxxuuid\":\"123813F9C9464AE8DCA604CB1F167F84\",\"zsxmmc\":\"城市维护建设税\",\"ybtse\":\"0.0\",\"tdfwdz\":\"新浦区2室\",\"htje\":\"1488000.0\",\"sfzjhm\":\"320125aaaaaaaa3118\",\"zrfcsfbz\":\"0\",\"htbh\":\"CL201908120077\"},{\"pzxh\":\"1\",\"nsrmc\":\"吴XX\",\"fcjycjxxuuid\":\"123813F9C9464AE8DCA604CB1F167F84\",\"zsxmmc\":\"增值税\",\"ybtse\":\"0.0\",\"tdfwdz\":\"新浦区2室\",\"htje\":\"1488000.0\",\"sfzjhm\":\"320125aaaaaaaa3118\",\"zrfcsfbz\":\"0\",\"htbh\":\"CL201908120077\"},{\"pzxh\":\"1\",\"nsrmc\":\"吴XX\",\"fcjycjxxuuid\":\"123813F9C9464AE8DCA604CB1F167F84\",\"zsxmmc\":\"个人所得税\",\"ybtse\":\"0.0\",\"tdfwdz\":\"新浦区2室\",\"htje\":\"1488000.0\",\"sfzjhm\":\"320125aaaaaaaa3118\",\"zrfcsfbz\":\"0\",\"htbh\":\"CL201908120077\"}]}}";
        }else{
            result = publicModelService.httpClientPost(
                    JSON.toJSONString(fcjyxxQuerySkxxBO),
                    null,
                    jkgl.getJkdz()+jkgl.getJktoken(),
                    "swxt.fcjydjkxxhq.url",null);
        }
        // Any reply that is not JSON becomes an exception carrying the raw text. A JSON reply that
        // fails the checks below ends in the final null.
        if(PublicUtil.isJson(result)){

            ResponseFcjyxxQuerySkxxBO responseFcjyxxQuerySkxxBO = JSON.parseObject(result,ResponseFcjyxxQuerySkxxBO.class);
            if(responseFcjyxxQuerySkxxBO != null && StringUtils.equals("1", responseFcjyxxQuerySkxxBO.getSuc())
                    && responseFcjyxxQuerySkxxBO.getData() != null
                    && CollectionUtils.isNotEmpty((responseFcjyxxQuerySkxxBO.getData()).getSkxx())){
                YkqJkxxgridModel ykqJkxxgridModel = new YkqJkxxgridModel();
                ykqJkxxgridModel.setFhm("0");
                ykqJkxxgridModel.setFhxx("");
                ykqJkxxgridModel.setSjbh(slbh);
                ykqJkxxgridModel.setHtbh("");
                ykqJkxxgridModel.setZlfclfbz(zlfclfbz);
                BigDecimal hjse = BigDecimal.valueOf(0);
                YkqJkxxgridlbModel jkxxgridlb = new YkqJkxxgridlbModel();
                List<YkqJkxxModel> jkxx = Lists.newArrayList();
                String dzsphm = "";
                // Stored records are looked up by slbh and party type. The first record's sphm is
                // copied onto every returned item; with no record it stays "".
                Map cxHsxxMap = Maps.newHashMap();
                cxHsxxMap.put("ywxtslbh", slbh);
                cxHsxxMap.put("qlrlx", qlrlx);
                List<WctJyHsxx> hsxxes = wctJyHsxxService.getWctJyHsxxByMap(cxHsxxMap);
                LOGGER.info("fcjydjkxxhq，cxHsxxMap：{}，hsxxes：{}", JSON.toJSONString(cxHsxxMap), JSON.toJSONString(hsxxes));
                if (CollectionUtils.isNotEmpty(hsxxes)) {
                    dzsphm = hsxxes.get(0).getSphm();
                }
                for (ResponseFcjyxxQuerySkxxBO.DataBean.SkxxBean skxxBean : responseFcjyxxQuerySkxxBO.getData().getSkxx()) {
                    YkqJkxxModel ykqJkxxModel = new YkqJkxxModel();
                    ykqJkxxModel.setDzsphm(dzsphm);
                    ykqJkxxModel.setZrfcsfbz(skxxBean.getZrfcsfbz());
                    ykqJkxxModel.setDjxh(skxxBean.getDjxh());
                    ykqJkxxModel.setNsrsbh(skxxBean.getSfzjhm());
                    ykqJkxxModel.setNsrmc(skxxBean.getNsrmc());
                    ykqJkxxModel.setJkqx("");
                    if(StringUtils.isNotBlank(skxxBean.getYbtse())){
                        // Summed as BigDecimal from the text, so "0.1" + "0.2" gives exactly 0.3.
                        // A non-numeric ybtse throws NumberFormatException and aborts the whole
                        // call.
                        BigDecimal ybtse = new BigDecimal(String.valueOf(skxxBean.getYbtse()));
                        // The total includes every entry with a ybtse, also those dropped by the
                        // party filter below. hjse can therefore exceed the sum of the items in
                        // jkxx.
                        hjse = hjse.add(ybtse);
                        // Left unset when ybtse is blank, while the total simply skips that entry.
                        ykqJkxxModel.setYbtse(Double.parseDouble(skxxBean.getYbtse()));
                    }
                    ykqJkxxModel.setSkssqq(skxxBean.getSkssqq());
                    ykqJkxxModel.setZsxmdm(skxxBean.getZsxmdm());
                    ykqJkxxModel.setZsxmmc(skxxBean.getZsxmmc());
                    ykqJkxxModel.setSkssswjgdm("");
                    ykqJkxxModel.setKkfhm("");
                    ykqJkxxModel.setKkfhxx("");
                    // keep only the entries that belong to the requested party
                    if(StringUtils.isNotBlank(skxxBean.getZrfcsfbz())){
                        // Party type "1" keeps entries flagged "1", and party type "2" keeps
                        // entries flagged "0". Every other pairing is logged and dropped.
                        if(StringUtils.equals(qlrlx, "1") && StringUtils.equals(skxxBean.getZrfcsfbz(), "1")){
                            jkxx.add(ykqJkxxModel);
                        }else if(StringUtils.equals(qlrlx, "2") && StringUtils.equals(skxxBean.getZrfcsfbz(), "0")){
                            jkxx.add(ykqJkxxModel);
                        }else{
                            LOGGER.error("fcjydjkxxhq,zrfcsfbz,skxxBean:{}", JSON.toJSONString(skxxBean));
                        }
                    }else{
                        // Without a flag, an entry is matched by its id number against the
                        // decrypted ids of the requested side. The comparison is exact, so case or
                        // spacing differences drop the entry.
                        if(StringUtils.isNotBlank(qlrzjhs) && StringUtils.equals(qlrlx, "1")) {
                            if(qlrzjhList.contains(skxxBean.getSfzjhm())){
                                jkxx.add(ykqJkxxModel);
                            }else{
                                LOGGER.error("fcjydjkxxhq,qlrzjhList,skxxBean:{}", JSON.toJSONString(skxxBean));
                            }
                        }else if(StringUtils.isNotBlank(ywrzjhs) && StringUtils.equals(qlrlx, "2")) {
                            if(ywrzjhList.contains(skxxBean.getSfzjhm())){
                                jkxx.add(ykqJkxxModel);
                            }else{
                                LOGGER.error("fcjydjkxxhq,ywrzjhList,skxxBean:{}", JSON.toJSONString(skxxBean));
                            }
                        }else{
                            LOGGER.error("fcjydjkxxhq,skxxBean:{}", JSON.toJSONString(skxxBean));
                            jkxx.add(ykqJkxxModel);
                        }
                    }
                }
                // The converted double may lose precision that the BigDecimal sum kept.
                ykqJkxxgridModel.setHjse(hjse.doubleValue());
                jkxxgridlb.setJkxx(jkxx);
                ykqJkxxgridModel.setJkxxgridlb(jkxxgridlb);
                return ykqJkxxgridModel;
            }
        }else{
            throw new WwException("9999","查询交易方税款信息,查询异常!" + result);
        }
        return null;
    }

}
