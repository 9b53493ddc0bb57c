package cn.syvatec.estateplat.olcommon.service.swxt.impl;

import cn.syvatec.estateplat.olcommon.entity.GxYySqxxSpxx;
import cn.syvatec.estateplat.olcommon.entity.jssw.fcjy.clfrwjs.ResponseClfRwjsEntity;
import cn.syvatec.estateplat.olcommon.service.apply.ApplyApprovalService;
import cn.syvatec.estateplat.olcommon.service.apply.ApplyTsService;
import cn.syvatec.estateplat.olcommon.service.business.FjModelService;
import cn.syvatec.estateplat.olcommon.service.business.GxYyFwXxService;
import cn.syvatec.estateplat.olcommon.service.business.HtxxService;
import cn.syvatec.estateplat.olcommon.service.business.PublicModelService;
import cn.syvatec.estateplat.olcommon.service.core.FjService;
import cn.syvatec.estateplat.olcommon.service.core.GxYySqxxFpxxService;
import cn.syvatec.estateplat.olcommon.service.core.HlwPzPzxService;
import cn.syvatec.estateplat.olcommon.service.core.QlrService;
import cn.syvatec.estateplat.olcommon.service.core.RoleService;
import cn.syvatec.estateplat.olcommon.service.core.SqlxService;
import cn.syvatec.estateplat.olcommon.service.core.SqxxFsssService;
import cn.syvatec.estateplat.olcommon.service.core.SqxxService;
import cn.syvatec.estateplat.olcommon.service.core.UserService;
import cn.syvatec.estateplat.olcommon.service.core.WctJyHsxxService;
import cn.syvatec.estateplat.olcommon.service.core.ZdService;
import cn.syvatec.estateplat.olcommon.service.query.QueryJsswFcjyService;
import cn.syvatec.estateplat.olcommon.service.swxt.SwxtService;
import cn.syvatec.estateplat.olcommon.service.taxation.TaxationService;
import cn.syvatec.estateplat.olcommon.util.RedisUtils;
import cn.syvatec.estateplat.reconstruction.olcommon.dao.fjxx.impl.FjxxscjlV3DaoImpl;
import cn.syvatec.estateplat.reconstruction.olcommon.entity.Combination.JkglModel;
import cn.syvatec.estateplat.reconstruction.olcommon.entity.bo.jssw.szsw.ywsl.FcjyxxCjksBO;
import cn.syvatec.estateplat.reconstruction.olcommon.entity.bo.jssw.szsw.ywsl.ResponseFcjyxxCjksBO;
import cn.syvatec.estateplat.reconstruction.olcommon.service.exchange.JkglModelService;
import cn.syvatec.estateplat.register.common.entity.Sqlx;
import cn.syvatec.estateplat.register.common.entity.Sqxx;
import cn.syvatec.estateplat.register.common.util.DateUtils;
import cn.syvatec.estateplat.register.common.util.PublicUtil;
import cn.syvatec.estateplat.register.common.util.WwException;
import cn.syvatec.estateplat.utils.CommonUtil;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONObject;
import com.alnerex.config.AppConfig;
import java.util.Date;
import java.util.HashMap;
import java.util.Map;
import org.apache.commons.lang3.StringUtils;
import org.slf4j.Logger;
import org.slf4j.LoggerFactory;
import org.springframework.beans.factory.annotation.Autowired;
import org.springframework.stereotype.Service;

/**
 * Shuiwu push service for new-house (zlf) and second-hand (clf) transactions. It sends the
 * house-transaction record, writes the returned tax status back onto the application, and logs
 * each status change as an approval record.
 */
@Service
public class SzSwxtServiceImpl implements SwxtService{
    private static final Logger LOGGER = LoggerFactory.getLogger(SzSwxtServiceImpl.class);

    @Autowired
    SqxxService sqxxService;
    @Autowired
    ZdService zdService;
    @Autowired
    JkglModelService jkglModelService;
    @Autowired
    RoleService roleService;
    @Autowired
    GxYyFwXxService gxYyFwXxService;
    @Autowired
    QlrService qlrService;
    @Autowired
    SqxxFsssService sqxxFsssService;
    @Autowired
    HtxxService htxxService;
    @Autowired
    TaxationService taxationService;
    @Autowired
    FjService fjService;
    @Autowired
    SqlxService sqlxService;
    @Autowired
    ApplyTsService applyTsService;
    @Autowired
    FjModelService fjModelService;
    @Autowired
    GxYySqxxFpxxService gxYySqxxFpxxService;
    @Autowired
    SwxtServiceImpl swxtService;
    @Autowired
    HlwPzPzxService hlwPzPzxService;
    @Autowired
    RedisUtils redisUtils;
    @Autowired
    YkqSwxtServiceImpl ykqSwxtService;
    @Autowired
    WctJyHsxxService wctJyHsxxService;
    @Autowired
    UserService userService;
    @Autowired
    PublicModelService publicModelService;
    @Autowired
    ApplyApprovalService applyApprovalService;
    @Autowired
    QueryJsswFcjyService queryJsswFcjyService;
    @Autowired
    private FjxxscjlV3DaoImpl fjxxscjlV3Dao;

    private static final String YZ_LOG = AppConfig.getProperty("swxt.url.log");
    private static final String SZSW_DZ = "SZSW:";
    private static final String WHOLE_TEST_DATA = AppConfig.getProperty("whole.test.data");

    @Override
    public String zlfrwjs(Map map, JkglModel jkglModel) {
        String slbh = CommonUtil.formatEmptyValue(map.get("slbh"));
        String zlfclfbz = CommonUtil.formatEmptyValue(map.get("zlfclfbz"));
        Sqxx zySqxx = (Sqxx) PublicUtil.getBeanByJsonObj(map.get("zySqxx"), Sqxx.class);
        Sqlx sqlx = (Sqlx) PublicUtil.getBeanByJsonObj(map.get("sqlx"), Sqlx.class);
        String result;
        FcjyxxCjksBO fcjyxxcjBO ;
        //房产交易对象
        fcjyxxcjBO = convertFcjyxxcjBO(slbh,zySqxx,sqlx,zlfclfbz);
        //获取接口渠道参数
        String jrqtcs = jkglModel.getJrqtcs();
        Map<String, String> jrqtcsMap = new HashMap<>();
        // A blank or non-JSON jrqtcs leaves the map empty. swjgdm and swrydm then come only from
        // formatting the missing keys.
        if (StringUtils.isNotBlank(jrqtcs) && PublicUtil.isJson(jrqtcs)) {
            jrqtcsMap = JSONObject.parseObject(jrqtcs, Map.class);
        }
        String swjgdm = CommonUtil.formatEmptyValue(jrqtcsMap.get("swjgdm"));
        String swrydm = CommonUtil.formatEmptyValue(jrqtcsMap.get("swrydm"));
        // This selects the remote operation. clfrwjs sends saveClfjyxx; the rest of the flow is
        // the same.
        fcjyxxcjBO.setServiceMethod("saveZlfjyxx");
        fcjyxxcjBO.setSwrydm(swrydm);
        fcjyxxcjBO.setSwjgdm(swjgdm);
        String queryUrl = jkglModel.getJkdz() + jkglModel.getJktoken();
        //发送
        if(StringUtils.equals("true", WHOLE_TEST_DATA)){
            result = "{\"suc\":\"1\",\"msg\":\"保存成功\",\"data\":{\"ywid\":\"212DAS9ANF932NJDSA0NC887S0A\"}}";
        }else{
            result = publicModelService.httpClientPost(JSON.toJSONString(fcjyxxcjBO),null, jkglModel.getJkdz()+jkglModel.getJktoken(), "swxt.clfrwjs.url",null);
        }
        if(StringUtils.isNotBlank(result) && PublicUtil.isJson(result)){
            Map resultMap = szSwxxUpdateGxYySqxxSw(slbh,result);
            String swztdm = CommonUtil.formatEmptyValue(resultMap.get("swztdm"));
            String swshxx = CommonUtil.formatEmptyValue(resultMap.get("swshxx"));
            String fwuuid = CommonUtil.formatEmptyValue(resultMap.get("fwuuid"));
            // Only status "6" means the remote side returned an id, so only then are the files
            // sent. Its return value becomes this method's result.
            if(StringUtils.equals(swztdm,"6")){//可回传
                result = sendYxwjzlBySlbh(slbh, jkglModel.getXzqydm(),fwuuid,zySqxx);
            }else{//不可回传
                // On any other status, the status code and message are returned in the RwjsHouse
                // shape with empty contract and transaction ids. This keeps the response format
                // the same as a success.
                ResponseClfRwjsEntity.RwjsHouse rwjsEntity = new ResponseClfRwjsEntity.RwjsHouse();
                rwjsEntity.setFhm(swztdm);
                rwjsEntity.setFhxx(swshxx);
                rwjsEntity.setSjbh(slbh);
                rwjsEntity.setHtbh("");
                rwjsEntity.setJyuuid("");
                rwjsEntity.setFwuuid("");
                result = (String) PublicUtil.getBeanByJsonObj(rwjsEntity,String.class);
            }
            return result;
        }else{
            // An empty or non-JSON reply is recorded as status "7", with the raw reply as the
            // message, before the exception is thrown. The approval trail therefore shows the
            // failure.
            Sqxx sqxx = new Sqxx();
            sqxx.setSlbh(slbh);
            sqxx.setSwzt("7");//系统异常
            sqxx.setSwshxx(result);
            LOGGER.info(slbh + ":" + "更新税务状态核税失败。");
            sqxxService.updatSqxxSwzt(sqxx);
            Map spxxMap = new HashMap<>(6);
            spxxMap.put("slbh",slbh);
            spxxMap.put("swztdm",sqxx.getSwzt());
            spxxMap.put("spxx",result);
            saveSqxxSpxxBySw(spxxMap);
            //返回异常信息
            throw new WwException("9999","商品房推送税务异常!"+result);
        }
    }

    @Override
    public String clfrwjs(Map map, JkglModel jkglModel) {
        String slbh = CommonUtil.formatEmptyValue(map.get("slbh"));
        String zlfclfbz = CommonUtil.formatEmptyValue(map.get("zlfclfbz"));
        Sqxx zySqxx = (Sqxx) PublicUtil.getBeanByJsonObj(map.get("zySqxx"), Sqxx.class);
        Sqlx sqlx = (Sqlx) PublicUtil.getBeanByJsonObj(map.get("sqlx"), Sqlx.class);
        String result;
        FcjyxxCjksBO fcjyxxcjBO ;
        //房产交易对象
        fcjyxxcjBO = convertFcjyxxcjBO(slbh,zySqxx,sqlx,zlfclfbz);
        //获取接口渠道参数
        String jrqtcs = jkglModel.getJrqtcs();
        Map<String, String> jrqtcsMap = new HashMap<>();
        if (StringUtils.isNotBlank(jrqtcs) && PublicUtil.isJson(jrqtcs)) {
            jrqtcsMap = JSONObject.parseObject(jrqtcs, Map.class);
        }
        String swjgdm = CommonUtil.formatEmptyValue(jrqtcsMap.get("swjgdm"));
        String swrydm = CommonUtil.formatEmptyValue(jrqtcsMap.get("swrydm"));
        fcjyxxcjBO.setServiceMethod("saveClfjyxx");
        fcjyxxcjBO.setSwrydm(swrydm);
        fcjyxxcjBO.setSwjgdm(swjgdm);
        String queryUrl = jkglModel.getJkdz() + jkglModel.getJktoken();
        //发送
        if(StringUtils.equals("true", WHOLE_TEST_DATA)){
            result = "{\"suc\":\"1\",\"msg\":\"保存成功\",\"data\":{\"ywid\":\"212DAS9ANF932NJDSA0NC887S0A\"}}";
        }else{
            result = publicModelService.httpClientPost(JSON.toJSONString(fcjyxxcjBO),null, jkglModel.getJkdz()+jkglModel.getJktoken(), "swxt.clfrwjs.url",null);
        }
        if(StringUtils.isNotBlank(result) && PublicUtil.isJson(result)){
            Map resultMap = szSwxxUpdateGxYySqxxSw(slbh,result);
            String swztdm = CommonUtil.formatEmptyValue(resultMap.get("swztdm"));
            String swshxx = CommonUtil.formatEmptyValue(resultMap.get("swshxx"));
            String fwuuid = CommonUtil.formatEmptyValue(resultMap.get("fwuuid"));
            if(StringUtils.equals(swztdm,"6")){//可回传
                result = sendYxwjzlBySlbh(slbh, jkglModel.getXzqydm(),fwuuid,zySqxx);
            }else{//不可回传
                ResponseClfRwjsEntity.RwjsHouse rwjsEntity = new ResponseClfRwjsEntity.RwjsHouse();
                rwjsEntity.setFhm(swztdm);
                rwjsEntity.setFhxx(swshxx);
                rwjsEntity.setSjbh(slbh);
                rwjsEntity.setHtbh("");
                rwjsEntity.setJyuuid("");
                rwjsEntity.setFwuuid("");
                result = (String) PublicUtil.getBeanByJsonObj(rwjsEntity,String.class);
            }
            return result;
        }else{
            // Records a failed or unparseable reply as status "7" before throwing, the same as in
            // zlfrwjs.
            Sqxx sqxx = new Sqxx();
            sqxx.setSlbh(slbh);
            sqxx.setSwzt("7");//系统异常
            sqxx.setSwshxx(result);
            LOGGER.info(slbh + ":" + "更新税务状态核税失败。");
            sqxxService.updatSqxxSwzt(sqxx);
            Map spxxMap = new HashMap<>(6);
            spxxMap.put("slbh",slbh);
            spxxMap.put("swztdm",sqxx.getSwzt());
            spxxMap.put("spxx",result);
            saveSqxxSpxxBySw(spxxMap);
            //返回异常信息
            throw new WwException("9999","存量房推送税务异常!"+result);
        }
    }

    private Map szSwxxUpdateGxYySqxxSw(String slbh, String result){
        Map resultMap = new HashMap<>(3);
        resultMap.put("slbh",slbh);
        if(StringUtils.isNotBlank(result)){
            // This call expects JSON. Both callers check isJson before passing the result in.
            ResponseFcjyxxCjksBO responseFcjyxxCjksBO = JSON.parseObject(result, ResponseFcjyxxCjksBO.class);
            String swzt = "7" ;//系统异常
            boolean yzFhcs = (responseFcjyxxCjksBO!=null && responseFcjyxxCjksBO.getData()!=null)
                    && (
                    (StringUtils.isNotBlank(responseFcjyxxCjksBO.getData().getYwid())
                            || StringUtils.isNotBlank(responseFcjyxxCjksBO.getData().getFcjycjxxuuid())));//校验返回参数是否满足
            String fwuuid ="";
            // Status "6" is set only when the reply has a data block carrying ywid or
            // fcjycjxxuuid. Any other parsed reply leaves status "7".
            if(Boolean.TRUE.equals(yzFhcs)){
                // ywid wins over fcjycjxxuuid when both are present. The chosen id is stored as
                // both jyid and fwuuid.
                fwuuid = responseFcjyxxCjksBO.getData().getYwid();
                if(StringUtils.isBlank(fwuuid)){
                    fwuuid = responseFcjyxxCjksBO.getData().getFcjycjxxuuid();
                }
                swzt = "6";//可返回参数
                Map updateGxYySqxxMap = new HashMap<>(4);
                updateGxYySqxxMap.put("slbh", slbh);
                updateGxYySqxxMap.put("jyid", fwuuid);
                updateGxYySqxxMap.put("fwuuid", fwuuid);
                sqxxService.updateGxYySqxxSwBySlbh(updateGxYySqxxMap);
                resultMap.put("fwuuid", fwuuid);
            }
            String swshxx ="";
            if(responseFcjyxxCjksBO!=null){
                swshxx = responseFcjyxxCjksBO.getMsg();
            }
            // swzt is always "6" or "7" here, so every non-blank result writes a status row and an
            // approval record.
            if(StringUtils.isNotBlank(swzt)){
                Sqxx sqxx = new Sqxx();
                sqxx.setSlbh(slbh);
                sqxx.setSwzt(swzt);
                sqxx.setSwshxx(swshxx);
                LOGGER.info(slbh + ":" + "更新税务状态:"+swzt);
                sqxxService.updatSqxxSwzt(sqxx);
                Map spxxMap = new HashMap<>(6);
                spxxMap.put("slbh",slbh);
                spxxMap.put("swztdm",swzt);
                // The message and fwuuid are joined with no separator. Example: a 190-char msg
                // plus a 32-char id gives 222 chars. That is cut to 200 on save, so the id's last
                // 22 chars are lost.
                spxxMap.put("spxx",swshxx+fwuuid);
                saveSqxxSpxxBySw(spxxMap);
                resultMap.put("swztdm",swzt);
                resultMap.put("swshxx",swshxx);
            }
        }
        // For a blank result this map holds only slbh. A caller reading swztdm then gets the
        // formatted empty value and takes the non-"6" branch.
        return resultMap;
    }
    /**
     * Inserts one approval record per call, with a fresh random spid. Repeated calls for the same
     * slbh add rows rather than replace them. It always returns "0000", even when nothing is
     * inserted.
     */
    public String saveSqxxSpxxBySw(Map map){
        String code="0000";
        GxYySqxxSpxx gxYySqxxSpxx = new GxYySqxxSpxx();
        String slbh = CommonUtil.formatEmptyValue(map.get("slbh"));
        String swzt = CommonUtil.formatEmptyValue(map.get("swztdm"));
        String swztmc = CommonUtil.formatEmptyValue(map.get("swztmc"));
        String czsj = CommonUtil.formatEmptyValue(map.get("czsj"));
        String spzt = CommonUtil.formatEmptyValue(map.get("spzt"));
        String spztmc = CommonUtil.formatEmptyValue(map.get("spztmc"));
        String spxx = CommonUtil.formatEmptyValue(map.get("spxx"));
        String spry = CommonUtil.formatEmptyValue(map.get("spry"));
        String sprymc = CommonUtil.formatEmptyValue(map.get("sprymc"));
        // With no status code, nothing is inserted and the caller still gets "0000".
        if(StringUtils.isBlank(swzt)){
            LOGGER.error("税务状态不存在,slbh："+slbh);
            return code;
        }
        gxYySqxxSpxx.setSpid(PublicUtil.hex32());
        gxYySqxxSpxx.setSlbh(slbh);
        // Keeps at most the first 200 chars. A longer message loses its tail.
        if(StringUtils.isNotBlank(spxx) && StringUtils.length(spxx)>200){
            spxx = spxx.substring(0, 200);
        }
        gxYySqxxSpxx.setSpxx(spxx);
        gxYySqxxSpxx.setSpry(spry);
        gxYySqxxSpxx.setSprymc(sprymc);
        gxYySqxxSpxx.setDjslzt(swzt);
        // czsj must be "yyyy-MM-dd HH:mm:ss" when given. Otherwise the current time is used.
        if(StringUtils.isBlank(czsj)){
            gxYySqxxSpxx.setSpsj(new Date());
        }
        if(StringUtils.isNotBlank(czsj)){
            gxYySqxxSpxx.setSpsj(DateUtils.StringToDate(czsj,"yyyy-MM-dd HH:mm:ss"));
        }
        gxYySqxxSpxx.setUpdateTime(new Date());
        gxYySqxxSpxx.setJdmc(swztmc);
        gxYySqxxSpxx.setSpzt(spzt);
        gxYySqxxSpxx.setSpztmc(spztmc);
        // Source marker "9" tags records written by this tax flow.
        gxYySqxxSpxx.setSjly("9");
        applyApprovalService.insertSpxx(gxYySqxxSpxx);
        return code;
    }
}
