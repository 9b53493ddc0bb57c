package cn.syvatec.estateplat.olcommon.service.bank.impl;

import cn.syvatec.estateplat.ret.common.core.ex.AppException;
import cn.syvatec.estateplat.core.support.mybatis.mapper.EntityMapper;
import cn.syvatec.estateplat.core.support.mybatis.mapper.Example;
import cn.syvatec.estateplat.olcommon.entity.bdcdj.ResponseCqzxxFy;
import cn.syvatec.estateplat.olcommon.service.bank.BankDyService;
import cn.syvatec.estateplat.olcommon.service.bank.BankTdZsService;
import cn.syvatec.estateplat.olcommon.service.business.PublicModelService;
import cn.syvatec.estateplat.olcommon.service.core.SaveEntityService;
import cn.syvatec.estateplat.olcommon.service.core.SqxxService;
import cn.syvatec.estateplat.olcommon.util.Constants;
import cn.syvatec.estateplat.olcommon.util.DataTypeConversionUtils;
import cn.syvatec.estateplat.olcommon.util.RedisUtils;
import cn.syvatec.estateplat.reconstruction.olcommon.entity.Combination.JkglModel;
import cn.syvatec.estateplat.reconstruction.olcommon.service.exchange.JkglModelService;
import cn.syvatec.estateplat.register.common.entity.GxYyFzjl;
import cn.syvatec.estateplat.register.common.entity.Sqxx;
import cn.syvatec.estateplat.register.common.util.PublicUtil;
import cn.syvatec.estateplat.utils.CommonUtil;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONArray;
import com.alnerex.common.util.UUIDGenerator;
import com.alnerex.config.AppConfig;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.apache.commons.collections.CollectionUtils;
import org.apache.commons.collections.MapUtils;
import org.apache.commons.lang3.StringUtils;
import org.springframework.beans.factory.annotation.Autowired;
import org.springframework.stereotype.Service;

@Service
public class BankDyServiceImpl implements BankDyService {
    @Autowired
    private RedisUtils redisUtils;

    @Autowired
    PublicModelService publicModelService;

    @Autowired
    JkglModelService jkglModelService;

    @Autowired
    SqxxService sqxxService;

    @Autowired
    BankTdZsService bankTdZsService;

    @Autowired
    EntityMapper entityMapper;


    @Autowired
    private SaveEntityService saveEntityService;

    @Override
    public Map queryCfxx(HashMap map) {
        Map result = new HashMap<>();
        String bdcdyh = CommonUtil.formatEmptyValue(map.get("bdcdyh"));
        String proid = CommonUtil.formatEmptyValue(map.get("proid"));
        String bdcdyid = CommonUtil.formatEmptyValue(map.get("bdcdyid"));
        String xzqydm = CommonUtil.formatEmptyValue(map.get("xzqydm"));
        List<String> proids = new ArrayList<>();
        // Without proid nothing is queried and an empty map is returned, with no cfxxList key.
        if (StringUtils.isNotBlank(proid)) {
            proids.add(proid);
            Map queryCf = new HashMap<>();
            queryCf.put("proids", proids);
            queryCf.put("iscf", "yes");
            queryCf.put("bdcdyh", bdcdyh);
            String cfxx = CommonUtil.formatEmptyValue(redisUtils.get("DYCX:CFXX:" + proid + "_" + bdcdyid));
            // When the register unit code equals this value, the query goes to a fixed configured
            // URL with bdcdyh and bdcdybh. Otherwise it goes to the interface registered for the
            // region code under the key below.
            if ("320281".equals(Constants.register_dwdm)) {
                HashMap<String,String> params = new HashMap<String,String>();
                params.put("bdcdyh",CommonUtil.formatEmptyValue(map.get("bdcdyh")));
                params.put("bdcdybh",CommonUtil.formatEmptyValue(map.get("bdcdybh")));
                cfxx = publicModelService.httpClientPost(JSON.toJSONString(params), null, AppConfig.getPlaceholderValue(AppConfig.getProperty("public.query.getCfxxsByCqzh.url")), null, null);
            } else {
                String jkgjz = "public.query.cf";
                JkglModel jkglModel = jkglModelService.getJkglModel(xzqydm, jkgjz);
                String queryUrl = "";
                // With no interface configured for this region and key, an empty URL is passed on.
                if (jkglModel != null) {
                    queryUrl = jkglModel.getJkdz();
                }
                cfxx = publicModelService.httpClientPost(JSON.toJSONString(queryCf), null, queryUrl, jkgjz, null);
            }
            List<Map> cfList = new ArrayList<>();
            // Only a JSON array response yields rows. Any other reply leaves the list empty, so
            // cfxxList is always present once proid is given.
            if (PublicUtil.isJsonArray(cfxx)) {
                List<Map> list = (List<Map>) JSON.parseObject(cfxx, List.class);
                if (CollectionUtils.isNotEmpty(list)) {
                    for (Map m : list) {
                        // Keys are lowercased so callers read the same names whatever casing the
                        // remote side uses.
                        Map lowMap = DataTypeConversionUtils.mapKeyUpToLow(m);
                        cfList.add(lowMap);
                    }
                }
            }
            for(Map cf:cfList){
                cf.put("cfksqx",cf.get("cfksqx"));
                cf.put("cfjsqx",cf.get("cfjsqx"));
            }
            result.put("cfxxList", cfList);
        }
        return result;
    }

    @Override
    public Map queryYgxx(HashMap map) {
        Map result = new HashMap<>();
        String proid = CommonUtil.formatEmptyValue(map.get("proid"));
        String bdcdyid = CommonUtil.formatEmptyValue(map.get("bdcdyid"));
        String bdcdyh = CommonUtil.formatEmptyValue(map.get("bdcdyh"));
        String bdcdybh = CommonUtil.formatEmptyValue(map.get("bdcdybh"));
        String xzqydm = CommonUtil.formatEmptyValue(map.get("xzqydm"));
        // Any one identifier is enough. Only one is sent, in the order bdcdyh, then bdcdybh, then
        // proid.
        if (StringUtils.isNotBlank(proid) || StringUtils.isNotBlank(bdcdyh) || StringUtils.isNotBlank(bdcdybh)) {
            Map queryYg = new HashMap<>();
            if (StringUtils.isNotBlank(bdcdyh)) {
                queryYg.put("bdcdyh", bdcdyh);
            } else if (StringUtils.isNotBlank(bdcdybh)) {
                queryYg.put("bdcdybh", bdcdybh);
            } else if (StringUtils.isNotBlank(proid)) {
                queryYg.put("proid", proid);
            }
            String ygxx = CommonUtil.formatEmptyValue(redisUtils.get("DYCX:YGXX:" + proid + "_" + bdcdyid));
            if ("320281".equals(Constants.register_dwdm)) {
                HashMap<String,String> params = new HashMap<String,String>();
                params.put("bdcdyh",CommonUtil.formatEmptyValue(map.get("bdcdyh")));
                params.put("bdcdybh",CommonUtil.formatEmptyValue(map.get("bdcdybh")));
                String queryUrl = AppConfig.getPlaceholderValue(AppConfig.getProperty("public.query.queryBdcYgxxByBdcdyh.url"));
                ygxx = publicModelService.httpClientPost(JSON.toJSONString(params), null, queryUrl, null, null);
            } else {
                String jkgjz = "public.query.yg";
                JkglModel jkglModel = jkglModelService.getJkglModel(xzqydm, jkgjz);
                String queryUrl = "";
                if (jkglModel != null) {
                    queryUrl = jkglModel.getJkdz();
                }
                ygxx = publicModelService.httpClientPost(JSON.toJSONString(queryYg), null, queryUrl, jkgjz, null);
            }
            List ygList = new ArrayList<>();
            if (PublicUtil.isJsonArray(ygxx)) {
                List<Map> list = (List<Map>) JSON.parseObject(ygxx, List.class);
                if (CollectionUtils.isNotEmpty(list)) {
                    for (Map m : list) {
                        Map lowMap = DataTypeConversionUtils.mapKeyUpToLow(m);
                        ygList.add(lowMap);
                    }
                }
            }
            result.put("ygxxList", ygList);
        }
        return result;
    }

    @Override
    public Map queryYyxx(HashMap map) {
        Map result = new HashMap<>();
        String proid = CommonUtil.formatEmptyValue(map.get("proid"));
        String bdcdyid = CommonUtil.formatEmptyValue(map.get("bdcdyid"));
        String xzqydm = CommonUtil.formatEmptyValue(map.get("xzqydm"));
        if (StringUtils.isNotBlank(proid)) {
            Map queryYy = new HashMap<>();
            queryYy.put("bdcdyid", bdcdyid);
            String yyxx = CommonUtil.formatEmptyValue(redisUtils.get("DYCX:YYXX:" + proid + "_" + bdcdyid));
            if ("320281".equals(Constants.register_dwdm)) {
                HashMap<String,String> params = new HashMap<String,String>();
                params.put("bdcdyh",CommonUtil.formatEmptyValue(map.get("bdcdyh")));
                params.put("bdcdybh",CommonUtil.formatEmptyValue(map.get("bdcdybh")));
                String queryUrl = AppConfig.getPlaceholderValue(AppConfig.getProperty("public.query.queryBdcYyxxByBdcdyh.url"));
                yyxx = publicModelService.httpClientPost(JSON.toJSONString(params), null, queryUrl, null, null);
            } else {
                String jkgjz = "public.query.yy";
                JkglModel jkglModel = jkglModelService.getJkglModel(xzqydm, jkgjz);
                String queryUrl = "";
                if (jkglModel != null) {
                    queryUrl = jkglModel.getJkdz();
                }
                yyxx = publicModelService.httpClientPost(JSON.toJSONString(queryYy), null, queryUrl, jkgjz, null);
            }
            List<Map> yyList = new ArrayList<>();
            if (yyxx != null&&PublicUtil.isJsonArray(yyxx)) {
                List<Map> list = (List<Map>) JSON.parseObject(yyxx, List.class);
                if (CollectionUtils.isNotEmpty(list)) {
                    for (Map m : list) {
                        Map lowMap = DataTypeConversionUtils.mapKeyUpToLow(m);
                        yyList.add(lowMap);
                    }
                }
            }
            result.put("yyxxList", yyList);
        }
        return result;
    }

    @Override
    public Map querySdxx(HashMap map) {
        Map result = new HashMap<>();
        String proid = CommonUtil.formatEmptyValue(map.get("proid"));
        String bdcdyid = CommonUtil.formatEmptyValue(map.get("bdcdyid"));
        CommonUtil.formatEmptyValue(map.get("username"));
        CommonUtil.formatEmptyValue(map.get("orgname"));
        String bdcdyh = CommonUtil.formatEmptyValue(map.get("bdcdyh"));
        String xzqydm = CommonUtil.formatEmptyValue(map.get("xzqydm"));
        if (StringUtils.isNotBlank(proid)) {
            Map querySd = new HashMap<>();
            querySd.put("bdcdyh", bdcdyh);
            // The cache key joins proid and bdcdyid, e.g. proid P1 and bdcdyid D1 give
            // DYCX:SDXX:P1_D1.
            String sdxx = CommonUtil.formatEmptyValue(redisUtils.get("DYCX:SDXX:" + proid + "_" + bdcdyid));
            // Only query the interface when the cache holds no usable array
            if (!StringUtils.isNotBlank(sdxx) || !PublicUtil.isJsonArray(sdxx)) {
                String jkgjz = "public.query.sd";
                JkglModel jkglModel = jkglModelService.getJkglModel(xzqydm, jkgjz);
                String queryUrl = "";
                if (jkglModel != null) {
                    queryUrl = jkglModel.getJkdz();
                }
                sdxx = publicModelService.httpClientPost(JSON.toJSONString(querySd), null, queryUrl, jkgjz, null);
            }
            List<Map> sdList = new ArrayList<>();
            // A cached array is used as is. A remote reply that is not an array gives an empty
            // sdxxList.
            if (sdxx != null && PublicUtil.isJsonArray(sdxx)) {
                List<Map> list = (List<Map>) JSON.parseObject(sdxx, List.class);
                if (CollectionUtils.isNotEmpty(list)) {
                    for (Map m : list) {
                        Map lowMap = DataTypeConversionUtils.mapKeyUpToLow(m);
                        sdList.add(lowMap);
                    }
                }
            }
            result.put("sdxxList", sdList);
        }
        return result;
    }

    @Override
    public Map queryFzjl(HashMap map) {
        String slbh = CommonUtil.formatEmptyValue(map.get("slbh"));
        // The certificate lookup runs before slbh is checked. A record is built only when slbh is
        // not blank and the lookup returns code 0000.
        Map resMap = bankTdZsService.queryZsxx(slbh);
        String code = MapUtils.getString(resMap, "code", "");
        Map fzjl = new HashMap<>();
        if (StringUtils.isNotBlank(slbh) && StringUtils.equals("0000", code)) {
            Example example = new Example(GxYyFzjl.class);
            example.createCriteria().andEqualTo("slbh", slbh);
            List<GxYyFzjl> gxYyFzjlList = entityMapper.selectByExample(example);
            // Only the first certificate's bdcqzh is used as the fallback certificate number.
            List<HashMap> bdcZsList = (List<HashMap>) MapUtils.getObject(resMap, "bdcZsList", null);
            String bdcqzh = "";
            if (CollectionUtils.isNotEmpty(bdcZsList)) {
                bdcqzh = MapUtils.getString(bdcZsList.get(0), "bdcqzh", "");
            }
            List<Sqxx> sqxxList = sqxxService.querySqxxBySlbh(slbh);
            // A stored record takes priority. Only its blank qzh and qzysxlh are filled, from the
            // certificate lookup and the first application.
            if (CollectionUtils.isNotEmpty(gxYyFzjlList)) {
                GxYyFzjl gxYyFzjl = gxYyFzjlList.get(0);
                // The entity is copied into a HashMap through JSON so that extra keys can be put
                // on it.
                fzjl = (Map) PublicUtil.getBeanByJsonObj(gxYyFzjl, HashMap.class);
                if (StringUtils.isBlank(gxYyFzjl.getQzh())) {
                    fzjl.put("qzh", bdcqzh);
                }
                if (StringUtils.isBlank(gxYyFzjl.getQzysxlh()) && CollectionUtils.isNotEmpty(sqxxList)) {
                    Sqxx sqxx = sqxxList.get(0);
                    fzjl.put("qzysxlh", sqxx.getQzysxlh());
                }
            } else if (CollectionUtils.isNotEmpty(sqxxList)) {
                StringBuilder bz = new StringBuilder();
                Sqxx sqxx = sqxxList.get(0);
                SimpleDateFormat sdf = new SimpleDateFormat("yyyy年MM月dd日");
                String fzrq = sdf.format(new Date());
                fzjl.put("slbh", sqxx.getSlbh());
                fzjl.put("fzrq", fzrq);
                fzjl.put("sqr", sqxx.getQlrmc());
                fzjl.put("qzh", bdcqzh);
                fzjl.put("qzysxlh", sqxx.getQzysxlh());
                // Several applications with a non-blank zl get 等 appended, e.g. three applications
                // with zl X give X等.
                if (sqxxList.size() > 1 && StringUtils.isNotBlank(sqxx.getZl())) {
                    fzjl.put("zl", sqxx.getZl() + "等");
                } else {
                    fzjl.put("zl", sqxx.getZl());
                }
                fzjl.put("qzsyr", sqxx.getQlrmc());
                // The count follows the number of applications, e.g. three give
                // 原产权证书：3本。</br>不动产权证明书：1本。 The value stored is the StringBuilder itself, and
                // </br> is the line break that saveFzjl removes.
                fzjl.put("bz", bz.append("原产权证书：").append(sqxxList.size()).append("本。").append("</br>不动产权证明书：1本。"));
            }
        }
        return fzjl;
    }

    @Override
    public void saveFzjl(GxYyFzjl gxYyFzjl) {
        Example example = new Example(GxYyFzjl.class);
        example.createCriteria().andEqualTo("slbh", gxYyFzjl.getSlbh());
        List<GxYyFzjl> gxYyFzjlList = entityMapper.selectByExample(example);
        // With no id, an existing record for the same slbh is reused so that the save updates it
        // rather than adding a second row. In that case the stored bz replaces the incoming one. A
        // caller-supplied id keeps bz exactly as given.
        if (StringUtils.isBlank(gxYyFzjl.getId())) {
            if (CollectionUtils.isEmpty(gxYyFzjlList)) {
                gxYyFzjl.setId(UUIDGenerator.generate());
                gxYyFzjl.setBz(gxYyFzjl.getBz().replace("</br>", ""));
            } else {
                gxYyFzjl.setId(gxYyFzjlList.get(0).getId());
                gxYyFzjl.setBz(gxYyFzjlList.get(0).getBz().replace("</br>", ""));
            }
        }
        saveEntityService.saveOrUpdate(gxYyFzjl, gxYyFzjl.getId());
    }

    @Override
    public List<ResponseCqzxxFy> changeCqzxx(Map map) {
        List<ResponseCqzxxFy> responseCqzxxFyList = new ArrayList<>();
        // cqxx wins over bdcdyxx. If both are absent, an empty list is returned. The elements are
        // not checked to be ResponseCqzxxFy.
        if (null != map.get("cqxx")) {
            responseCqzxxFyList = (List<ResponseCqzxxFy>) map.get("cqxx");
        } else if (null != map.get("bdcdyxx")) {
            responseCqzxxFyList = (List<ResponseCqzxxFy>) map.get("bdcdyxx");
        }
        return responseCqzxxFyList;
    }

    @Override
    public Map yhtx(Map map) {
        Map resultMap = new HashMap<>();
        // If the property is unset, no call is made and an empty map is returned.
        if (StringUtils.isNotBlank(AppConfig.getProperty("public.query.getYhtxBybankName"))) {
            String result = publicModelService.httpClientPost(JSON.toJSONString(map), null, AppConfig.getPlaceholderValue(AppConfig.getProperty("public.query.getYhtxBybankName")), null, null);
            // A reply that is not JSON also gives an empty map.
            if(PublicUtil.isJson(result)){
                // A missing dyaProids or cfProids key makes toString throw. That, like any parse
                // failure, surfaces as AppException 2001.
                try {
                    resultMap.put("dyaProids", JSONArray.parse(((HashMap) JSON.parseObject(result, HashMap.class)).get("dyaProids").toString()));
                    resultMap.put("cfProids", JSONArray.parse(((HashMap) JSON.parseObject(result, HashMap.class)).get("cfProids").toString()));
                    resultMap.put("dyaNumber", ((HashMap) JSON.parseObject(result, HashMap.class)).get("dyaNumber"));
                    resultMap.put("cfNumber", ((HashMap) JSON.parseObject(result, HashMap.class)).get("cfNumber"));
                }catch (Exception e) {
                    throw new AppException(Integer.parseInt("2001"));
                }
            }
        }
        return resultMap;
    }

    @Override
    public String bwyd(Map param) {
        String code = "";
        if (StringUtils.isNotBlank(AppConfig.getProperty("public.query.bwydBybankName"))) {
            String result = publicModelService.httpClientPost(JSON.toJSONString(param), null, AppConfig.getPlaceholderValue(AppConfig.getProperty("public.query.bwydBybankName")), null, null);
            // Only the exact reply success maps to 0000. Any other reply, or an unset property,
            // returns an empty string.
            if ("success".equals(result)) {
                code = "0000";
            }
        }
        return code;
    }

}
