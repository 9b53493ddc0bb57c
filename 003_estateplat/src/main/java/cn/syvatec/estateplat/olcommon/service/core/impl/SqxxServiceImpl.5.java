package cn.syvatec.estateplat.olcommon.service.core.impl;
import cn.syvatec.estateplat.olcommon.dao.SqxxDao;
import cn.syvatec.estateplat.olcommon.entity.Combination.SqxxModel;
import cn.syvatec.estateplat.olcommon.entity.GxYyYstzzt;
import cn.syvatec.estateplat.olcommon.entity.swxt.RequestSwxtEntity;
import cn.syvatec.estateplat.olcommon.entity.swxt.ResponseSwxtEntity;
import cn.syvatec.estateplat.olcommon.entity.swxt.cxsb.Cxsb;
import cn.syvatec.estateplat.olcommon.entity.swxt.jswsyz.SwxtHeadEntity;
import cn.syvatec.estateplat.olcommon.service.business.GxYySqxxGhxxService;
import cn.syvatec.estateplat.olcommon.service.business.PublicModelService;
import cn.syvatec.estateplat.olcommon.service.core.QlrService;
import cn.syvatec.estateplat.olcommon.service.core.SqlxService;
import cn.syvatec.estateplat.olcommon.service.core.SqxxService;
import cn.syvatec.estateplat.olcommon.service.core.ZdService;
import cn.syvatec.estateplat.olcommon.util.Constants;
import cn.syvatec.estateplat.reconstruction.olcommon.entity.Combination.JkglModel;
import cn.syvatec.estateplat.reconstruction.olcommon.service.exchange.JkglModelService;
import cn.syvatec.estateplat.register.common.entity.GxYyCxcqsq;
import cn.syvatec.estateplat.register.common.entity.GxYySqxxGhxx;
import cn.syvatec.estateplat.register.common.entity.Qlr;
import cn.syvatec.estateplat.register.common.entity.Sqlx;
import cn.syvatec.estateplat.register.common.entity.Sqxx;
import cn.syvatec.estateplat.register.common.util.AESEncrypterUtil;
import cn.syvatec.estateplat.register.common.util.PDFExportUtil;
import cn.syvatec.estateplat.register.common.util.PublicUtil;
import cn.syvatec.estateplat.register.common.util.WwException;
import cn.syvatec.estateplat.register.common.util.exception.BusinessException;
import cn.syvatec.estateplat.utils.CommonUtil;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONObject;
import com.alnerex.common.util.UUIDGenerator;
import com.alnerex.config.AppConfig;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Date;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.stream.Collectors;

import javax.annotation.Resource;

import org.apache.commons.collections.CollectionUtils;
import org.apache.commons.lang3.StringUtils;
import org.slf4j.Logger;
import org.slf4j.LoggerFactory;
import org.springframework.beans.factory.annotation.Autowired;
import org.springframework.stereotype.Service;

@Service
public class SqxxServiceImpl implements SqxxService {

    private static final Logger LOGGER = LoggerFactory.getLogger(SqxxServiceImpl.class);

    @Autowired
    SqxxDao sqxxDao;
    @Autowired
    ZdService zdService;
    @Autowired
    PublicModelService publicModelService;
    @Autowired
    SqlxService sqlxService;

    @Autowired
    SqxxService sqxxService;

    @Resource
    private QlrService qlrService;

    @Resource
    private JkglModelService jkglModelService;

    @Resource
    private GxYySqxxGhxxService ghxxService;


    /**
     * 取消税务申报
     *
     * @param paramsMap
     */
    @Override
    public void cancelDeclare(Map<String, String> paramsMap) {
        String url = AppConfig.getProperty("swxt.url");
        String channel_id = AppConfig.getProperty("swxt.channel.id");
        String token = AppConfig.getProperty("swxt.token");
        // Configuration is checked first, so missing settings fail with 0024 even when the record
        // itself does not exist.
        if (StringUtils.isAnyBlank(url, channel_id, token)) {
            throw new BusinessException("0024", "配置项错误，请联系管理员");
        }
        GxYyYstzzt ystzzt = getYstzByMap(paramsMap);
        if (null == ystzzt) {
            LOGGER.error("数据不存在");
            throw new WwException("0007", "");
        }
        // Cancellation is allowed only from the push-complete or get-wsxx-complete state. Any
        // other zt stops here, before any request is sent.
        if (!Constants.PUSH_COMPLETION_STATUS.equals(ystzzt.getZt()) &&
                !Constants.GET_WSXX_COMPLETION_STATUS.equals(ystzzt.getZt())) {
            LOGGER.error("该税款不能作废");
            throw new WwException("0059", "");
        }
        //案件
        String slbh = paramsMap.get("slbh");
        List<Sqxx> sqxxList = getSqxxBySlbh(slbh);

        if (CollectionUtils.isEmpty(sqxxList)) {
            LOGGER.error("申请信息不存在====>slbh:" + slbh);
            throw new WwException("200211", "申请信息不存在");
        }

        LOGGER.info("sqxxList:" + JSON.toJSONString(sqxxList));

        // Only records with a non-blank mmhth are kept, and the first of those supplies the jyid
        // sent to the tax system as jyuuid.
        sqxxList = sqxxList.stream().filter(sqxx -> StringUtils.isNotBlank(sqxx.getMmhth())).collect(Collectors.toList());

        Sqxx sqxx = sqxxList.get(0);
        String jyid = sqxx.getJyid();
        Cxsb cxsb = new Cxsb();
        cxsb.setJyuuid(jyid);
        cxsb.setYwsldh(slbh);

        SwxtHeadEntity swxtHeadEntity = new SwxtHeadEntity();

        RequestSwxtEntity<Cxsb> requestSwxtEntity = new RequestSwxtEntity<>();

        swxtHeadEntity.setChannel_id(channel_id);
        swxtHeadEntity.setToken(token);
        // 当前日期
        SimpleDateFormat simpleDateFormat = new SimpleDateFormat("yyyyMMdd");
        String now = simpleDateFormat.format(new Date());
        swxtHeadEntity.setTran_date(now);
        swxtHeadEntity.setTran_id("ahsw.fcjy.yth.fcjyqxzf");
        // Each request gets its own tran_seq from PublicUtil.hex32().
        swxtHeadEntity.setTran_seq(PublicUtil.hex32());

        requestSwxtEntity.setHead(swxtHeadEntity);
        requestSwxtEntity.setBody(cxsb);

        String resultStr = publicModelService.httpClientPost(JSON.toJSONString(requestSwxtEntity), null, url, null, null);

        if (PublicUtil.isJson(resultStr)) {
            ResponseSwxtEntity responseSwxtEntity = (ResponseSwxtEntity) PublicUtil.getBeanByJsonObj(resultStr, ResponseSwxtEntity.class);
            String rtn_code = responseSwxtEntity.getHead().getRtn_code();
            String rtn_msg = responseSwxtEntity.getHead().getRtn_msg();
            // Both conditions must hold: rtn_code must be "200" and rtn_msg must be "成功". If
            // either differs, the call counts as a failure and the local status is left unchanged.
            if (!StringUtils.equals("200", rtn_code) || !StringUtils.equals("成功", rtn_msg)) {
                LOGGER.error("取消税务申报是失败:" + JSON.toJSONString(cxsb));
                throw new WwException("0060", "");
            }
            LOGGER.info("取消税务申报成功");
            // The status is reset to save-complete only after the tax system has confirmed the
            // cancellation.
            sqxxService.updateYstzZt(slbh, paramsMap.get("sqid"), Constants.SAVE_COMPLETION_STATUS);
        } else {
            LOGGER.error("取消税务申报是失败");
        }

    }

    @Override
    public void updateSqxxSlztBySlbh(Sqxx sqxx) {
        LOGGER.info("updateSqxxSlztBySlbh，更新申请信息：{}", JSON.toJSONString(sqxx));
        sqxxDao.updateSqxxSlztBySlbh(sqxx);
    }

    @Override
    public void updateSqxxYkqztBySlbh(Sqxx sqxx) {
        LOGGER.info("updateSqxxYkqztBySlbh，更新申请信息：{}", JSON.toJSONString(sqxx));
        sqxxDao.updateSqxxYkqztBySlbh(sqxx);
    }

    @Override
    public byte[] pdfPrint(Map<String, String> paramsMap) {
        Map<String, Object> resMap = new HashMap<>(4);

        Sqxx sqxx = sqxxService.querySqxxBySqid(paramsMap.get("sqid"));

        if (null == sqxx) {
            throw new WwException("200211", "申请信息不存在");
        }
        List<Qlr> qlrList = qlrService.getQlrListBySqidNotTm(sqxx.getSqid());
        // When there is no qlr, the qlrList and ywrList keys are left out of the template map
        // entirely.
        if (CollectionUtils.isNotEmpty(qlrList)) {
            List<Qlr> qlrs = new ArrayList<>();
            List<Qlr> ywrs = new ArrayList<>();
            for (Qlr qlr : qlrList) {
                // The certificate number is decrypted in place on the loaded objects before they
                // reach the template.
                qlr.setQlrzjh(AESEncrypterUtil.DecryptNull(qlr.getQlrzjh(), Constants.AES_KEY));
                // Only qlrlx "1" goes to qlrList. Every other value goes to ywrList.
                if (qlr.getQlrlx().equals("1")) {
                    qlrs.add(qlr);
                } else {
                    ywrs.add(qlr);
                }
            }
            resMap.put("qlrList", qlrs);
            resMap.put("ywrList", ywrs);
        }
        resMap.put("slbh", sqxx.getSlbh());
        resMap.put("sqlx", sqxx.getSqlxmc());
        resMap.put("djyy", sqxx.getDjyyMc());
        Date createDate = sqxx.getCreateDate();
        SimpleDateFormat sdf = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss");
        resMap.put("sqsj", sdf.format(createDate));
        resMap.put("cqzh", sqxx.getFczh());

        //坐落的处理：同一受理编号有多条申请信息时加“等”
        List<Sqxx> sqxxList = sqxxService.getSqxxBySlbh(sqxx.getSlbh());
        // When one slbh has several sqxx records, "等" is appended to this record's zl. For
        // example, "某路1号" becomes "某路1号等". With a single record, zl is used as stored.
        if (CollectionUtils.isNotEmpty(sqxxList) && sqxxList.size() > 1) {
            StringBuffer zl = new StringBuffer();
            zl.append(CommonUtil.formatEmptyValue(sqxx.getZl())).append("等");
            resMap.put("zl", zl.toString());
        } else {
            resMap.put("zl", sqxx.getZl());
        }

        // The olcommon property is appended right after "/webapps", so it needs a leading slash.
        // For example, "/olcommon" gives <catalina.home>/webapps/olcommon/WEB-INF.
        String basePath = System.getProperty("catalina.home") + "/webapps" + AppConfig.getProperty("olcommon") + "/WEB-INF";
        byte[] pdfBytes = PDFExportUtil.createPDF(basePath, "sqsprint.ftl", resMap);
        return pdfBytes;
    }

    @Override
    public Sqxx querySqxxBySqid(String sqid) {
        return sqxxDao.querySqxxBySqid(sqid);
    }

    @Override
    public Map selectGhxxDetail(Map<String, String> map) {
        List<Sqxx> sqxxList = sqxxDao.getSqxxByslbh(map.get("slbh"));
        List<Qlr> qlrList = new ArrayList<>();
        String zl = null;
        // zl and qlr are taken only from records whose sqlx has sfzh "1", or otherwise whose
        // sqdjlx type has sfdy "1". When several records match, their qlr lists are combined and
        // the last match's zl is kept.
        for (Sqxx sqxx : sqxxList) {
            List<Qlr> qlrs = null;
            Sqlx sqlx = sqlxService.getSqlxByDm(sqxx.getSqlx());
            if (StringUtils.equals("1", sqlx.getSfzh())) {
                qlrs = qlrService.getQlrListBySqidNotTm(sqxx.getSqid());
                zl = sqxx.getZl();
            } else {
                //主申请 zl 和 qlr
                String djsqlx = sqxx.getSqdjlx();
                Sqlx zlxSqlx = sqlxService.getSqlxByDm(djsqlx);
                if (StringUtils.equals("1", zlxSqlx.getSfdy())) {
                    qlrs = qlrService.getQlrListBySqidNotTm(sqxx.getSqid());
                    zl = sqxx.getZl();
                }
            }
            if (CollectionUtils.isNotEmpty(qlrs)) {
                qlrList.addAll(qlrs);
            }
        }
        // Certificate number and phone are decrypted in place before being returned.
        for (Qlr qlr : qlrList) {
            qlr.setQlrzjh(AESEncrypterUtil.DecryptNull(qlr.getQlrzjh(), Constants.AES_KEY));
            qlr.setQlrlxdh(AESEncrypterUtil.DecryptNull(qlr.getQlrlxdh(), Constants.AES_KEY));
        }
        Map<String, Object> resMap = new HashMap<>();
        resMap.put("qlrList", qlrList);
        resMap.put("zl", zl);
        // sqlx and djyy come from the first record under the slbh.
        resMap.put("sqlx", sqxxList.get(0).getSqlx());
        resMap.put("djyy", sqxxList.get(0).getDjyy());
        //获取房产证号
        String ywxtslbh = sqxxList.get(0).getYwxtslbh();
        Map paramsMap = new HashMap<>();
        Map headMap = new HashMap<>();
        Map dataMap = new HashMap<>();
        // regionCode and orgid are sent as empty strings. Only djslbh carries a value.
        headMap.put("regionCode", "");
        headMap.put("orgid", "");
        dataMap.put("djslbh", ywxtslbh);
        paramsMap.put("head", headMap);
        paramsMap.put("data", dataMap);
        JkglModel jkglModel = jkglModelService.getJkglModel(Constants.register_dwdm,"wwsq.query.cqzxx.qlr.url");
        String queryUrl = "";
        String accessToken = "";
        String result = "";
        if (jkglModel != null) {
            queryUrl = jkglModel.getJkdz();
            accessToken = jkglModel.getJktoken();
        }
        // When whole.test.data is "true", a fixed sample reply replaces the remote call.
        if (StringUtils.equals("true", AppConfig.getProperty("whole.test.data"))) {
            result = "{\"head\":{\"regionCode\":\"地区编码\",\" orgid \":\"机构编码\",\" statusCode \":\"响应状态码\",\" msg \":\"响应信息\"},\"data\":{\"cqxx\":[{\"fczh\":\"房权证合产字第8110002040号\",\"bdcdyh\":\"340104405004GB00095F00010078 \",\"zl\":\"测试区测试路1号测试小区1幢101 \",\"mj\":\"78.5\",\"sfdy\":\"1\",\"sfsd\":\"1\",\"zsly\":\"\",\"bdcdybh\":\"1234\",\"sfcf\":\"1\",\"fwjg\":\"钢结构\",\"fwlx\":\"户室\",\"ghyt\":\"住宅\",\"zcs\":\"5\",\"jgsj\":\"2019-08-09\",\"jznf\":\"2019\",\"fwxz\":\"\",\"szc\":\"\",\"ghytmc\":\"\",\"zdyt\":\"\",\"zdytmc\":\"\",\"zdmj\":\"\",\"zdqlxz\":\"\",\"zdqlxzmc\":\"\",\"tdsyqlx\":\"\",\"tdsyqlxmc\":\"\",\"xzqhszdm\":\"\",\"djsj\":\"\",\"roomid\":\"\",\"sfyy\":\"\",\"fj\":\"\",\"qxdm\":\"\",\"qllx\":\"\",\"qllxmc\":\"\",\"fwmc\":\"\",\"zrzh\":\"\",\"fjh\":\"\",\"fttdmj\":\"\",\"tnjzmj\":\"\",\"sfblysgg\":\"\",\"zszl\":\"\",\"tdsyksqx\":\"\",\"tdsyjsqx\":\"\",\"djyy\":\"\",\"yxmid\":\"\",\"tdzh\":\"\",\"qlr\":[{\"qlrmc\":\"asd\",\"qlrzjzl\":\"身份证\",\"qlrzjh\":\"162154154545154154\",\"gyfs\":\"共同共有\",\"qlbl\":\"50\",\"qlrlxdh\":\"50\",\"cqzh\":\"房权证合产字第8110002040号\"},{\"qlrmc\":\"asd\",\"qlrzjzl\":\"身份证\",\"qlrzjh\":\"162154154545154154\",\"gyfs\":\"共同共有\",\"qlbl\":\"50\",\"qlrlxdh\":\"50\",\"cqzh\":\"房权证合产字第8110002040号\"}]}]}}";
        } else {
            result = publicModelService.postByJkglModel(JSON.toJSONString(paramsMap), null, jkglModel);
        }
        if (PublicUtil.isJson(result)) {
            JSONObject jsonObject = JSON.parseObject(result);
            Map data = JSON.parseObject(jsonObject.getString("data"), Map.class);
            // Only the fczh of the first cqxx entry is used.
            if (!data.isEmpty()) {
                List<Map> cqxxList = JSON.parseArray(data.get("cqxx").toString(), Map.class);
                String fczh = cqxxList.get(0).get("fczh").toString();
                resMap.put("fczh", fczh);
            }
        }
        List<GxYySqxxGhxx> sqxxGhxxList = ghxxService.querySqxxGhxxByMap(map);
        if (CollectionUtils.isNotEmpty(sqxxGhxxList)) {
            // Only the first ghxx record is read.
            GxYySqxxGhxx gxYySqxxGhxx = sqxxGhxxList.get(0);

            resMap.put("sfhh", gxYySqxxGhxx.getSfhh());
            resMap.put("dfhh", gxYySqxxGhxx.getDfhh());

            // A blank xsfhh falls back to sfhh, and a blank xdfhh falls back to dfhh, so the
            // x-fields always hold a value when the source record has one.
            if (StringUtils.isBlank(gxYySqxxGhxx.getXsfhh())) {
                resMap.put("xsfhh", gxYySqxxGhxx.getSfhh());
            } else {
                resMap.put("xsfhh", gxYySqxxGhxx.getXsfhh());
            }

            if (StringUtils.isBlank(gxYySqxxGhxx.getXdfhh())) {
                resMap.put("xdfhh", gxYySqxxGhxx.getDfhh());
            } else {
                resMap.put("xdfhh", gxYySqxxGhxx.getXdfhh());
            }
        }
        return resMap;
    }

    @Override
    public void ghxxsh(Map<String, String> map) {
        ghxxService.ghxxsh(map);
    }

    @Override
    public Sqxx getsqxxbyBdcdyhAndSqlx(String bdcdyh, String sqlx) {
        return sqxxDao.getsqxxbyBdcdyhAndSqlx(bdcdyh, sqlx);
    }

    @Override
    public void updateSqxxSwzt(String slbh, String swzt) {
        LOGGER.info("{}:updateSqxxSwzt，更新申请信息：{}", swzt, slbh);
        sqxxDao.updateSqxxSwzt(slbh, swzt);
    }

    @Override
    public Map getsqxxSwxxBySlbh(String slbh) {
        return sqxxDao.getsqxxSwxxBySlbh(slbh);
    }

    @Override
    public Map getJktzs(String slbh) {
        return sqxxDao.getJktzs(slbh);
    }

    @Override
    public List<Sqxx> getYbSqxxByBdcdyh(String bdcdyh) {
        // These are the default slzt codes passed to the query when no configuration is set.
        List<String> slztList = new ArrayList<>();
        slztList.add("6");
        slztList.add("5");
        slztList.add("11");
        slztList.add("3");
        slztList.add("16");
        slztList.add("7");
        slztList.add("8");
        //获取配置项
        String slztYzs = AppConfig.getProperty("hlwcf.validate.not.slzt");
        // A non-blank setting replaces the defaults entirely. The split does not trim, so "6, 5"
        // yields "6" and " 5". The list from Arrays.asList is fixed-size.
        if (StringUtils.isNotBlank(slztYzs)) {
            slztList = Arrays.asList(slztYzs.split(","));
        }
        Map paramMap = new HashMap();
        paramMap.put("slztList", slztList);
        paramMap.put("bdcdyh", bdcdyh);
        List<Sqxx> sqxxList = sqxxDao.getYbSqxxByBdcdyh(paramMap);
        if (CollectionUtils.isNotEmpty(sqxxList)) {
            // slztMc is filled from the SLZT dictionary only for records whose slzt is not null.
            sqxxList.stream().forEach(sqxx -> {
                if (sqxx.getSlzt() != null) {
                    sqxx.setSlztMc(zdService.getRedisUtilsDictMcByDm("SLZT", String.valueOf(sqxx.getSlzt())));
                }
            });
        }
        return sqxxList;
    }

    @Override
    public List<Map> queryYbdcqzhGgzfxx(Map paramsMap) {
        List<Map> result = sqxxDao.getYbdcqzhGgzfxx(paramsMap);
        return result;
    }

    @Override
    public void updateZssfyggzf(HashMap hashMap) {
        sqxxDao.updateZssfyggzf(hashMap);
    }


    @Override
    public void insertCxcqsq(GxYyCxcqsq gxYyCxcqsq) {
        sqxxDao.insertCxcqsq(gxYyCxcqsq);
    }

    @Override
    public String getBelongRoleBySlbh(String slbh){
       return sqxxDao.getBelongRoleBySlbh(slbh);
    }

    /**
     * @param sqxxModel
     * 提交申请，更新案件状态，保存权利人信息
     */
    @Override
    public void djzxryCxsqys(SqxxModel sqxxModel){
        Sqxx sqxx=sqxxModel.getSqxx();
        // The record is set to slzt 7 before being saved through updateSqxx.
        sqxx.setSlzt(Integer.valueOf("7"));
        sqxxService.updateSqxx(sqxx);
        List<Qlr> qlrList=sqxxModel.getQlrList();
        if(CollectionUtils.isNotEmpty(qlrList)){
            for(Qlr qlr:qlrList){
                // Only qlr entries with a blank qlrid get a new UUID. Existing ids are kept, so
                // saveQlr sees an id on every entry.
                if(StringUtils.isBlank(qlr.getQlrid())){
                    qlr.setQlrid(UUIDGenerator.generate());
                }
            }
        }
        // saveQlr is called whatever the list holds, including when it is empty or null.
        qlrService.saveQlr(qlrList);
    }
}
