package cn.syvatec.estateplat.olcommon.service.pdf.impl;
import cn.syvatec.estateplat.olcommon.entity.Combination.SqxxModel;
import cn.syvatec.estateplat.olcommon.service.business.PdfPrintService;
import cn.syvatec.estateplat.olcommon.service.core.FjService;
import cn.syvatec.estateplat.olcommon.service.core.JyDjxxService;
import cn.syvatec.estateplat.olcommon.service.core.JyJfxxService;
import cn.syvatec.estateplat.olcommon.service.core.QlrService;
import cn.syvatec.estateplat.olcommon.service.core.SqlxService;
import cn.syvatec.estateplat.olcommon.service.core.SqxxService;
import cn.syvatec.estateplat.olcommon.service.core.SqxxWlxxService;
import cn.syvatec.estateplat.olcommon.service.core.UserService;
import cn.syvatec.estateplat.olcommon.service.core.ZdService;
import cn.syvatec.estateplat.olcommon.service.core.impl.push.pdf.PushTaiZhouPdfSqsDyqdjServiceImpl;
import cn.syvatec.estateplat.olcommon.service.core.impl.push.pdf.PushTaiZhouPdfSqsZhServiceImpl;
import cn.syvatec.estateplat.olcommon.service.pdf.PdfExportYcService;
import cn.syvatec.estateplat.olcommon.util.RedisUtils;
import cn.syvatec.estateplat.register.common.entity.Fjxx;
import cn.syvatec.estateplat.register.common.entity.Qlr;
import cn.syvatec.estateplat.register.common.entity.Sqlx;
import cn.syvatec.estateplat.register.common.entity.Sqxx;
import cn.syvatec.estateplat.register.common.entity.SqxxWlxx;
import cn.syvatec.estateplat.register.common.entity.User;
import cn.syvatec.estateplat.register.common.entity.WctJyDjxx;
import cn.syvatec.estateplat.register.common.entity.WctJyJfxx;
import cn.syvatec.estateplat.register.common.util.PublicUtil;
import com.google.common.collect.Maps;
import com.alnerex.config.AppConfig;

import java.io.File;
import java.io.IOException;
import java.nio.charset.StandardCharsets;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.stream.Collectors;
import javax.servlet.http.HttpServletResponse;

import org.apache.commons.collections.CollectionUtils;
import org.apache.commons.lang3.StringUtils;
import org.slf4j.Logger;
import org.slf4j.LoggerFactory;
import org.springframework.beans.factory.annotation.Autowired;
import org.springframework.stereotype.Service;

@Service
public class PdfExportYcServiceImpl implements PdfExportYcService {
    public static final Logger LOGGER = LoggerFactory.getLogger(PdfExportYcServiceImpl.class);

    @Autowired
    UserService userService;

    @Autowired
    SqxxService sqxxService;

    @Autowired
    SqlxService sqlxService;

    @Autowired
    PdfPrintService pdfPrintService;

    @Autowired
    FjService fjService;

    @Autowired
    QlrService qlrService;

    @Autowired
    RedisUtils redisUtils;

    @Autowired
    ZdService zdService;

    @Autowired
    SqxxWlxxService sqxxWlxxService;

    @Autowired
    JyJfxxService jyJfxxService;

    @Autowired
    JyDjxxService jyDjxxService;

    @Autowired
    PushTaiZhouPdfSqsZhServiceImpl pushTaiZhouPdfSqsZhService;

    @Autowired
    PushTaiZhouPdfSqsDyqdjServiceImpl pushTaiZhouPdfSqsDyqdjService;


    @Override
    public void getBdcdjsqsOutPutStream(String id, HttpServletResponse httpServletResponse) {
        List<SqxxModel> sqxxModelList = PublicUtil.getBeanListByJsonArray(redisUtils.get("PDF_BDCDJSQS:" + id), SqxxModel.class);
        String ftlName;
        Map<String, Object> root;
        if (StringUtils.isNotBlank(id) && CollectionUtils.isNotEmpty(sqxxModelList)) {
            // Only the first cached model's application type decides the template and data builder
            // for the whole list.
            String sqlxdm = sqxxModelList.get(0).getSqxx().getSqlx();
            // the template and data builder are chosen by the application type code
            if (StringUtils.equals("99904003", sqlxdm)) {
                ftlName = "tz" + File.separator + "tzsqsZhYg.ftl";
                root = pushTaiZhouPdfSqsZhService.getFtlDataBySqxxModels(sqxxModelList);
            } else if (StringUtils.equals("641439", sqlxdm) ||
                    StringUtils.equals("20004025", sqlxdm) ||
                    StringUtils.equals("641440", sqlxdm) ||
                    StringUtils.equals("20004002", sqlxdm) ||
                    StringUtils.equals("20004004", sqlxdm) ||
                    StringUtils.equals("20004007", sqlxdm) ||
                    StringUtils.equals("20004009", sqlxdm) ||
                    StringUtils.equals("90004026", sqlxdm)) {
                ftlName = "tz" + File.separator + "tzsqsZy.ftl";
                root = pushTaiZhouPdfSqsZhService.getFtlDataBySqxxModels(sqxxModelList);
            } else if (StringUtils.equals("99904027", sqlxdm) ||
                    StringUtils.equals("99904015", sqlxdm) ||
                    StringUtils.equals("99904022", sqlxdm) ||
                    StringUtils.equals("99904021", sqlxdm) ||
                    StringUtils.equals("99904023", sqlxdm) ||
                    StringUtils.equals("99904076", sqlxdm)) {
                ftlName = "tz" + File.separator + "tzsqsZhZyDy.ftl";
                root = pushTaiZhouPdfSqsZhService.getFtlDataBySqxxModels(sqxxModelList);
            } else if (StringUtils.equals("99904004", sqlxdm) ||
                    StringUtils.equals("99904026", sqlxdm)) {
                ftlName = "tz" + File.separator + "tzsqsZh.ftl";
                root = pushTaiZhouPdfSqsZhService.getFtlDataBySqxxModels(sqxxModelList);
            } else if (StringUtils.equals("10004001", sqlxdm)) {
                ftlName = "tz" + File.separator + "tzsqsDyqdj.ftl";
                root = pushTaiZhouPdfSqsDyqdjService.getFtlDataBySqxxModels(sqxxModelList);
            } else if (StringUtils.equals("70004010", sqlxdm)) {
                ftlName = "tz" + File.separator + "tzsqsDyqdjYg.ftl";
                root = pushTaiZhouPdfSqsDyqdjService.getFtlDataBySqxxModels(sqxxModelList);
            } else if (StringUtils.equals("70004004", sqlxdm)) {
                ftlName = "tz" + File.separator + "tzsqsZhYg.ftl";
                root = pushTaiZhouPdfSqsZhService.getFtlDataBySqxxModels(sqxxModelList);
            } else {
                ftlName = "tz" + File.separator + "tzbdcdjsqs.ftl";
                // Types not listed above fall back to the generic form built with flag "0". The
                // change-of-registration certificate uses the same builder with "1".
                root = bdcdjsqsBySqxxModel(sqxxModelList, "0");
            }
            outPutStream(ftlName, root, httpServletResponse, null);
        }
        // Both checks are evaluated separately, so exactly one of the two blocks runs for a given
        // request.
        if (StringUtils.isBlank(id)
                || CollectionUtils.isEmpty(sqxxModelList)
        ) {
            // The initial text is overwritten by the more specific cases below. A blank id wins
            // over missing data because it is assigned last.
            String data = "id不存在或者数据不存在";
            if (CollectionUtils.isEmpty(sqxxModelList)) {
                data = "数据不存在";
            }
            if (StringUtils.isBlank(id)) {
                data = "id不存在";
            }
            try {
                httpServletResponse.setContentType("text/html;charset=UTF-8");
                httpServletResponse.getOutputStream().write(data.getBytes(StandardCharsets.UTF_8));
            } catch (IOException e1) {
                LOGGER.error("getBdcdjsqsOutPutStream:{}", e1);
            }
        }
    }

    @Override
    public void getDjydZhOutPutStream(String id, HttpServletResponse httpServletResponse) {
        // This reads the same cache entry as the application form, so both documents are produced
        // from the same cached models.
        List<SqxxModel> sqxxModelList = PublicUtil.getBeanListByJsonArray(redisUtils.get("PDF_BDCDJSQS:" + id), SqxxModel.class);
        String ftlName;
        Map<String, Object> root;
        if (StringUtils.isNotBlank(id) && CollectionUtils.isNotEmpty(sqxxModelList)) {
            ftlName = "tz" + File.separator + "djydzh.ftl";
            root = bdcdjsqsBySqxxModel(sqxxModelList, "1");
            outPutStream(ftlName, root, httpServletResponse, null);
        }
        if (StringUtils.isBlank(id)
                || CollectionUtils.isEmpty(sqxxModelList)
        ) {
            String data = "id不存在或者数据不存在";
            if (CollectionUtils.isEmpty(sqxxModelList)) {
                data = "数据不存在";
            }
            if (StringUtils.isBlank(id)) {
                data = "id不存在";
            }
            try {
                httpServletResponse.setContentType("text/html;charset=UTF-8");
                httpServletResponse.getOutputStream().write(data.getBytes(StandardCharsets.UTF_8));
            } catch (IOException e1) {
                LOGGER.error("getDjydZhOutPutStream:{}", e1);
            }
        }
    }

    @Override
    public void getBdcdjSjpzOutPutStream(String slbh, String id, String isCg, HttpServletResponse httpServletResponse) {
        String ftlName = "tz" + File.separator + "bdcdjsfpz.ftl";
        List<SqxxModel> sqxxModelList = PublicUtil.getBeanListByJsonArray(redisUtils.get("PDF_BDCDJSQS:" + id), SqxxModel.class);
        Map esignSaaSMap = new HashMap(5);
        // The signature keyword and its cx/cy position come from the esign.*.sjd configuration
        // keys.
        esignSaaSMap.put("keyword", AppConfig.getProperty("esign.keyword.sjd"));
        // The random hex suffix gives each receipt document a distinct file name and document
        // name.
        String docName = "收件单" + PublicUtil.hex32();
        esignSaaSMap.put("filename", docName + ".pdf");
        esignSaaSMap.put("docName", docName);
        esignSaaSMap.put("cx", AppConfig.getProperty("esign.cx.sjd"));
        esignSaaSMap.put("cy", AppConfig.getProperty("esign.cy.sjd"));
        if (StringUtils.isNotBlank(id) && CollectionUtils.isNotEmpty(sqxxModelList)) {
            // The acceptance number from the cached data replaces the slbh argument, so the
            // database lookup below uses the cached value whenever cached data exists.
            slbh = sqxxModelList.get(0).getSlbh();
            Map<String, Object> root = bdcdjSjpzBySqxxModel(sqxxModelList, "0");
            root.put("isCg", isCg);
            outPutStream(ftlName, root, httpServletResponse, esignSaaSMap);
        }
        List<Sqxx> sqxxList = new ArrayList();
        if (StringUtils.isNotBlank(slbh)) {
            HashMap hashMap = new HashMap();
            hashMap.put("slbh", slbh);
            sqxxList = sqxxService.getSqxxxListByMap(hashMap);
        }
        // This branch runs independently of the cached-data branch above. When both cached models
        // and database rows exist, outPutStream is called twice on the same response.
        if (StringUtils.isNotBlank(slbh)
                && CollectionUtils.isNotEmpty(sqxxList)
        ) {
            Map searchMap = new HashMap();
            searchMap.put("slbh", slbh);
            searchMap.put("isdy", "0");
            Map<String, Object> root = dcdjSjpzBySlbh(searchMap);
            root.put("isCg", isCg);
            outPutStream(ftlName, root, httpServletResponse, esignSaaSMap);
        }
        // The message is written only when neither the cache nor the database produced rows. A
        // blank id takes precedence because it is checked last.
        if (CollectionUtils.isEmpty(sqxxModelList)
                && CollectionUtils.isEmpty(sqxxList)) {
            String data = "id不存在或者数据不存在";
            if (CollectionUtils.isEmpty(sqxxModelList)) {
                data = "数据不存在";
            }
            if (StringUtils.isBlank(id)) {
                data = "id不存在";
            }
            try {
                httpServletResponse.setContentType("text/html;charset=UTF-8");
                httpServletResponse.getOutputStream().write(data.getBytes(StandardCharsets.UTF_8));
            } catch (IOException e1) {
                LOGGER.error("getBdcdjSjpzOutPutStream:{}", e1);
            }
        }
    }

    /**
     * The code stays "2001" here. The cached models are passed to the template unchanged, together
     * with the isdy flag.
     */
    public Map bdcdjSjpzBySqxxModel(List<SqxxModel> sqxxModelList, String isdy) {
        String code = "2001";
        Map resultMap = new HashMap<String, Object>(1);
        resultMap.put("code", code);
        resultMap.put("sqxxModelList", sqxxModelList);
        resultMap.put("isdy", isdy);
        return resultMap;
    }

    public Map dcdjSjpzBySlbh(Map<String, String> map) {
        // The code changes to "0000" only when the acceptance number matches at least one Sqxx
        // row. Otherwise the result keeps "2001" with empty person and fee data.
        String code = "2001";
        // Each call creates its own SimpleDateFormat, so the non-thread-safe formatter is never
        // shared between requests.
        SimpleDateFormat sdf = new SimpleDateFormat("yyyy年MM月dd日");
        String slbh = map.get("slbh");
        Map resultMap = new HashMap<String, Object>(3);
        Map sqxxMap = new HashMap();
        String sljzrq;
        boolean sfzh = false;
        List<String> qlrMc = new ArrayList<String>();
        List<String> ywrMc = new ArrayList<String>();
        List<String> dyqrMc = new ArrayList<String>();
        Map qlrxxMap = new HashMap<String, Object>();
        List<String> sqidList = new ArrayList();
        HashMap hashMap = new HashMap();
        hashMap.put("slbh", slbh);
        List<Sqxx> sqxxList = sqxxService.getSqxxxListByMap(hashMap);
        if (CollectionUtils.isNotEmpty(sqxxList)) {
            code = "0000";
            Sqlx sqlx = sqlxService.getSqlxByDm(sqxxList.get(0).getSqlx());
            if (sqlx != null) {
                // The acceptance deadline is derived from the first row's creation date and the
                // type's cnqx value.
                sljzrq = getSqlxSljzDate(sqxxList.get(0).getCreateDate(),sqlx.getCnqx());
                 sqxxMap.put("sljzrq", sljzrq);
                sqxxMap.put("sqlxmc", sqlx.getMc());
                // sfzh becomes true only when the type's sfzh flag equals "0". This switches the
                // person collection below to the per-row branch.
                if (StringUtils.equals(sqlx.getSfzh(), "0")) {
                    sfzh = true;
                }
            }
            User user = userService.selectByPrimaryKey(sqxxList.get(0).getCreateUserid());
            if (user != null) {
                sqxxMap.put("sjr", user.getRealName());
            }
            List<String> lzrmc = new ArrayList<String>();
            Map rcMap = new HashMap<String, Object>();
            rcMap.put("slbh", slbh);
            List<SqxxWlxx> sqxxWlxxList = sqxxWlxxService.querySqxxWlxxByMap(rcMap);
            if (CollectionUtils.isNotEmpty(sqxxWlxxList)) {
                for (SqxxWlxx sqxxWlxx : sqxxWlxxList) {
                    // Blank pickup names are skipped, and repeated names are kept once in
                    // first-seen order before being joined with commas.
                    if (StringUtils.isNotBlank(sqxxWlxx.getLzrmc()) && !lzrmc.contains(sqxxWlxx.getLzrmc())) {
                        lzrmc.add(sqxxWlxx.getLzrmc());
                    }
                }
            }
            sqxxMap.put("lzrmc", this.zdzfchh(StringUtils.join(lzrmc, ","), 50));
            sqxxMap.put("slsj", sdf.format(sqxxList.get(0).getCreateDate()));
            sqxxMap.put("zl", sqxxList.get(0).getZl());
            sqxxMap.put("slbh", slbh);

            for (Sqxx sqxx : sqxxList) {
                String sqid = sqxx.getSqid();
                // Blank and duplicate sqid values are dropped, so each application's attachments
                // are counted once.
                if (StringUtils.isNotBlank(sqid) && !sqidList.contains(sqid)) {
                    sqidList.add(sqid);
                }
                // When sfzh holds, the person lists depend on the type of each individual row,
                // looked up by sqdjlx. The shared sqlx variable is overwritten here, so after the
                // loop it holds the last row's type, not the first.
                if (Boolean.TRUE.equals(sfzh)) {
                    sqlx = sqlxService.getSqlxByDm(sqxx.getSqdjlx());
                    // For row types with sfdy "1", qlrlx "1" goes to qlrMc and qlrlx "2" goes to
                    // ywrMc.
                    if (sqlx != null && StringUtils.equals("1", sqlx.getSfdy())) {
                        List<Qlr> qlrList = qlrService.selectQlrBySqid(sqxx.getSqid());
                        if (CollectionUtils.isNotEmpty(qlrList)) {
                            for (Qlr qlr : qlrList) {
                                if (StringUtils.equals("1", qlr.getQlrlx())) {
                                    qlrMc.add(qlr.getQlrmc());
                                } else if (StringUtils.equals("2", qlr.getQlrlx())) {
                                    ywrMc.add(qlr.getQlrmc());
                                }
                            }
                        }
                    }
                    // For row types with sfdy "0", only qlrlx "1" is collected, and it goes to
                    // dyqrMc rather than qlrMc.
                    if (sqlx != null && StringUtils.equals("0", sqlx.getSfdy())) {
                        List<Qlr> qlrList = qlrService.selectQlrBySqid(sqxx.getSqid());
                        if (CollectionUtils.isNotEmpty(qlrList)) {
                            for (Qlr qlr : qlrList) {
                                if (StringUtils.equals("1", qlr.getQlrlx())) {
                                    dyqrMc.add(qlr.getQlrmc());
                                }
                            }
                        }
                    }
                }

                if (Boolean.FALSE.equals(sfzh)) {
                    List<Qlr> qlrList = qlrService.selectQlrBySqid(sqxx.getSqid());
                    if (CollectionUtils.isNotEmpty(qlrList)) {
                        for (Qlr qlr : qlrList) {
                            if (StringUtils.equals("1", qlr.getQlrlx())) {
                                qlrMc.add(qlr.getQlrmc());
                            } else if (StringUtils.equals("2", qlr.getQlrlx())) {
                                ywrMc.add(qlr.getQlrmc());
                            }
                        }
                    }
                }
            }
        }
        Map fjxxMap = new HashMap();
        fjxxMap.put("sqidList", sqidList);
        List<Fjxx> fjxxs = fjService.getFjxxByMap(fjxxMap);
        // clfs defaults to 0 and is replaced by the number of attachment records when any are
        // found.
        resultMap.put("clfs", 0);
        if (CollectionUtils.isNotEmpty(fjxxs)) {
            resultMap.put("clfs", fjxxs.size());
        }
        resultMap.put("imgSrc", "");
        String pathName = "";
        if (StringUtils.isNotBlank(slbh)) {
            pathName = pdfPrintService.getErmUrl(slbh);
            resultMap.put("imgSrc", "file:///" + pathName);
        }
        // The qlrxx lists are joined before the de-duplication below, so repeated names stay in
        // qlrxx. They are removed only from sjpzr and qlrmc, and only when sfzh holds.
        qlrxxMap.put("qlrMc", StringUtils.join(qlrMc, ","));
        qlrxxMap.put("ywrMc", StringUtils.join(ywrMc, ","));
        qlrxxMap.put("dyqrMc", StringUtils.join(dyqrMc, ","));
        resultMap.put("qlrxx", qlrxxMap);
        if (Boolean.TRUE.equals(sfzh)) {
            dyqrMc = dyqrMc.stream().distinct().collect(Collectors.toList());//去重
            qlrMc = qlrMc.stream().distinct().collect(Collectors.toList());//去重
            sqxxMap.put("sjpzr", StringUtils.join(dyqrMc, ","));
            sqxxMap.put("qlrmc", StringUtils.join(qlrMc, ","));//设置申请人
        }

        if (Boolean.FALSE.equals(sfzh)) {
            // Without sfzh, the receiving party is the joined rights-holder list, which keeps any
            // repeated names.
            sqxxMap.put("sjpzr", StringUtils.join(qlrMc, ","));
        }

        List<Map> sqxxSfxxs = new ArrayList();
        double sfxxTotalNumber = 0;
        Map searchSfxxmxMap = new HashMap(1);
        searchSfxxmxMap.put("slbh", slbh);
        List<WctJyJfxx> wctJyJfxxList = jyJfxxService.getWctJyJfxxByMap(searchSfxxmxMap);
        if (CollectionUtils.isNotEmpty(wctJyJfxxList)) {
            for (WctJyJfxx wctJyJfxx : wctJyJfxxList) {
                String sldwmc = zdService.getRedisUtilsDictMcByDm("SLDW", wctJyJfxx.getSldwdm());
                Map sfxxmxTempMap = Maps.newHashMap();
                sfxxmxTempMap.put("sfxmmc", wctJyJfxx.getSfxmmc());
                sfxxmxTempMap.put("sldwmc", sldwmc);
                sfxxmxTempMap.put("sfbz", wctJyJfxx.getSfxmbz());
                sfxxmxTempMap.put("sl", wctJyJfxx.getSl());
                sfxxmxTempMap.put("yjje", wctJyJfxx.getHsje());
                sfxxmxTempMap.put("bz", "");
                // The query uses the same slbh map on every iteration, so every fee row gets the
                // jkfsmc of the same first WctJyDjxx.
                List<WctJyDjxx> wctJyDjxxList = jyDjxxService.getWctJyDjxxByMap(searchSfxxmxMap);
                if (CollectionUtils.isNotEmpty(wctJyDjxxList)) {
                    sfxxmxTempMap.put("bz", wctJyDjxxList.get(0).getJkfsmc());
                }
                sqxxSfxxs.add(sfxxmxTempMap);
                // The total is the plain sum of hsje over all fee rows. For example, rows of 120.5
                // and 80 give 200.5.
                sfxxTotalNumber = (double) sfxxTotalNumber + wctJyJfxx.getHsje();
            }
        }
        resultMap.put("sfxxTotalNumber", sfxxTotalNumber);
        resultMap.put("sfxxList", sqxxSfxxs);

        resultMap.put("sqxx", sqxxMap);
        resultMap.put("code", code);
        return resultMap;
    }

}
