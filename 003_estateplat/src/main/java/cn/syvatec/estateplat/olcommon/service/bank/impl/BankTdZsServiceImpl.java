/*
 * Builds print data for certificates, receipts, application forms, approval sheets and collateral
 * lists, and queries certificate and house-status data from configured HTTP interfaces. Most
 * public methods load application records (Sqxx) and their parties through the injected services.
 * They turn each printable value into a named XmlData entry with zzData, group repeated rows into
 * FdcqDzxx rows and named FdcqDzxxPage blocks with zzDzxx and zzDzxxPage, and return everything
 * wrapped in a DataToPrintXml. Images are not embedded: they are passed as URLs under olcommonUrl
 * that point at QR, barcode, text-image and attachment endpoints. getDywqdNt instead renders a
 * FreeMarker template to PDF bytes through createPDFWithWatermark, which stamps text onto every
 * page with waterMark. When the whole.test.data setting is "true", the query methods use JSON
 * responses built into the code instead of calling the interfaces.
 */
package cn.syvatec.estateplat.olcommon.service.bank.impl;

import cn.syvatec.estateplat.core.support.mybatis.mapper.EntityMapper;
import cn.syvatec.estateplat.ret.common.model.print.DataToPrintXml;
import cn.syvatec.estateplat.ret.common.model.print.XmlData;
import cn.syvatec.estateplat.olcommon.dao.SqlxDao;
import cn.syvatec.estateplat.olcommon.service.apply.ApplyQueryService;
import cn.syvatec.estateplat.olcommon.service.bank.BankDyService;
import cn.syvatec.estateplat.olcommon.service.bank.BankTdZsService;
import cn.syvatec.estateplat.olcommon.service.business.GxYyFwXxService;
import cn.syvatec.estateplat.olcommon.service.business.PublicModelService;
import cn.syvatec.estateplat.olcommon.service.business.TdxxService;
import cn.syvatec.estateplat.olcommon.service.business.TokenModelService;
import cn.syvatec.estateplat.olcommon.service.business.impl.ApointModelServiceImpl;
import cn.syvatec.estateplat.olcommon.service.core.FjService;
import cn.syvatec.estateplat.olcommon.service.core.GxYyZsxxService;
import cn.syvatec.estateplat.olcommon.service.core.QlrService;
import cn.syvatec.estateplat.olcommon.service.core.SqlxService;
import cn.syvatec.estateplat.olcommon.service.core.SqxxService;
import cn.syvatec.estateplat.olcommon.service.core.SqxxWlxxService;
import cn.syvatec.estateplat.olcommon.service.core.UserService;
import cn.syvatec.estateplat.olcommon.service.core.YyxxService;
import cn.syvatec.estateplat.olcommon.service.core.ZdService;
import cn.syvatec.estateplat.olcommon.service.fjxx.FjxxService;
import cn.syvatec.estateplat.reconstruction.olcommon.entity.Combination.JkglModel;
import cn.syvatec.estateplat.reconstruction.olcommon.service.app.android.HallService;
import cn.syvatec.estateplat.reconstruction.olcommon.service.exchange.JkglModelService;
import cn.syvatec.estateplat.register.common.entity.Sqxx;
import cn.syvatec.estateplat.register.common.util.PublicUtil;
import cn.syvatec.estateplat.utils.CalendarUtil;
import cn.syvatec.estateplat.utils.CommonUtil;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONObject;
import com.alnerex.config.AppConfig;
import java.io.UnsupportedEncodingException;
import java.util.ArrayList;
import java.util.Date;
import java.util.HashMap;
import java.util.Iterator;
import java.util.List;
import java.util.Map;

import org.apache.commons.collections.CollectionUtils;
import org.apache.commons.collections.MapUtils;
import org.apache.commons.lang3.StringUtils;
import org.apache.log4j.Logger;
import org.springframework.beans.factory.annotation.Autowired;
import org.springframework.stereotype.Service;
import cn.syvatec.estateplat.ret.common.model.print.FdcqDzxx;
import cn.syvatec.estateplat.ret.common.model.print.FdcqDzxxPage;
import cn.syvatec.estateplat.olcommon.entity.DictFj;
import cn.syvatec.estateplat.olcommon.entity.FjxModel;
import cn.syvatec.estateplat.olcommon.entity.RequestEntity.Sfssxx.response.ResponseBdcSfxxDtos;
import cn.syvatec.estateplat.olcommon.entity.RequestEntity.Sfssxx.response.ResponseBdcSlSfxxDO;
import cn.syvatec.estateplat.olcommon.entity.RequestEntity.Sfssxx.response.ResponseSfssxxDataEntity;
import cn.syvatec.estateplat.olcommon.util.Constants;
import cn.syvatec.estateplat.register.common.entity.GxyyJjr;
import cn.syvatec.estateplat.register.common.entity.Qlr;
import cn.syvatec.estateplat.register.common.entity.Sqlx;
import cn.syvatec.estateplat.register.common.util.AESEncrypterUtil;
import cn.syvatec.estateplat.register.common.util.DateUtils;
import cn.syvatec.estateplat.register.common.util.PDFExportUtil;
import com.google.common.collect.Maps;
import java.net.URLEncoder;
import java.text.SimpleDateFormat;
import java.util.Arrays;
import java.util.LinkedHashSet;
import java.util.stream.Collectors;
import cn.syvatec.estateplat.olcommon.util.PdfAndBase64ConvertUtil;
import cn.syvatec.estateplat.register.common.entity.Fjxx;
import java.io.File;
import java.util.Calendar;
import cn.syvatec.estateplat.olcommon.util.PdfCreateUtils;
import cn.syvatec.estateplat.reconstruction.olcommon.util.FilePathUtil;
import java.util.HashSet;
import java.util.Set;
import com.itextpdf.text.Element;
import com.itextpdf.text.Image;
import com.itextpdf.text.Rectangle;
import com.itextpdf.text.pdf.BaseFont;
import com.itextpdf.text.pdf.PdfContentByte;
import com.itextpdf.text.pdf.PdfGState;
import com.itextpdf.text.pdf.PdfReader;
import com.itextpdf.text.pdf.PdfStamper;
import com.itextpdf.text.DocumentException;
import freemarker.template.Configuration;
import freemarker.template.Template;
import freemarker.template.TemplateException;
import java.awt.FontMetrics;
import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.StringWriter;
import java.io.Writer;
import java.util.Locale;
import javax.swing.JLabel;
import org.xhtmlrenderer.pdf.ITextFontResolver;
import org.xhtmlrenderer.pdf.ITextRenderer;
import cn.syvatec.estateplat.olcommon.util.TransformUtil;
import cn.syvatec.estateplat.register.common.entity.GxyyDjzx;
import cn.syvatec.estateplat.register.common.entity.SqxxWlxx;
import cn.syvatec.estateplat.olcommon.entity.GxYyTdxx;
import cn.syvatec.estateplat.olcommon.entity.GxYyFwXx;
import cn.syvatec.estateplat.register.common.entity.User;
import org.apache.commons.lang3.time.FastDateFormat;
import cn.syvatec.estateplat.olcommon.entity.GxYyZsxx;
import cn.syvatec.estateplat.olcommon.entity.ResponseEntity.Dzzz.DzzxxCxFyEntity;

/**
 * Spring singleton that no method ever reassigns a field of, so each call works only from its
 * arguments, the injected services and the URL prefix read at construction.
 */
@Service
public class BankTdZsServiceImpl implements BankTdZsService {
    Logger logger = Logger.getLogger(BankTdZsServiceImpl.class);

    @Autowired
    TokenModelService tokenModelService;
    @Autowired
    PublicModelService publicModelService;
    @Autowired
    BankTdZsService bankTdZsService;
    @Autowired
    SqxxService sqxxService;
    @Autowired
    SqlxService sqlxService;
    @Autowired
    ZdService zdService;
    /**
     * Injected as the concrete class; getDySjdBySqxxList calls its getGxyyJjr for each candidate
     * date and treats a non-null result as a day to skip when counting the promised days.
     */
    @Autowired
    ApointModelServiceImpl apointModelService;
    @Autowired
    EntityMapper entityMapper;
    @Autowired
    QlrService qlrService;
    @Autowired
    BankDyService bankDyService;
    @Autowired
    FjService fjService;
    @Autowired
    YyxxService yyxxService;
    @Autowired
    SqxxWlxxService sqxxWlxxService;
    @Autowired
    TdxxService tdxxService;
    /**
     * Used only by getZhDySqsBySqxxList to look up the application type by the record's sqdjlx,
     * whose sfdy value decides how parties are routed.
     */
    @Autowired
    private SqlxDao sqlxDao;

    /**
     * Resolves interface settings by region code and configuration key; the query methods build
     * the request URL from the returned address and token.
     */
    @Autowired
    private JkglModelService jkglModelService;
    @Autowired
    GxYyZsxxService gxYyZsxxService;
    @Autowired
    FjxxService fjxxService;
    @Autowired
    UserService userService;
    @Autowired
    GxYyFwXxService gxYyFwXxService;
    @Autowired
    ApplyQueryService applyQueryService;
    @Autowired
    HallService hallService;

    /**
     * Read once when the bean is created, so every image URL built below uses the value present at
     * that moment. getTdzs and getTdzsHa use a local copy in which every "https" is replaced by
     * "http".
     */
    String olcommonUrl = AppConfig.getProperty("olcommon.url");

    /**
     * Looks up certificates for the acceptance number slbh, taking the region code from the first
     * application record with that slbh, or an empty code when none exists, to choose the
     * interface configuration. Result codes are "0001" for a blank slbh, "200213" for a response
     * isJsonArray rejects, "2001" for an empty array and "0000" for a non-empty one. For "0000"
     * and "2001" the parsed list is also returned under bdcZsList, so callers must check the code
     * before reading it.
     */
    @Override
    public Map queryZsxx(String slbh) {
        Map returnMap = new HashMap();
        if (StringUtils.isNoneBlank(slbh)) {
            Map<String, String> paramMap = new HashMap();
            String jkdz = "wwsq.query.queryzsxx.url";
            String xzqydm = "";
            //按申请信息的区域代码获取接口配置
            List<Sqxx> sqxxList = sqxxService.getSqxxSlbh(slbh);
            if(CollectionUtils.isNotEmpty(sqxxList)) {
                xzqydm = sqxxList.get(0).getQydm();
            }
            JkglModel jkglModel = jkglModelService.getJkglModel(xzqydm,jkdz);
            paramMap.put("slbh",slbh);
            String result = "";
            // Only the exact text "true" selects the built-in JSON array of two entries. Neither
            // entry has a zsid key, so the application record is never updated in that mode.
            if (StringUtils.equals("true", AppConfig.getProperty("whole.test.data"))) {
                result = "[{\"bdcqzh\":\"苏（2019）第0000115号\",\"zhlsh\":\"0000115\",\"nf\":\"2018\",\"qzysxlh\":\"000001\",\"dyzt\":\"\",\"dyztmc\":\"\",\"qlqtzk\":\"抵押的方式:一般抵押 担保债权的数额:112万元 债务履行期限:2018年11月22日至2040年11月22日\",\"qxdm\":\"320684\",\"sqsjc\":\"苏\",\"szsxqc\":\"海门市\",\"fzr\":\"张三\",\"fzsj\":\"2020-02-02 12:12:12\",\"lzr\":\"\",\"lzrdh\":\"\",\"lzrzjzl\":\"\",\"lzrzjzlmc\":\"\",\"lzrzjh\":\"\",\"lzsj\":\"2020-02-02 12:12:12\",\"szsj\":\"2020-02-02 12:12:12\",\"szr\":\"\",\"szrid\":\"\",\"ewmnr\":\"第0000115号\",\"yxdysj\":\"\",\"gybdcqzh\":\"\",\"bdcqzhjc\":\"\",\"zslx\":\"\",\"zslxmc\":\"\",\"fj\":\"\",\"bdcdyh\":\"320684 101203 GB00019 F00030001\",\"zl\":\"海门市示例小区1号楼1单元101室\",\"zmqlsx\":\"\",\"qlr\":\"\",\"ywr\":\"\",\"gyfs\":\"\",\"gyfsmc\":\"\",\"qllx\":\"96\",\"qllxmc\":\"抵押权\",\"qlxz\":\"\",\"yt\":\"批发零售用地/\",\"mj\":\"共有宗地面积234.00平方米/房屋建筑面积148.76平方米\",\"syqx\":\"2019-02-26起 2041-02-28止\",\"djbmdm\":\"\",\"zhxlh\":\"\"},{\"bdcqzh\":\"苏（2019）第0000116号\",\"zhlsh\":\"0000116\",\"nf\":\"2018\",\"qzysxlh\":\"000001\",\"dyzt\":\"\",\"dyztmc\":\"\",\"qlqtzk\":\"抵押的方式:一般抵押 担保债权的数额:112万元 债务履行期限:2018年11月22日至2040年11月22日\",\"qxdm\":\"320684\",\"sqsjc\":\"苏\",\"szsxqc\":\"海门市\",\"fzr\":\"张三\",\"fzsj\":\"2020-02-02 12:12:12\",\"lzr\":\"\",\"lzrdh\":\"\",\"lzrzjzl\":\"\",\"lzrzjzlmc\":\"\",\"lzrzjh\":\"\",\"lzsj\":\"2020-02-02 12:12:12\",\"szsj\":\"2020-02-02 12:12:12\",\"szr\":\"\",\"szrid\":\"\",\"ewmnr\":\"第0000116号\",\"yxdysj\":\"\",\"gybdcqzh\":\"\",\"bdcqzhjc\":\"\",\"zslx\":\"\",\"zslxmc\":\"\",\"fj\":\"\",\"bdcdyh\":\"320684 101203 GB00019 F00030002\",\"zl\":\"海门市示例小区1号楼1单元102室\",\"zmqlsx\":\"\",\"qlr\":\"\",\"ywr\":\"\",\"gyfs\":\"\",\"gyfsmc\":\"\",\"qllx\":\"96\",\"qllxmc\":\"抵押权\",\"qlxz\":\"\",\"yt\":\"批发零售用地/\",\"mj\":\"共有宗地面积234.00平方米/房屋建筑面积148.76平方米\",\"syqx\":\"2019-02-26起 2041-02-28止\",\"djbmdm\":\"\",\"zhxlh\":\"\"}]";
            }else{
                if (jkglModel != null && StringUtils.isNotBlank(jkglModel.getJkdz())) {
                    // The body is {"slbh": ...} and the URL is the trimmed address with jktoken
                    // concatenated directly after it, with nothing between them; a null token
                    // appends the text "null". When no address is configured the result stays
                    // empty and only a log line is written.
                    result = publicModelService.httpClientPost(JSON.toJSONString(paramMap), null,
                            jkglModel.getJkdz().trim()+jkglModel.getJktoken(), jkdz, null);
                }else{
                    logger.info("wwsq.query.queryzsxx.url未配置或为空");
                }
            }
            // Any text isJsonArray rejects ends in code "200213", including an empty result from a
            // missing configuration.
            if(PublicUtil.isJsonArray(result)){
                List<HashMap> res = JSONObject.parseArray(result,HashMap.class);
                returnMap.put("bdcZsList",res);
                if(res != null && res.size() > 0){
                    String code = "0000";
                    // 返回了zsid时才更新申请信息
                    if(StringUtils.isNotBlank(CommonUtil.formatEmptyValue(res.get(0).get("zsid")))){
                        String zsid = res.get(0).get("zsid").toString();
                        Sqxx sq = new Sqxx();
                        sq.setSlbh(slbh);
                        sq.setZsid(zsid);
                        // updateSqxxQzysxlh receives a new Sqxx that carries only slbh and zsid.
                        sqxxService.updateSqxxQzysxlh(sq);
                    }
                    code = "0000";
                    returnMap.put("code",code);
                }
                //未查到证书
                else{
                    String code = "2001";
                    returnMap.put("code",code);
                }
            }else{
                String code = "200213";
                returnMap.put("code",code);
                logger.info("wwsq.query.queryzsxx.url查询返回问题");
            }
        } else {
            String code = "0001";
            returnMap.put("code", code);
            logger.info("缺失参数slbh");
        }
        return returnMap;
    }

    /**
     * Same flow and result codes as queryZsxx, except that the caller supplies the region code and
     * both arguments must be non-blank, otherwise "0001" is returned. It also passes null instead
     * of the configuration key as the fourth httpClientPost argument.
     */
    @Override
    public Map queryZsxxByqydm(String slbh,String xzqydm) {
        Map returnMap = new HashMap();
        if (StringUtils.isNoneBlank(slbh,xzqydm)) {
            Map<String, String> paramMap = new HashMap();
            String jkdz = "wwsq.query.queryzsxx.url";
            JkglModel jkglModel = jkglModelService.getJkglModel(xzqydm,jkdz);
            paramMap.put("slbh",slbh);
            String result = "";
            // The same two-entry built-in array as queryZsxx is returned when whole.test.data is
            // "true", again without any zsid.
            if (StringUtils.equals("true", AppConfig.getProperty("whole.test.data"))) {
                result = "[{\"bdcqzh\":\"苏（2019）第0000115号\",\"zhlsh\":\"0000115\",\"nf\":\"2018\",\"qzysxlh\":\"000001\",\"dyzt\":\"\",\"dyztmc\":\"\",\"qlqtzk\":\"抵押的方式:一般抵押 担保债权的数额:112万元 债务履行期限:2018年11月22日至2040年11月22日\",\"qxdm\":\"320684\",\"sqsjc\":\"苏\",\"szsxqc\":\"海门市\",\"fzr\":\"张三\",\"fzsj\":\"2020-02-02 12:12:12\",\"lzr\":\"\",\"lzrdh\":\"\",\"lzrzjzl\":\"\",\"lzrzjzlmc\":\"\",\"lzrzjh\":\"\",\"lzsj\":\"2020-02-02 12:12:12\",\"szsj\":\"2020-02-02 12:12:12\",\"szr\":\"\",\"szrid\":\"\",\"ewmnr\":\"第0000115号\",\"yxdysj\":\"\",\"gybdcqzh\":\"\",\"bdcqzhjc\":\"\",\"zslx\":\"\",\"zslxmc\":\"\",\"fj\":\"\",\"bdcdyh\":\"320684 101203 GB00019 F00030001\",\"zl\":\"海门市示例小区1号楼1单元101室\",\"zmqlsx\":\"\",\"qlr\":\"\",\"ywr\":\"\",\"gyfs\":\"\",\"gyfsmc\":\"\",\"qllx\":\"96\",\"qllxmc\":\"抵押权\",\"qlxz\":\"\",\"yt\":\"批发零售用地/\",\"mj\":\"共有宗地面积234.00平方米/房屋建筑面积148.76平方米\",\"syqx\":\"2019-02-26起 2041-02-28止\",\"djbmdm\":\"\",\"zhxlh\":\"\"},{\"bdcqzh\":\"苏（2019）第0000116号\",\"zhlsh\":\"0000116\",\"nf\":\"2018\",\"qzysxlh\":\"000001\",\"dyzt\":\"\",\"dyztmc\":\"\",\"qlqtzk\":\"抵押的方式:一般抵押 担保债权的数额:112万元 债务履行期限:2018年11月22日至2040年11月22日\",\"qxdm\":\"320684\",\"sqsjc\":\"苏\",\"szsxqc\":\"海门市\",\"fzr\":\"张三\",\"fzsj\":\"2020-02-02 12:12:12\",\"lzr\":\"\",\"lzrdh\":\"\",\"lzrzjzl\":\"\",\"lzrzjzlmc\":\"\",\"lzrzjh\":\"\",\"lzsj\":\"2020-02-02 12:12:12\",\"szsj\":\"2020-02-02 12:12:12\",\"szr\":\"\",\"szrid\":\"\",\"ewmnr\":\"第0000116号\",\"yxdysj\":\"\",\"gybdcqzh\":\"\",\"bdcqzhjc\":\"\",\"zslx\":\"\",\"zslxmc\":\"\",\"fj\":\"\",\"bdcdyh\":\"320684 101203 GB00019 F00030002\",\"zl\":\"海门市示例小区1号楼1单元102室\",\"zmqlsx\":\"\",\"qlr\":\"\",\"ywr\":\"\",\"gyfs\":\"\",\"gyfsmc\":\"\",\"qllx\":\"96\",\"qllxmc\":\"抵押权\",\"qlxz\":\"\",\"yt\":\"批发零售用地/\",\"mj\":\"共有宗地面积234.00平方米/房屋建筑面积148.76平方米\",\"syqx\":\"2019-02-26起 2041-02-28止\",\"djbmdm\":\"\",\"zhxlh\":\"\"}]";
            }else {
                if (jkglModel != null && StringUtils.isNotBlank(jkglModel.getJkdz())) {
                    result = publicModelService.httpClientPost(JSON.toJSONString(paramMap), null,
                            jkglModel.getJkdz().trim()+jkglModel.getJktoken(), null, null);
                }else{
                    logger.info("wwsq.query.queryzsxx.url未配置或为空");
                }
            }
            if(PublicUtil.isJsonArray(result)){
                List<HashMap> res = JSONObject.parseArray(result,HashMap.class);
                returnMap.put("bdcZsList",res);
                if(CollectionUtils.isNotEmpty(res)){
                    String code = "0000";
                    // 返回了zsid时才更新申请信息
                    if(StringUtils.isNotBlank(CommonUtil.formatEmptyValue(res.get(0).get("zsid")))){
                        String zsid = res.get(0).get("zsid").toString();
                        Sqxx sq = new Sqxx();
                        sq.setSlbh(slbh);
                        sq.setZsid(zsid);
                        sqxxService.updateSqxxQzysxlh(sq);
                    }
                    code = "0000";
                    returnMap.put("code",code);
                }
                //未查到证书
                else{
                    String code = "2001";
                    returnMap.put("code",code);
                }
            }else{
                String code = "200213";
                returnMap.put("code",code);
                logger.info("wwsq.query.queryzsxx.url查询返回问题");
            }
        } else {
            String code = "0001";
            returnMap.put("code", code);
            logger.info("缺失参数slbh");
        }
        return returnMap;
    }

    /**
    *@Description: 解析返回内容作为XML
    *@param hashMap
    *@return cn.syvatec.estateplat.model.server.print.DataToPrintXml
    */
    @Override
    public DataToPrintXml getZsPrintXml(HashMap hashMap) {
        // Converts one certificate map, such as an element of bdcZsList, into flat entries in the
        // map's own iteration order, so the order follows the HashMap and not any template. Every
        // key not handled specially, qllxmc included, is copied through String.valueOf, which
        // turns a null value into the text "null".
        DataToPrintXml dataToPrintXml = new DataToPrintXml();
        List<XmlData> dataSourceDataList = new ArrayList<XmlData>();
        // Field names used only when the map is null; each is then emitted with an empty value so
        // the result still has the complete certificate field set.
        String[] zsname = {"sqsjc","nf","szsxqc", "zhlsh", "qllx", "qlr", "ywr", "zl","bdcdyh","qlqtzk","fj","dbrq_year","dbrq_month","dbrq_day","ewmnr"};
        if (hashMap != null) {
            //按map中的字段依次生成data参数
            Iterator iter = hashMap.entrySet().iterator();
            while (iter.hasNext()) {
                Map.Entry entry = (Map.Entry) iter.next();
                // The dbrq_year, dbrq_month and dbrq_day entries exist only when the map has an
                // szsj key; they are the parts CalendarUtil reports for the parsed szsj date.
                if (StringUtils.equals(CommonUtil.formatEmptyValue(entry.getKey()), "szsj")) {
                    Date date = CalendarUtil.formatDate(CommonUtil.formatEmptyValue(entry.getValue()));
                    dataSourceDataList.add(zzData("dbrq_year", "String", CalendarUtil.getDateYear(date) + ""));
                    dataSourceDataList.add(zzData("dbrq_month", "String", CalendarUtil.getDateMonth(date) + ""));
                    dataSourceDataList.add(zzData("dbrq_day", "String", CalendarUtil.getDateDay(date) + ""));
                }
                else if(StringUtils.equals(CommonUtil.formatEmptyValue(entry.getKey()), "ewmnr")){
                    try {
                        // getEwm returns null for blank content, in which case no ewmnr entry is
                        // added; an encoding failure is only logged and the loop continues.
                        XmlData ewm = getEwm(String.valueOf(entry.getValue()),olcommonUrl);
                        if (ewm != null) {
                            dataSourceDataList.add(ewm);
                        }
                    } catch (UnsupportedEncodingException e) {
                        logger.error("BankTdZsServiceImpl.getZsPrintXml", e);
                    }
                }
                //返回的qllx是代码，打印时取qllxmc
                else if(StringUtils.equals(CommonUtil.formatEmptyValue(entry.getKey()), "qllx")){
                    // The printed qllx is the name from qllxmc; a missing name prints an empty
                    // string rather than the code.
                    dataSourceDataList.add(zzData("qllx", "String",MapUtils.getString(hashMap, "qllxmc", "")));
                }
                else {
                    dataSourceDataList.add(zzData(entry.getKey().toString(), "String", String.valueOf(entry.getValue())));
                }
            }
        } else {
            for (int i = 0; i != zsname.length; i++) {
                dataSourceDataList.add(zzData(zsname[i], "String", ""));
            }
        }
        dataToPrintXml.setData(dataSourceDataList);
        return dataToPrintXml;
    }

    @Override
    public DataToPrintXml getDySjdBySqxxList(List<Sqxx> sqxxList){
        // Builds the receipt for a batch of records sharing one slbh; sqxxList must be non-empty,
        // since get(0) throws IndexOutOfBoundsException otherwise. Header values come from the
        // first record and party names from all records. The promised date lzrq is derived from
        // the first record's creation date and the day count cnqx of its application type,
        // skipping dates for which getGxyyJjr returns a record.
        Sqxx sqxx = sqxxList.get(0);
        DataToPrintXml dataToPrintXml = new DataToPrintXml();
        List<XmlData> dataSourceDataList = new ArrayList<XmlData>();
        String sqlxmc = "";
        String cnqx = "";
        String lzrq = "";
        String slsj = "";
        List<DictFj> fjDictList = new ArrayList<DictFj>();
        // A missing application type leaves both the type name and cnqx blank, which later prints
        // "\\" for cnqx and for lzrq.
        Sqlx sqlxxx = sqlxService.getSqlxByDm(sqxx.getSqlx());
        if(null != sqlxxx){
            sqlxmc = sqlxxx.getMc();
            cnqx = sqlxxx.getCnqx();
        }
        Date ksyyDate = sqxx.getCreateDate();
        // slsj is the creation date formatted yyyy-MM-dd, blank when the record has no creation
        // date.
        if(ksyyDate != null){
            SimpleDateFormat sdf = new SimpleDateFormat("yyyy-MM-dd");
            slsj = sdf.format(ksyyDate);
        }
        if (StringUtils.isNotBlank(cnqx) && ksyyDate != null ) {
            // Finds the first date on or after creation (k starts at 0) that has no record,
            // searching at most 366 days; if every one of those dates has a record, the start
            // stays at the creation date.
            for (int k = 0; k <= 365; k++) {
                Date date = DateUtils.addDay(ksyyDate, k);
                GxyyJjr gxyyJjr = apointModelService.getGxyyJjr(date);
                if (gxyyJjr == null) {
                    ksyyDate = date;
                    break;
                }
            }
            // Collects the next cnqx dates after the start that have no record. Example: cnqx "3"
            // and start day D, where D+1 and D+2 have records and D+3 to D+5 do not, gives D+3,
            // D+4, D+5, so lzrq is D+5. A non-numeric cnqx throws NumberFormatException.
            LinkedHashSet<String> set = new LinkedHashSet<String>(Integer.parseInt(cnqx));
            List<String> ksyysjList = new ArrayList<String>();
            int j = 1;
            while (ksyysjList.size() < Integer.parseInt(cnqx)) {
                Date date = DateUtils.addDay(ksyyDate, j);
                GxyyJjr gxyyJjr = apointModelService.getGxyyJjr(date);
                if (gxyyJjr == null) {
                    // Dates are kept as formatted strings in insertion order, so index cnqx-1 of
                    // the rebuilt list is always the latest date found, and it is parsed back with
                    // StringToDate below.
                    set.add(cn.syvatec.estateplat.utils.DateUtils.formatTime(date,cn.syvatec.estateplat.utils.DateUtils.DATE_FORMAT));
                }
                ksyysjList.clear();
                ksyysjList.addAll(set);
                j++;
            }
            // A cnqx of "0" never enters the collecting loop and fails this test, leaving lzrq
            // blank so "\\" is printed.
            if(Integer.parseInt(cnqx) >= 1){
                ksyyDate = DateUtils.StringToDate(ksyysjList.get(Integer.parseInt(cnqx)-1));
                SimpleDateFormat sdf = new SimpleDateFormat("yyyy年MM月dd日");
                lzrq = sdf.format(ksyyDate);
            }
        }
        HashMap hashMap = new HashMap();
        hashMap.put("sqlx",sqxx.getSqlx());
        String fjSize = "";
        List<FdcqDzxxPage> fdcqDzxxPageList = new ArrayList<FdcqDzxxPage>();
        Map paramMap = Maps.newHashMap();
        paramMap.put("slbh",sqxx.getSlbh());
        // Attachment items listed on the receipt: a blank default attachment type prints "\\", and
        // zfs is the item count, left blank when there are no items.
        List<FjxModel> fjModels = fjService.getFjListBySlbh(paramMap);
        fjModels.stream().forEach(fjModel -> {
            DictFj dictFj = new DictFj();
            dictFj.setMc(fjModel.getMc());
            String mrfjlx = fjModel.getMrfjlx();
            dictFj.setMrfjlx(StringUtils.isBlank(mrfjlx) ? "\\":mrfjlx);
            dictFj.setMrfjfs(fjModel.getClfs());
            fjDictList.add(dictFj);
        });
        if (CollectionUtils.isNotEmpty(fjDictList)) {
            fjSize = String.valueOf(fjDictList.size());
        }
        String qlr= "";
        String ywr = "";
        List qlrmc = new ArrayList();
        List ywrmc = new ArrayList();
        for (Sqxx s : sqxxList) {
            if(org.apache.commons.lang3.StringUtils.isNotBlank(s.getQlrmc())){
                qlrmc.add(s.getQlrmc());
            }
            if(org.apache.commons.lang3.StringUtils.isNotBlank(s.getYwrmc())){
                ywrmc.add(s.getYwrmc());
            }
        }
        // Arrays.asList wraps the distinct list as a single element, so the join below renders
        // that inner list's toString: names A and B give "[A, B]" and no names give "[]". The
        // strip of "[]" further down then yields "A, B" or an empty string.
        qlrmc = Arrays.asList(qlrmc.stream().distinct().collect(Collectors.toList()));
        ywrmc = Arrays.asList(ywrmc.stream().distinct().collect(Collectors.toList()));
        qlr = org.apache.commons.lang3.StringUtils.join(qlrmc,",");
        ywr = org.apache.commons.lang3.StringUtils.join(ywrmc,",");
        dataSourceDataList.add(zzData("slsj", "String",slsj));
        // Obligors come before holders in this one field. If either list is empty, only the
        // other side is printed, such as "A".
        String ywrStr = org.apache.commons.lang3.StringUtils.strip(ywr,"[]");
        String qlrStr = org.apache.commons.lang3.StringUtils.strip(qlr,"[]");
        // With both sides present a "," follows the obligors, e.g. obligor "C" with holders "A, B"
        // prints "C,A, B".
        dataSourceDataList.add(zzData("qlr", "String",ywrStr.isEmpty()||qlrStr.isEmpty() ? ywrStr+qlrStr : ywrStr+","+qlrStr));
        dataSourceDataList.add(zzData("slbh", "String",sqxx.getSlbh()));
        // Several records print the first record's location followed by 等 to mark that more
        // follow.
        if(sqxxList.size() > 1){
            dataSourceDataList.add(zzData("zl", "String",sqxx.getZl()+"等"));
        }else {
            dataSourceDataList.add(zzData("zl", "String",sqxx.getZl()));
        }
        dataSourceDataList.add(zzData("lcmc", "String",sqlxmc));
        if(StringUtils.isNotBlank(cnqx)){
            dataSourceDataList.add(zzData("cnqx", "String",cnqx));
        }else {
            dataSourceDataList.add(zzData("cnqx", "String","\\"));
        }
        if(StringUtils.isNotBlank(lzrq)){
            dataSourceDataList.add(zzData("lzrq", "String",lzrq));
        }else {
            dataSourceDataList.add(zzData("lzrq", "String","\\"));
        }
        dataSourceDataList.add(zzData("zfs", "String",fjSize));
        // Default office name, replaced by the first non-blank djzxmc from
        // hallService.mapCoordinate for the record's region code. If the list is non-empty but
        // every djzxmc is blank, the value from the last entry is kept, which may be null.
        String djzxmc = "示例区房屋确权处";
        if (StringUtils.isNotBlank(sqxx.getQydm())) {
            List<Map<String, Object>> list = hallService.mapCoordinate(sqxx.getQydm());
            if (CollectionUtils.isNotEmpty(list)) {
                for (Map<String, Object> map : list) {
                    djzxmc = MapUtils.getString(map, "djzxmc");
                    if(StringUtils.isNotBlank(djzxmc)){
                        break;
                    }
                }
            }
        }
        dataSourceDataList.add(zzData("djjg", "String",djzxmc));
        try {
            String s = URLEncoder.encode(sqxx.getSlbh(), "utf-8");
            // The receipt QR image encodes slbh; Math.random() makes each generated URL different
            // on every call.
            dataSourceDataList.add(zzData("ewm","Image",olcommonUrl+"/api/v2/fr3PrintModel/getewm?ewmnr="+s+"&random="+Math.random()));
        } catch (UnsupportedEncodingException e) {
            logger.error("BankTdZsServiceImpl.getDySjdByzl",e);
        }
        // 受件回执：受理人及缴费信息
        if (StringUtils.equals("20004018",sqxx.getSqlx())) {
            dataSourceDataList.add(zzData("slr", "String","示例区房屋确权处"));
            List<Map<String, String>> jfrxmQlrList = new ArrayList<>();
            List<Map<String, String>> jfrxmYwrList = new ArrayList<>();
            HashMap fwxx = applyQueryService.getSfssxxJfzt(sqxx.getSlbh(),sqxx.getQydm());
            List<ResponseSfssxxDataEntity> responseSfssxxDataEntityList = PublicUtil.getBeanListByJsonArray(fwxx.get("sfssxxList"),ResponseSfssxxDataEntity.class);
            if (CollectionUtils.isNotEmpty(responseSfssxxDataEntityList)) {
                for(ResponseSfssxxDataEntity sfssxxDataEntity : responseSfssxxDataEntityList) {
                    List<ResponseBdcSfxxDtos> bdcSfxxDTOSList = sfssxxDataEntity.getBdcSfxxDTOS();
                    if (CollectionUtils.isNotEmpty(bdcSfxxDTOSList)) {
                        for (ResponseBdcSfxxDtos bdcSfxxDTOS : bdcSfxxDTOSList) {
                            ResponseBdcSlSfxxDO bdcSlSfxxDO = bdcSfxxDTOS.getBdcSlSfxxDO();
                            if (bdcSlSfxxDO != null && StringUtils.isNotBlank(bdcSlSfxxDO.getJfsewmurl())) {
                                Map<String,String> jfsewm = new HashMap<>();
                                jfsewm.put("jfrxm",bdcSlSfxxDO.getJfrxm());
                                jfsewm.put("jfsewmurl",bdcSlSfxxDO.getJfsewmurl());
                                if (StringUtils.equals("1",bdcSlSfxxDO.getQlrlb()) || StringUtils.equals("权利人",bdcSlSfxxDO.getQlrlbmc())) {
                                    String qlrlb = "1";
                                    jfrxmQlrList.add(jfsewm);
                                } else if (StringUtils.equals("2",bdcSlSfxxDO.getQlrlb()) || StringUtils.equals("义务人",bdcSlSfxxDO.getQlrlbmc())) {
                                    String qlrlb = "2";
                                    jfrxmYwrList.add(jfsewm);
                                }
                            }
                        }
                    }
                }
            }
            // 缴费二维码
            if (CollectionUtils.isNotEmpty(jfrxmQlrList)) {
                // Holder payers are numbered from 1 into ntqlrjfxmN and ntqlrsfdewmN, with the
                // URL-encoded QR text turned into an encoderQrCodeConfig link. Blank names then
                // fill slots 2 and 3 when fewer payers exist: one payer yields ntqlrjfxm1 plus
                // blank slots 2 and 3, while four payers yield slots 1 to 4 with no blanks.
                int i = 1;
                for (Map<String,String> jfsewm : jfrxmQlrList) {
                    dataSourceDataList.add(zzData("ntqlrjfxm"+i, "String",jfsewm.get("jfrxm")));
                    try {
                        String jfsewmurl = URLEncoder.encode(jfsewm.get("jfsewmurl"), "utf-8");
                        dataSourceDataList.add(zzData("ntqlrsfdewm"+i,"Image",olcommonUrl+"/api/v2/fr3PrintModel/encoderQrCodeConfig?ewmnr="+jfsewmurl+"&random="+Math.random()));
                    } catch (UnsupportedEncodingException e) {
                        logger.error("BankTdZsServiceImpl.getDySjdByzl",e);
                    }
                    i++;
                }
                if (jfrxmQlrList.size() < 2) {
                    dataSourceDataList.add(zzData("ntqlrjfxm2", "String",""));
                }
                if (jfrxmQlrList.size() < 3) {
                    dataSourceDataList.add(zzData("ntqlrjfxm3", "String",""));
                }
            } else {
                dataSourceDataList.add(zzData("ntqlrjfxm1", "String",""));
                dataSourceDataList.add(zzData("ntqlrjfxm2", "String",""));
                dataSourceDataList.add(zzData("ntqlrjfxm3", "String",""));
            }
            if (CollectionUtils.isNotEmpty(jfrxmYwrList)) {
                int i = 1;
                for (Map<String,String> jfsewm : jfrxmYwrList) {
                    dataSourceDataList.add(zzData("ntywrjfxm"+i, "String",jfsewm.get("jfrxm")));
                    // Obligor payer images take jfsewmurl unchanged as the image value, and when
                    // there are no obligor payers only ntywrjfxm1 is added as a blank.
                    dataSourceDataList.add(zzData("ntyersfdewm"+i,"Image",jfsewm.get("jfsewmurl")));
                    i++;
                }
            } else {
                dataSourceDataList.add(zzData("ntywrjfxm1", "String",""));
            }
        }
        //条形码图片
        String tomcatPath = System.getProperty("catalina.home")+"/webapps"+ AppConfig.getProperty("olcommon");
        String codeImgPath =tomcatPath+ "/static/images/";
        String barCode = PDFExportUtil.generateQRCode(sqxx.getSlbh(),200,200,"png",codeImgPath);
        dataSourceDataList.add(zzData("BarCode1","Image",barCode));
        try {
            String s = URLEncoder.encode(sqxx.getSlbh(), "utf-8");
            dataSourceDataList.add(zzData("barCodeurl","Image",olcommonUrl+"/api/v2/fr3PrintModel/getbarcode?txmnr="+s+"&random="+Math.random()));
        } catch (UnsupportedEncodingException e) {
            logger.error("BankTdZsServiceImpl.getDySjdByzl",e);
        }
        // The attachment items become the bdcsjcl detail block, which always has at least one row
        // because getDictFj adds a placeholder row for an empty list.
        List<FdcqDzxx> DictFj = getDictFj(fjDictList);
        fdcqDzxxPageList.add(zzDzxxPage(DictFj,"bdcsjcl"));
        dataToPrintXml.setData(dataSourceDataList);
        dataToPrintXml.setDetail(fdcqDzxxPageList);
        return dataToPrintXml;
    }

    /**
     * Numbers attachment rows from 1, using the same number as the row id, and prints "\\" for any
     * blank name, type or method. An empty or null list yields a single row of "\\" values with id
     * "1".
     */
    public List<FdcqDzxx> getDictFj(List<DictFj> dictFjList) {
        List<FdcqDzxx> fdcqDzxxList = new ArrayList<FdcqDzxx>();
        int i = 1;
        if(CollectionUtils.isNotEmpty(dictFjList)){
            for (DictFj dictFj : dictFjList) {
                List<XmlData> xmlDataList = new ArrayList<XmlData>();
                xmlDataList.clear();
                xmlDataList.add(zzData("xh", "String", String.valueOf(i)));
                if(StringUtils.isNotBlank(dictFj.getMc())){
                    xmlDataList.add(zzData("clmc", "String", dictFj.getMc()));
                } else {
                    xmlDataList.add(zzData("clmc", "String", "\\"));
                }
                if(StringUtils.isNotBlank(dictFj.getMrfjlx())){
                    xmlDataList.add(zzData("sjlx","String",dictFj.getMrfjlx()));
                } else {
                    xmlDataList.add(zzData("sjlx", "String", "\\"));
                }
                if(StringUtils.isNotBlank(dictFj.getMrfjfs())){
                    xmlDataList.add(zzData("fs","String",dictFj.getMrfjfs()));
                } else {
                    xmlDataList.add(zzData("fs", "String", "\\"));
                }
                fdcqDzxxList.add(zzDzxx(xmlDataList, Integer.toString(i)));
                i++;
            }
        }else {
            List<XmlData> xmlDataList = new ArrayList<XmlData>();
            xmlDataList.add(zzData("xh","String","\\"));
            xmlDataList.add(zzData("clmc","String","\\"));
            xmlDataList.add(zzData("sjlx","String","\\"));
            xmlDataList.add(zzData("fs","String","\\"));
            fdcqDzxxList.add(zzDzxx(xmlDataList,Integer.toString(i)));
        }
        return fdcqDzxxList;
    }

    @Override
    public DataToPrintXml getDySqsBySqxxList(List<Sqxx> sqxxList){
        // Fills the application form from the first record only; sqxxList must be non-empty.
        // Holder (qlrlx "1") and obligor (qlrlx "2") values accumulate in StringBuilders, each
        // followed by a space, and every party appends a fresh entry holding the text so far: two
        // holders A and B give qlrmc entries "A " and then "A B ".
        Sqxx sqxx = sqxxList.get(0);
        DataToPrintXml dataToPrintXml = new DataToPrintXml();
        List<XmlData> dataSourceDataList = new ArrayList<XmlData>();
        String slsj = "";
        StringBuilder qlrmc = new StringBuilder();
        StringBuilder txdz = new StringBuilder();
        StringBuilder qlrzjzl = new StringBuilder();
        StringBuilder zjh = new StringBuilder();
        StringBuilder frmc = new StringBuilder();
        StringBuilder frdh = new StringBuilder();
        StringBuilder dlrmc = new StringBuilder();
        StringBuilder dlrdh = new StringBuilder();
        StringBuilder dlrjg = new StringBuilder();
        StringBuilder ywrmc = new StringBuilder();
        StringBuilder ywrtxdz = new StringBuilder();
        StringBuilder ywrzjzl = new StringBuilder();
        StringBuilder ywrzjh = new StringBuilder();
        StringBuilder ywrfrmc = new StringBuilder();
        StringBuilder ywrfrdh = new StringBuilder();
        StringBuilder ywrdlrmc = new StringBuilder();
        StringBuilder ywrdlrdh = new StringBuilder();
        StringBuilder ywrdlrjg = new StringBuilder();
        // Parties are read only for the first record's sqid; parties of other records in the list
        // are not printed.
        List<Qlr> qlrList = qlrService.selectQlrBySqid(sqxx.getSqid());
        for (Qlr qlr : qlrList) {
            if(StringUtils.equals(qlr.getQlrlx(),"1")){
                dataSourceDataList.add(zzData("qlrmc","String",qlrmc.append(qlr.getQlrmc()).append(" ").toString()));
                dataSourceDataList.add(zzData("txdz","String",txdz.append(qlr.getQlrtxdz()).append(" ").toString()));
                dataSourceDataList.add(zzData("qlrzjzl","String",qlrzjzl.append(qlr.getQlrsfzjzlMc()).append(" ").toString()));
                // ID numbers and the legal-representative and agent phone numbers are decrypted
                // with DecryptNull and the shared key before being appended.
                dataSourceDataList.add(zzData("zjh","String",zjh.append(AESEncrypterUtil.DecryptNull(qlr.getQlrzjh(), Constants.AES_KEY)).append(" ").toString()));
                dataSourceDataList.add(zzData("frmc","String",frmc.append(qlr.getFddbrhfzr()).append(" ").toString()));
                dataSourceDataList.add(zzData("frdh","String",frdh.append(AESEncrypterUtil.DecryptNull(qlr.getFddbrhfzrdh(), Constants.AES_KEY)).append(" ").toString()));
                dataSourceDataList.add(zzData("dlrmc","String",dlrmc.append(qlr.getDlrmc()).append(" ").toString()));
                dataSourceDataList.add(zzData("dlrdh","String",dlrdh.append(AESEncrypterUtil.DecryptNull(qlr.getDlrdh(), Constants.AES_KEY)).append(" ").toString()));
                dataSourceDataList.add(zzData("dlrjg","String",dlrjg.append(qlr.getDljgmc()).append(" ").toString()));
            }
            if(StringUtils.equals(qlr.getQlrlx(), "2")){
                dataSourceDataList.add(zzData("ywrmc","String",ywrmc.append(qlr.getQlrmc()).append(" ").toString()));
                dataSourceDataList.add(zzData("ywrtxdz","String",ywrtxdz.append(qlr.getQlrtxdz()).append(" ").toString()));
                dataSourceDataList.add(zzData("ywrzjzl","String",ywrzjzl.append(qlr.getQlrsfzjzlMc()).append(" ").toString()));
                dataSourceDataList.add(zzData("ywrzjh","String",ywrzjh.append(AESEncrypterUtil.DecryptNull(qlr.getQlrzjh(), Constants.AES_KEY)).append(" ").toString()));
                dataSourceDataList.add(zzData("ywrfrmc","String",ywrfrmc.append(qlr.getFddbrhfzr()).append(" ").toString()));
                dataSourceDataList.add(zzData("ywrfrdh","String",ywrfrdh.append(AESEncrypterUtil.DecryptNull(qlr.getFddbrhfzrdh(), Constants.AES_KEY)).append(" ").toString()));
                dataSourceDataList.add(zzData("ywrdlrmc","String",ywrdlrmc.append(qlr.getDlrmc()).append(" ").toString()));
                dataSourceDataList.add(zzData("ywrdlrdh","String",ywrdlrdh.append(AESEncrypterUtil.DecryptNull(qlr.getDlrdh(), Constants.AES_KEY)).append(" ").toString()));
                dataSourceDataList.add(zzData("ywrdlrjg","String",ywrdlrjg.append(qlr.getDljgmc()).append(" ").toString()));
            }
        }
        Date ksyyDate = sqxx.getCreateDate();
        if(ksyyDate != null){
            SimpleDateFormat sdf = new SimpleDateFormat("yyyy-MM-dd");
            slsj = sdf.format(ksyyDate);
        }
        // Application types "16" and "17" print registration type "100", and "60" and "62" print
        // "400"; any other type adds no djlx entry at all.
        if (StringUtils.isNotBlank(sqxx.getSqlx()) && StringUtils.equalsAny(sqxx.getSqlx(),"16","17")) {
            dataSourceDataList.add(zzData("djlx","String","100"));
        }
        if (StringUtils.isNotBlank(sqxx.getSqlx()) && StringUtils.equalsAny(sqxx.getSqlx(),"60","62")) {
            dataSourceDataList.add(zzData("djlx","String","400"));
        }
        dataSourceDataList.add(zzData("slsj","String",slsj));
        dataSourceDataList.add(zzData("slbh","String",sqxx.getSlbh()));
        dataSourceDataList.add(zzData("zl","String",sqxx.getZl()));
        dataSourceDataList.add(zzData("tddymj","String",sqxx.getTddymj()));
        dataSourceDataList.add(zzData("fwdymj","String",sqxx.getFwdymj()));
        dataToPrintXml.setData(dataSourceDataList);
        return dataToPrintXml;
    }

    @Override
    public DataToPrintXml getDyFzjlBySqxxList(String slbh) {
        // Prints the issue record that bankDyService.queryFzjl returns for slbh, with every field
        // falling back to an empty string when missing.
        HashMap hashMap=new HashMap();
        hashMap.put("slbh",slbh);
        Map result = bankDyService.queryFzjl(hashMap);
        DataToPrintXml dataToPrintXml = new DataToPrintXml();
        List<XmlData> dataSourceDataList = new ArrayList<XmlData>();
        dataSourceDataList.add(zzData("slbh","String",MapUtils.getString(result,"slbh","")));
        dataSourceDataList.add(zzData("fzrq","String",MapUtils.getString(result,"fzrq","")));
        dataSourceDataList.add(zzData("sqr","String",MapUtils.getString(result,"sqr","")));
        dataSourceDataList.add(zzData("szr","String",MapUtils.getString(result,"szr","")));
        dataSourceDataList.add(zzData("fzr","String",MapUtils.getString(result,"fzr","")));
        dataSourceDataList.add(zzData("qzh","String",MapUtils.getString(result,"qzh","")));
        dataSourceDataList.add(zzData("qzysxlh","String",MapUtils.getString(result,"qzysxlh","")));
        dataSourceDataList.add(zzData("zl","String",MapUtils.getString(result,"zl","")));
        dataSourceDataList.add(zzData("qzsyr","String",MapUtils.getString(result,"qzsyr","")));
        dataSourceDataList.add(zzData("lzr","String",MapUtils.getString(result,"lzr","")));
        // The pickup person's ID type code is printed as its name from the ZJLX dictionary.
        dataSourceDataList.add(zzData("lzrzjzl","String",zdService.getRedisUtilsDictMcByDm("ZJLX",MapUtils.getString(result,"lzrzjzl",""))));
        dataSourceDataList.add(zzData("lzrzjh","String",MapUtils.getString(result,"lzrzjh","")));
        // Drops "</br>" and starts a new line after every Chinese full stop, e.g. "A。</br>B。"
        // becomes "A。\r\nB。\r\n".
        dataSourceDataList.add(zzData("bz","String",MapUtils.getString(result,"bz","").replace("</br>","").replace("。","。\r\n")));
        try{
            // The QR code encodes slbh itself; an encoding failure is logged and the entry is left
            // out.
            String ewmnr=java.net.URLEncoder.encode(slbh, "utf-8");
            dataSourceDataList.add(zzData("ewm","Image",olcommonUrl + "/api/v2/fr3PrintModel/getewm?ewmnr="+ ewmnr +"&random=" + Math.random()));
        }catch(UnsupportedEncodingException e){
            logger.error("BankTdZsServiceImpl.getDySjdByzl",e);
        }
        dataToPrintXml.setData(dataSourceDataList);
        return dataToPrintXml;
    }

    /**
     * 登记证书生成
     *
     * @param result
     * @return
     */
    @Override
    public DataToPrintXml getDjzs(Map result) {
        // Maps a certificate map with lower-case keys onto the certificate fields; the date parts
        // come from fzsj, the rights type prints as qllxmc, and gyfsmc prints as gyqk.
        DataToPrintXml dataToPrintXml = new DataToPrintXml();
        List<XmlData> dataSourceDataList = new ArrayList<XmlData>();
        Date date = CalendarUtil.formatDate(CommonUtil.formatEmptyValue(result.get("fzsj")));
        dataSourceDataList.add(zzData("dbrq_year", "String", CalendarUtil.getDateYear(date) + ""));
        dataSourceDataList.add(zzData("dbrq_month", "String", CalendarUtil.getDateMonth(date) + ""));
        dataSourceDataList.add(zzData("dbrq_day", "String", CalendarUtil.getDateDay(date) + ""));
        dataSourceDataList.add(zzData("sqsjc", "String", MapUtils.getString(result, "sqsjc", "")));
        dataSourceDataList.add(zzData("nf", "String", MapUtils.getString(result, "nf", "")));
        dataSourceDataList.add(zzData("szsxqc", "String", MapUtils.getString(result, "szsxqc", "")));
        dataSourceDataList.add(zzData("zhlsh", "String", MapUtils.getString(result, "zhlsh", "")));
        dataSourceDataList.add(zzData("qlr", "String", MapUtils.getString(result, "qlr", "")));
        dataSourceDataList.add(zzData("gyqk", "String", MapUtils.getString(result, "gyfsmc", "")));
        dataSourceDataList.add(zzData("zl", "String", MapUtils.getString(result, "zl", "")));
        // A 28-character unit number is split 6/6/7/9 with spaces, e.g.
        // "320684100209GB00079F15560002" becomes "320684 100209 GB00079 F15560002"; any other
        // length prints unchanged.
        String bdcdyh = MapUtils.getString(result, "bdcdyh", "");
        if(StringUtils.isNotBlank(bdcdyh)&&bdcdyh.length()==28){
            bdcdyh=bdcdyh.substring(0,6)+" "+bdcdyh.substring(6,12)+" "+bdcdyh.substring(12,19)+" "+bdcdyh.substring(19);
        }
        dataSourceDataList.add(zzData("bdcdyh", "String", bdcdyh));
        dataSourceDataList.add(zzData("qllx", "String", MapUtils.getString(result, "qllxmc", "")));
        dataSourceDataList.add(zzData("qlxz", "String", MapUtils.getString(result, "qlxz", "")));
        dataSourceDataList.add(zzData("yt", "String", MapUtils.getString(result, "yt", "")));
        dataSourceDataList.add(zzData("mj", "String", MapUtils.getString(result, "mj", "")));
        dataSourceDataList.add(zzData("syqx", "String", MapUtils.getString(result, "syqx", "")));
        dataSourceDataList.add(zzData("qlqtzk", "String", MapUtils.getString(result, "qlqtzk", "")));
        dataSourceDataList.add(zzData("fj", "String", MapUtils.getString(result, "fj", "")));
        try {
            // The QR code carries bdcqzh; a missing bdcqzh makes toString throw
            // NullPointerException, which the UnsupportedEncodingException catch does not handle.
            String ewmnr = java.net.URLEncoder.encode(result.get("bdcqzh").toString(), "utf-8");
            dataSourceDataList.add(zzData("ewmnr", "Image", olcommonUrl + "/api/v2/fr3PrintModel/getewm?ewmnr=" + ewmnr + "&random=" + Math.random()));
        }catch (UnsupportedEncodingException e){
            logger.error("BankTdZsServiceImpl.getDjzs",e);
        }
        dataToPrintXml.setData(dataSourceDataList);
        return dataToPrintXml;
    }

    /**
     * 土地证书打印数据
     * @param result
     * @return
     */
    @Override
    public DataToPrintXml getTdzs(Map result) {
        // Builds land-certificate data from upper-case keys, with a fixed province abbreviation
        // and city name. nf is the year of the registration date DJSJ, not a value from the map.
        DataToPrintXml dataToPrintXml = new DataToPrintXml();
        List<XmlData> dataSourceDataList = new ArrayList<XmlData>();
        Calendar.getInstance();
        //DJSJ为毫秒时间戳
        SimpleDateFormat formatter = new SimpleDateFormat("yyyy-MM-dd");
        // DJSJ must be epoch milliseconds; a missing value parses "" and throws
        // NumberFormatException. The date is formatted in the JVM's default zone and parsed back,
        // so 0 gives "1970-01-01" in a UTC+8 zone.
        String djsj=formatter.format(Long.parseLong(MapUtils.getString(result, "DJSJ", "")));
        Date date = CalendarUtil.formatDate(CommonUtil.formatEmptyValue(djsj));
        dataSourceDataList.add(zzData("dbrq_year", "String", CalendarUtil.getDateYear(date) + ""));
        dataSourceDataList.add(zzData("dbrq_month", "String", CalendarUtil.getDateMonth(date) + ""));
        dataSourceDataList.add(zzData("dbrq_day", "String", CalendarUtil.getDateDay(date) + ""));
        dataSourceDataList.add(zzData("sqsjc", "String", "皖"));
        // 获取登记登簿时间中的年份
        dataSourceDataList.add(zzData("nf", "String", CalendarUtil.getDateYear(date) + ""));
        dataSourceDataList.add(zzData("szsxqc", "String", "蚌埠市"));
        dataSourceDataList.add(zzData("zhlsh", "String", MapUtils.getString(result, "ZHLSH", "")));
        dataSourceDataList.add(zzData("qlr", "String", MapUtils.getString(result, "QLR", "")));
        dataSourceDataList.add(zzData("gyqk", "String", MapUtils.getString(result, "GYQK", "")));
        dataSourceDataList.add(zzData("zl", "String", MapUtils.getString(result, "ZL", "")));
        dataSourceDataList.add(zzData("bdcdyh", "String", MapUtils.getString(result, "BDCDYH", "")));
        dataSourceDataList.add(zzData("qllx", "String", MapUtils.getString(result, "QLLX", "")));
        dataSourceDataList.add(zzData("qlxz", "String", MapUtils.getString(result, "QLXZ", "")));
        dataSourceDataList.add(zzData("yt", "String", MapUtils.getString(result, "YT", "")));
        dataSourceDataList.add(zzData("mj", "String", MapUtils.getString(result, "MJ", "")));
        dataSourceDataList.add(zzData("syqx", "String", MapUtils.getString(result, "SYQX", "")));
        dataSourceDataList.add(zzData("qlqtzk", "String", MapUtils.getString(result, "QLQTZK", "")));
        dataSourceDataList.add(zzData("fj", "String", MapUtils.getString(result, "FJ", "")));
        String ewmnr = null;
        try {
            ewmnr = java.net.URLEncoder.encode(result.get("EWMNR").toString(), "utf-8");
            String olcommonUrl2=this.olcommonUrl.replace("https","http");
            dataSourceDataList.add(zzData("ewmnr","Image",olcommonUrl2+"/api/v2/fr3PrintModel/getewm?ewmnr="+ ewmnr +"&random=" + Math.random()));
        } catch (UnsupportedEncodingException e) {
            e.printStackTrace();
        }

        dataToPrintXml.setData(dataSourceDataList);
        return dataToPrintXml;
    }

    @Override
    public DataToPrintXml getTdzsHa(Map result) {
        DataToPrintXml dataToPrintXml = new DataToPrintXml();
        List<XmlData> dataSourceDataList = new ArrayList<XmlData>();
        Calendar.getInstance();
        // Combines the certificate map with the first house-status entry that houseStatusQuery
        // returns for QLR and sfzh. It first saves the house plan HST and the parcel plan ZDT as
        // attachments under SLBH, then reads back their attachment ids to build image URLs. An
        // empty query result throws at this get(0); a first entry without fwxxlist throws later,
        // after the attachments are written.
        List<Map> listHalandish = houseStatusQuery(result);//默认取第一条
        String bh = MapUtils.getString(listHalandish.get(0),"bh");
        String bdcqzh = MapUtils.getString(result, "BDCQZH");
        List<Map> fwxxlist = (List<Map>)listHalandish.get(0).get("fwxxlist");
        List<Map> fsssxxlist= (List<Map>)listHalandish.get(0).get("fsssxxlist");
        //将权证号中的中文括号改为英文括号
        bdcqzh = StringUtils.replace(bdcqzh,"（","(");
        // Both full-width brackets are converted before the substringBetween calls, so
        // "A（2020）B不动产权第0000001号" gives nf "2020" and szsxqc "B". A number lacking those markers
        // gives null for the missing value.
        bdcqzh = StringUtils.replace(bdcqzh,"）",")");
        //市县名称取权证号中)到不动产权第之间的文字
        String szsxqc= StringUtils.substringBetween(bdcqzh,")","不动产权第");
        //年份取权证号括号中的文字
        String nf = StringUtils.substringBetween(bdcqzh,"(",")");
        //DJSJ为毫秒时间戳
        SimpleDateFormat formatter = new SimpleDateFormat("yyyy-MM-dd");
        // Same DJSJ handling as getTdzs: epoch milliseconds, and a missing value throws
        // NumberFormatException.
        String djsj=formatter.format(Long.parseLong(MapUtils.getString(result, "DJSJ", "")));
        Date date = CalendarUtil.formatDate(CommonUtil.formatEmptyValue(djsj));
        String slbh = MapUtils.getString(result, "SLBH");
        String hst = MapUtils.getString(result, "HST");
        String zdt = MapUtils.getString(result, "ZDT");
        String qlr = MapUtils.getString(result, "QLR");
        String zl = MapUtils.getString(result, "ZL");
        //测试数据开关打开时读取本地图片
        boolean flag = StringUtils.equals(Constants.WHOLE_TEST_DATA,"true")?true:false;
        // When Constants.WHOLE_TEST_DATA is "true", the two images are read from fixed local files
        // and replace the HST and ZDT values.
        if (flag){
            hst=PdfAndBase64ConvertUtil.pdfToBase64(new File("D:/测试/queryHst.png"));
            zdt=PdfAndBase64ConvertUtil.pdfToBase64(new File("D:/测试/queryZst.png"));
        }
        // createFj writes and registers an image only when its Base64 text is non-blank, so a
        // missing image leaves its id empty and its getImage URL ends with "fjid=".
        createFj(slbh, "hst",hst);
        createFj(slbh, "zdt", zdt);
        //获取上传的图片id
        Map map = new HashMap();
        map.put("sqid",slbh);
        // Attachments are queried with sqid set to slbh. The last attachment whose file name
        // contains "hst" or "zdt" supplies each id, and a name containing both counts as hst.
        List<Fjxx> list = fjService.getFjxxByMap(map);
        String hstid = "";
        String zdtid = "";
        for (Fjxx fjxx : list) {
            if(StringUtils.contains(fjxx.getFilemc(),"hst")){
                hstid = fjxx.getFjid();
            }else if(StringUtils.contains(fjxx.getFilemc(),"zdt")){
                zdtid = fjxx.getFjid();
            }
        }
        dataSourceDataList.add(zzData("dbrq_year", "String", CalendarUtil.getDateYear(date) + ""));
        dataSourceDataList.add(zzData("dbrq_month", "String", CalendarUtil.getDateMonth(date) + ""));
        dataSourceDataList.add(zzData("dbrq_day", "String", CalendarUtil.getDateDay(date) + ""));
        //地籍号取不动产单元号前19位
        String djh = StringUtils.substring(MapUtils.getString(fwxxlist.get(0), "bdcdyh", ""),0,19);
        dataSourceDataList.add(zzData("djh","String",djh));
        dataSourceDataList.add(zzData("fwjg", "String", MapUtils.getString(fwxxlist.get(0), "fwjg", "")));
        dataSourceDataList.add(zzData("tnjzmj", "String", MapUtils.getString(fwxxlist.get(0), "tnjzmj", "")));
        dataSourceDataList.add(zzData("zcs", "String", MapUtils.getString(fwxxlist.get(0), "zcs", "")));
        dataSourceDataList.add(zzData("ftjzmj", "String", MapUtils.getString(fwxxlist.get(0), "ftjzmj", "")));
        dataSourceDataList.add(zzData("fjh", "String", MapUtils.getString(fwxxlist.get(0), "fjh", "")));
        dataSourceDataList.add(zzData("szc", "String", MapUtils.getString(fwxxlist.get(0), "szc", "")));
        dataSourceDataList.add(zzData("jzmj", "String", MapUtils.getString(fwxxlist.get(0), "mj", "")));
        dataSourceDataList.add(zzData("bh", "String", bh));
        // This zl comes from the house record; a second zl entry from the map's ZL is appended
        // further down, so the list holds both.
        dataSourceDataList.add(zzData("zl", "String", MapUtils.getString(fwxxlist.get(0), "fwzl", "")));
        dataSourceDataList.add(zzData("sqsjc", "String", "苏"));
        dataSourceDataList.add(zzData("nf", "String", nf));
        //市县名称取权证号中不动产权第前面的文字
        dataSourceDataList.add(zzData("szsxqc", "String", szsxqc));
        dataSourceDataList.add(zzData("zhlsh", "String", MapUtils.getString(result, "ZHLSH", "")));
        dataSourceDataList.add(zzData("qlr", "String", MapUtils.getString(result, "QLR", "")));
        dataSourceDataList.add(zzData("gyqk", "String", MapUtils.getString(result, "GYQK", "")));
        dataSourceDataList.add(zzData("zl", "String", MapUtils.getString(result, "ZL", "")));
        dataSourceDataList.add(zzData("bdcdyh", "String", MapUtils.getString(result, "BDCDYH", "")));
        dataSourceDataList.add(zzData("qllx", "String", MapUtils.getString(result, "QLLX", "")));
        dataSourceDataList.add(zzData("qlxz", "String", MapUtils.getString(result, "QLXZ", "")));
        dataSourceDataList.add(zzData("yt", "String", MapUtils.getString(result, "YT", "")));
        dataSourceDataList.add(zzData("mj", "String", MapUtils.getString(result, "MJ", "")));
        dataSourceDataList.add(zzData("syqx", "String", MapUtils.getString(result, "SYQX", "")));
        dataSourceDataList.add(zzData("qlqtzk", "String", MapUtils.getString(result, "QLQTZK", "")));
        dataSourceDataList.add(zzData("fj", "String", MapUtils.getString(result, "FJ", "")));
        String ewmnr = null;
        try {
            String olcommonUrl2=this.olcommonUrl.replace("https","http");
            // The holder QR content is QLR, the bracket-converted certificate number and ZL joined
            // with ",", then URL-encoded.
            ewmnr=qlr+","+bdcqzh+","+zl;
            ewmnr = java.net.URLEncoder.encode(ewmnr, "utf-8");
            dataSourceDataList.add(zzData("qlrzsewm","Image",olcommonUrl2+"/api/v2/fr3PrintModel/getewm?ewmnr="+ ewmnr +"&random=" + Math.random()));
            dataSourceDataList.add(zzData("hst","Image",olcommonUrl2+"/api/v2/fr3PrintModel/getImage?fjid=" + hstid +"&random=" + Math.random()));
            dataSourceDataList.add(zzData("zdt","Image",olcommonUrl2+"/api/v2/fr3PrintModel/getImage?fjid=" + zdtid +"&random=" + Math.random()));
        } catch (UnsupportedEncodingException e) {
            e.printStackTrace();
        }
        dataToPrintXml.setData(dataSourceDataList);
        return dataToPrintXml;
    }

    @Override
    public List<Map> houseStatusQuery(Map hashMap) {
        // Queries the house-status interface for one party built from the QLR and lower-case sfzh
        // keys, with sfxsxzxx "true". Returns the data.qllist entries, with data.YWBH copied into
        // the first entry as bh. A missing URL, a non-JSON response or an empty qllist yields an
        // empty list, never null.
        String result = "";
        String queryUrl = "";
        List<Map> lists = new ArrayList<>();
        Map param = new HashMap<>();
        List<Map> qlrlist = new ArrayList<>();
        Map qlr = new HashMap<>();
        qlr.put("qlr", MapUtils.getString(hashMap, "QLR"));
        qlr.put("sfzh", MapUtils.getString(hashMap,"sfzh"));
        qlrlist.add(qlr);
        param.put("qlrlist", qlrlist);
        param.put("sfxsxzxx", "true");
        logger.info("查询参数==" + JSON.toJSONString(param));
        if (StringUtils.equals("true", AppConfig.getProperty("whole.test.data"))) {
            // canned response used when test data is switched on
            result = "{\"success\":true,\"qqsj\":\"2018-04-18 09:58:21:330\",\"page\":0,\"size\":0,\"qtime\":3201,\"records\":1,\"total\":0,\"cxbh\":null,\"jlid\":null,\"statusCode\":0,\"message\":null,\"data\":{\"IsSuccessful\":\"查询成功\",\"qllist\":[{\"qlrzjh\":\"000000199001010011/000000199001010022\",\"xh\":1,\"bz\":\"\",\"qllx\":\"国有建设用地使用权/房屋所有权\",\"qszt\":\"现势\",\"cs\":\"\",\"djsj\":\"2017-02-23\",\"fwyt\":\"\",\"bdcdyh\":\"\",\"fj\":\"共同共有：张三李四\",\"fjh\":\"室号\",\"cdsj\":\"2018-04-18 09:58:21:330\",\"xzzt\":\"正常(限制状态以登记查询窗口为准)\",\"gyfs\":\"共同共有\",\"qlxz\":\"出让/市场化商品房\",\"qlr\":\"张三/李四\",\"bdclx\":\"\",\"fwzl\":\"示例路1号\",\"mj\":\"\",\"hth\":\"\",\"bdcqzh\":\"苏(2017)海门市不动产权第0000260号\",\"qlbsm\":\"12ND3422BTWY64V9\",\"yyxxlist\":[{\"fj\":\"\",\"yydjzmh\":\"\",\"djsj\":\"\",\"yysx\":\"\",\"sqr\":\"\",\"qlqx\":\"\"}],\"qlrxxlist\":[{\"bdcqzh\":\"苏(2017)海门市不动产权第0000260号\",\"dbsj\":\"2017-02-23\",\"fj\":\"共同共有：张三李四\",\"qlrzjh\":\"000000199001010011\",\"qlrid\":\"12ND342264WY64V8\",\"gyfs\":\"\",\"qlr\":\"张三\",\"qlbl\":\"\"},{\"bdcqzh\":\"苏(2017)海门市不动产权第0000260号\",\"dbsj\":\"2017-02-23\",\"fj\":\"共同共有：张三李四\",\"qlrzjh\":\"000000199001010022\",\"qlrid\":\"12ND342264WY64V7\",\"gyfs\":\"\",\"qlr\":\"李四\",\"qlbl\":\"\"}],\"dyaqxxlist\":[{\"dbsj\":\"2017-02-24\",\"dymj\":\"\",\"zwlxjssj\":\"2020-01-01\",\"zwlxqx\":\"2017-01-01起2020-01-01止\",\"dyfj\":\"土地面积:321.23㎡,房屋面积:81.32㎡\",\"dyaqlr\":\"中国银行股份有限公司海门支行\",\"fzrq\":\"2017-02-24\",\"zgzqse\":\"\",\"zwlxkssj\":\"2017-01-01\",\"djzmh\":\"苏(2017)海门市不动产证明第0000228号\",\"dyfs\":\"一般抵押\",\"bdbzqse\":\"300\"}],\"fwxxlist\":[{\"fttdmj\":\"20.6\",\"dytdmj\":\"0\",\"fwxz\":\"市场化商品房\",\"tdsyqx\":\"2074-01-03止\",\"fwyt\":\"住宅\",\"fwjg\":\"混合结构\",\"fjh\":\"室号\",\"szc\":\"5\",\"tnjzmj\":\"120.85\",\"ftjzmj\":\"11.24\",\"bdcdyh\":\"320684100209GB00079F15560002\",\"zcs\":\"6\",\"bdclx\":\"土地、房屋\",\"fwzl\":\"示例家园1号\",\"mj\":\"126.87\",\"fwlx\":\"住宅\"},{\"fttdmj\":\"\",\"dytdmj\":\"\",\"fwxz\":\"\",\"tdsyqx\":\"2074-01-03止\",\"fwyt\":\"城市\",\"fwjg\":\"\",\"szc\":\"\",\"tnjzmj\":\"\",\"ftjzmj\":\"\",\"bdcdyh\":\"320684100209GB00079F15560002\",\"zcs\":\"\",\"bdclx\":\"\",\"fwzl\":\"示例家园1号\",\"mj\":\"0\",\"fwlx\":\"\"}],\"dyqxxlist\":[{\"bdcqzh\":\"苏(2017)海门市不动产证明第0000615号\",\"dyqnr\":\"\",\"fj\":\"\",\"lyqx\":\"2017-06-30起2017-07-26止\",\"djsj\":\"2017-06-30\",\"qlrmc\":\"demo\"}],\"zyzxsj\":\"\",\"tdsyqx\":\"2074-01-03止\",\"fsssxxlist\":[{\"fttdmj\":\"11\",\"szc\":\"\",\"fwyt\":\"1\",\"dytdmj\":\"\",\"tnjzmj\":\"11\",\"ftjzmj\":\"11\",\"fwxz\":\"\",\"bdcdyh\":\"320684108210GB00073F00010032\",\"tdsyqx\":\"2017-10-02起2087-10-01止\",\"zcs\":\"\",\"fwzl\":\"11\",\"mj\":\"11\"}],\"tdxxlist\":[{\"tdsykssj\":\"\",\"tdzh\":\"苏(2017)海门市不动产权第0000260号\",\"tdsyjssj\":\"2074-01-03\",\"qdfs\":\"出让\"}],\"cfxxlist\":[{\"cfkssj\":\"2012-07-09\",\"cflx\":\"查封\",\"cfjg\":\"镇江市经济开发区人民法院\",\"cffj\":\"\",\"cffw\":\"\",\"cfqx\":\"2012-07-09起\",\"cfjssj\":\"\",\"cfwh\":\"（2012）镇经执字第0557号\",\"cxbz\":\"\"}],\"ygxxlist\":[{\"fj\":\"\",\"djsj\":\"\",\"tdsyjsqx\":\"\",\"tdsyksqx \":\"\",\"ygdjzl\":\"预售商品房买卖预告登记\"}],\"sdxxlist\":[{\"sdsj\":\"2018-08-25\",\"sdr\":\"锁定人\",\"sdyy\":\"锁定原因\"}]}],\"YWBH\":\"公开2018区号0700006664\"}}";
        } else {
            String jkgjz = "wwsq.query.houseStatus.url";
            // The token key property is itself resolved through AppConfig.getPlaceholderValue, and
            // the token returned for that key is appended directly after the trimmed URL.
            String tokenKey = AppConfig.getPlaceholderValue(AppConfig.getProperty("wwsq.query.houseStatus.token.key"));
            String accessToken = tokenModelService.getRealestateAccessToken(tokenKey);
            queryUrl = AppConfig.getProperty(jkgjz);
            if (queryUrl != null && StringUtils.isNotBlank(queryUrl)) {
                result = publicModelService.httpClientPost(JSON.toJSONString(param), null, queryUrl.trim() + accessToken, jkgjz, null);
            }
        }
        // data is serialised and parsed again so that whatever object parseObject produced for it
        // is read as a Map.
        if (PublicUtil.isJson(result)) {
            Map resultMap = JSON.parseObject(result, Map.class);
            Map data = JSON.parseObject(JSON.toJSONString(resultMap.get("data")), Map.class);
            String bh = MapUtils.getString(data, "YWBH");
            List<Map> qllist = (List) data.get("qllist");
            if (CollectionUtils.isNotEmpty(qllist)) {
                Map map = qllist.get(0);
                // bh is set on the same map object that is returned as element 0, which is where
                // getTdzsHa reads it.
                map.put("bh", bh);
                lists.addAll(qllist);
            }
        }
        return lists;
    }

    /**
     * Writes a Base64 image to <fileName>.png and registers it as an attachment for slbh. The root
     * directory is upload.path when set, otherwise catalina.home plus egov-home/bdc/data, and the
     * directory is created even when the Base64 text is blank and nothing is written.
     */
    private void createFj(String slbh, String fileName, String base64) {
        String uploadPath = CommonUtil.formatEmptyValue(AppConfig.getProperty("upload.path"));
        String createUser = "";
        File parentPath;
        // The relative part is whatever FilePathUtil.addDateDirectoriesToFilePath builds from
        // "fileCenter" and slbh.
        String filepath = FilePathUtil.addDateDirectoriesToFilePath("fileCenter" + File.separator + slbh, "fileCenter");
        if (StringUtils.isNotBlank(uploadPath)) {
            parentPath = new File(uploadPath + File.separator + filepath);
        } else {
            parentPath = new File(System.getProperty("catalina.home") + File.separator + "egov-home/bdc/data/" + filepath);
        }
        if (!parentPath.exists()) {
            parentPath.mkdirs();
        }
        if (StringUtils.isNotBlank(base64)) {
            PdfAndBase64ConvertUtil.base64StringToPDF(base64, parentPath + File.separator + fileName + ".png");
            // slbh is passed as both of the first two ids, and the stored path is the file just
            // written.
            fjxxService.saveGxYYFjxmAndFjxx(slbh, slbh, "", fileName + ".png", fileName, "", parentPath + File.separator + fileName + ".png");
        } else {
            logger.info("fileName:" + fileName + ",base64:" + base64 + ",不是base64");
        }
    }

    @Override
    public DataToPrintXml getDywqd(Map data) {
        // Builds the collateral list for slbh. Mortgagees (qlrlx "1") and mortgagors (qlrlx "2")
        // of every record are collected into HashSets and joined with ",", so names appear without
        // duplicates and in no fixed order. One row is added per distinct non-blank unit number,
        // numbered from 1, and the land and house mortgage areas of those rows are summed.
        Map result = Maps.newHashMap();
        String slbh = CommonUtil.formatEmptyValue(data.get("slbh"));
        List<Sqxx> sqxxList = sqxxService.getSqxxSlbh(slbh);
        Set<String> dyqr = new HashSet<>();
        Set<String> dyr = new HashSet<>();
        List<String> bdcdyhList = new ArrayList<>();
        List<Map> dywqdList = new ArrayList<>();
        double tddyzmj = 0;
        double fwdyzmj = 0;
        int i = 1;
        if (CollectionUtils.isNotEmpty(sqxxList)) {
            for (Sqxx sqxx : sqxxList) {
                List<Qlr> qlrList = qlrService.getQlrListBySqidNotTm(sqxx.getSqid());
                if (CollectionUtils.isNotEmpty(qlrList)) {
                    for (Qlr qlr : qlrList) {
                        //抵押权人
                        if (qlr.getQlrlx() != null && "1".equals(qlr.getQlrlx())) {
                            dyqr.add(qlr.getQlrmc());
                        }
                        //抵押人
                        else if (qlr.getQlrlx() != null && "2".equals(qlr.getQlrlx())) {
                            dyr.add(qlr.getQlrmc());
                        }
                    }
                }
                // A record whose unit number is blank or already listed adds no row and no area,
                // but its parties were still collected above.
                if (StringUtils.isNotBlank(sqxx.getBdcdyh()) && !bdcdyhList.contains(sqxx.getBdcdyh())) {
                    Map tempMap = Maps.newHashMap();
                    tempMap.put("xh", i);
                    tempMap.put("bdcdyh", sqxx.getBdcdyh());
                    tempMap.put("ybdcqzh", sqxx.getFczh());
                    tempMap.put("zl", sqxx.getZl());
                    // The literal text "null" counts as absent. Areas are summed with
                    // Double.valueOf, so a non-numeric area throws NumberFormatException; e.g.
                    // 12.5 and 30 give a total of 42.5, printed "42.5".
                    if(StringUtils.isNotBlank(sqxx.getTddymj()) && !StringUtils.equals("null", sqxx.getTddymj())) {
                        tempMap.put("tddymj", sqxx.getTddymj());
                        tddyzmj = tddyzmj + Double.valueOf(sqxx.getTddymj());
                    }
                    if(StringUtils.isNotBlank(sqxx.getFwdymj()) && !StringUtils.equals("null", sqxx.getFwdymj())){
                        tempMap.put("fwdymj", sqxx.getFwdymj());
                        fwdyzmj = fwdyzmj + Double.valueOf(sqxx.getFwdymj());
                    }
                    if(StringUtils.isNotBlank(sqxx.getYt())){
                        // A use value that is not Chinese text is treated as a code and printed as
                        // its name from the FWYT dictionary; Chinese text prints as it is.
                        if(!PublicUtil.isChinese(sqxx.getYt())){
                             tempMap.put("dzwyt", zdService.getRedisUtilsDictMcByDm("FWYT", sqxx.getYt()));
                        }else{
                            tempMap.put("dzwyt", sqxx.getYt());
                        }
                    }
                    dywqdList.add(tempMap);
                    bdcdyhList.add(sqxx.getBdcdyh());
                    i++;
                }
            }
        }
        result.put("slbh", slbh);
        result.put("dyaqr", StringUtils.join(dyqr, ","));
        result.put("dyar", StringUtils.join(dyr, ","));
        // n is the number of unit rows; with no rows both totals print "0.0".
        result.put("n", dywqdList.size());
        result.put("tddyzmj", tddyzmj);
        result.put("fwdyzmj", fwdyzmj);
        result.put("dywqdList", dywqdList);
        DataToPrintXml dataToPrintXml = new DataToPrintXml();
        List<XmlData> dataSourceDataList = new ArrayList<>();
        dataSourceDataList.add(zzData("slbh", "String", MapUtils.getString(result, "slbh", "")));
        dataSourceDataList.add(zzData("dyaqr", "String", MapUtils.getString(result, "dyaqr", "")));
        dataSourceDataList.add(zzData("dyar", "String", MapUtils.getString(result, "dyar", "")));
        dataSourceDataList.add(zzData("n", "String", MapUtils.getString(result, "n", "")));
        dataSourceDataList.add(zzData("tddyzmj", "String", MapUtils.getString(result, "tddyzmj", "")));
        dataSourceDataList.add(zzData("fwdyzmj", "String", MapUtils.getString(result, "fwdyzmj", "")));
        List<FdcqDzxxPage> fdcqDzxxPageList = new ArrayList<>();
        List<FdcqDzxx> fdcqDzxxList = new ArrayList<>();
        // An empty list still gets one row of "\\" values, and that row also carries a qzh field
        // that real rows do not have.
        if (CollectionUtils.isNotEmpty(dywqdList)){
            for (Map map : dywqdList) {
                List<XmlData> xmlDataList = new ArrayList<>();
                xmlDataList.clear();
                xmlDataList.add(zzData("xh", "String", MapUtils.getString(map, "xh", "")));
                xmlDataList.add(zzData("bdcdyh", "String", MapUtils.getString(map, "bdcdyh", "")));
                xmlDataList.add(zzData("ybdcqzh", "String", MapUtils.getString(map, "ybdcqzh", "")));
                xmlDataList.add(zzData("zl", "String", MapUtils.getString(map, "zl", "")));
                xmlDataList.add(zzData("tddymj", "String", MapUtils.getString(map, "tddymj", "")));
                xmlDataList.add(zzData("fwdymj", "String", MapUtils.getString(map, "fwdymj", "")));
                xmlDataList.add(zzData("dzwyt", "String", MapUtils.getString(map, "dzwyt", "")));
                fdcqDzxxList.add(zzDzxx(xmlDataList, map.get("xh").toString()));
            }
        }else{
            List<XmlData> xmlDataList = new ArrayList<>();
            xmlDataList.add(zzData("xh", "String", "\\"));
            xmlDataList.add(zzData("qzh", "String", "\\"));
            xmlDataList.add(zzData("bdcdyh", "String", "\\"));
            xmlDataList.add(zzData("ybdcqzh", "String", "\\"));
            xmlDataList.add(zzData("zl", "String", "\\"));
            xmlDataList.add(zzData("tddymj", "String", "\\"));
            xmlDataList.add(zzData("fwdymj", "String", "\\"));
            xmlDataList.add(zzData("dzwyt", "String", "\\"));
            fdcqDzxxList.add(zzDzxx(xmlDataList, "1"));
        }
        fdcqDzxxPageList.add(zzDzxxPage(fdcqDzxxList, "dyawqd"));
        dataToPrintXml.setData(dataSourceDataList);
        dataToPrintXml.setDetail(fdcqDzxxPageList);
        return dataToPrintXml;
    }

    @Override
    public byte[] getDywqdNt(Map data) {
        // Renders the collateral list PDF from dywqdNt.ftl under the deployed WEB-INF directory.
        // Scalar fields are copied from data, with zl exposed as bdczl. The rows in bdcdyhList
        // have their bdcqzh and zl values rewritten by PdfCreateUtils.zdzfchh with argument 18.
        String basePath = System.getProperty("catalina.home") + "/webapps" + AppConfig.getProperty("olcommon") + "/WEB-INF";
        String ftlName = "dywqdNt.ftl";
        Map result = Maps.newHashMap();
        Map tempMap = Maps.newHashMap();
        // xh is the Character '1', not a String.
        tempMap.put("xh", '1');
        tempMap.put("bdczmh", data.get("bdczmh"));
        tempMap.put("dyqr", data.get("dyqr"));
        tempMap.put("dyr", data.get("dyr"));
        tempMap.put("bdcdyh", data.get("bdcdyh"));
        tempMap.put("bdczl",data.get("zl"));
        tempMap.put("tddymj", data.get("tddymj"));
        tempMap.put("fwdymj", data.get("fwdymj"));
        tempMap.put("bdcqz", data.get("bdcqz"));
        List<HashMap> lists = new ArrayList<>();
        logger.info("bdcdyhList:" + data.get("bdcdyhList"));
        if (null != data.get("bdcdyhList")) {
            // The value's toString must be a JSON array; without a bdcdyhList key the template
            // gets an empty list.
            lists = JSON.parseArray(data.get("bdcdyhList").toString(), HashMap.class);
            if (CollectionUtils.isNotEmpty(lists)) {
                for (HashMap map : lists) {
                    if (map.containsKey("bdcqzh") && null != map.get("bdcqzh")) {
                        map.put("bdcqzh", PdfCreateUtils.zdzfchh(CommonUtil.formatEmptyValue(map.get("bdcqzh")), 18));
                    }
                    if (map.containsKey("zl") && null != map.get("zl")) {
                        map.put("zl", PdfCreateUtils.zdzfchh(CommonUtil.formatEmptyValue(map.get("zl")), 18));
                    }
                }
            }
        }
        logger.info("换行后lists" + JSON.toJSONString(lists));
        tempMap.put("bdcdyhList", lists);
        // The watermark text is bdczmh followed by ":抵押物清单"; a rendering failure returns null,
        // which goes straight to the caller.
        byte[] bytes = createPDFWithWatermark(basePath, ftlName, tempMap, true, data.get("bdczmh") + ":抵押物清单");
        return bytes;
    }

    /**
     * Merges the template with root into XHTML, lays it out with the simhei font, renders it to
     * PDF in memory and passes those bytes through waterMark with text only, no background image.
     * IOException, DocumentException and TemplateException are logged and produce a null return,
     * while other exceptions propagate. waterMark is always called with tiling on.
     */
    public byte[] createPDFWithWatermark(String basePath, String ftlName, Object root, Boolean isTiling, String waterMarkName) {
        Configuration cfg = new Configuration(Configuration.VERSION_2_3_20);
        Writer writer = null;
        ByteArrayOutputStream baos = null;
        ByteArrayOutputStream os = null;
        try {
            cfg.setLocale(Locale.CHINA);
            cfg.setEncoding(Locale.CHINA, "UTF-8");
            // Templates load from basePath/views/print and the font from basePath/views/ttf, so
            // basePath must contain both directories.
            cfg.setDirectoryForTemplateLoading(new File(basePath + "/views/print/"));

            Template template = cfg.getTemplate(ftlName);

            template.setEncoding("UTF-8");
            ITextRenderer iTextRenderer = new ITextRenderer();
            ITextFontResolver fontResolver = iTextRenderer.getFontResolver();
            // The TrueType font is registered with Identity-H encoding and without embedding.
            fontResolver.addFont(basePath + "/views/ttf/simhei.ttf","Identity-H",false);

            writer = new StringWriter();
            // 将模版和数据模型合并生成文件
            template.process(root, writer);
            // 流转换为字符串
            String str = writer.toString();
            iTextRenderer.setDocumentFromString(str);
            // Relative resource paths in the rendered document resolve against basePath through
            // this file: base URL.
            iTextRenderer.getSharedContext().setBaseURL("file:///" + basePath);
            iTextRenderer.layout();
            baos = new ByteArrayOutputStream();
            iTextRenderer.createPDF(baos);
            iTextRenderer.finishPDF();
            byte[] bytes = baos.toByteArray();
            os = new ByteArrayOutputStream();
            // waterMark writes into os and only logs its own failures, so os may then hold nothing
            // or a partial document, and that is what is returned.
            waterMark(bytes,os,false,"",true,true,waterMarkName);
            bytes = os.toByteArray();
            return bytes;
        } catch (IOException e) {
            logger.info(e);
        } catch (DocumentException e) {
            logger.info(e);
        } catch (TemplateException e) {
            logger.info(e);
        }finally {
            // Closing these in-memory streams does not affect byte arrays already taken from them,
            // so the returned array stays valid.
            try {
                if(baos != null){
                    baos.close();
                }
                if(writer != null){
                    writer.close();
                }
                if(os != null){
                    os.close();
                }
            } catch (IOException e) {
                logger.info(e);
            }

        }
        return null;
    }

    /**
     * Stamps every page of inputFile into os with an optional background image scaled to the page
     * and optional watermark text at 30 degrees, either tiled or drawn once near the centre. Null
     * flags count as false, and an empty bgPath or waterMarkName falls back to the
     * pdf.waterMark.bg.image and pdf.waterMark.bg.waterMarkName properties. Any exception is
     * printed and logged, not rethrown.
     */
    public void waterMark(byte[] inputFile, ByteArrayOutputStream os, Boolean addBgImage, String bgPath, Boolean addWatermark, Boolean isTiling,String waterMarkName) {

        addBgImage = addBgImage==null ? false:addBgImage;
        //获取背景图片的地址
        if(addBgImage){
            bgPath = StringUtils.isEmpty(bgPath)?AppConfig.getProperty("pdf.waterMark.bg.image"):bgPath;
        }

        addWatermark = addWatermark==null ? false:addWatermark;
        isTiling = isTiling==null ? false:isTiling;
        //获取水印文字
        if(addWatermark){
            logger.info("是否增加水印:"+bgPath);
            waterMarkName = StringUtils.isEmpty(waterMarkName)?AppConfig.getProperty("pdf.waterMark.bg.waterMarkName"):waterMarkName;
        }
        try {
            PdfReader reader = new PdfReader(inputFile);
            PdfStamper stamper = new PdfStamper(reader, os);
            // Text is drawn with the iText Asian font STSong-Light in UniGB-UCS2-H encoding.
            BaseFont base = BaseFont.createFont("STSong-Light","UniGB-UCS2-H",true);
            Rectangle pageRect = null;
            PdfGState gs = new PdfGState();
            String transparency = AppConfig.getProperty("pdf.waterMark.bg.transparency");
            // Fill opacity comes from pdf.waterMark.bg.transparency, or 0.3 when empty; a
            // non-numeric value throws and ends the stamping in the catch. Stroke opacity is fixed
            // at 0.1.
            float fillOpacity = Float.parseFloat(StringUtils.isEmpty(transparency)?"0.3":transparency);
            gs.setFillOpacity(fillOpacity);
            gs.setStrokeOpacity(0.1f);
            // total is the page count plus 1, so the loop below visits pages 1 to N inclusive, as
            // PDF pages are numbered from 1.
            int total = reader.getNumberOfPages() + 1;
            //水印
            JLabel label = new JLabel();
            int textH=0,textW=0;
            if(addWatermark){
                label.setText(waterMarkName);
            }

            // Text width and height are measured with the JLabel's own font, not the PDF font set
            // below, and these figures set the spacing of the tiled copies.
            FontMetrics metrics = label.getFontMetrics(label.getFont());
            textH = metrics.getHeight();
            textW = metrics.stringWidth(label.getText());
            Image image = null;
            logger.info("输出"+bgPath);
            if(addBgImage && bgPath != null && !"".equals(bgPath)){
                logger.info("输出1"+bgPath);
                image= Image.getInstance(bgPath);
                //设定位置
                image.setAbsolutePosition(0, 0);
            }
            // Font size comes from pdf.waterMark.bg.fontSize, or 10 when empty; a non-integer
            // value throws at the first page.
            String fontSize = CommonUtil.formatEmptyValue(AppConfig.getProperty("pdf.waterMark.bg.fontSize"));
            for (int i = 1; i < total; i++) {

                pageRect = reader.getPageSizeWithRotation(i);
                // getOverContent draws on top of the existing page content, despite the variable
                // name.
                PdfContentByte under = stamper.getOverContent(i);
                under.saveState();
                under.setGState(gs);
                under.beginText();
                under.setFontAndSize(base, StringUtils.isEmpty(fontSize)?10:Integer.valueOf(fontSize));
                if(addBgImage && bgPath != null && !"".equals(bgPath)){
                    logger.info("输出2:"+bgPath+"输出2:"+pageRect.getWidth()+"输出2:"+pageRect.getHeight());
                      // The same image object is rescaled to each page's size before it is added,
                      // so pages of different sizes are each fully covered.
                      image.scaleAbsolute(pageRect.getWidth(), pageRect.getHeight());
                      under.addImage(image);
                }
                if(addWatermark){//添加水印
                    if(isTiling){//是否平铺
                        // Tiled layout: rows start at textH - 5 and step by 3 * textH, columns
                        // start at textW - 5 and step by textW, and each copy is drawn textW left
                        // and textH below the loop point. Example: textW 100 and textH 16 on a 595
                        // x 842 page draw x at -5, 95 … 495 and y at -5, 43 … 811.
                        int interval=-5;
                        for(int height = interval + textH; height < pageRect.getHeight(); height = height + textH*3){
                               for(int width = interval + textW; width < pageRect.getWidth() + textW; width = width + textW*1){
                                     under.showTextAligned(Element.ALIGN_LEFT, waterMarkName, width - textW, height - textH, 30);
                                   }
                             }
                    }else{//不平铺
                        float pdfH = pageRect.getHeight();
                        float pdfW = pageRect.getWidth();
                        // A single copy at ((W - 2 * textW) / 2, (H - textH) / 2); e.g. a 595 x
                        // 842 page with textW 100 and textH 16 gives (197.5, 413).
                        under.showTextAligned(Element.ALIGN_LEFT, waterMarkName, (pdfW-textW*2)/2, (pdfH-textH)/2, 30);
                    }
                }
                under.endText();
            }
            // Closing the stamper writes the finished document into os; the reader is closed
            // afterwards.
            stamper.close();
            reader.close();
        } catch (Exception e) {
            e.printStackTrace();
            logger.error("waterMark:error:{}",e);
        }
    }

    @Override
    public List<DataToPrintXml> getZhdkFr3(Map data) {
        // Returns one page per record with slbh, location, remark bz1 and holder and obligor
        // details. When a record has several holders or obligors, the last one of each kind
        // overwrites earlier values in that record's map. Encrypted ID and phone numbers are
        // decrypted only when non-blank, so blank ones print as empty strings.
        String slbh = CommonUtil.formatEmptyValue(data.get("slbh"));
        List<Sqxx> sqxxList = sqxxService.getSqxxSlbh(slbh);
        List<Map> printDataList = new ArrayList<Map>();
        //读取所有申请信息，获取权利人、义务人等
        if(CollectionUtils.isNotEmpty(sqxxList)) {
            for (Sqxx sqxx : sqxxList) {
                Map tempMap = Maps.newHashMap();
                tempMap.put("slbh", sqxx.getSlbh());
                tempMap.put("zl", sqxx.getZl());
                tempMap.put("bz1", sqxx.getBz());
                if (StringUtils.isNotBlank(sqxx.getSqlx())) {
                    // Type 99904013 stores empty qllx and djlx explicitly.
                    if (StringUtils.equals(sqxx.getSqlx(), "99904013")) {
                        tempMap.put("qllx", "");
                        tempMap.put("djlx", "");
                    }
                }
                List<Qlr> qlrList = qlrService.getQlrListBySqidNotTm(sqxx.getSqid());
                if (CollectionUtils.isNotEmpty(qlrList)) {
                    for (Qlr qlr : qlrList) {
                        if (qlr.getQlrlx() != null && "1".equals(qlr.getQlrlx())) {
                            //权利人
                            tempMap.put("qlrmc", qlr.getQlrmc());
                            tempMap.put("txdz", qlr.getQlrtxdz());
                            tempMap.put("qlrzjzl", qlr.getQlrsfzjzlMc());
                            if (StringUtils.isNotBlank(qlr.getQlrzjh())) {
                                tempMap.put("zjh", AESEncrypterUtil.DecryptNull(qlr.getQlrzjh(), Constants.AES_KEY));
                            }
                            tempMap.put("frmc", qlr.getFddbrhfzr());
                            if (StringUtils.isNotBlank(qlr.getFddbrhfzrdh())) {
                                tempMap.put("frdh", AESEncrypterUtil.DecryptNull(qlr.getFddbrhfzrdh(), Constants.AES_KEY));
                            }
                            tempMap.put("dlrmc", qlr.getDlrmc());
                            if (StringUtils.isNotBlank(qlr.getDlrdh())) {
                                tempMap.put("dlrdh", AESEncrypterUtil.DecryptNull(qlr.getDlrdh(), Constants.AES_KEY));
                            }
                            tempMap.put("dljg", qlr.getDljgmc());

                        } else if (qlr.getQlrlx() != null && "2".equals(qlr.getQlrlx())) {
                            //义务人
                            tempMap.put("ywrmc", qlr.getQlrmc());
                            tempMap.put("ywrtxdz", qlr.getQlrtxdz());
                            tempMap.put("ywrzjzl", qlr.getQlrsfzjzlMc());
                            if (StringUtils.isNotBlank(qlr.getQlrzjh())) {
                                tempMap.put("ywrzjh", AESEncrypterUtil.DecryptNull(qlr.getQlrzjh(), Constants.AES_KEY));
                            }
                            tempMap.put("ywrfrmc", qlr.getFddbrhfzr());
                            if (StringUtils.isNotBlank(qlr.getFddbrhfzrdh())) {
                                tempMap.put("ywrfrdh", AESEncrypterUtil.DecryptNull(qlr.getFddbrhfzrdh(), Constants.AES_KEY));
                            }
                            tempMap.put("ywrdlrmc", qlr.getDlrmc());
                            if (StringUtils.isNotBlank(qlr.getDlrdh())) {
                                tempMap.put("ywrdlrdh", AESEncrypterUtil.DecryptNull(qlr.getDlrdh(), Constants.AES_KEY));
                            }
                            tempMap.put("ywrdljg", qlr.getDljgmc());

                            // bz is set to an empty string once the record has an obligor.
                            tempMap.put("bz", "");
                        }
                    }
                }
                printDataList.add(tempMap);
            }
        }
        List<DataToPrintXml> bdcZsPageModelList = new ArrayList<>();
        if(CollectionUtils.isNotEmpty(printDataList)){
            for(Map result : printDataList){
                DataToPrintXml dataToPrintXml = new DataToPrintXml();
                List<XmlData> dataSourceDataList = new ArrayList<XmlData>();

                dataSourceDataList.add(zzData("slbh", "String", MapUtils.getString(result,"slbh","")));
                dataSourceDataList.add(zzData("qllx", "String", MapUtils.getString(result,"qllx","")));
                dataSourceDataList.add(zzData("djlx", "String", MapUtils.getString(result,"djlx","")));
                dataSourceDataList.add(zzData("qlrmc", "String", MapUtils.getString(result,"qlrmc","")));
                dataSourceDataList.add(zzData("txdz", "String", MapUtils.getString(result,"txdz","")));
                dataSourceDataList.add(zzData("qlrzjzl", "String", MapUtils.getString(result,"qlrzjzl","")));
                dataSourceDataList.add(zzData("zjh", "String", MapUtils.getString(result,"zjh","")));
                dataSourceDataList.add(zzData("frmc", "String", MapUtils.getString(result,"frmc","")));
                dataSourceDataList.add(zzData("frdh", "String", MapUtils.getString(result,"frdh","")));
                dataSourceDataList.add(zzData("dlrmc", "String", MapUtils.getString(result,"dlrmc","")));
                dataSourceDataList.add(zzData("dlrdh", "String", MapUtils.getString(result,"dlrdh","")));
                dataSourceDataList.add(zzData("dljg", "String", MapUtils.getString(result,"dljg","")));

                dataSourceDataList.add(zzData("ywrmc", "String", MapUtils.getString(result,"ywrmc","")));
                dataSourceDataList.add(zzData("ywrtxdz", "String", MapUtils.getString(result,"ywrtxdz","")));
                dataSourceDataList.add(zzData("ywrzjzl", "String", MapUtils.getString(result,"ywrzjzl","")));
                dataSourceDataList.add(zzData("ywrzjh", "String", MapUtils.getString(result,"ywrzjh","")));
                dataSourceDataList.add(zzData("ywrfrmc", "String", MapUtils.getString(result,"ywrfrmc","")));
                dataSourceDataList.add(zzData("ywrfrdh", "String", MapUtils.getString(result,"ywrfrdh","")));
                dataSourceDataList.add(zzData("ywrdlrmc", "String", MapUtils.getString(result,"ywrdlrmc","")));
                dataSourceDataList.add(zzData("ywrdlrdh", "String", MapUtils.getString(result,"ywrdlrdh","")));
                dataSourceDataList.add(zzData("ywrdljg", "String", MapUtils.getString(result,"ywrdljg","")));

                dataSourceDataList.add(zzData("bz", "String", MapUtils.getString(result,"bz","")));
                dataSourceDataList.add(zzData("zl", "String", MapUtils.getString(result,"zl","")));
                dataSourceDataList.add(zzData("bz1", "String", MapUtils.getString(result,"bz1","")));

                dataToPrintXml.setData(dataSourceDataList);
                bdcZsPageModelList.add(dataToPrintXml);
            }
        }

        return bdcZsPageModelList;
    }

    @Override
    public List<DataToPrintXml> getDyspbData(Map param){
        // Returns one approval-sheet page per record. The holder and obligor lists are shared
        // across records, so every page lists the parties of every record, numbered consecutively
        // by xh. The location text also accumulates: the first record's location, then a single 等
        // once a different location appears, e.g. locations A, A, B give pages "A", "A", "A等".
        String slbh = CommonUtil.formatEmptyValue(param.get("slbh"));
        List<Sqxx> sqxxList = sqxxService.getSqxxSlbh(slbh);
        List<Map> printDataList =  new ArrayList<Map>();
        List<Map> qlrList = new ArrayList<Map>();
        List<Map> ywrList = new ArrayList<Map>();
        StringBuffer zl = new StringBuffer();
        if (CollectionUtils.isNotEmpty(sqxxList)){
            //固定字段
            for (Sqxx sqxx : sqxxList) {
                Map tempMap = Maps.newHashMap();
                tempMap.put("slbh",sqxx.getSlbh());
                // Type 17 starts with fixed rights-type and registration-type names, and any name
                // found in the SQSY or DJLX dictionary then replaces them.
                if(StringUtils.equals("17",sqxx.getSqlx())){
                    tempMap.put("qllx", "抵押权");
                    tempMap.put("djlx","首次登记");
                }
                String qllxmc = zdService.getRedisUtilsDictMcByDm("SQSY",sqxx.getQllx());
                if(StringUtils.isNotBlank(qllxmc)){
                    tempMap.put("qllx",qllxmc);
                }
                String djlxmc = zdService.getRedisUtilsDictMcByDm("DJLX",sqxx.getDjlx());
                if(StringUtils.isNotBlank(djlxmc)){
                    tempMap.put("djlx",djlxmc);
                }
                // zl is shared across records, so each page shows the text accumulated up to its
                // own record.
                if(StringUtils.isNotBlank(zl.toString())){
                    if(!StringUtils.contains(zl.toString(),"等") && !StringUtils.equals(sqxx.getZl(),zl.toString())){
                        zl.append("等");
                    }
                }else{
                    zl.append(sqxx.getZl());
                }
                tempMap.put("zl",zl.toString());
                if(StringUtils.isNotBlank(sqxx.getTddymj())){
                    tempMap.put("tdqlmj",sqxx.getTddymj());
                }
                // dymj, ftmj and zdmj are always printed empty.
                tempMap.put("dymj","");
                tempMap.put("ftmj","");
                tempMap.put("zdmj","");
                if(StringUtils.isNotBlank(sqxx.getFwdymj())){
                    tempMap.put("fwjzmj",sqxx.getFwdymj());
                }
                if(StringUtils.isNotBlank(sqxx.getDyfs())){
                    tempMap.put("dyfs",zdService.getRedisUtilsDictMcByDm("DYFS",sqxx.getDyfs()));
                }
                if(sqxx.getZwlxqxksrq() != null){
                    tempMap.put("zwkssj",DateUtils.dateToString(sqxx.getZwlxqxksrq(),"yyyy年MM月dd日"));
                }
                if(sqxx.getZwlxqxjsrq() != null){
                    tempMap.put("zwjssj",DateUtils.dateToString(sqxx.getZwlxqxjsrq(),"yyyy年MM月dd日"));
                }
                if(StringUtils.isNotBlank(CommonUtil.formatEmptyValue(sqxx.getBdbzzqse()))){
                    // zwje is bdbzzqse divided by 10000, e.g. 1120000 becomes 112 before
                    // TransformUtil.double6ToStr formats it.
                    tempMap.put("zwje",TransformUtil.double6ToStr(sqxx.getBdbzzqse() / 10000.0));
                }
                tempMap.put("fj",sqxx.getFj());
                tempMap.put("dyfw",sqxx.getDyfw());
                //权利人
                List<Qlr> qlrSelectLList = qlrService.getQlrListBySqidNotTm(sqxx.getSqid());

                if(CollectionUtils.isNotEmpty(qlrSelectLList)){
                    for (Qlr qlr : qlrSelectLList) {
                        if(qlr.getQlrlx() != null && "1".equals(qlr.getQlrlx())){
                            Map<String,String> qlrMap = new HashMap<String, String>();
                            qlrMap.put("qlrmc",qlr.getQlrmc());
                            qlrMap.put("qlrzjzl",qlr.getQlrsfzjzlMc());
                            if(StringUtils.isNotBlank(qlr.getQlrzjh())){
                                qlrMap.put("qlrzjh",AESEncrypterUtil.DecryptNull(qlr.getQlrzjh(), Constants.AES_KEY));
                            }
                            qlrMap.put("qlbl",qlr.getQlbl());
                            // xh is the list size plus one at insertion, so numbering runs across
                            // records: two holders in the first record and one in the second are
                            // numbered 1, 2, 3.
                            qlrMap.put("xh", String.valueOf(qlrList.size() + 1));
                            qlrList.add(qlrMap);
                        }else if(qlr.getQlrlx() != null && "2".equals(qlr.getQlrlx())){
                            Map<String,String> ywrMap = new HashMap<String, String>();
                            ywrMap.put("qlrmc",qlr.getQlrmc());
                            ywrMap.put("qlrzjzl",qlr.getQlrsfzjzlMc());
                            if(StringUtils.isNotBlank(qlr.getQlrzjh())){
                                ywrMap.put("qlrzjh",AESEncrypterUtil.DecryptNull(qlr.getQlrzjh(),Constants.AES_KEY));
                            }
                            ywrMap.put("qlbl",qlr.getQlbl());
                            ywrMap.put("xh",String.valueOf(ywrList.size()+1));
                            ywrList.add(ywrMap);
                        }
                    }
                }
                printDataList.add(tempMap);
            }
        }
        List<DataToPrintXml> bdcZsPageModelList = new ArrayList<DataToPrintXml>();
        if(CollectionUtils.isNotEmpty(printDataList)){
            for (Map result : printDataList) {
                DataToPrintXml dataToPrintXml = new DataToPrintXml();
                List<XmlData> dataSourceDataList = new ArrayList<XmlData>();
                dataSourceDataList.add(zzData("slbh", "String", MapUtils.getString(result, "slbh", "")));
                dataSourceDataList.add(zzData("qllx", "String", MapUtils.getString(result, "qllx", "")));
                dataSourceDataList.add(zzData("djlx", "String", MapUtils.getString(result, "djlx", "")));
                dataSourceDataList.add(zzData("zl", "String", MapUtils.getString(result, "zl", "")));
                dataSourceDataList.add(zzData("tdqlmj", "String", MapUtils.getString(result, "tdqlmj", "")));
                dataSourceDataList.add(zzData("dymj", "String", MapUtils.getString(result, "dymj", "")));
                dataSourceDataList.add(zzData("ftmj", "String", MapUtils.getString(result, "ftmj", "")));
                dataSourceDataList.add(zzData("zdmj", "String", MapUtils.getString(result, "zdmj", "")));
                dataSourceDataList.add(zzData("fwjzmj", "String", MapUtils.getString(result, "fwjzmj", "")));
                dataSourceDataList.add(zzData("dyfs", "String", MapUtils.getString(result, "dyfs", "")));
                dataSourceDataList.add(zzData("zwkssj", "String", MapUtils.getString(result, "zwkssj", "")));
                dataSourceDataList.add(zzData("zwjssj", "String", MapUtils.getString(result, "zwjssj", "")));
                dataSourceDataList.add(zzData("zwje", "String", MapUtils.getString(result, "zwje", "")));
                dataSourceDataList.add(zzData("fj", "String", MapUtils.getString(result, "fj", "")));
                dataSourceDataList.add(zzData("dyfw", "String", MapUtils.getString(result, "dyfw", "")));

                List<FdcqDzxxPage> qlrDzxxPageList = new ArrayList<FdcqDzxxPage>();
                List<FdcqDzxx> qlrDzxxList = new ArrayList<FdcqDzxx>();
                List<FdcqDzxx> ywrDzxxList = new ArrayList<FdcqDzxx>();
                // An empty holder or obligor list still prints one "\\" row with id "1".
                if(CollectionUtils.isNotEmpty(qlrList)){
                    for (Map map : qlrList) {
                        List<XmlData> xmlDataList = new ArrayList<XmlData>();
                        xmlDataList.add(zzData("qlrmc", "String",MapUtils.getString(map,"qlrmc","")));
                        xmlDataList.add(zzData("qlrzjzl", "String",MapUtils.getString(map,"qlrzjzl","")));
                        xmlDataList.add(zzData("qlrzjh", "String",MapUtils.getString(map,"qlrzjh","")));
                        xmlDataList.add(zzData("qlbl", "String",MapUtils.getString(map,"qlbl","")));
                        qlrDzxxList.add(zzDzxx(xmlDataList, map.get("xh").toString()));
                    }
                }else{
                    List<XmlData> xmlDataList = new ArrayList<XmlData>();
                    xmlDataList.add(zzData("qlrmc", "String","\\"));
                    xmlDataList.add(zzData("qlrzjzl", "String","\\"));
                    xmlDataList.add(zzData("qlrzjh", "String","\\"));
                    xmlDataList.add(zzData("qlbl", "String","\\"));
                    qlrDzxxList.add(zzDzxx(xmlDataList, "1"));
                }
                qlrDzxxPageList.add(zzDzxxPage(qlrDzxxList,"qlrlist"));

                if(CollectionUtils.isNotEmpty(ywrList)){
                    for (Map map : ywrList) {
                        List<XmlData> xmlDataList = new ArrayList<XmlData>();
                        xmlDataList.add(zzData("qlrmc", "String",MapUtils.getString(map,"qlrmc","")));
                        xmlDataList.add(zzData("qlrzjzl", "String",MapUtils.getString(map,"qlrzjzl","")));
                        xmlDataList.add(zzData("qlrzjh", "String",MapUtils.getString(map,"qlrzjh","")));
                        xmlDataList.add(zzData("qlbl", "String",MapUtils.getString(map,"qlbl","")));
                        ywrDzxxList.add(zzDzxx(xmlDataList, map.get("xh").toString()));
                    }
                }else{
                    List<XmlData> xmlDataList = new ArrayList<XmlData>();
                    xmlDataList.add(zzData("qlrmc", "String","\\"));
                    xmlDataList.add(zzData("qlrzjzl", "String","\\"));
                    xmlDataList.add(zzData("qlrzjh", "String","\\"));
                    xmlDataList.add(zzData("qlbl", "String","\\"));
                    ywrDzxxList.add(zzDzxx(xmlDataList, "1"));
                }
                qlrDzxxPageList.add(zzDzxxPage(ywrDzxxList,"ywrlist"));

                dataToPrintXml.setData(dataSourceDataList);
                dataToPrintXml.setDetail(qlrDzxxPageList);
                bdcZsPageModelList.add(dataToPrintXml);
            }
        }
        return bdcZsPageModelList;
    }


    @Override
    public List<DataToPrintXml> getDyzxspbData(Map param){
        // Builds one cancellation approval page per record, with fixed rights-type and
        // registration-type names. Each record's holders and obligors are merged into
        // space-separated strings, and the location accumulates as in getDyspbData.
        String slbh = CommonUtil.formatEmptyValue(param.get("slbh"));
        List<Sqxx> sqxxList = sqxxService.getSqxxSlbh(slbh);
        List<Map> printDataList =  new ArrayList<Map>();
        StringBuffer zl = new StringBuffer();
        if (CollectionUtils.isNotEmpty(sqxxList)){
            //固定字段
            for (Sqxx sqxx : sqxxList) {
                Map tempMap = Maps.newHashMap();
                tempMap.put("slbh",sqxx.getSlbh());
                tempMap.put("qllx", "抵押权");
                tempMap.put("djlx","注销登记");
                if(StringUtils.isNotBlank(sqxx.getGyfs())){
                    tempMap.put("gyfs",zdService.getRedisUtilsDictMcByDm("GYFS",sqxx.getGyfs()));
                }
                if(StringUtils.isNotBlank(sqxx.getSffbcz())){
                    // sffbcz "1" prints 是 and any other non-blank value 否; the record object is
                    // changed to hold that text.
                    if(StringUtils.equals(sqxx.getSffbcz(),"1")){
                        sqxx.setSffbcz("是");
                    }else{
                        sqxx.setSffbcz("否");
                    }
                    tempMap.put("sqfbcz",sqxx.getSffbcz());
                }
                //权利人
                List<Qlr> qlrSelectLList = qlrService.getQlrListBySqidNotTm(sqxx.getSqid());
                StringBuffer qlrmc = new StringBuffer();
                StringBuffer qlrzjzl = new StringBuffer();
                StringBuffer qlrzjh = new StringBuffer();
                StringBuffer ywrmc = new StringBuffer();
                StringBuffer ywrzjzl = new StringBuffer();
                StringBuffer ywrzjh = new StringBuffer();
                if(CollectionUtils.isNotEmpty(qlrSelectLList)){
                    for (Qlr qlr : qlrSelectLList) {
                        if(qlr.getQlrlx() != null && "1".equals(qlr.getQlrlx())){
                            String qlrzjhm = AESEncrypterUtil.DecryptNull(qlr.getQlrzjh(), Constants.AES_KEY);
                            // The first party of a kind is always taken; later ones only when
                            // their decrypted ID number is non-blank and does not already occur in
                            // the accumulated ID text. Example: A with ID 1, B with ID 1, C with
                            // ID 2 give names "A C" and IDs "1 2".
                            if(StringUtils.isBlank(qlrmc.toString()) && StringUtils.isBlank(qlrzjh.toString()) && StringUtils.isBlank(qlrzjzl.toString())){
                                qlrmc.append(qlr.getQlrmc());
                                qlrzjh.append(qlrzjhm);
                                qlrzjzl.append(qlr.getQlrsfzjzlMc());
                            }else{
                                if(StringUtils.isNotBlank(qlrzjhm)){
                                    if(!StringUtils.contains(qlrzjh.toString(),qlrzjhm)){
                                        qlrmc.append(" ").append(qlr.getQlrmc());
                                        qlrzjh.append(" ").append(qlrzjhm);
                                        qlrzjzl.append(" ").append(qlr.getQlrsfzjzlMc());
                                    }
                                }
                            }
                        }else if(qlr.getQlrlx() != null && "2".equals(qlr.getQlrlx())){
                            String qlrzjhm = AESEncrypterUtil.DecryptNull(qlr.getQlrzjh(), Constants.AES_KEY);
                            if(StringUtils.isBlank(ywrmc.toString()) && StringUtils.isBlank(ywrzjh.toString()) && StringUtils.isBlank(ywrzjzl.toString())){
                                ywrmc.append(qlr.getQlrmc());
                                ywrzjh.append(qlrzjhm);
                                ywrzjzl.append(qlr.getQlrsfzjzlMc());
                            }else{
                                if(StringUtils.isNotBlank(qlrzjhm)){
                                    if(!StringUtils.contains(ywrzjh.toString(),qlrzjhm)){
                                        ywrmc.append(" ").append(qlr.getQlrmc());
                                        ywrzjh.append(" ").append(qlrzjhm);
                                        ywrzjzl.append(" ").append(qlr.getQlrsfzjzlMc());
                                    }
                                }
                            }

                        }
                    }
                }
                tempMap.put("qlrmc",qlrmc.toString());
                tempMap.put("qlrzjh",qlrzjh.toString());
                tempMap.put("qlrzjzl",qlrzjzl.toString());
                tempMap.put("ywrmc",ywrmc.toString());
                tempMap.put("ywrzjh",ywrzjh.toString());
                tempMap.put("ywrzjzl",ywrzjzl.toString());

                if(StringUtils.isNotBlank(zl.toString())){
                    if(!StringUtils.contains(zl.toString(),"等") && !StringUtils.equals(sqxx.getZl(),zl.toString())){
                        zl.append("等");
                    }
                }else{
                    zl.append(sqxx.getZl());
                }
                tempMap.put("zl",zl.toString());
                if(StringUtils.isNotBlank(sqxx.getBdcdyh())){
                    tempMap.put("bdcdyh",sqxx.getBdcdyh());
                }
                if(StringUtils.isNotBlank(sqxx.getTddymj())){
                    tempMap.put("tdqlmj",sqxx.getTddymj());
                }
                tempMap.put("dymj","");
                tempMap.put("ftmj","");
                tempMap.put("zdmj","");
                // The house area here is the record's mj, not fwdymj, and the original certificate
                // number is dyzmh.
                if(StringUtils.isNotBlank(CommonUtil.formatEmptyValue(sqxx.getMj()))){
                    tempMap.put("fwjzmj",CommonUtil.formatEmptyValue(sqxx.getMj()));
                }
                if(StringUtils.isNotBlank(sqxx.getDyzmh())){
                    tempMap.put("ybdcqzh",sqxx.getDyzmh());
                }
                if(sqxx.getZwlxqxksrq() !=null ){
                    tempMap.put("zwlxqssj",DateUtils.dateToString(sqxx.getZwlxqxksrq(),"yyyy年MM月dd日"));
                }
                if(sqxx.getZwlxqxjsrq() !=null){
                    tempMap.put("zwlxjssj",DateUtils.dateToString(sqxx.getZwlxqxjsrq(),"yyyy年MM月dd日"));
                }
                if(StringUtils.isNotBlank(CommonUtil.formatEmptyValue(sqxx.getBdbzzqse()))){
                    tempMap.put("zwje",TransformUtil.double6ToStr(sqxx.getBdbzzqse() / 10000.0));
                }
                if(StringUtils.isNotBlank(sqxx.getBz())){
                    tempMap.put("bz",sqxx.getBz());
                }
                printDataList.add(tempMap);
            }
        }
        List<DataToPrintXml> bdcZsPageModelList = new ArrayList<DataToPrintXml>();
        if(CollectionUtils.isNotEmpty(printDataList)){
            for (Map result : printDataList) {
                DataToPrintXml dataToPrintXml = new DataToPrintXml();
                List<XmlData> dataSourceDataList = new ArrayList<XmlData>();
                dataSourceDataList.add(zzData("slbh", "String", MapUtils.getString(result, "slbh", "")));
                dataSourceDataList.add(zzData("qllx", "String", MapUtils.getString(result, "qllx", "")));
                dataSourceDataList.add(zzData("djlx", "String", MapUtils.getString(result, "djlx", "")));
                dataSourceDataList.add(zzData("gyfs", "String", MapUtils.getString(result, "gyfs", "")));
                dataSourceDataList.add(zzData("sqfbcz", "String", MapUtils.getString(result, "sqfbcz", "")));
                dataSourceDataList.add(zzData("qlrmc", "String", MapUtils.getString(result, "qlrmc", "")));
                dataSourceDataList.add(zzData("qlrzjh", "String", MapUtils.getString(result, "qlrzjh", "")));
                dataSourceDataList.add(zzData("qlrzjzl", "String", MapUtils.getString(result, "qlrzjzl", "")));
                dataSourceDataList.add(zzData("ywrmc", "String", MapUtils.getString(result, "ywrmc", "")));
                dataSourceDataList.add(zzData("ywrzjh", "String", MapUtils.getString(result, "ywrzjh", "")));
                dataSourceDataList.add(zzData("ywrzjzl", "String", MapUtils.getString(result, "ywrzjzl", "")));
                dataSourceDataList.add(zzData("zl", "String", MapUtils.getString(result, "zl", "")));
                dataSourceDataList.add(zzData("bdcdyh", "String", MapUtils.getString(result, "bdcdyh", "")));
                dataSourceDataList.add(zzData("tdqlmj", "String", MapUtils.getString(result, "tdqlmj", "")));
                dataSourceDataList.add(zzData("dymj", "String", MapUtils.getString(result, "dymj", "")));
                dataSourceDataList.add(zzData("ftmj", "String", MapUtils.getString(result, "ftmj", "")));
                dataSourceDataList.add(zzData("zdmj", "String", MapUtils.getString(result, "zdmj", "")));
                dataSourceDataList.add(zzData("fwjzmj", "String", MapUtils.getString(result, "fwjzmj", "")));
                dataSourceDataList.add(zzData("ybdcqzh", "String", MapUtils.getString(result, "ybdcqzh", "")));
                dataSourceDataList.add(zzData("zwlxqssj", "String", MapUtils.getString(result, "zwlxqssj", "")));
                dataSourceDataList.add(zzData("zwlxjssj", "String", MapUtils.getString(result, "zwlxjssj", "")));
                dataSourceDataList.add(zzData("zwje", "String", MapUtils.getString(result, "zwje", "")));
                dataToPrintXml.setData(dataSourceDataList);
                bdcZsPageModelList.add(dataToPrintXml);
            }
        }
        return bdcZsPageModelList;
    }

    @Override
    public List<DataToPrintXml> getDyzxzmBySlbh(Map param) {
        // Builds one cancellation-certificate page per record with the acceptance date, the office
        // name from the appointment department and the record's holders joined by "," and
        // deduplicated by ID as in getDyzxspbData. Detail rows come from a single
        // selectMyPlShSqxxList query for the whole slbh, so every page carries the same rows.
        String slbh = CommonUtil.formatEmptyValue(param.get("slbh"));
        List<Sqxx> sqxxList = sqxxService.getSqxxSlbh(slbh);
        HashMap hashMap = new HashMap();
        hashMap.put("slbh", slbh);
        List<Map> sqxxdetailList = sqxxService.selectMyPlShSqxxList(hashMap);
        List<Map> printDataList = new ArrayList<Map>();
        if (CollectionUtils.isNotEmpty(sqxxList)) {
            for (Sqxx sqxx : sqxxList) {
                Map tempMap = Maps.newHashMap();
                tempMap.put("slbh", sqxx.getSlbh());
                Date createDate = sqxx.getCreateDate();
                String slsj = "";
                if (createDate != null) {
                    SimpleDateFormat sdf = new SimpleDateFormat("yyyy-MM-dd");
                    slsj = sdf.format(createDate);
                }
                tempMap.put("slsj", slsj);
                // No jgmc entry is stored when no appointment department is found, and it then
                // prints as an empty string.
                GxyyDjzx djzx = yyxxService.getYyxxYyBmBySlbh(sqxx.getSlbh());
                if (djzx != null) {
                    tempMap.put("jgmc", djzx.getDjzxmc());
                }
                StringBuffer qlrmc = new StringBuffer();
                StringBuffer qlrzjzl = new StringBuffer();
                StringBuffer qlrzjh = new StringBuffer();
                StringBuffer ywrmc = new StringBuffer();
                StringBuffer ywrzjzl = new StringBuffer();
                StringBuffer ywrzjh = new StringBuffer();
                List<Qlr> qlrSelectLList = qlrService.getQlrListBySqidNotTm(sqxx.getSqid());
                if (CollectionUtils.isNotEmpty(qlrSelectLList)) {
                    for (Qlr qlr : qlrSelectLList) {
                        if (qlr.getQlrlx() != null && "1".equals(qlr.getQlrlx())) {
                            String qlrzjhm = AESEncrypterUtil.DecryptNull(qlr.getQlrzjh(), Constants.AES_KEY);
                            if (StringUtils.isBlank(qlrmc.toString()) && StringUtils.isBlank(qlrzjh.toString()) && StringUtils.isBlank(qlrzjzl.toString())) {
                                qlrmc.append(qlr.getQlrmc());
                                qlrzjh.append(qlrzjhm);
                                qlrzjzl.append(qlr.getQlrsfzjzlMc());
                            } else {
                                if (StringUtils.isNotBlank(qlrzjhm) && !StringUtils.contains(qlrzjh.toString(), qlrzjhm)) {
                                    qlrmc.append(",").append(qlr.getQlrmc());
                                    qlrzjh.append(",").append(qlrzjhm);
                                    qlrzjzl.append(",").append(qlr.getQlrsfzjzlMc());
                                }
                                continue;
                            }
                        } else if (qlr.getQlrlx() != null && "2".equals(qlr.getQlrlx())) {
                            String qlrzjhm = AESEncrypterUtil.DecryptNull(qlr.getQlrzjh(), Constants.AES_KEY);
                            if (StringUtils.isBlank(ywrmc.toString()) && StringUtils.isBlank(ywrzjh.toString()) && StringUtils.isBlank(ywrzjzl.toString())) {
                                ywrmc.append(qlr.getQlrmc());
                                ywrzjh.append(qlrzjhm);
                                ywrzjzl.append(qlr.getQlrsfzjzlMc());
                            } else {
                                if (StringUtils.isNotBlank(qlrzjhm) && !StringUtils.contains(ywrzjh.toString(), qlrzjhm)) {
                                    ywrmc.append(",").append(qlr.getQlrmc());
                                    ywrzjh.append(",").append(qlrzjhm);
                                    ywrzjzl.append(",").append(qlr.getQlrsfzjzlMc());
                                }
                            }
                        }
                    }
                }
                tempMap.put("qlr", qlrmc.toString());
                tempMap.put("zjh", qlrzjh.toString());
                printDataList.add(tempMap);
            }
        }
        List<DataToPrintXml> bdcZsPageModelList = new ArrayList<DataToPrintXml>();
        if (CollectionUtils.isNotEmpty(printDataList)) {
            for (Map result : printDataList) {
                DataToPrintXml dataToPrintXml = new DataToPrintXml();
                List<XmlData> dataSourceDataList = new ArrayList<XmlData>();
                dataSourceDataList.add(zzData("slbh", "String", MapUtils.getString(result, "slbh", "")));
                dataSourceDataList.add(zzData("slsj", "String", MapUtils.getString(result, "slsj","")));
                dataSourceDataList.add(zzData("qlr", "String", MapUtils.getString(result, "qlr","")));
                dataSourceDataList.add(zzData("zjh", "String", MapUtils.getString(result, "zjh","")));
                dataSourceDataList.add(zzData("jgmc", "String", MapUtils.getString(result, "jgmc","")));
                List<FdcqDzxxPage> fdcqDzxxPageList = new ArrayList<FdcqDzxxPage>();
                List<FdcqDzxx> fdcqDzxxList = new ArrayList<FdcqDzxx>();
                // Each detail row maps the location, ywrmc as cqr, qlrmc as txqr and dyzmh as
                // txqzh, numbered from 1.
                if (CollectionUtils.isNotEmpty(sqxxdetailList)) {
                    int i = 1;
                    for (Map map : sqxxdetailList) {
                        List<XmlData> xmlDataList = new ArrayList<XmlData>();
                        xmlDataList.clear();
                        xmlDataList.add(zzData("zl", "String", MapUtils.getString(map, "zl","")));
                        xmlDataList.add(zzData("cqr", "String", MapUtils.getString(map, "ywrmc","")));
                        xmlDataList.add(zzData("txqr", "String", MapUtils.getString(map, "qlrmc","")));
                        xmlDataList.add(zzData("txqzh", "String", MapUtils.getString(map, "dyzmh","")));
                        fdcqDzxxList.add(zzDzxx(xmlDataList, String.valueOf(i)));
                        i++;
                    }
                } else {
                    List<XmlData> xmlDataList = new ArrayList<XmlData>();
                    xmlDataList.add(zzData("zl", "String", "\\"));
                    xmlDataList.add(zzData("cqr", "String", "\\"));
                    xmlDataList.add(zzData("txqr", "String", "\\"));
                    xmlDataList.add(zzData("txqzh", "String", "\\"));
                    fdcqDzxxList.add(zzDzxx(xmlDataList, "1"));
                }
                fdcqDzxxPageList.add(zzDzxxPage(fdcqDzxxList, "dyzxzm1"));
                dataToPrintXml.setData(dataSourceDataList);
                dataToPrintXml.setDetail(fdcqDzxxPageList);
                bdcZsPageModelList.add(dataToPrintXml);
            }
        }
        return bdcZsPageModelList;
    }

    @Override
    public List<DataToPrintXml> getSingleDySqsBySqxxList(Map param) {
        // Returns one application-form page per record. Pickup people from the logistics records
        // are deduplicated by name and joined with "," onto every page. Holder and obligor lists
        // are shared across records as in getDyspbData. Each agent field holds the last non-blank
        // value among that record's holders (suffix 1) or obligors (suffix 2), and the dyaqxx
        // block is always one "\\" row.
        String slbh =  CommonUtil.formatEmptyValue(param.get("slbh"));
        List<Sqxx> sqxxList = sqxxService.getSqxxSlbh(slbh);
        HashMap hashMap = new HashMap();
        hashMap.put("slbh", slbh);
        List<SqxxWlxx> sqxxWlxxList = sqxxWlxxService.querySqxxWlxxByMap(hashMap);
        List<Map> printDataList = new ArrayList<Map>();
        List<Map> qlrList = new ArrayList<Map>();
        List<Map> ywrList = new ArrayList<Map>();
        if (CollectionUtils.isNotEmpty(sqxxList)) {
            List<String> lzrmc = new ArrayList<>();
            List<String> lzrzjh = new ArrayList<>();
            if (CollectionUtils.isNotEmpty(sqxxWlxxList)) {
                for (SqxxWlxx sqxxWlxx : sqxxWlxxList) {
                    // Only the first ID number seen for each name is kept, so lzr and lzrzjh stay
                    // aligned position by position.
                    if (StringUtils.isNotBlank(sqxxWlxx.getLzrmc()) && !lzrmc.contains(sqxxWlxx.getLzrmc())) {
                        lzrmc.add(sqxxWlxx.getLzrmc());
                        lzrzjh.add(sqxxWlxx.getLzrzjh());
                    }
                }
            }
            for (Sqxx sqxx : sqxxList) {
                Map tempMap = Maps.newHashMap();
                tempMap.put("slbh", sqxx.getSlbh());
                String qllx = sqxx.getQllx();
                String djlx = sqxx.getDjlx();
                tempMap.put("qllx",qllx);
                tempMap.put("djlx",djlx);
                // zl is created anew for each record, so it always holds only that record's
                // location.
                StringBuffer zl = new StringBuffer();
                if (StringUtils.isNotBlank(zl.toString())) {
                    if (!StringUtils.contains(zl.toString(), "等")) {
                        if (!StringUtils.equals(sqxx.getZl(), zl.toString())) {
                            zl.append("等");
                        }
                    }
                } else {
                    zl.append(sqxx.getZl());
                }
                tempMap.put("zl", zl.toString());
                if (StringUtils.isNotBlank(sqxx.getTddymj())) {
                    tempMap.put("tdqlmj", sqxx.getTddymj());
                }
                if (StringUtils.isNotBlank(CommonUtil.formatEmptyValue(sqxx.getMj()))) {
                    tempMap.put("jzmj", CommonUtil.formatEmptyValue(sqxx.getMj()));
                }
                tempMap.put("sqfbcz", sqxx.getSffbcz());
                tempMap.put("bz1", sqxx.getBz());
                //当事人信息
                List<Qlr> qlrSelectLList = qlrService.getQlrListBySqidNotTm(sqxx.getSqid());
                if (CollectionUtils.isNotEmpty(qlrSelectLList)) {
                    for (Qlr qlr : qlrSelectLList) {
                        if (qlr.getQlrlx() != null && "1".equals(qlr.getQlrlx())) {
                            Map<String, String> qlrMap = new HashMap<>();
                            qlrMap.put("qlrmc", qlr.getQlrmc());
                            qlrMap.put("qlrzjzl", qlr.getQlrsfzjzlMc());
                            if (StringUtils.isNotBlank(qlr.getQlrzjh())) {
                                qlrMap.put("qlrzjh", AESEncrypterUtil.DecryptNull(qlr.getQlrzjh(), Constants.AES_KEY));
                            }
                            qlrMap.put("qlbl", qlr.getQlbl());
                            if (StringUtils.isNotBlank(qlr.getQlrlxdh())) {
                                qlrMap.put("qlrdh", AESEncrypterUtil.DecryptNull(qlr.getQlrlxdh(), Constants.AES_KEY));
                            }
                            // xh counts across all records, as the list is not reset between
                            // records.
                            qlrMap.put("xh",String.valueOf(qlrList.size()+1));
                            qlrList.add(qlrMap);
                            if (StringUtils.isNotBlank(qlr.getDlrmc())) {
                                tempMap.put("dlrmc1", qlr.getDlrmc());
                            }
                            if (StringUtils.isNotBlank(qlr.getDlrsfzjzlMc())) {
                                tempMap.put("dlrzjzl1", qlr.getDlrsfzjzlMc());
                            }
                            if (StringUtils.isNotBlank(qlr.getDlrzjh())) {
                                tempMap.put("dlrzjh1", AESEncrypterUtil.DecryptNull(qlr.getDlrzjh(), Constants.AES_KEY));
                            }
                            if (StringUtils.isNotBlank(qlr.getDlrdh())) {
                                tempMap.put("dh1", AESEncrypterUtil.DecryptNull(qlr.getDlrdh(), Constants.AES_KEY));
                            }
                        } else if (qlr.getQlrlx() != null && "2".equals(qlr.getQlrlx())) {
                            Map<String, String> ywrMap = new HashMap<>();
                            ywrMap.put("qlrmc", qlr.getQlrmc());
                            ywrMap.put("qlrzjzl", qlr.getQlrsfzjzlMc());
                            if (StringUtils.isNotBlank(qlr.getQlrzjh())) {
                                ywrMap.put("qlrzjh",AESEncrypterUtil.DecryptNull(qlr.getQlrzjh(), Constants.AES_KEY));
                            }
                            ywrMap.put("qlbl", qlr.getQlbl());
                            if (StringUtils.isNotBlank(qlr.getQlrlxdh())){
                                ywrMap.put("qlrdh", AESEncrypterUtil.DecryptNull(qlr.getQlrlxdh(), Constants.AES_KEY));
                            }
                            ywrMap.put("xh",String.valueOf(ywrList.size()+1));
                            ywrList.add(ywrMap);
                            if (StringUtils.isNotBlank(qlr.getDlrmc())){
                                tempMap.put("dlrmc2", qlr.getDlrmc());
                            }
                            if (StringUtils.isNotBlank(qlr.getDlrsfzjzlMc())){
                                tempMap.put("dlrzjzl2", qlr.getDlrsfzjzlMc());
                            }
                            if (StringUtils.isNotBlank(qlr.getDlrzjh())){
                                tempMap.put("dlrzjh2", AESEncrypterUtil.DecryptNull(qlr.getDlrzjh(), Constants.AES_KEY));
                            }
                            if (StringUtils.isNotBlank(qlr.getDlrdh())) {
                                tempMap.put("dh2",  AESEncrypterUtil.DecryptNull(qlr.getDlrdh(), Constants.AES_KEY));
                            }
                        }
                    }
                }
                tempMap.put("lzr", StringUtils.join(lzrmc, ","));
                tempMap.put("lzrzjh", StringUtils.join(lzrzjh, ","));
                printDataList.add(tempMap);
            }
        }
        List<DataToPrintXml> bdcZsPageModelList = new ArrayList<DataToPrintXml>();
        if(CollectionUtils.isNotEmpty(printDataList)){
            for (Map result : printDataList) {
                DataToPrintXml dataToPrintXml = new DataToPrintXml();
                List<XmlData> dataSourceDataList = new ArrayList<XmlData>();
                dataSourceDataList.add(zzData("slbh", "String", MapUtils.getString(result, "slbh","")));
                dataSourceDataList.add(zzData("qllx", "String", MapUtils.getString(result, "qllx","")));
                dataSourceDataList.add(zzData("djlx", "String", MapUtils.getString(result, "djlx","")));
                dataSourceDataList.add(zzData("zl", "String", MapUtils.getString(result, "zl","")));
                dataSourceDataList.add(zzData("tdqlmj", "String", MapUtils.getString(result, "tdqlmj","")));
                dataSourceDataList.add(zzData("jzmj", "String", MapUtils.getString(result, "jzmj","")));
                dataSourceDataList.add(zzData("sqfbcz", "String", MapUtils.getString(result, "sqfbcz","")));
                dataSourceDataList.add(zzData("bz", "String", MapUtils.getString(result, "bz","")));
                dataSourceDataList.add(zzData("bz1", "String", MapUtils.getString(result, "bz1","")));
                dataSourceDataList.add(zzData("dlrmc1", "String", MapUtils.getString(result, "dlrmc1","")));
                dataSourceDataList.add(zzData("dlrzjzl1", "String", MapUtils.getString(result, "dlrzjzl1","")));
                dataSourceDataList.add(zzData("dlrzjh1", "String", MapUtils.getString(result, "dlrzjh1","")));
                dataSourceDataList.add(zzData("dh1", "String", MapUtils.getString(result, "dh1","")));
                dataSourceDataList.add(zzData("dlrmc2", "String", MapUtils.getString(result, "dlrmc2","")));
                dataSourceDataList.add(zzData("dlrzjzl2", "String", MapUtils.getString(result, "dlrzjzl2","")));
                dataSourceDataList.add(zzData("dlrzjh2", "String", MapUtils.getString(result, "dlrzjh2","")));
                dataSourceDataList.add(zzData("dh2", "String", MapUtils.getString(result, "dh2","")));
                dataSourceDataList.add(zzData("lzr", "String", MapUtils.getString(result, "lzr","")));
                dataSourceDataList.add(zzData("lzrzjh", "String", MapUtils.getString(result, "lzrzjh","")));
                List<FdcqDzxxPage> qlrDzxxPageList = new ArrayList<FdcqDzxxPage>();
                List<FdcqDzxx> qlrDzxxList = new ArrayList<FdcqDzxx>();
                List<FdcqDzxx> ywrDzxxList = new ArrayList<FdcqDzxx>();
                List<FdcqDzxx> dyaqrDzxxList = new ArrayList<FdcqDzxx>();
                if (CollectionUtils.isNotEmpty(qlrList)) {
                    for (Map map : qlrList) {
                        List<XmlData> xmlDataList = new ArrayList<XmlData>();
                        xmlDataList.add(zzData("qlrmc", "String", MapUtils.getString(map, "qlrmc","")));
                        xmlDataList.add(zzData("qlrzjzl", "String", MapUtils.getString(map, "qlrzjzl","")));
                        xmlDataList.add(zzData("qlrzjh", "String", MapUtils.getString(map, "qlrzjh","")));
                        xmlDataList.add(zzData("qlbl", "String", MapUtils.getString(map, "qlbl","")));
                        xmlDataList.add(zzData("qlrdh", "String", MapUtils.getString(map, "qlrdh","")));
                        qlrDzxxList.add(zzDzxx(xmlDataList, map.get("xh").toString()));
                    }
                } else {
                    List<XmlData> xmlDataList = new ArrayList<XmlData>();
                    xmlDataList.add(zzData("qlrmc", "String", "\\"));
                    xmlDataList.add(zzData("qlrzjzl", "String", "\\"));
                    xmlDataList.add(zzData("qlrzjh", "String", "\\"));
                    xmlDataList.add(zzData("qlbl", "String", "\\"));
                    xmlDataList.add(zzData("qlrdh", "String", "\\"));
                    qlrDzxxList.add(zzDzxx(xmlDataList, "1"));
                }
                qlrDzxxPageList.add(zzDzxxPage(qlrDzxxList, "qlrlist"));
                if (CollectionUtils.isNotEmpty(ywrList)) {
                    for (Map map : ywrList) {
                        List<XmlData> xmlDataList = new ArrayList<XmlData>();
                        xmlDataList.add(zzData("qlrmc", "String", MapUtils.getString(map, "qlrmc","")));
                        xmlDataList.add(zzData("qlrzjzl", "String", MapUtils.getString(map, "qlrzjzl","")));
                        xmlDataList.add(zzData("qlrzjh", "String", MapUtils.getString(map, "qlrzjh","")));
                        xmlDataList.add(zzData("qlbl", "String", MapUtils.getString(map, "qlbl","")));
                        xmlDataList.add(zzData("qlrdh", "String", MapUtils.getString(map, "qlrdh","")));
                        ywrDzxxList.add(zzDzxx(xmlDataList, map.get("xh").toString()));
                    }
                } else {
                    List<XmlData> xmlDataList = new ArrayList<XmlData>();
                    xmlDataList.add(zzData("qlrmc", "String", "\\"));
                    xmlDataList.add(zzData("qlrzjzl", "String", "\\"));
                    xmlDataList.add(zzData("qlrzjh", "String", "\\"));
                    xmlDataList.add(zzData("qlbl", "String", "\\"));
                    xmlDataList.add(zzData("qlrdh", "String", "\\"));
                    ywrDzxxList.add(zzDzxx(xmlDataList, "1"));
                }
                qlrDzxxPageList.add(zzDzxxPage(ywrDzxxList, "ywrlist"));
                //抵押权人
                List<XmlData> xmlDataList = new ArrayList<XmlData>();
                xmlDataList.add(zzData("qlrmc", "String", "\\"));
                xmlDataList.add(zzData("qlrzjzl", "String", "\\"));
                xmlDataList.add(zzData("qlrzjh", "String", "\\"));
                xmlDataList.add(zzData("lxdh", "String", "\\"));
                dyaqrDzxxList.add(zzDzxx(xmlDataList, "1"));
                qlrDzxxPageList.add(zzDzxxPage(dyaqrDzxxList, "dyaqxx"));
                dataToPrintXml.setData(dataSourceDataList);
                dataToPrintXml.setDetail(qlrDzxxPageList);
                bdcZsPageModelList.add(dataToPrintXml);
            }
        }
        return bdcZsPageModelList;
    }

    @Override
    public List<DataToPrintXml> getZhDySqsBySqxxList(Map param) {
        // Merges all records for slbh into one map and so returns at most one page. Scalar fields
        // keep the last non-blank value across records, and zl gains a single 等 when locations
        // differ. When a record's sfdylc is "0" or its type's sfdy is 抵押, its holders go to the
        // mortgagee list and its obligors are dropped; otherwise holders and obligors go to their
        // own lists with agent data.
        String slbh = CommonUtil.formatEmptyValue(param.get("slbh"));
        List<Sqxx> sqxxList = sqxxService.getSqxxSlbh(slbh);//申请信息
        HashMap hashMap = new HashMap();
        hashMap.put("slbh", slbh);
        List<SqxxWlxx> sqxxWlxxList = sqxxWlxxService.querySqxxWlxxByMap(hashMap);
        List<Map> printDataList = new ArrayList<>();
        List<Map> qlrList = new ArrayList<>();
        List<Map> ywrList = new ArrayList<>();
        List<Map> dyqrList = new ArrayList<>();
        if (CollectionUtils.isNotEmpty(sqxxList)) {
            List<String> lzrmc = new ArrayList<>();
            List<String> lzrzjh = new ArrayList<>();
            if (CollectionUtils.isNotEmpty(sqxxWlxxList)) {
                for (SqxxWlxx sqxxWlxx : sqxxWlxxList) {
                    if (StringUtils.isNotBlank(sqxxWlxx.getLzrmc()) && !lzrmc.contains(sqxxWlxx.getLzrmc())) {
                        lzrmc.add(sqxxWlxx.getLzrmc());
                        lzrzjh.add(sqxxWlxx.getLzrzjh());
                    }
                }
            }
            // One map for all records; entries put for later records replace those of earlier
            // ones.
            Map tempMap = Maps.newHashMap();
            StringBuffer zl = new StringBuffer();
            for (Sqxx sqxx : sqxxList) {
                if (StringUtils.isNotBlank(sqxx.getSlbh())) {
                    tempMap.put("slbh", sqxx.getSlbh());
                }
                String qllx = sqxx.getQllx();
                String djlx = sqxx.getDjlx();
                if (StringUtils.isNotBlank(qllx)) {
                    tempMap.put("qllx", qllx);
                }
                if (StringUtils.isNotBlank(djlx)) {
                    tempMap.put("djlx", djlx);
                }
                if (StringUtils.isNotBlank(zl.toString())) {
                    if (!StringUtils.contains(zl.toString(), "等") && !StringUtils.equals(sqxx.getZl(), zl.toString())) {
                        zl.append("等");
                    }
                } else {
                    zl.append(sqxx.getZl());
                }
                tempMap.put("zl", zl.toString());
                if (StringUtils.isNotBlank(sqxx.getTddymj())) {
                    tempMap.put("tdqlmj", sqxx.getTddymj());
                }
                if (StringUtils.isNotBlank(CommonUtil.formatEmptyValue(sqxx.getMj()))) {
                    tempMap.put("jzmj", CommonUtil.formatEmptyValue(sqxx.getMj()));
                }
                if (StringUtils.isNotBlank(sqxx.getSffbcz())) {
                    tempMap.put("sqfbcz", sqxx.getSffbcz());
                }
                if (StringUtils.isNotBlank(sqxx.getBz())) {
                    tempMap.put("bz1", sqxx.getBz());
                }
                //设置土地信息--宗地面积
                GxYyTdxx gxYyTdxx = tdxxService.queryTdxxBySqid(sqxx.getSqid());
                if (gxYyTdxx != null && StringUtils.isNotBlank(gxYyTdxx.getZdmj())) {
                    tempMap.put("zdmj", gxYyTdxx.getZdmj());
                }
                // The application type is looked up by sqdjlx; with no match a new empty Sqlx is
                // compared instead.
                HashMap sqlxmap = new HashMap();
                sqlxmap.put("dm", sqxx.getSqdjlx());
                List<Sqlx> gxYyZdSqlxList = sqlxDao.getGxYyZdSqlxByMap(sqlxmap);
                Sqlx gxYyZdSqlx = new Sqlx();
                if (CollectionUtils.isNotEmpty(gxYyZdSqlxList)) {
                    gxYyZdSqlx = gxYyZdSqlxList.get(0);
                }
                Boolean flag = false;
                List<Qlr> qlrSelectLList = qlrService.getQlrListBySqidNotTm(sqxx.getSqid());
                if (CollectionUtils.isNotEmpty(qlrSelectLList)) {
                    for (Qlr qlr : qlrSelectLList) {
                        if ((qlr.getQlrlx() != null) && "1".equals(qlr.getQlrlx())) {
                            Map<String, String> qlrMap = new HashMap<>();
                            qlrMap.put("qlrmc", qlr.getQlrmc());
                            qlrMap.put("qlrzjzl", qlr.getQlrsfzjzlMc());
                            if (StringUtils.isNotBlank(qlr.getQlrzjh())) {
                                qlrMap.put("qlrzjh", AESEncrypterUtil.DecryptNull(qlr.getQlrzjh(), Constants.AES_KEY));
                            }
                            qlrMap.put("qlbl", qlr.getQlbl());
                            if (StringUtils.isNotBlank(qlr.getQlrlxdh())) {
                                qlrMap.put("qlrdh", AESEncrypterUtil.DecryptNull(qlr.getQlrlxdh(), Constants.AES_KEY));
                            }
                            // The sequence number counts both qlrList and dyqrList before routing,
                            // so a mortgagee entry is numbered after the rights holders and earlier
                            // mortgagees. For example, with 2 rights holders already listed, the
                            // next mortgagee gets xh "3".
                            qlrMap.put("xh", String.valueOf(qlrList.size() + dyqrList.size() + 1));
                            // Both conditions must fail for normal routing; e.g. sfdylc "1" with
                            // sfdy 抵押 still sends holders to the mortgagee list.
                            if (!(StringUtils.equals("0", sqxx.getSfdylc())) && !(StringUtils.equals("抵押", gxYyZdSqlx.getSfdy()))) {
                                //权利人列表
                                qlrList.add(qlrMap);
                                //设置代理人信息
                                if (StringUtils.isNotBlank(qlr.getDlrmc())) {
                                    tempMap.put("dlrmc1", qlr.getDlrmc());
                                }
                                if (StringUtils.isNotBlank(qlr.getDlrsfzjzlMc())) {
                                    tempMap.put("dlrzjzl1", qlr.getDlrsfzjzlMc());
                                }
                                if (StringUtils.isNotBlank(qlr.getDlrzjh())) {
                                    tempMap.put("dlrzjh1", AESEncrypterUtil.DecryptNull(qlr.getDlrzjh(), Constants.AES_KEY));
                                }
                                if (StringUtils.isNotBlank(qlr.getDlrdh())) {
                                    tempMap.put("dh1", AESEncrypterUtil.DecryptNull(qlr.getDlrdh(), Constants.AES_KEY));
                                }
                            } else {
                                dyqrList.add(qlrMap);
                                if (StringUtils.isNotBlank(qlr.getDyqrlb()) && StringUtils.equals(qlr.getDyqrlb(), "1")) {
                                    flag = true;
                                }
                            }
                        } else if ((qlr.getQlrlx() != null) && "2".equals(qlr.getQlrlx())) {//义务人
                            Map<String, String> ywrMap = new HashMap<>();
                            ywrMap.put("qlrmc", qlr.getQlrmc());
                            ywrMap.put("qlrzjzl", qlr.getQlrsfzjzlMc());
                            if (StringUtils.isNotBlank(qlr.getQlrzjh())) {
                                ywrMap.put("qlrzjh", AESEncrypterUtil.DecryptNull(qlr.getQlrzjh(), Constants.AES_KEY));
                            }
                            ywrMap.put("qlbl", qlr.getQlbl());
                            if (StringUtils.isNotBlank(qlr.getQlrlxdh())) {
                                ywrMap.put("qlrdh", AESEncrypterUtil.DecryptNull(qlr.getQlrlxdh(), Constants.AES_KEY));
                            }
                            ywrMap.put("xh", String.valueOf(ywrList.size() + 1));
                            // Obligors of a mortgage-routed record get an xh but are added to no
                            // list, so they never print.
                            if (!(StringUtils.equals("0", sqxx.getSfdylc())) && !(StringUtils.equals("抵押", gxYyZdSqlx.getSfdy()))) {
                                ywrList.add(ywrMap);
                                //设置代理人信息
                                if (StringUtils.isNotBlank(qlr.getDlrmc())) {
                                    tempMap.put("dlrmc2", qlr.getDlrmc());
                                }
                                if (StringUtils.isNotBlank(qlr.getDlrsfzjzlMc())) {
                                    tempMap.put("dlrzjzl2", qlr.getDlrsfzjzlMc());
                                }
                                if (StringUtils.isNotBlank(qlr.getDlrzjh())) {
                                    tempMap.put("dlrzjh2", AESEncrypterUtil.DecryptNull(qlr.getDlrzjh(), Constants.AES_KEY));
                                }
                                if (StringUtils.isNotBlank(qlr.getDlrdh())) {
                                    tempMap.put("dh2", AESEncrypterUtil.DecryptNull(qlr.getDlrdh(), Constants.AES_KEY));
                                }
                            }
                        }
                    }
                }

                //抵押权人类别为1时,抵押面积放入gjj前缀的字段
                if (flag.equals(true)) {
                    // flag is reset for each record, but tempMap is shared, so different records
                    // can fill both the plain and the gjj-prefixed area keys; each key keeps the
                    // value from the last record that set it.
                    if (StringUtils.isNotBlank(sqxx.getTddymj())) {
                        tempMap.put("gjjtddymj", sqxx.getTddymj());
                    }
                    if (StringUtils.isNotBlank(sqxx.getFwdymj())) {
                        tempMap.put("gjjfwdymj", sqxx.getFwdymj());
                    }
                } else {
                    if (StringUtils.isNotBlank(sqxx.getTddymj())) {
                        tempMap.put("tddymj", sqxx.getTddymj());
                    }
                    if (StringUtils.isNotBlank(sqxx.getFwdymj())) {
                        tempMap.put("fwdymj", sqxx.getFwdymj());
                    }
                }
            }
            tempMap.put("lzr", StringUtils.join(lzrmc, ","));
            tempMap.put("lzrzjh", StringUtils.join(lzrzjh, ","));
            printDataList.add(tempMap);
        }
        List<DataToPrintXml> bdcZsPageModelList = new ArrayList();
        if (CollectionUtils.isNotEmpty(printDataList)) {
            for (Map result : printDataList) {
                DataToPrintXml dataToPrintXml = new DataToPrintXml();
                List<XmlData> dataSourceDataList = new ArrayList();
                dataSourceDataList.add(zzData("slbh", "String", MapUtils.getString(result, "slbh", "")));
                dataSourceDataList.add(zzData("qllx", "String", MapUtils.getString(result, "qllx", "")));
                dataSourceDataList.add(zzData("djlx", "String", MapUtils.getString(result, "djlx", "")));
                dataSourceDataList.add(zzData("zl", "String", MapUtils.getString(result, "zl", "")));
                dataSourceDataList.add(zzData("tdqlmj", "String", MapUtils.getString(result, "tdqlmj", "")));
                dataSourceDataList.add(zzData("jzmj", "String", MapUtils.getString(result, "jzmj", "")));
                dataSourceDataList.add(zzData("sqfbcz", "String", MapUtils.getString(result, "sqfbcz", "")));
                dataSourceDataList.add(zzData("bz", "String", MapUtils.getString(result, "bz", "")));
                dataSourceDataList.add(zzData("bz1", "String", MapUtils.getString(result, "bz1", "")));
                dataSourceDataList.add(zzData("dlrmc1", "String", MapUtils.getString(result, "dlrmc1", "")));
                dataSourceDataList.add(zzData("dlrzjzl1", "String", MapUtils.getString(result, "dlrzjzl1", "")));
                dataSourceDataList.add(zzData("dlrzjh1", "String", MapUtils.getString(result, "dlrzjh1", "")));
                dataSourceDataList.add(zzData("dh1", "String", MapUtils.getString(result, "dh1", "")));
                dataSourceDataList.add(zzData("dlrmc2", "String", MapUtils.getString(result, "dlrmc2", "")));
                dataSourceDataList.add(zzData("dlrzjzl2", "String", MapUtils.getString(result, "dlrzjzl2", "")));
                dataSourceDataList.add(zzData("dlrzjh2", "String", MapUtils.getString(result, "dlrzjh2", "")));
                dataSourceDataList.add(zzData("dh2", "String", MapUtils.getString(result, "dh2", "")));
                dataSourceDataList.add(zzData("lzr", "String", MapUtils.getString(result, "lzr", "")));
                dataSourceDataList.add(zzData("lzrzjh", "String", MapUtils.getString(result, "lzrzjh", "")));
                // zdzhmj prints the zdmj value taken from the land record.
                dataSourceDataList.add(zzData("zdzhmj", "String", MapUtils.getString(result, "zdmj", "")));
                dataSourceDataList.add(zzData("tddymj", "String", MapUtils.getString(result, "tddymj", "")));
                dataSourceDataList.add(zzData("fwdymj", "String", MapUtils.getString(result, "fwdymj", "")));
                dataSourceDataList.add(zzData("gjjfwdymj", "String", MapUtils.getString(result, "gjjfwdymj", "")));
                dataSourceDataList.add(zzData("gjjtddymj", "String", MapUtils.getString(result, "gjjtddymj", "")));
                List<FdcqDzxxPage> qlrDzxxPageList = new ArrayList();
                List<FdcqDzxx> qlrDzxxList = new ArrayList<>();
                List<FdcqDzxx> ywrDzxxList = new ArrayList<>();
                List<FdcqDzxx> dyaqrDzxxList = new ArrayList<>();

                //权利人或申请人
                if (CollectionUtils.isNotEmpty(qlrList)) {
                    for (Map map : qlrList) {
                        List<XmlData> xmlDataList = new ArrayList();
                        xmlDataList.add(zzData("qlrmc", "String", MapUtils.getString(map, "qlrmc", "")));
                        xmlDataList.add(zzData("qlrzjzl", "String", MapUtils.getString(map, "qlrzjzl", "")));
                        xmlDataList.add(zzData("qlrzjh", "String", MapUtils.getString(map, "qlrzjh", "")));
                        xmlDataList.add(zzData("qlbl", "String", MapUtils.getString(map, "qlbl", "")));
                        xmlDataList.add(zzData("qlrdh", "String", MapUtils.getString(map, "qlrdh", "")));
                        qlrDzxxList.add(zzDzxx(xmlDataList, map.get("xh").toString()));
                    }
                } else {
                    List<XmlData> xmlDataList = new ArrayList();
                    xmlDataList.add(zzData("qlrmc", "String", "\\"));
                    xmlDataList.add(zzData("qlrzjzl", "String", "\\"));
                    xmlDataList.add(zzData("qlrzjh", "String", "\\"));
                    xmlDataList.add(zzData("qlbl", "String", "\\"));
                    xmlDataList.add(zzData("qlrdh", "String", "\\"));
                    qlrDzxxList.add(zzDzxx(xmlDataList, "1"));
                }
                qlrDzxxPageList.add(zzDzxxPage(qlrDzxxList, "qlrlist"));
                //义务人
                if (CollectionUtils.isNotEmpty(ywrList)) {
                    for (Map map : ywrList) {
                        List<XmlData> xmlDataList = new ArrayList();
                        xmlDataList.add(zzData("qlrmc", "String", MapUtils.getString(map, "qlrmc", "")));
                        xmlDataList.add(zzData("qlrzjzl", "String", MapUtils.getString(map, "qlrzjzl", "")));
                        xmlDataList.add(zzData("qlrzjh", "String", MapUtils.getString(map, "qlrzjh", "")));
                        xmlDataList.add(zzData("qlbl", "String", MapUtils.getString(map, "qlbl", "")));
                        xmlDataList.add(zzData("qlrdh", "String", MapUtils.getString(map, "qlrdh", "")));
                        ywrDzxxList.add(zzDzxx(xmlDataList, map.get("xh").toString()));
                    }
                } else {
                    List<XmlData> xmlDataList = new ArrayList();
                    xmlDataList.add(zzData("qlrmc", "String", "\\"));
                    xmlDataList.add(zzData("qlrzjzl", "String", "\\"));
                    xmlDataList.add(zzData("qlrzjh", "String", "\\"));
                    xmlDataList.add(zzData("qlbl", "String", "\\"));
                    xmlDataList.add(zzData("qlrdh", "String", "\\"));
                    ywrDzxxList.add(zzDzxx(xmlDataList, "1"));
                }
                qlrDzxxPageList.add(zzDzxxPage(ywrDzxxList, "ywrlist"));
                //抵押权人
                if (CollectionUtils.isNotEmpty(dyqrList)) {
                    for (Map map : dyqrList) {
                        List<XmlData> xmlDataList = new ArrayList();
                        xmlDataList.add(zzData("qlrmc", "String", MapUtils.getString(map, "qlrmc", "")));
                        xmlDataList.add(zzData("qlrzjzl", "String", MapUtils.getString(map, "qlrzjzl", "")));
                        xmlDataList.add(zzData("qlrzjh", "String", MapUtils.getString(map, "qlrzjh", "")));
                        xmlDataList.add(zzData("lxdh", "String", MapUtils.getString(map, "qlrdh", "")));
                        dyaqrDzxxList.add(zzDzxx(xmlDataList, map.get("xh").toString()));
                    }
                } else {
                    List<XmlData> xmlDataList = new ArrayList();
                    xmlDataList.add(zzData("qlrmc", "String", "\\"));
                    xmlDataList.add(zzData("qlrzjzl", "String", "\\"));
                    xmlDataList.add(zzData("qlrzjh", "String", "\\"));
                    xmlDataList.add(zzData("lxdh", "String", "\\"));
                    dyaqrDzxxList.add(zzDzxx(xmlDataList, "1"));
                }
                qlrDzxxPageList.add(zzDzxxPage(dyaqrDzxxList, "dyaqxx"));

                dataToPrintXml.setData(dataSourceDataList);
                dataToPrintXml.setDetail(qlrDzxxPageList);
                bdcZsPageModelList.add(dataToPrintXml);
            }
        }
        return bdcZsPageModelList;
    }



    /**
     * 封装xml数据
     * @param name
     * @param type
     * @param value
     * @return
     */
    public XmlData zzData(String name, String type, String value) {
        // Every printed value becomes one XmlData; the methods above use type "String" for text
        // and "Image" for image links or for what generateQRCode returns.
        XmlData xmlData = new XmlData();
        xmlData.setName(name);
        xmlData.setType(type);
        xmlData.setValue(value);
        return xmlData;
    }
    /**
     * Builds exactly the same entry as zzData.
     */
    public XmlData setList(String name, String type, String value) {
        XmlData xmlData = new XmlData();
        xmlData.setName(name);
        xmlData.setType(type);
        xmlData.setValue(value);
        return xmlData;
    }
    /**
     * Wraps one detail row; the methods above pass its sequence number as the id.
     */
    public FdcqDzxx zzDzxx(List<XmlData> xmlDataList, String row) {
        FdcqDzxx fdcqDzxx = new FdcqDzxx();
        fdcqDzxx.setId(row);
        fdcqDzxx.setXmlDataList(xmlDataList);
        return fdcqDzxx;
    }
    /**
     * Groups rows into a detail block whose id is the block name, such as qlrlist, ywrlist, dyaqxx
     * or bdcsjcl.
     */
    public FdcqDzxxPage zzDzxxPage(List<FdcqDzxx> fdcqDzxxList, String row) {
        FdcqDzxxPage fdcqDzxxPage = new FdcqDzxxPage();
        fdcqDzxxPage.setRow(fdcqDzxxList);
        fdcqDzxxPage.setId(row);
        return fdcqDzxxPage;
    }
    /**
     * Returns an ewmnr image entry pointing at the getewm endpoint with the URL-encoded content,
     * or null for blank content, leaving the caller to decide whether to add it.
     */
    public XmlData getEwm(String ewmnr, String serverUrl) throws UnsupportedEncodingException {
        XmlData xmlData = null;
        if (StringUtils.isNotBlank(ewmnr)) {
            String s = URLEncoder.encode(ewmnr, "utf-8");
            xmlData = zzData("ewmnr", "Image", serverUrl + "/api/v2/fr3PrintModel/getewm?ewmnr=" + s + "&random=" + Math.random());
        }
        return xmlData;
    }

    @Override
    public DataToPrintXml getZySqsBySlbh(List<Sqxx> sqxxList) {
        // Builds a transfer application form with fixed qllx "4" and djlx "200" and most other
        // values empty; sqxxList must be non-empty. Location, land area and building area come
        // from at most the first three records and are joined with ";".
        Sqxx sqxx1 = sqxxList.get(0);
        DataToPrintXml dataToPrintXml = new DataToPrintXml();
        List<XmlData> dataSourceDataList = new ArrayList<XmlData>();

        String slsj = "";
        List<String> zl = new ArrayList<String>();
        List<String> tdqlmj = new ArrayList<String>();
        List<String> jzmj = new ArrayList<String>();

        int i = 1;
        for (Sqxx sqxx : sqxxList) {
            // Loop stops at the fourth record; land area is added only when land data with a
            // non-blank area exists, so that list can be shorter than the others.
            if (i > 3) {
                break;
            } else {
                zl.add(sqxx.getZl());
                GxYyTdxx gxYyTdxx = tdxxService.queryTdxxBySqid(sqxx.getSqid());
                if (gxYyTdxx != null && StringUtils.isNotBlank(gxYyTdxx.getTdsyqmj())) {
                    tdqlmj.add(gxYyTdxx.getTdsyqmj());
                }
                jzmj.add(String.valueOf(sqxx.getMj()));
            }
            i++;
        }

        // With more than three records 等 is added as an extra item, e.g. five records give
        // "a;b;c;等".
        if (sqxxList.size() > 3) {
            zl.add("等");
            tdqlmj.add("等");
            jzmj.add("等");
        }

        dataSourceDataList.add(zzData("qllx", "String", "4"));
        dataSourceDataList.add(zzData("djlx", "String", "200"));
        dataSourceDataList.add(zzData("dlrmc1", "String", ""));
        dataSourceDataList.add(zzData("dlrzjzl1", "String", ""));
        dataSourceDataList.add(zzData("slbh", "String", sqxx1.getSlbh()));
        dataSourceDataList.add(zzData("dlrzjh1", "String", ""));
        dataSourceDataList.add(zzData("dh1", "String", ""));
        dataSourceDataList.add(zzData("sqfbcz", "String", sqxx1.getSffbcz()));
        dataSourceDataList.add(zzData("zl", "String", StringUtils.join(zl, ";")));
        dataSourceDataList.add(zzData("tdqlmj", "String", StringUtils.join(tdqlmj, ";")));
        dataSourceDataList.add(zzData("jzmj", "String", StringUtils.join(jzmj, ";")));
        dataSourceDataList.add(zzData("bz1", "String", ""));
        dataSourceDataList.add(zzData("bz", "String", ""));
        dataSourceDataList.add(zzData("slr", "String", ""));
        dataSourceDataList.add(zzData("slsj", "String", ""));
        dataSourceDataList.add(zzData("dlrmc2", "String", ""));
        dataSourceDataList.add(zzData("dlrzjzl2", "String", ""));
        dataSourceDataList.add(zzData("dlrzjh2", "String", ""));
        dataSourceDataList.add(zzData("dh2", "String", ""));
        dataSourceDataList.add(zzData("lzr", "String", ""));
        dataSourceDataList.add(zzData("lzrzjh", "String", ""));


        List<FdcqDzxxPage> qlrYwrPageList = new ArrayList<FdcqDzxxPage>();
        List<FdcqDzxx> qlrPageList = new ArrayList<FdcqDzxx>();
        List<FdcqDzxx> ywrPageList = new ArrayList<FdcqDzxx>();
        //权利人
        List<Qlr> qlrSelectList = qlrService.selectQlrBySqid(sqxx1.getSqid());
        if (CollectionUtils.isNotEmpty(qlrSelectList)) {
            int qlrXh = 1;
            int ywrXh = 1;
            for (Qlr qlr : qlrSelectList) {
                List<XmlData> xmlDataList = new ArrayList<XmlData>();
                xmlDataList.add(zzData("qlrmc", "String", qlr.getQlrmc()));
                xmlDataList.add(zzData("qlrzjzl", "String", qlr.getQlrsfzjzlMc()));
                xmlDataList.add(zzData("qlrzjh", "String", AESEncrypterUtil.DecryptNull(qlr.getQlrzjh(), Constants.AES_KEY)));
                xmlDataList.add(zzData("qlbl", "String", qlr.getQlbl()));
                xmlDataList.add(zzData("qlrdh", "String", AESEncrypterUtil.DecryptNull(qlr.getQlrlxdh(), Constants.AES_KEY)));

                if (StringUtils.equals("1", qlr.getQlrlx())) {
                    qlrPageList.add(zzDzxx(xmlDataList, String.valueOf(qlrXh)));
                    qlrXh++;
                } else if (StringUtils.equals("2", qlr.getQlrlx())) {
                    ywrPageList.add(zzDzxx(xmlDataList, String.valueOf(ywrXh)));
                    ywrXh++;
                }
            }
        }
        // Whichever list is empty gets one "\\" row, and when both are empty they share the same
        // row object.
        if (CollectionUtils.isEmpty(qlrPageList) || CollectionUtils.isEmpty(ywrPageList)) {
            List<XmlData> xmlDataList = new ArrayList<XmlData>();
            xmlDataList.add(zzData("qlrmc", "String", "\\"));
            xmlDataList.add(zzData("qlrzjzl", "String", "\\"));
            xmlDataList.add(zzData("qlrzjh", "String", "\\"));
            xmlDataList.add(zzData("qlbl", "String", "\\"));
            xmlDataList.add(zzData("qlrdh", "String", "\\"));
            if (CollectionUtils.isEmpty(qlrPageList)) {
                qlrPageList.add(zzDzxx(xmlDataList, "1"));
            }
            if (CollectionUtils.isEmpty(ywrPageList)) {
                ywrPageList.add(zzDzxx(xmlDataList, "1"));
            }
        }

        qlrYwrPageList.add(zzDzxxPage(qlrPageList, "qlrlist"));
        qlrYwrPageList.add(zzDzxxPage(ywrPageList, "ywrlist"));
        // The mortgagee block is present but has no rows.
        qlrYwrPageList.add(zzDzxxPage(new ArrayList<FdcqDzxx>(), "dyaqxx"));

        dataToPrintXml.setDetail(qlrYwrPageList);
        dataToPrintXml.setData(dataSourceDataList);
        return dataToPrintXml;
    }

    @Override
    public DataToPrintXml getBdcdjspbBySlbh(List<Sqxx> sqxxList) {
        // Builds a registration approval sheet: header values come from the first record, each
        // followed by 等 when there are several records and blank when missing. One house row per
        // record goes into fwxxlist. Fixed texts fill the rights type, registration type and two
        // review opinions, and the first reviewer's name is rendered as an image through the
        // textToImage endpoint.
        Sqxx sqxx1 = sqxxList.get(0);
        DataToPrintXml dataToPrintXml = new DataToPrintXml();
        List<XmlData> dataSourceDataList = new ArrayList<XmlData>();

        String slsj = "";
        String dtsj = "";
        if (sqxxList.size() > 1) {
            dtsj = "等";
        }
        // Missing land, house or user data is replaced by new objects so the getters below can be
        // called without null checks.
        String gyfs = zdService.getRedisUtilsDictMcByDm("GYFS", sqxx1.getGyfs());
        String sqfbcz = "否";
        if (StringUtils.equals(sqxx1.getSffbcz(), "1")) {
            sqfbcz = "是";
        }
        GxYyTdxx gxYyTdxx = tdxxService.queryTdxxBySqid(sqxx1.getSqid());
        if (gxYyTdxx == null) {
            gxYyTdxx = new GxYyTdxx();
        }
        GxYyFwXx gxYyFwXx = gxYyFwXxService.selectFwXxBYSqid(sqxx1.getSqid());
        if (gxYyFwXx == null) {
            gxYyFwXx = new GxYyFwXx();
        }

        User user = userService.selectByPrimaryKey(sqxx1.getCreateUserid());
        if (user == null) {
            user = new User();
        }

        String fsrq = "";
        // fsrq is yytgsj formatted as yyyy年MM月dd日, blank when unset; csrq below uses the creation
        // date in the same format.
        if (sqxx1.getYytgsj() != null) {
            fsrq = DateUtils.formatTime(sqxx1.getYytgsj(), FastDateFormat.getInstance("yyyy年MM月dd日"));
        }

        dataSourceDataList.add(zzData("slbh", "String", sqxx1.getSlbh()));
        dataSourceDataList.add(zzData("qllx", "String", "国有建设用地使用权/房屋所有权"));
        dataSourceDataList.add(zzData("djlx", "String", "转移登记"));
        dataSourceDataList.add(zzData("gyfs", "String", gyfs));
        dataSourceDataList.add(zzData("sqfbcz", "String", sqfbcz));
        dataSourceDataList.add(zzData("bdcdyh", "String", StringUtils.isNotBlank(sqxx1.getBdcdyh()) ? sqxx1.getBdcdyh() + dtsj : ""));
        dataSourceDataList.add(zzData("tdyt", "String", StringUtils.isNotBlank(gxYyTdxx.getTdytmc()) ? gxYyTdxx.getTdytmc() + dtsj : ""));
        dataSourceDataList.add(zzData("tdqlxz", "String", StringUtils.isNotBlank(gxYyTdxx.getTdsyqlxMc()) ? gxYyTdxx.getTdsyqlxMc() + dtsj : ""));
        dataSourceDataList.add(zzData("zdzhmj", "String", StringUtils.isNotBlank(gxYyTdxx.getZdmj()) ? gxYyTdxx.getZdmj() + dtsj : ""));
        dataSourceDataList.add(zzData("fwxz", "String", StringUtils.isNotBlank(gxYyFwXx.getFwxzmc()) ? gxYyFwXx.getFwxzmc() + dtsj : ""));
        dataSourceDataList.add(zzData("syqx", "String", StringUtils.isNotBlank(gxYyTdxx.getTdsyjssj()) ? gxYyTdxx.getTdsyjssj() + dtsj : ""));
        dataSourceDataList.add(zzData("zzrq", "String", ""));
        dataSourceDataList.add(zzData("ybdcqzh", "String", StringUtils.isNotBlank(sqxx1.getYbdcqzh()) ? sqxx1.getYbdcqzh() + dtsj : ""));
        dataSourceDataList.add(zzData("fj", "String", ""));
        dataSourceDataList.add(zzData("qlqtzk", "String", ""));
        dataSourceDataList.add(zzData("csyj", "String", "手续齐全、产权清晰，符合登记条件，建议予以登记。"));
        try {
            // defaultString turns a null real name into an empty string before encoding.
            String realName = URLEncoder.encode(StringUtils.defaultString(user.getRealName()), "utf-8");
            dataSourceDataList.add(zzData("csr", "Image", olcommonUrl + "/api/v2/fr3PrintModel/textToImage?textnr=" + realName + "&random=" + Math.random()));
        } catch (UnsupportedEncodingException e) {
            logger.error("getBdcdjspbBySlbh", e);
        }
        dataSourceDataList.add(zzData("csrq", "String", DateUtils.formatTime(sqxx1.getCreateDate(), FastDateFormat.getInstance("yyyy年MM月dd日"))));
        dataSourceDataList.add(zzData("fsyj", "String", "同意登记发证。"));
        dataSourceDataList.add(zzData("fsrq", "String", fsrq));
        dataSourceDataList.add(zzData("shyj", "String", ""));
        dataSourceDataList.add(zzData("shrq", "String", ""));

        List<FdcqDzxxPage> detail = new ArrayList<FdcqDzxxPage>();
        List<FdcqDzxx> qlrPageList = new ArrayList<FdcqDzxx>();
        List<FdcqDzxx> ywrPageList = new ArrayList<FdcqDzxx>();
        List<FdcqDzxx> fwxxPageList = new ArrayList<FdcqDzxx>();

        int i = 1;
        for (Sqxx sqxx : sqxxList) {
            GxYyTdxx tdxx = tdxxService.queryTdxxBySqid(sqxx.getSqid());
            if (tdxx == null) {
                tdxx = new GxYyTdxx();
            }
            GxYyFwXx fwXx = gxYyFwXxService.selectFwXxBYSqid(sqxx.getSqid());
            if (fwXx == null) {
                fwXx = new GxYyFwXx();
            }

            // House area falls back to the record's mj, and house use to the record's yt, which is
            // translated through the FWYT dictionary when it is not Chinese text; the translated
            // value is also written back into the record.
            if (StringUtils.isBlank(fwXx.getFwmj()) && sqxx.getMj() != null) {
                fwXx.setFwmj(String.valueOf(sqxx.getMj()));
            }

            if (StringUtils.isBlank(fwXx.getFwytmc())) {
                if (!PublicUtil.isChinese(sqxx.getYt())) {
                    sqxx.setYt(zdService.getRedisUtilsDictMcByDm("FWYT", sqxx.getYt()));
                }
                fwXx.setFwytmc(sqxx.getYt());
            }

            List<XmlData> xmlDataList = new ArrayList<XmlData>();
            xmlDataList.add(zzData("xh", "String", String.valueOf(i)));
            xmlDataList.add(zzData("zl", "String", sqxx.getZl()));
            xmlDataList.add(zzData("tdqlmj", "String", tdxx.getTdsyqmj()));
            xmlDataList.add(zzData("dymj", "String", tdxx.getDytdmj()));
            xmlDataList.add(zzData("ftmj", "String", tdxx.getFttdmj()));
            xmlDataList.add(zzData("fwyt", "String", fwXx.getFwytmc()));
            xmlDataList.add(zzData("fwmj", "String", fwXx.getFwmj()));
            xmlDataList.add(zzData("zcs", "String", fwXx.getFwzcs()));
            xmlDataList.add(zzData("szc", "String", fwXx.getFwszc()));
            fwxxPageList.add(zzDzxx(xmlDataList, String.valueOf(i)));
            i++;
        }


        //权利人
        List<Qlr> qlrSelectList = qlrService.selectQlrBySqid(sqxx1.getSqid());
        if (CollectionUtils.isNotEmpty(qlrSelectList)) {
            int qlrXh = 1;
            int ywrXh = 1;
            for (Qlr qlr : qlrSelectList) {
                List<XmlData> xmlDataList = new ArrayList<XmlData>();
                xmlDataList.add(zzData("qlrmc", "String", qlr.getQlrmc()));
                xmlDataList.add(zzData("qlrzjzl", "String", qlr.getQlrsfzjzlMc()));
                xmlDataList.add(zzData("qlrzjh", "String", AESEncrypterUtil.DecryptNull(qlr.getQlrzjh(), Constants.AES_KEY)));
                xmlDataList.add(zzData("qlbl", "String", qlr.getQlbl()));
                xmlDataList.add(zzData("qlrdh", "String", AESEncrypterUtil.DecryptNull(qlr.getQlrlxdh(), Constants.AES_KEY)));

                if (StringUtils.equals("1", qlr.getQlrlx())) {
                    // While gyfs is still blank each holder's gyfsMc is tried in turn, so the
                    // first non-blank one is used.
                    if (StringUtils.isBlank(gyfs)) {
                        gyfs = qlr.getGyfsMc();
                    }
                    qlrPageList.add(zzDzxx(xmlDataList, String.valueOf(qlrXh)));
                    qlrXh++;
                } else if (StringUtils.equals("2", qlr.getQlrlx())) {
                    ywrPageList.add(zzDzxx(xmlDataList, String.valueOf(ywrXh)));
                    ywrXh++;
                }
            }
        }
        if (CollectionUtils.isEmpty(qlrPageList) || CollectionUtils.isEmpty(ywrPageList)) {
            List<XmlData> xmlDataList = new ArrayList<XmlData>();
            xmlDataList.add(zzData("qlrmc", "String", "\\"));
            xmlDataList.add(zzData("qlrzjzl", "String", "\\"));
            xmlDataList.add(zzData("qlrzjh", "String", "\\"));
            xmlDataList.add(zzData("qlbl", "String", "\\"));
            xmlDataList.add(zzData("qlrdh", "String", "\\"));
            if (CollectionUtils.isEmpty(qlrPageList)) {
                qlrPageList.add(zzDzxx(xmlDataList, "1"));
            }
            if (CollectionUtils.isEmpty(ywrPageList)) {
                ywrPageList.add(zzDzxx(xmlDataList, "1"));
            }
        }

        // A second gyfs entry is appended after the party loop so a value taken from a holder is
        // also present; the earlier entry keeps the dictionary value.
        dataSourceDataList.add(zzData("gyfs", "String", gyfs));
        detail.add(zzDzxxPage(fwxxPageList, "fwxxlist"));
        detail.add(zzDzxxPage(qlrPageList, "qlrlist"));
        detail.add(zzDzxxPage(ywrPageList, "ywrlist"));
        dataToPrintXml.setDetail(detail);
        dataToPrintXml.setData(dataSourceDataList);
        return dataToPrintXml;
    }

    @Override
    public DataToPrintXml getZsZmTd(Map result) {
        DataToPrintXml dataToPrintXml = new DataToPrintXml();
        List<XmlData> dataSourceDataList = new ArrayList<XmlData>();
        // Maps upper-case certificate fields one to one, plus YEAR, MONTH and DAY split from FZRQ.
        String fzrq = MapUtils.getString(result, "FZRQ", "");
        Date date = CalendarUtil.formatDate(fzrq);
        String YEAR = String.valueOf(CalendarUtil.getDateYear(date));
        String MONTH = String.valueOf(CalendarUtil.getDateMonth(date));
        String DAY = String.valueOf(CalendarUtil.getDateDay(date));
        dataSourceDataList.add(zzData("NF", "String", MapUtils.getString(result, "NF", "")));
        dataSourceDataList.add(zzData("SQSJC", "String", MapUtils.getString(result, "SQSJC", "")));
        dataSourceDataList.add(zzData("SZSXQC", "String", MapUtils.getString(result, "SZSXQC", "")));
        dataSourceDataList.add(zzData("ZHLSH", "String", MapUtils.getString(result, "ZHLSH", "")));
        dataSourceDataList.add(zzData("qzysxlh", "String", MapUtils.getString(result, "qzysxlh", "")));
        dataSourceDataList.add(zzData("YEAR", "String", YEAR));
        dataSourceDataList.add(zzData("MONTH", "String", MONTH));
        dataSourceDataList.add(zzData("DAY", "String", DAY));
        dataSourceDataList.add(zzData("QLR", "String", MapUtils.getString(result, "QLR", "")));
        dataSourceDataList.add(zzData("YWR", "String", MapUtils.getString(result, "YWR", "")));
        dataSourceDataList.add(zzData("GYQK", "String", MapUtils.getString(result, "GYQK", "")));
        dataSourceDataList.add(zzData("ZL", "String", MapUtils.getString(result, "ZL", "")));
        dataSourceDataList.add(zzData("BDCDYH", "String", MapUtils.getString(result, "BDCDYH", "")));
        dataSourceDataList.add(zzData("BDCQZH", "String", MapUtils.getString(result, "BDCQZH", "")));
        dataSourceDataList.add(zzData("ZSBH", "String", MapUtils.getString(result, "ZSBH", "")));
        dataSourceDataList.add(zzData("QLLX", "String", MapUtils.getString(result, "QLLX", "")));
        dataSourceDataList.add(zzData("QLXZ", "String", MapUtils.getString(result, "QLXZ", "")));
        dataSourceDataList.add(zzData("FZRQ", "String", MapUtils.getString(result, "FZRQ", "")));
        dataSourceDataList.add(zzData("YT", "String", MapUtils.getString(result, "YT", "")));
        dataSourceDataList.add(zzData("MJ", "String", MapUtils.getString(result, "MJ", "")));
        dataSourceDataList.add(zzData("SYQX", "String", MapUtils.getString(result, "SYQX", "")));
        dataSourceDataList.add(zzData("QLQTZK", "String", MapUtils.getString(result, "QLQTZK", "")));
        dataSourceDataList.add(zzData("FJ", "String", MapUtils.getString(result, "FJ", "")));
        String s = null;
        try {
            // The QR code encodes EWMNR; a missing EWMNR makes toString throw
            // NullPointerException, which the catch does not handle.
            s = URLEncoder.encode(result.get("EWMNR").toString(), "utf-8");
            dataSourceDataList.add(zzData("EWMNR", "Image", olcommonUrl + "/api/v2/fr3PrintModel/getewm?ewmnr=" + s + "&random=" + Math.random()));
        } catch (UnsupportedEncodingException e) {
            e.printStackTrace();
        }
        dataToPrintXml.setData(dataSourceDataList);
        return dataToPrintXml;
    }

    @Override
    public DataToPrintXml getCcZsZmTd(DzzxxCxFyEntity dzzxxCxFyEntity, Map map) {
        // Builds the same field set as getZsZmTd from an electronic-certificate entity, with a
        // fixed province abbreviation and city name and ZHLSH taken from zslsh.
        DataToPrintXml dataToPrintXml = new DataToPrintXml();
        List<XmlData> dataSourceDataList = new ArrayList<>();

        /*
            日期格式化
         */
        Date date = CalendarUtil.formatDate(dzzxxCxFyEntity.getFzrq());
        String YEAR = String.valueOf(CalendarUtil.getDateYear(date));
        String MONTH = String.valueOf(CalendarUtil.getDateMonth(date));
        String DAY = String.valueOf(CalendarUtil.getDateDay(date));
        dataSourceDataList.add(zzData("YEAR", "String", YEAR));
        dataSourceDataList.add(zzData("MONTH", "String", MONTH));
        dataSourceDataList.add(zzData("DAY", "String", DAY));

        dataSourceDataList.add(zzData("FZRQ", "String", dzzxxCxFyEntity.getFzrq()));
        dataSourceDataList.add(zzData("NF", "String", dzzxxCxFyEntity.getNf()));
        dataSourceDataList.add(zzData("SQSJC", "String", "吉"));
        dataSourceDataList.add(zzData("SZSXQC", "String", "长春市"));
        dataSourceDataList.add(zzData("ZHLSH", "String", dzzxxCxFyEntity.getZslsh()));
        dataSourceDataList.add(zzData("QLR", "String", dzzxxCxFyEntity.getQlrmc()));
        dataSourceDataList.add(zzData("GYQK", "String", dzzxxCxFyEntity.getGyqkmc()));
        dataSourceDataList.add(zzData("ZL", "String", dzzxxCxFyEntity.getZl()));
        dataSourceDataList.add(zzData("BDCDYH", "String", dzzxxCxFyEntity.getBdcdyh()));
        dataSourceDataList.add(zzData("QLLX", "String", dzzxxCxFyEntity.getQllxmc()));
        dataSourceDataList.add(zzData("QLXZ", "String", dzzxxCxFyEntity.getQlxzmc()));
        dataSourceDataList.add(zzData("YT", "String", dzzxxCxFyEntity.getYtmc()));
        dataSourceDataList.add(zzData("MJ", "String", dzzxxCxFyEntity.getMj()));
        dataSourceDataList.add(zzData("SYQX", "String", dzzxxCxFyEntity.getSyqx()));
        dataSourceDataList.add(zzData("QLQTZK", "String", dzzxxCxFyEntity.getQlqtzk()));
        dataSourceDataList.add(zzData("FJ", "String", dzzxxCxFyEntity.getFj()));
        String ewmnr = null;
        try {
            // URLEncoder.encode throws NullPointerException for a null ewmnr, which this catch
            // does not handle.
            ewmnr = URLEncoder.encode(dzzxxCxFyEntity.getEwmnr(),"utf-8");
            dataSourceDataList.add(zzData("EWM", "Image", olcommonUrl + "/api/v2/fr3PrintModel/getewm?ewmnr=" + ewmnr + "&random=" + Math.random()));
        } catch (UnsupportedEncodingException e) {
            e.printStackTrace();
        }
        dataToPrintXml.setData(dataSourceDataList);
        return dataToPrintXml;
    }

    @Override
    public void saveZsxx(Map map) {
        // Stores a certificate record from the upper-case SLBH, SQID and ZSID keys and the
        // lower-case qzysxlh key through insertOrUpdateGxYyZsxxBySlbhAndZsid.
        GxYyZsxx gxYyZsxx = new GxYyZsxx();
        gxYyZsxx.setSlbh(MapUtils.getString(map, "SLBH"));
        gxYyZsxx.setSqid(MapUtils.getString(map, "SQID"));
        gxYyZsxx.setZsid(MapUtils.getString(map, "ZSID"));
        gxYyZsxx.setQzysxlh(MapUtils.getString(map, "qzysxlh"));
        //打印状态默认1
        gxYyZsxx.setDyzt("1");
        gxYyZsxxService.insertOrUpdateGxYyZsxxBySlbhAndZsid(gxYyZsxx);
    }

}
