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

/**
 * Looks up issued certificates for an application through the configured query interface and
 * builds print data from one certificate record.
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
    @Autowired
    private SqlxDao sqlxDao;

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
     * Read once when the bean is created. A later change to olcommon.url is not seen until
     * restart.
     */
    String olcommonUrl = AppConfig.getProperty("olcommon.url");

    /**
     * Returns a map with "code" (0000 found, 2001 none, 200213 bad reply, 0001 blank slbh) and, on
     * a valid reply, "bdcZsList". The region comes from the stored application.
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
            // With no application rows the region code stays "", and only the first row's qydm is
            // used for the interface lookup.
            if(CollectionUtils.isNotEmpty(sqxxList)) {
                xzqydm = sqxxList.get(0).getQydm();
            }
            JkglModel jkglModel = jkglModelService.getJkglModel(xzqydm,jkdz);
            paramMap.put("slbh",slbh);
            String result = "";
            // When the whole.test.data setting is exactly "true", no HTTP call is made and a fixed
            // two-certificate sample array stands in for the interface reply, so the code and zsid
            // handling below run against that sample instead.
            if (StringUtils.equals("true", AppConfig.getProperty("whole.test.data"))) {
                result = "[{\"bdcqzh\":\"苏（2019）第0000115号\",\"zhlsh\":\"0000115\",\"nf\":\"2018\",\"qzysxlh\":\"000001\",\"dyzt\":\"\",\"dyztmc\":\"\",\"qlqtzk\":\"抵押的方式:一般抵押 担保债权的数额:112万元 债务履行期限:2018年11月22日至2040年11月22日\",\"qxdm\":\"320684\",\"sqsjc\":\"苏\",\"szsxqc\":\"海门市\",\"fzr\":\"张三\",\"fzsj\":\"2020-02-02 12:12:12\",\"lzr\":\"\",\"lzrdh\":\"\",\"lzrzjzl\":\"\",\"lzrzjzlmc\":\"\",\"lzrzjh\":\"\",\"lzsj\":\"2020-02-02 12:12:12\",\"szsj\":\"2020-02-02 12:12:12\",\"szr\":\"\",\"szrid\":\"\",\"ewmnr\":\"第0000115号\",\"yxdysj\":\"\",\"gybdcqzh\":\"\",\"bdcqzhjc\":\"\",\"zslx\":\"\",\"zslxmc\":\"\",\"fj\":\"\",\"bdcdyh\":\"320684 101203 GB00019 F00030001\",\"zl\":\"海门市示例小区1号楼1单元101室\",\"zmqlsx\":\"\",\"qlr\":\"\",\"ywr\":\"\",\"gyfs\":\"\",\"gyfsmc\":\"\",\"qllx\":\"96\",\"qllxmc\":\"抵押权\",\"qlxz\":\"\",\"yt\":\"批发零售用地/\",\"mj\":\"共有宗地面积234.00平方米/房屋建筑面积148.76平方米\",\"syqx\":\"2019-02-26起 2041-02-28止\",\"djbmdm\":\"\",\"zhxlh\":\"\"},{\"bdcqzh\":\"苏（2019）第0000116号\",\"zhlsh\":\"0000116\",\"nf\":\"2018\",\"qzysxlh\":\"000001\",\"dyzt\":\"\",\"dyztmc\":\"\",\"qlqtzk\":\"抵押的方式:一般抵押 担保债权的数额:112万元 债务履行期限:2018年11月22日至2040年11月22日\",\"qxdm\":\"320684\",\"sqsjc\":\"苏\",\"szsxqc\":\"海门市\",\"fzr\":\"张三\",\"fzsj\":\"2020-02-02 12:12:12\",\"lzr\":\"\",\"lzrdh\":\"\",\"lzrzjzl\":\"\",\"lzrzjzlmc\":\"\",\"lzrzjh\":\"\",\"lzsj\":\"2020-02-02 12:12:12\",\"szsj\":\"2020-02-02 12:12:12\",\"szr\":\"\",\"szrid\":\"\",\"ewmnr\":\"第0000116号\",\"yxdysj\":\"\",\"gybdcqzh\":\"\",\"bdcqzhjc\":\"\",\"zslx\":\"\",\"zslxmc\":\"\",\"fj\":\"\",\"bdcdyh\":\"320684 101203 GB00019 F00030002\",\"zl\":\"海门市示例小区1号楼1单元102室\",\"zmqlsx\":\"\",\"qlr\":\"\",\"ywr\":\"\",\"gyfs\":\"\",\"gyfsmc\":\"\",\"qllx\":\"96\",\"qllxmc\":\"抵押权\",\"qlxz\":\"\",\"yt\":\"批发零售用地/\",\"mj\":\"共有宗地面积234.00平方米/房屋建筑面积148.76平方米\",\"syqx\":\"2019-02-26起 2041-02-28止\",\"djbmdm\":\"\",\"zhxlh\":\"\"}]";
            }else{
                // The configured address is trimmed before the token is appended, so stray spaces
                // in the setting do not break the URL.
                result = publicModelService.httpClientPost(JSON.toJSONString(paramMap), null,
                        jkglModel.getJkdz().trim()+jkglModel.getJktoken(), jkdz, null);
            }
            // Any reply that is not a JSON array, such as an error object or an empty string,
            // yields code 200213 with no bdcZsList entry.
            if(PublicUtil.isJsonArray(result)){
                List<HashMap> res = JSONObject.parseArray(result,HashMap.class);
                // bdcZsList is set even when the array is empty, so callers get an empty list
                // together with code 2001.
                returnMap.put("bdcZsList",res);
                if(res != null && res.size() > 0){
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
     * Same as queryZsxx, but the caller supplies the region code instead of taking it from the
     * stored application.
     */
    @Override
    public Map queryZsxxByqydm(String slbh,String xzqydm) {
        Map returnMap = new HashMap();
        // Both slbh and xzqydm must be non-blank. If either is missing, the result is code 0001.
        if (StringUtils.isNoneBlank(slbh,xzqydm)) {
            Map<String, String> paramMap = new HashMap();
            String jkdz = "wwsq.query.queryzsxx.url";
            JkglModel jkglModel = jkglModelService.getJkglModel(xzqydm,jkdz);
            paramMap.put("slbh",slbh);
            String result = "";
            if (StringUtils.equals("true", AppConfig.getProperty("whole.test.data"))) {
                result = "[{\"bdcqzh\":\"苏（2019）第0000115号\",\"zhlsh\":\"0000115\",\"nf\":\"2018\",\"qzysxlh\":\"000001\",\"dyzt\":\"\",\"dyztmc\":\"\",\"qlqtzk\":\"抵押的方式:一般抵押 担保债权的数额:112万元 债务履行期限:2018年11月22日至2040年11月22日\",\"qxdm\":\"320684\",\"sqsjc\":\"苏\",\"szsxqc\":\"海门市\",\"fzr\":\"张三\",\"fzsj\":\"2020-02-02 12:12:12\",\"lzr\":\"\",\"lzrdh\":\"\",\"lzrzjzl\":\"\",\"lzrzjzlmc\":\"\",\"lzrzjh\":\"\",\"lzsj\":\"2020-02-02 12:12:12\",\"szsj\":\"2020-02-02 12:12:12\",\"szr\":\"\",\"szrid\":\"\",\"ewmnr\":\"第0000115号\",\"yxdysj\":\"\",\"gybdcqzh\":\"\",\"bdcqzhjc\":\"\",\"zslx\":\"\",\"zslxmc\":\"\",\"fj\":\"\",\"bdcdyh\":\"320684 101203 GB00019 F00030001\",\"zl\":\"海门市示例小区1号楼1单元101室\",\"zmqlsx\":\"\",\"qlr\":\"\",\"ywr\":\"\",\"gyfs\":\"\",\"gyfsmc\":\"\",\"qllx\":\"96\",\"qllxmc\":\"抵押权\",\"qlxz\":\"\",\"yt\":\"批发零售用地/\",\"mj\":\"共有宗地面积234.00平方米/房屋建筑面积148.76平方米\",\"syqx\":\"2019-02-26起 2041-02-28止\",\"djbmdm\":\"\",\"zhxlh\":\"\"},{\"bdcqzh\":\"苏（2019）第0000116号\",\"zhlsh\":\"0000116\",\"nf\":\"2018\",\"qzysxlh\":\"000001\",\"dyzt\":\"\",\"dyztmc\":\"\",\"qlqtzk\":\"抵押的方式:一般抵押 担保债权的数额:112万元 债务履行期限:2018年11月22日至2040年11月22日\",\"qxdm\":\"320684\",\"sqsjc\":\"苏\",\"szsxqc\":\"海门市\",\"fzr\":\"张三\",\"fzsj\":\"2020-02-02 12:12:12\",\"lzr\":\"\",\"lzrdh\":\"\",\"lzrzjzl\":\"\",\"lzrzjzlmc\":\"\",\"lzrzjh\":\"\",\"lzsj\":\"2020-02-02 12:12:12\",\"szsj\":\"2020-02-02 12:12:12\",\"szr\":\"\",\"szrid\":\"\",\"ewmnr\":\"第0000116号\",\"yxdysj\":\"\",\"gybdcqzh\":\"\",\"bdcqzhjc\":\"\",\"zslx\":\"\",\"zslxmc\":\"\",\"fj\":\"\",\"bdcdyh\":\"320684 101203 GB00019 F00030002\",\"zl\":\"海门市示例小区1号楼1单元102室\",\"zmqlsx\":\"\",\"qlr\":\"\",\"ywr\":\"\",\"gyfs\":\"\",\"gyfsmc\":\"\",\"qllx\":\"96\",\"qllxmc\":\"抵押权\",\"qlxz\":\"\",\"yt\":\"批发零售用地/\",\"mj\":\"共有宗地面积234.00平方米/房屋建筑面积148.76平方米\",\"syqx\":\"2019-02-26起 2041-02-28止\",\"djbmdm\":\"\",\"zhxlh\":\"\"}]";
            }else {
                // A missing or blank interface address skips the call and leaves result empty.
                if (jkglModel != null && StringUtils.isNotBlank(jkglModel.getJkdz())) {
                    result = publicModelService.httpClientPost(JSON.toJSONString(paramMap), null,
                            jkglModel.getJkdz().trim()+jkglModel.getJktoken(), null, null);
                }else{
                    logger.info("wwsq.query.queryzsxx.url未配置或为空");
                }
            }
            // An empty result, including the one left when the interface is not configured, is not
            // a JSON array, so that case reports 200213 rather than 2001.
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
        DataToPrintXml dataToPrintXml = new DataToPrintXml();
        List<XmlData> dataSourceDataList = new ArrayList<XmlData>();
        String[] zsname = {"sqsjc","nf","szsxqc", "zhlsh", "qllx", "qlr", "ywr", "zl","bdcdyh","qlqtzk","fj","dbrq_year","dbrq_month","dbrq_day","ewmnr"};
        if (hashMap != null) {
            //按map中的字段依次生成data参数
            Iterator iter = hashMap.entrySet().iterator();
            // Entries follow the map's own iteration order, which a HashMap does not fix, so
            // consumers must look fields up by name, not position.
            while (iter.hasNext()) {
                Map.Entry entry = (Map.Entry) iter.next();
                if (StringUtils.equals(CommonUtil.formatEmptyValue(entry.getKey()), "szsj")) {
                    // The single szsj timestamp becomes three print fields, dbrq_year, dbrq_month
                    // and dbrq_day. No szsj field itself is emitted.
                    Date date = CalendarUtil.formatDate(CommonUtil.formatEmptyValue(entry.getValue()));
                    dataSourceDataList.add(zzData("dbrq_year", "String", CalendarUtil.getDateYear(date) + ""));
                    dataSourceDataList.add(zzData("dbrq_month", "String", CalendarUtil.getDateMonth(date) + ""));
                    dataSourceDataList.add(zzData("dbrq_day", "String", CalendarUtil.getDateDay(date) + ""));
                }
                else if(StringUtils.equals(CommonUtil.formatEmptyValue(entry.getKey()), "ewmnr")){
                    try {
                        // If building the QR entry fails on encoding, the error is only logged and
                        // the print data simply lacks the ewmnr field.
                        dataSourceDataList.add(getEwm(String.valueOf(entry.getValue()),olcommonUrl));
                    } catch (UnsupportedEncodingException e) {
                        logger.error("BankTdZsServiceImpl.getZsPrintXml", e);
                    }
                }
                //返回的qllx是代码，打印时取qllxmc
                else if(StringUtils.equals(CommonUtil.formatEmptyValue(entry.getKey()), "qllx")){
                    // The name is read from qllxmc with "" as the default. qllxmc is also emitted
                    // under its own key when the loop reaches it.
                    dataSourceDataList.add(zzData("qllx", "String",MapUtils.getString(hashMap, "qllxmc", "")));
                }
                else {
                    // String.valueOf turns a null value into the text "null", so an absent field
                    // prints as that word rather than blank.
                    dataSourceDataList.add(zzData(entry.getKey().toString(), "String", String.valueOf(entry.getValue())));
                }
            }
        } else {
            // With no source map, every template field in zsname is emitted with an empty value,
            // so the print layout still finds each name.
            for (int i = 0; i != zsname.length; i++) {
                dataSourceDataList.add(zzData(zsname[i], "String", ""));
            }
        }
        dataToPrintXml.setData(dataSourceDataList);
        return dataToPrintXml;
    }

}
