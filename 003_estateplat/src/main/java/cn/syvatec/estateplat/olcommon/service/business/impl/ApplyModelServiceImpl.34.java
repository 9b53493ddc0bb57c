package cn.syvatec.estateplat.olcommon.service.business.impl;

import cn.syvatec.estateplat.ret.common.core.support.mybatis.page.repository.Repo;
import cn.syvatec.estateplat.olcommon.entity.Fjxm;
import cn.syvatec.estateplat.olcommon.entity.baxxQuery.Htbaxx;
import cn.syvatec.estateplat.olcommon.service.bank.BankDyTsService;
import cn.syvatec.estateplat.olcommon.service.business.ApplyModelService;
import cn.syvatec.estateplat.olcommon.service.business.PublicModelService;
import cn.syvatec.estateplat.olcommon.service.core.FjService;
import cn.syvatec.estateplat.olcommon.service.core.HlwPzPzxService;
import cn.syvatec.estateplat.olcommon.service.core.SqlxService;
import cn.syvatec.estateplat.olcommon.service.core.SqxxService;
import cn.syvatec.estateplat.olcommon.service.core.push.PushLifeService;
import cn.syvatec.estateplat.olcommon.util.Constants;
import cn.syvatec.estateplat.reconstruction.olcommon.entity.Combination.JkglModel;
import cn.syvatec.estateplat.reconstruction.olcommon.service.exchange.JkglModelService;
import cn.syvatec.estateplat.reconstruction.olcommon.util.FilePathUtil;
import cn.syvatec.estateplat.register.common.entity.Fjxx;
import cn.syvatec.estateplat.register.common.entity.Sqlx;
import cn.syvatec.estateplat.register.common.entity.Sqxx;
import cn.syvatec.estateplat.register.common.util.PDFExportUtil;
import cn.syvatec.estateplat.register.common.util.PublicUtil;
import cn.syvatec.estateplat.register.common.util.exception.BusinessException;
import cn.syvatec.estateplat.utils.CommonUtil;

import com.alibaba.fastjson.JSON;
import com.alnerex.config.AppConfig;
import java.io.File;
import java.io.IOException;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Date;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import javax.servlet.http.HttpServletRequest;

import org.apache.commons.collections.CollectionUtils;
import org.apache.commons.collections.MapUtils;
import org.apache.commons.lang3.StringUtils;
import org.slf4j.Logger;
import org.slf4j.LoggerFactory;
import org.springframework.beans.factory.annotation.Autowired;
import org.springframework.core.task.TaskExecutor;
import org.springframework.stereotype.Service;
import org.springframework.transaction.annotation.Transactional;
import org.springframework.web.context.request.RequestContextHolder;
import org.springframework.web.context.request.ServletRequestAttributes;

/**
 * Service for online applications: sets the acceptance state, pushes an application to the
 * acceptance or registration side on a background thread, and builds contract PDFs as attachments.
 */
@Service
public class ApplyModelServiceImpl implements ApplyModelService {


    private static final Logger logger = LoggerFactory.getLogger(ApplyModelServiceImpl.class);

    @Autowired
    SqxxService sqxxService;

    @Autowired
    PublicModelService publicModelService;

    @Autowired
    BankDyTsService dyTsService;

    @Autowired
    SqlxService sqlxService;

    @Autowired
    FjService fjService;

    @Autowired
    Repo repository;

    @Autowired
    PushLifeService pushLifeService;

    @Autowired
    TaskExecutor taskExecutor;

    @Autowired
    JkglModelService jkglModelService;

    private static final Logger log4j = LoggerFactory.getLogger(ApplyModelServiceImpl.class);

    @Autowired
    HlwPzPzxService hlwPzPzxService;

    /**
     * Sets slzt to 8 for every Sqxx under the slbh when the first record's Sqlx allows it. A blank
     * slbh or one with no records changes nothing.
     */
    @Override
    public void updateSlztBySlbh(String slbh) {
        if (StringUtils.isNotBlank(slbh)) {
            List<Sqxx> sqxxList = sqxxService.getSqidsBySlbh(slbh);
            if (CollectionUtils.isNotEmpty(sqxxList)) {
                // Only the first record's sqlx is checked. All records under the slbh are assumed
                // to share it.
                Sqlx sqlx = sqlxService.getSqlxByDm(sqxxList.get(0).getSqlx());
                boolean flag = StringUtils.equals("1", sqlx.getYwrsfxyyq())
                        && StringUtils.equals("1", sqlx.getQlrsfxyyq()) && StringUtils.equals("0", sqlx.getQlrsfhq())
                        && StringUtils.equals("0", sqlx.getYwrsfhq());
                // Only true when dwdm is 320600 and the sqlx is in the configured list. Only then
                // does the stricter flag above, which also needs both yyq fields at "1", stay in
                // force.
                boolean nantongFlag = false;
                if (StringUtils.equals("320600", Constants.register_dwdm)) {
                    //配置项中列出的申请类型需同时实名认证和签字
                    String sfrzandsfqzPzxKey = "yz.sfrzandsfqz.sqlx";
                    String sfrzandsfqzPzxValue = hlwPzPzxService.getHlwPzPzxPzxValueByPzxKey(sfrzandsfqzPzxKey);
                    logger.info("***updateSlztBySlbh sfrzandsfqzPzxValue:{}", sfrzandsfqzPzxValue);
                    List<String> sfrzandsfqzList = new ArrayList<>();
                    if (StringUtils.isNotBlank(sfrzandsfqzPzxValue)) {
                        // Entries are compared exactly after splitting on commas, so spaces around
                        // a code stop it from matching.
                        sfrzandsfqzList = Arrays.asList(sfrzandsfqzPzxValue.split(","));
                    }
                    if (CollectionUtils.isNotEmpty(sfrzandsfqzList)) {
                        nantongFlag = sfrzandsfqzList.contains(sqxxList.get(0).getSqlx());
                    }
                }
                logger.info("***updateSlztBySlbh nantongFlag:{}", nantongFlag);
                if (!nantongFlag) {
                    // Outside that list, only the two hq fields decide. Both must be "0".
                    flag = StringUtils.equals("0", sqlx.getQlrsfhq()) && StringUtils.equals("0", sqlx.getYwrsfhq());
                }
                logger.info("***updateSlztBySlbh flag:{}", flag);
                // These two sqlx codes are always moved to state 8, whatever the flags say.
                if (flag || StringUtils.equals("641430", sqlx.getDm()) || StringUtils.equals("90004011", sqlx.getDm())) {
                    Sqxx updateSqxx = new Sqxx();
                    updateSqxx.setSlbh(slbh);
                    updateSqxx.setSlzt(Integer.parseInt("8"));
                    sqxxService.examineSqxx(updateSqxx);
                }
            }
        }
    }

    /**
     * Returns at once. The push runs on taskExecutor, and any exception is caught and only logged,
     * so the caller never sees whether the push worked.
     */
    @Override
    public void ybts(String slbh) {
        //异步推送一窗受理
        taskExecutor.execute(new Runnable() {
            @Override
            public void run() {
                try {
                    logger.info("推送一窗OR登记接口v2版 applyModel/ybts  SLBH：{}", slbh);
                    String version = "";
                    List<Sqxx> sqxxList = sqxxService.getSqxxSlbh(slbh);
                    String xzqydm = "";
                    if (CollectionUtils.isNotEmpty(sqxxList) && StringUtils.isNotBlank(sqxxList.get(0).getQydm())) {
                        xzqydm = sqxxList.get(0).getQydm();
                    }
                    if (StringUtils.isNotBlank(xzqydm)) {
                        // A region-specific version key takes priority. A blank value falls back
                        // to the global acceptance.version below.
                        version = AppConfig.getProperty("acceptance.version." + xzqydm);
                    }
                    if (StringUtils.isAnyBlank(version)) {
                        version = AppConfig.getProperty("acceptance.version");
                    }

                    logger.info("xzqydm:" + xzqydm + ",verison:" + version);

                    // The branches are tried in order and the first match wins. The V4 check
                    // ignores case, but the "3" plus "v2" check below needs lowercase "v2"
                    // exactly.
                    if (StringUtils.equals("V4", version.toUpperCase())) {
                        logger.debug("调V4创建接口");
                        pushLifeService.pushSqxx(slbh);
                    } else if (StringUtils.equals("true", AppConfig.getProperty("wether.dbdj"))) {
                        transSqxxToAcceptanceNewV2(slbh);
                    } else if (CollectionUtils.isNotEmpty(sqxxList)) {

                        Sqlx sqlx = sqlxService.getSqlxByDm(sqxxList.get(0).getSqlx());
                        // This is a substring test on the configured text, not a match against a
                        // parsed list.
                        boolean isAh = StringUtils.isNotBlank(AppConfig.getProperty("same.dwdm.enum.ah")) && AppConfig.getProperty("same.dwdm.enum.ah").contains(Constants.register_dwdm);
                        //走新版创建接口的转移类申请类型
                        boolean isAhSxZy = (StringUtils.equals("200042001", sqlx.getDm())
                                || StringUtils.equals("200042002", sqlx.getDm())
                                || StringUtils.equals("200042003", sqlx.getDm())
                                || StringUtils.equals("200042004", sqlx.getDm())
                                || StringUtils.equals("200042005", sqlx.getDm())
                                || (StringUtils.equals("3", sqlx.getDm())
                                && StringUtils.equals("v2", version)));

                        // When sfdy is "0", the mortgage push is used before the Anhui transfer
                        // check is ever made.
                        if (StringUtils.equals("0", sqlx.getSfdy())) {
                            dyTsService.pushDyxx(slbh);
                        } else if (isAhSxZy && isAh) {
                            log4j.info("安徽市县一体化 -- 转移流程走新版创建接口" + CommonUtil.formatEmptyValue(slbh));
                            transSqxxToAcceptanceNewV2(CommonUtil.formatEmptyValue(slbh));
                        } else {
                            transSqxxToAcceptance(slbh);
                        }

                    }
                } catch (Exception e) {
                    logger.info("线程执行异常" + e);
                }
            }
        });
    }

    /**
     * Always returns four name/value rows. If slbh is blank or nothing is found, every detailValue
     * is an empty string.
     */
    @Override
    public List<Map> getSqxxDetailByMap(HashMap hashMap) {
        List<Map> sqxxModelList = new ArrayList<>();
        List<Map> returnList = new ArrayList<>();
        String slbh = MapUtils.getString(hashMap, "slbh", "");
        if (StringUtils.isNotBlank(slbh)) {
            //按受理编号查询数据列表
            sqxxModelList = repository.selectList("queryBankTzMyApplyAllByPage", hashMap);
        }

        String qlrmc = "";
        String ywrmc = "";
        String zl = "";
        String tdfwmj = "";
        if (CollectionUtils.isNotEmpty(sqxxModelList)) {
            // Only the first row of the query result is used.
            Map<String, Object> sqxxModel = sqxxModelList.get(0);
            qlrmc = MapUtils.getString(sqxxModel, "qlrmc", "");
            ywrmc = MapUtils.getString(sqxxModel, "ywrmc", "");
            zl = MapUtils.getString(sqxxModel, "zl", "");
            tdfwmj = MapUtils.getString(sqxxModel, "tdfwmj", "");
        }
        // The JSON uses single quotes, which fastjson's parse accepts. The values are pasted into
        // it as they are.
        String returnJson = "[\n" +
                "    {\n" +
                "        'detailName':'抵押权人姓名（名称）',\n" +
                "        'detailValue':'" + qlrmc + "'\n" +
                "    },\n" +
                "    {\n" +
                "        'detailName':'抵押人姓名（名称）',\n" +
                "        'detailValue':'" + ywrmc + "'\n" +
                "    },\n" +
                "    {\n" +
                "        'detailName':'坐落',\n" +
                "        'detailValue':'" + zl + "'\n" +
                "    },\n" +
                "    {\n" +
                "        'detailName':'面积（宗地/房屋）',\n" +
                "        'detailValue':'" + tdfwmj + "'\n" +
                "    }]\n";
        returnList = (List<Map>) JSON.parse(returnJson);

        return returnList;
    }

    /**
     * @param paramsMap sqlx：申请类型；htbh:合同编号;sqid：申请id
     */
    @Override
    @Transactional(rollbackFor = Exception.class)
    public void autoGeneratePdf(Map paramsMap) {
        // sqlx must be present, or toString fails before any check is made.
        String sqlx = paramsMap.get("sqlx").toString();
        String sqid = CommonUtil.formatEmptyValue(paramsMap.get("sqid"));
        String fjlx;
        String filemc ="";
        String ftlName;
        String waterMarkName;
        String jkgjz;
        String xzqydm = AppConfig.getProperty("register.dwdm");

        // sqlx picks the attachment type, template, interface key and watermark: existing-home
        // contract (987) or new-home contract (986). Any other code is rejected.
        if (StringUtils.equals("20004007", sqlx) || StringUtils.equals("20004002", sqlx) || StringUtils.equals("99904023", sqlx)) {
            //存量房买卖合同
            fjlx = "987";
            filemc = "存量房买卖合同";
            paramsMap.put("name", "存量房买卖合同.pdf");
            ftlName = "clfmmht.ftl";
            jkgjz = "wwsq.query.bahtxx.htbh.url";
            waterMarkName = "存量房网签备案系统";
        } else if (StringUtils.equals("641439", sqlx) || StringUtils.equals("641440", sqlx) || StringUtils.equals("99904026", sqlx) || StringUtils.equals("99904004", sqlx) || StringUtils.equals("90004025", sqlx)) {
            //商品房买卖合同
            fjlx = "986";
            filemc = "商品房买卖合同";
            paramsMap.put("name", "商品房买卖合同.pdf");
            ftlName = "spfmmht.ftl";
            jkgjz = "wwsq.query.bahtxx.spf.url";
            waterMarkName = "商品房网签备案系统";
        } else {
            logger.error("sqlx参数错误------->sqlx:{}", sqlx);
            throw new BusinessException("0004", "sqlx参数错误");
        }


        JkglModel jkglModel = jkglModelService.getJkglModel(xzqydm, jkgjz);
        if (null == jkglModel || StringUtils.isBlank(jkglModel.getJkdz())) {
            throw new BusinessException("0024", "请求地址未配置");
        }
        String queryUrl = jkglModel.getJkdz();
        String accessToken = jkglModel.getJktoken();
        // Request body shape: {"data":{"htbh":...}}.
        Map<String, Object> paramMap = new HashMap<>(4);
        Map<String, Object> dataMap = new HashMap<>(4);
        dataMap.put("htbh", paramsMap.get("htbh"));
        paramMap.put("data", dataMap);
        String result = "";
        String wholeTestData = AppConfig.getProperty("whole.test.data");
        if (!StringUtils.equals("true", wholeTestData)) {
            // The token is added straight onto the end of the trimmed address, so the configured
            // address must end where the token belongs.
            result = publicModelService.httpClientPost(JSON.toJSONString(paramMap), null, queryUrl.trim() + accessToken, null, null);
        }
        // When whole.test.data is "true", no HTTP call is made and this fixed sample is parsed
        // instead.
        if(StringUtils.equals("true", wholeTestData)){
            result = "{\"head\":{\"regionCode\":\"321200\",\"orgid\":\"\",\"statusCode\":\"0000\",\"msg\":\"\"},\"data\":{\"bah\":\"SP14482134EB\",\"bdcdyh\":\"\",\"zl\":\"示例市示例区示例路1号\",\"zsxmid\":\"\",\"cqzh\":\"\",\"jyjg\":61.0221,\"jydj\":1.040800,\"jzmj\":58.63,\"htqdrq\":\"2020-09-10\",\"barq\":\"2020-09-10\",\"xqmc\":\"示例小区\",\"yt\":\"10\",\"tnmj\":43.86,\"szc\":17,\"zcs\":32,\"zrzh\":\"示例小区东区13#\",\"fjh\":\"\",\"fwjg\":\"6\",\"cfzt\":\"1\",\"dyzt\":\"1\",\"fkfs\":\"1\",\"jznf\":\"\",\"qxdm\":\"321202\",\"bdcdybh\":\"270943\",\"fcjyfsdm\":\"\",\"sfptzfbs\":\"1\",\"htje\":61.0221,\"qlr\":[{\"qlrmc\":\"示例房地产开发有限公司\",\"qlrzjzl\":\"7\",\"qlrzjh\":\"示例KF00000\",\"qlrlx\":\"ywr\",\"gyrbj\":\"0\",\"qlbl\":\"100\",\"dz\":\"示例省示例市示例路2号\",\"gjdm\":\"86\",\"lxdh\":\"0000-00000000\"},{\"qlrmc\":\"张三\",\"qlrzjzl\":\"1\",\"qlrzjh\":\"000000190001010000\",\"qlrlx\":\"qlr\",\"gyrbj\":\"1\",\"qlbl\":\"100\",\"dz\":\"示例市示例镇示例村3号\",\"gjdm\":\"86\",\"lxdh\":\"\"},{\"qlrmc\":\"李四\",\"qlrzjzl\":\"1\",\"qlrzjh\":\"000000190001020000\",\"qlrlx\":\"qlr\",\"gyrbj\":\"1\",\"qlbl\":\"100\",\"dz\":\"示例市示例镇示例村3号\",\"gjdm\":\"86\",\"lxdh\":\"\"}],\"fjxx\":[]}}";
        }
        if (!PublicUtil.isJson(result)) {
            throw new BusinessException("0056", "调用第三方接口失败");
        }
        Map resultMap = (Map) PublicUtil.getBeanByJsonObj(result, Map.class);
        // The response must carry a "data" object, or toString on null fails here.
        Htbaxx htbaxx = JSON.parseObject(resultMap.get("data").toString(), Htbaxx.class);
        Map htbaxxMap = changeStatus(jkglModel.getJkzddz(), htbaxx);
        //时间格式转换
        HttpServletRequest request = ((ServletRequestAttributes) RequestContextHolder.getRequestAttributes()).getRequest();
        SimpleDateFormat sdf = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss");
        String now = sdf.format(new Date());
        htbaxxMap.put("now", now);
        byte[] PdfOutputStream = PDFExportUtil.createPDFWithWatermark(request, ftlName, htbaxxMap, true, waterMarkName);
        Fjxm fjxm = new Fjxm();
        fjxm.setXmid(PublicUtil.hex32());
        fjxm.setSqid(sqid);
        fjxm.setFjlx(fjlx);
        fjxm.setClfs("1");
        fjxm.setClys("1");
        Fjxx fjxx = new Fjxx();
        fjxx.setXmid(fjxm.getXmid());
        fjxx.setSqid(fjxm.getSqid());
        fjxx.setCreateDate(new Date());
        fjxx.setFjlx(fjxm.getFjlx());
        fjxx.setCreateUser(CommonUtil.formatEmptyValue(paramsMap.get("userGuid")));
        fjxx.setFjmc(filemc+".pdf");
        fjxx.setFilemc(filemc);
        fjxx.setFjid(PublicUtil.hex32());
        // The sqid and user parts come from outside, so the joined path is checked to stay under
        // the base folder before it is built.
        checkInsideBase("fileCenterSqxxSqbd", fjxm.getSqid() + File.separator + fjxx.getCreateUser());
        String filepath = FilePathUtil.addDateDirectoriesToFilePath("fileCenterSqxxSqbd" + File.separator + fjxm.getSqid() + File.separator + fjxx.getCreateUser(), "fileCenterSqxxSqbd");
        fjxx.setFilepath(filepath);
        //判断登记附件中是否已存在一模一样的文件
        Boolean sfczSqbd = false;
        // An attachment counts as a duplicate when one with the same fjmc already exists for this
        // sqid and fjlx. For example, a second call for the same contract type finds "存量房买卖合同.pdf"
        // again.
        List<Fjxx> fjxxList = fjService.getFjxxBySqidAndFjlx(fjxx.getSqid(), fjlx);
        if (CollectionUtils.isNotEmpty(fjxxList)) {
            for (Fjxx fjxx1 : fjxxList) {
                if (StringUtils.equals(fjxx.getFjmc(), fjxx1.getFjmc())) {
                    sfczSqbd = true;
                }
            }

        }
        paramsMap.put("filepath", filepath);
        paramsMap.put("xmid", fjxm.getXmid());
        paramsMap.put("PdfOutputStream", PdfOutputStream);
        // The upload happens even for a duplicate. Only the Fjxm/Fjxx rows are skipped, so no
        // second record is written.
        this.uploadFile(paramsMap);
        if (Boolean.FALSE.equals(sfczSqbd)) {
            this.fjService.saveFjxm(fjxm);
            this.fjService.saveFjxx(fjxx, "");
        }
    }

    /**
     * Resolves both paths in canonical form, which removes ".." and links, relative to the working
     * directory. Throws unless child is the base itself or lies under it.
     */
    private static void checkInsideBase(String base, String child) {
        try {
            String basePath = new File(base).getCanonicalPath();
            String childPath = new File(base, child).getCanonicalPath();
            // The added separator stops a sibling folder such as "fileCenterSqxxSqbdX" from
            // passing the prefix test.
            if (!childPath.equals(basePath) && !childPath.startsWith(basePath + File.separator)) {
                throw new BusinessException("0004", "附件路径参数错误");
            }
        } catch (IOException e) {
            throw new BusinessException("0004", "附件路径参数错误");
        }
    }

    
}
