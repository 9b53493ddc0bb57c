package cn.syvatec.estateplat.olcommon.service.bank.impl;
import cn.syvatec.estateplat.core.support.mybatis.mapper.EntityMapper;
import cn.syvatec.estateplat.core.support.mybatis.mapper.Example;
import cn.syvatec.estateplat.olcommon.entity.GxYySqxxSpxx;
import cn.syvatec.estateplat.olcommon.entity.GxYyZsxx;
import cn.syvatec.estateplat.olcommon.entity.ResponseEntity.Acceptance.ResponseDyxxByParamMainEntity;
import cn.syvatec.estateplat.olcommon.entity.UserAndOrganize;
import cn.syvatec.estateplat.olcommon.service.apply.ApplyApprovalService;
import cn.syvatec.estateplat.olcommon.service.bank.BankDyService;
import cn.syvatec.estateplat.olcommon.service.business.PublicModelService;
import cn.syvatec.estateplat.olcommon.service.business.impl.LoginModelServiceImpl;
import cn.syvatec.estateplat.olcommon.service.core.GxYyZsxxService;
import cn.syvatec.estateplat.olcommon.service.core.QlrService;
import cn.syvatec.estateplat.olcommon.service.core.SaveEntityService;
import cn.syvatec.estateplat.olcommon.service.core.SqxxService;
import cn.syvatec.estateplat.olcommon.service.core.ZdService;
import cn.syvatec.estateplat.olcommon.service.query.DjTwoQueryThirdSystemService;
import cn.syvatec.estateplat.olcommon.util.Constants;
import cn.syvatec.estateplat.olcommon.util.TransformUtil;
import cn.syvatec.estateplat.register.common.entity.GxYyFzjl;
import cn.syvatec.estateplat.register.common.entity.Qlr;
import cn.syvatec.estateplat.register.common.entity.Sqxx;
import cn.syvatec.estateplat.register.common.util.AESEncrypterUtil;
import cn.syvatec.estateplat.register.common.util.PublicUtil;
import cn.syvatec.estateplat.utils.CommonUtil;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONArray;
import com.google.common.collect.Maps;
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
import org.slf4j.Logger;
import org.slf4j.LoggerFactory;
import org.springframework.beans.factory.annotation.Autowired;
import org.springframework.stereotype.Service;

@Service
public class BankDyServiceImpl implements BankDyService {
    private static final Logger logger = LoggerFactory.getLogger(BankDyServiceImpl.class);

    @Autowired
    DjTwoQueryThirdSystemService djTwoQueryThirdSystemService;

    @Autowired
    PublicModelService publicModelService;

    @Autowired
    ZdService zdService;

    @Autowired
    LoginModelServiceImpl loginModelService;

    @Autowired
    GxYyZsxxService gxYyZsxxService;

    @Autowired
    SqxxService sqxxService;

    @Autowired
    QlrService qlrService;

    @Autowired
    ApplyApprovalService applyApprovalService;

    @Autowired
    EntityMapper entityMapper;

    @Autowired
    private SaveEntityService saveEntityService;

    /**
     * 贷后土地查询
     */
    public HashMap<String, Object> queryDhcxTdByPage(Map data) {
        // The caller gets an empty map when the URL key is not configured or the reply is not
        // JSON, so there is no code or msg to check.
        HashMap<String,Object> resultMap = new HashMap<>();
        String jkgjz = "wwsq.query.tzdhcxtd.url";
        String queryUrl = AppConfig.getProperty(jkgjz);
        if(StringUtils.isNotBlank(queryUrl)){
            String result = "";
            // With whole.test.data set to "true", a fixed sample reply is used and the remote
            // service is never called.
            if(StringUtils.equals("true", AppConfig.getProperty("whole.test.data"))){
                result = "{\"code\":0,\"msg\":null,\"data\":[{\"djsj\":\"2022-03-23\",\"fzsj\":null,\"BDCDYH\":\"321204119006GB00023W00000000\",\"ZDDM\":\"321204119006GB00023\",\"CQZH\":\"苏(2021)姜堰不动产权第 0018344 号\",\"SYQQSSJ\":\"2021-08-27\",\"SYQJSSJ\":\"2071-08-26\",\"TDYTMC\":\"工业用地\",\"ZL\":\"示例路1号\",\"SYQMJ\":\"19329\",\"QLXZ\":\"出让\",\"QLLX\":\"国有建设用地使用权\",\"FJ\":null,\"YWH\":\"20210827093408911\",\"QLR\":[{\"QLRMC\":\"示例企业\",\"QLRZJZL\":\"营业执照\",\"QLRZJH\":\"91321204704008350Q\",\"GYFS\":\"0\",\"QLBL\":null,\"QLBID\":\"128006640\",\"CQZH\":null,\"ZSBID\":\"1211770832\",\"RYZL\":\"权利人\",\"ZT\":\"1\",\"SFYX\":\"1\"}],\"DYXX\":[{\"FWDM\":\"321204119006GB00023\",\"YWH\":\"2022032300276\",\"BDCDYH\":\"321204119006GB00023W00000000\",\"BDCDJZMH\":\"苏（2022）姜堰不动产证明第 0010894 号\",\"DYQR\":\"中国建设银行股份有限公司姜堰支行\",\"CQBID\":\"128006640\",\"DYJE\":\"771.8\",\"DYKSSJ\":\"2022-03-23 00:00:00\",\"DYJSSJ\":\"2027-03-22 00:00:00\",\"DJSJ\":\"2022-03-23 14:02:57\",\"QSZT\":null,\"FJ\":\"担保范围：详见抵押合同\\n\\n 存在禁止或限制抵押不动产的约定\",\"CQZH\":\"苏（2022）姜堰不动产证明第 0010894 号\",\"DYFS\":\"2\",\"DBFW\":\"详见抵押合同\",\"DYR\":\"示例企业\"}],\"CFXX\":[]}]}";
            } else {
                result = publicModelService.httpClientPost(JSON.toJSONString(data), null, queryUrl, jkgjz, null);
            }
            logger.info("泰州贷后土地查询出参：{}",result);
            if (PublicUtil.isJson(result)) {
                HashMap map = JSON.parseObject(result, HashMap.class);
                // The raw code is checked before mapping to the entity, so a failing reply still
                // passes its msg and code back.
                if("0".equals(CommonUtil.formatEmptyValue(map.get("code")))){
                    ResponseDyxxByParamMainEntity mainEntity = JSON.parseObject(result,ResponseDyxxByParamMainEntity.class);
                    if("0".equals(mainEntity.getCode())){
                        // totalNum is the size of the whole returned data list, not of a page.
                        resultMap.put("totalNum", mainEntity.getData().size());
                        // Keys are upper-cased so callers see one key style, whatever case the
                        // remote reply used.
                        String newData = TransformUtil.transformJsonKeyUpperCase(JSON.toJSONString(mainEntity.getData()));
                        List<HashMap> resultDataList = new ArrayList<>();
                        if (PublicUtil.isJsonArray(newData)) {
                            resultDataList = JSONArray.parseArray(newData, HashMap.class);
                        }
                        resultMap.put("msg", map.get("msg"));
                        resultMap.put("code", map.get("code"));
                        resultMap.put("rows",resultDataList);
                    } else {
                        resultMap.put("msg", map.get("msg"));
                        resultMap.put("code", map.get("code"));
                        // rows is an empty string here. In the outer else branch, rows is left out
                        // entirely.
                        resultMap.put("rows","");
                    }
                } else {
                    resultMap.put("msg", map.get("msg"));
                    resultMap.put("code", map.get("code"));
                }
            }
        }
        return resultMap;
    }

    /**
     * Returns an empty map unless slbh is non-blank and the certificate lookup answers code
     * "0000". Saved issue records for slbh take precedence. Otherwise the record is built from the
     * first application under slbh. If neither exists, the map stays empty.
     */
    @Override
    public Map queryFzjlNew(HashMap map) {
        String slbh = CommonUtil.formatEmptyValue(map.get("slbh"));
        //获取证书信息
        Map resMap = djTwoQueryThirdSystemService.getZsxx(map);
        String code = MapUtils.getString(resMap, "code", "");
        Map fzjl = new HashMap();
        if (StringUtils.isNotBlank(slbh) && StringUtils.equals("0000", code)) {
            final Example example = new Example(GxYyFzjl.class);
            example.createCriteria().andEqualTo("slbh", slbh);
            final List<GxYyFzjl> gxYyFzjlList = entityMapper.selectByExample(example);
            List<HashMap> bdcZsList = (List<HashMap>) MapUtils.getObject(resMap, "data", null);
            List<Sqxx> sqxxList = sqxxService.querySqxxBySlbh(slbh);
            if (CollectionUtils.isNotEmpty(gxYyFzjlList)) {
                // Header fields come from the first saved row only. Every row, including the
                // first, then adds one zsList entry.
                GxYyFzjl gxYyFzjl = gxYyFzjlList.get(0);
                fzjl.put("slbh", gxYyFzjl.getSlbh());
                SimpleDateFormat sdf = new SimpleDateFormat("yyyy年MM月dd日");//设置日期格式
                if (gxYyFzjl.getFzrq() != null) {
                    String fzrq = sdf.format(gxYyFzjl.getFzrq());
                    fzjl.put("fzrq", fzrq);
                } else {
                    // A saved record without an issue date shows today's date instead.
                    String fzrq = sdf.format(new Date()); // new Date()为获取当前系统时间
                    fzjl.put("fzrq", fzrq);
                }
                fzjl.put("sqr", gxYyFzjl.getSqr());
                fzjl.put("lxdh", gxYyFzjl.getLxdh());
                fzjl.put("zl", gxYyFzjl.getZl());
                fzjl.put("szr", gxYyFzjl.getSzr());
                fzjl.put("fzr", gxYyFzjl.getFzr());
                fzjl.put("bz", gxYyFzjl.getBz());
                List<Map> zsList = new ArrayList<>();
                for (GxYyFzjl entity : gxYyFzjlList) {
                    Map tempMap = new HashMap();
                    tempMap.put("qzh", entity.getQzh());
                    tempMap.put("qzysxlh", entity.getQzysxlh());
                    tempMap.put("qzsyr", entity.getQzsyr());
                    tempMap.put("lzr", entity.getLzr());
                    tempMap.put("lzrzjh", entity.getLzrzjh());
                    tempMap.put("zsid", entity.getZsid());
                    zsList.add(tempMap);
                }
                fzjl.put("zsList", zsList);
            } else if(CollectionUtils.isNotEmpty(sqxxList)){
                Sqxx sqxx = sqxxList.get(0);
                SimpleDateFormat sdf = new SimpleDateFormat("yyyy年MM月dd日");//设置日期格式
                String fzrq = sdf.format(new Date()); // new Date()为获取当前系统时间
                fzjl.put("slbh", sqxx.getSlbh());
                fzjl.put("fzrq", fzrq);
                fzjl.put("sqr", sqxx.getQlrmc());
                //联系电话
                List<Qlr> qlrList = qlrService.getQlrListBySqidNotTm(sqxxList.get(0).getSqid());
                // Only the first party with qlrlx "1" supplies the phone number. Later matches are
                // ignored, and with no match lxdh is left out.
                for (Qlr qlr : qlrList) {
                    if (qlr.getQlrlx() != null && "1".equals(qlr.getQlrlx())) {
                        fzjl.put("lxdh", AESEncrypterUtil.DecryptNull(qlr.getQlrlxdh(), Constants.AES_KEY));
                        break;
                    }
                }
                // With several applications under one slbh, only the first location is shown,
                // marked with "等". For example, two applications give "示例路1号等".
                if (sqxxList.size() > 1 && StringUtils.isNotBlank(sqxx.getZl())) {
                    fzjl.put("zl", sqxx.getZl() + "等");
                } else {
                    fzjl.put("zl", sqxx.getZl());
                }
                //获取审核人
                Map searchSzrMap = Maps.newHashMap();
                searchSzrMap.put("slbh", slbh);
                // Approval records are looked up by the status name of the first application, so
                // the reviewer reflects its current status.
                searchSzrMap.put("spztmc", zdService.getRedisUtilsDictMcByDm("SLZT", String.valueOf(sqxxList.get(0).getSlzt())));
                List<GxYySqxxSpxx> gxYySqxxSpxxList = applyApprovalService.querySqxxSpxx(searchSzrMap);
                if (gxYySqxxSpxxList.size() > 0) {
                    fzjl.put("szr", gxYySqxxSpxxList.get(0).getSprymc());
                }
                //发证人
                UserAndOrganize userAndOrg = loginModelService.getLoginUserInfo();
                fzjl.put("fzr", userAndOrg.getRealName());
                StringBuilder bz = new StringBuilder();
                // The note counts the certificates returned by the lookup. For example, 3
                // certificates give "不动产权证书：3本。".
                fzjl.put("bz",
                        bz.append("不动产权证书：").append(bdcZsList.size()).append("本。"));
                List<Map> zsList = new ArrayList<>();
                // One entry is made per certificate from the lookup. qzysxlh is filled only when a
                // stored GxYyZsxx matches both slbh and that certificate's zsid.
                for (HashMap entity : bdcZsList) {
                    Map tempMap = new HashMap();
                    tempMap.put("qzh",entity.get("bdcqzh"));
                    GxYyZsxx searchGxYyZsxx = new GxYyZsxx();
                    searchGxYyZsxx.setSlbh(slbh);
                    searchGxYyZsxx.setZsid(entity.get("zsid").toString());
                    List<GxYyZsxx> gxYyZsxxList = gxYyZsxxService.selectGxYyZsxxList(searchGxYyZsxx);
                    if (gxYyZsxxList.size() > 0) {
                        tempMap.put("qzysxlh", gxYyZsxxList.get(0).getQzysxlh());
                    }

                    logger.info("解密前zjh:" + sqxx.getQlrzjh());
                    // Holder and recipient are both taken from the first application's party name,
                    // whatever certificate this is.
                    tempMap.put("qzsyr", sqxx.getQlrmc());
                    tempMap.put("lzr", sqxx.getQlrmc());
                    logger.info("解密后zjh:" + AESEncrypterUtil.Decrypt(sqxx.getQlrzjh(), Constants.AES_KEY));
                    tempMap.put("lzrzjh", AESEncrypterUtil.Decrypt(sqxx.getQlrzjh(), Constants.AES_KEY));
                    tempMap.put("zsid", entity.get("zsid"));
                    zsList.add(tempMap);
                }
                fzjl.put("zsList", zsList);
                return fzjl;
            }
        }
        return fzjl;
    }

    /**
     * Writes one issue record per zsList entry, keyed by slbh plus zsid. Nothing is written when
     * slbh is blank.
     */
    @Override
    public void saveFzjlNew(HashMap map) {
        String slbh = CommonUtil.formatEmptyValue(map.get("slbh"));
        if (StringUtils.isNotBlank(slbh)) {
            // Every entry must carry zsid, lzr and lzrzjh. New records also need qzh, qzysxlh and
            // qzsyr, because each value is read with toString().
            List<Map> zsList = PublicUtil.getBeanListByJsonArray(map.get("zsList"), Map.class);
            for (Map entity : zsList) {
                GxYyFzjl gxYyFzjl;
                final Example example = new Example(GxYyFzjl.class);
                example.createCriteria().andEqualTo("slbh", slbh).andEqualTo("zsid", entity.get("zsid"));
                List<GxYyFzjl> gxYyFzjlList = entityMapper.selectByExample(example);
                if (CollectionUtils.isNotEmpty(gxYyFzjlList)) {
                    // An existing record keeps its stored fields. Only the recipient, the
                    // recipient's ID number and the "</br>" removal in bz change.
                    gxYyFzjl = (GxYyFzjl) PublicUtil.getBeanByJsonObj(gxYyFzjlList.get(0), GxYyFzjl.class);
                    gxYyFzjl.setBz(gxYyFzjl.getBz().replace("</br>", ""));
                    //领证人、领证人证件号
                    gxYyFzjl.setLzr(entity.get("lzr").toString());
                    gxYyFzjl.setLzrzjh(entity.get("lzrzjh").toString());
                } else {
                    // Shared fields such as sqr, zl and bz come from the whole request map.
                    // Per-certificate fields are then overwritten from the entry.
                    gxYyFzjl = (GxYyFzjl) PublicUtil.getBeanByJsonObj(map, GxYyFzjl.class);
                    gxYyFzjl.setId(UUIDGenerator.generate());
                    gxYyFzjl.setBz(gxYyFzjl.getBz().replace("</br>", ""));
                    gxYyFzjl.setQzh(entity.get("qzh").toString());
                    gxYyFzjl.setQzysxlh(entity.get("qzysxlh").toString());
                    gxYyFzjl.setQzsyr(entity.get("qzsyr").toString());
                    //领证人、领证人证件号
                    gxYyFzjl.setLzr(entity.get("lzr").toString());
                    gxYyFzjl.setLzrzjh(entity.get("lzrzjh").toString());
                    gxYyFzjl.setZsid(entity.get("zsid").toString());
                    // New records always start with dyzt "0".
                    gxYyFzjl.setDyzt("0");
                }
                // Existing rows keep their id, so this updates them. New rows get a fresh UUID and
                // are inserted.
                saveEntityService.saveOrUpdate(gxYyFzjl,gxYyFzjl.getId());
            }
        }
    }
}
