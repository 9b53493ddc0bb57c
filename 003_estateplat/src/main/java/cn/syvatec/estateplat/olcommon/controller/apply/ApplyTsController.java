/*
 * Exposes endpoints under /api/v2/applyModel that turn a RequestMainEntity's data into a map keyed
 * by slbh and hand the work to injected services. The endpoints push application data and
 * attachments onward, delete attachments, generate PDF documents and push transaction contract
 * data. Each endpoint starts from a default code and replaces it only when slbh is present and a
 * service returns a code, then wraps code, message and data in a ResponseMainEntity. Branches
 * depend on AppConfig properties (acceptance.version, per-document sqlx lists, tsjyhtxx.jyxt) and
 * on Constants.register_dwdm. The controller keeps no request state of its own; only the injected
 * beans are shared between calls.
 */
package cn.syvatec.estateplat.olcommon.controller.apply;

import cn.syvatec.estateplat.olcommon.annotion.CheckAccessToken;
import cn.syvatec.estateplat.olcommon.entity.push.Push;
import cn.syvatec.estateplat.olcommon.entity.push.jy.southis.jyacceptinfo.ResponseResultEntity;
import cn.syvatec.estateplat.olcommon.service.apply.ApplyTsDjService;
import cn.syvatec.estateplat.olcommon.service.apply.ApplyTsJyService;
import cn.syvatec.estateplat.olcommon.service.apply.ApplyTsService;
import cn.syvatec.estateplat.olcommon.service.apply.ApplyTsSwService;
import cn.syvatec.estateplat.olcommon.service.business.FjModelService;
import cn.syvatec.estateplat.olcommon.service.core.FjService;
import cn.syvatec.estateplat.olcommon.service.core.SqlxService;
import cn.syvatec.estateplat.olcommon.service.core.SqxxService;
import cn.syvatec.estateplat.olcommon.service.core.impl.push.jyht.PushJyHtxxClfServiceImpl;
import cn.syvatec.estateplat.olcommon.service.core.impl.push.pdf.PushJuRongPdfSqsDyqdjServiceImpl;
import cn.syvatec.estateplat.olcommon.service.core.impl.push.pdf.PushPdfBcxyServiceImpl;
import cn.syvatec.estateplat.olcommon.service.core.impl.push.pdf.PushPdfBdcdjScdjServiceImpl;
import cn.syvatec.estateplat.olcommon.service.core.impl.push.pdf.PushPdfBdcdjsqsKfstyServiceImpl;
import cn.syvatec.estateplat.olcommon.service.core.impl.push.pdf.PushPdfBdcdjsqsSpfServiceImpl;
import cn.syvatec.estateplat.olcommon.service.core.impl.push.pdf.PushPdfBdcdjsqsfssServiceImpl;
import cn.syvatec.estateplat.olcommon.service.core.impl.push.pdf.PushPdfBdcdjsqsssServiceImpl;
import cn.syvatec.estateplat.olcommon.service.core.impl.push.pdf.PushPdfDaclrzServiceImpl;
import cn.syvatec.estateplat.olcommon.service.core.impl.push.pdf.PushPdfDyBdcdjsqsServiceImpl;
import cn.syvatec.estateplat.olcommon.service.core.impl.push.pdf.PushPdfDyMmhtsqsServiceImpl;
import cn.syvatec.estateplat.olcommon.service.core.impl.push.pdf.PushPdfMmhtsqsServiceImpl;
import cn.syvatec.estateplat.olcommon.service.core.impl.push.pdf.PushPdfSpfMmhtsqsServiceImpl;
import cn.syvatec.estateplat.olcommon.service.core.impl.push.pdf.PushTaiXingPdfBdcxxzmServiceImpl;
import cn.syvatec.estateplat.olcommon.service.core.impl.push.pdf.PushTaiXingPdfCnsServiceImpl;
import cn.syvatec.estateplat.olcommon.service.core.impl.push.pdf.PushTaiXingPdfSjdServiceImpl;
import cn.syvatec.estateplat.olcommon.service.core.impl.push.pdf.PushTaiXingPdfSqsCnsServiceImpl;
import cn.syvatec.estateplat.olcommon.service.core.impl.push.pdf.PushTaiXingPdfSqsServiceImpl;
import cn.syvatec.estateplat.olcommon.service.core.impl.push.pdf.PushTaiXingPdfZfcxbzsServiceImpl;
import cn.syvatec.estateplat.olcommon.service.core.impl.push.pdf.PushTaiZhouPdfSqsDyqdjServiceImpl;
import cn.syvatec.estateplat.olcommon.service.core.impl.push.pdf.PushTaiZhouPdfSqsZhServiceImpl;
import cn.syvatec.estateplat.olcommon.service.core.impl.push.wf.PushInitParmsServiceImpl;
import cn.syvatec.estateplat.olcommon.service.core.impl.validate.HqValidateServiceImpl;
import cn.syvatec.estateplat.olcommon.service.core.push.PushJyCommonService;
import cn.syvatec.estateplat.olcommon.service.core.push.PushLifeService;
import cn.syvatec.estateplat.olcommon.service.query.QueryJsswFcjyClfrwjsService;
import cn.syvatec.estateplat.olcommon.util.Constants;
import cn.syvatec.estateplat.olcommon.util.UrlUtils;
import cn.syvatec.estateplat.register.common.entity.Fj;
import cn.syvatec.estateplat.register.common.entity.Fjxx;
import cn.syvatec.estateplat.register.common.entity.ResponseEntity.Main.RequestMainEntity;
import cn.syvatec.estateplat.register.common.entity.ResponseEntity.Main.ResponseMainEntity;
import cn.syvatec.estateplat.register.common.entity.Sqlx;
import cn.syvatec.estateplat.register.common.entity.Sqxx;
import cn.syvatec.estateplat.register.common.util.PublicUtil;
import cn.syvatec.estateplat.register.core.common.service.InterfaceCodeBeanFactory;
import cn.syvatec.estateplat.utils.CommonUtil;

import com.alibaba.fastjson.JSON;
import com.alnerex.config.AppConfig;

import io.swagger.annotations.ApiOperation;
import io.swagger.annotations.ApiParam;

import java.util.ArrayList;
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
import org.springframework.stereotype.Controller;
import org.springframework.web.bind.annotation.RequestBody;
import org.springframework.web.bind.annotation.RequestMapping;
import org.springframework.web.bind.annotation.ResponseBody;

@Controller
@RequestMapping(value = "/api")
public class ApplyTsController {
    private static final Logger LOGGER = LoggerFactory.getLogger(ApplyTsController.class);

    @Autowired
    ApplyTsService applyTsService;
    @Autowired
    ApplyTsDjService applyTsDjService;
    @Autowired
    PushLifeService pushLifeService;
    /**
     * Each PDF service from here down is used only through doWork(Push) in createSqxxSqsPdf, and
     * its return value is ignored there, so only its side effects count.
     */
    @Autowired
    PushPdfMmhtsqsServiceImpl pushPdfMmhtsqsService;
    @Autowired
    PushPdfBdcdjsqsfssServiceImpl pushPdfBdcdjsqsfssService;
    @Autowired
    PushPdfBdcdjsqsssServiceImpl pushPdfBdcdjsqsssService;
    @Autowired
    PushPdfDaclrzServiceImpl pushPdfDaclrzService;
    @Autowired
    PushPdfDyMmhtsqsServiceImpl pushPdfDyMmhtsqsService;
    @Autowired
    PushPdfDyBdcdjsqsServiceImpl pushPdfDyBdcdjsqsService;
    @Autowired
    PushPdfBcxyServiceImpl pushPdfBcxyService;
    @Autowired
    PushPdfSpfMmhtsqsServiceImpl pushPdfSpfMmhtsqsService;
    @Autowired
    PushPdfBdcdjsqsKfstyServiceImpl pushPdfBdcdjsqsKfstyService;
    @Autowired
    PushPdfBdcdjScdjServiceImpl pushPdfBdcdjScdjService;
    @Autowired
    PushPdfBdcdjsqsSpfServiceImpl pushPdfBdcdjsqsSpfService;
    @Autowired
    PushTaiXingPdfSjdServiceImpl pushTaiXingPdfSjdService;
    @Autowired
    PushTaiXingPdfBdcxxzmServiceImpl pushTaiXingPdfBdcxxzmService;
    @Autowired
    PushTaiXingPdfSqsServiceImpl pushTaiXingPdfSqsService;
    @Autowired
    PushTaiXingPdfCnsServiceImpl pushTaiXingPdfCnsService;
    @Autowired
    PushTaiXingPdfSqsCnsServiceImpl pushTaiXingPdfSqsCnsService;
    @Autowired
    PushTaiXingPdfZfcxbzsServiceImpl pushTaiXingPdfZfcxbzsService;
    @Autowired
    PushTaiZhouPdfSqsZhServiceImpl pushTaiZhouPdfSqsZhService;
    @Autowired
    PushTaiZhouPdfSqsDyqdjServiceImpl pushTaiZhouPdfSqsDyqdjService;
    @Autowired
    PushJuRongPdfSqsDyqdjServiceImpl pushJuRongPdfSqsService;
    @Autowired
    FjService fjService;
    @Autowired
    FjModelService fjModelService;
    @Autowired
    SqxxService sqxxService;
    @Autowired
    SqlxService sqlxService;
    @Autowired
    PushInitParmsServiceImpl pushInitParmsService;
    @Autowired
    HqValidateServiceImpl hqValidateService;
    /**
     * Unlike the PDF services, this bean's doWork result is used: zlfrwjs reads code and msg from
     * the map it returns.
     */
    @Autowired
    PushJyHtxxClfServiceImpl pushJyHtxxClfService;
    @Autowired
    QueryJsswFcjyClfrwjsService queryJsswFcjyClfrwjsService;
    @Autowired
    ApplyTsJyService applyTsJyService;
    @Autowired
    ApplyTsSwService applyTsSwService;

    /**
     * Holds every PushJyCommonService bean; zlfrwjs picks one from this list by the configured
     * tsjyhtxx.jyxt code through InterfaceCodeBeanFactory.
     */
    @Autowired
    private List<PushJyCommonService> pushJyCommonServiceList;
    /**
     * Method  transSqxxToAcceptance
     * <p>
     * Description 推送申请信息到登记接口v2版 调用登记接口
     * @param requestMainEntity jsonData
     * @return ResponseMainEntity
     */
    @ResponseBody
    @RequestMapping(value = "/v2/applyModel/transSqxxToDj")
    @CheckAccessToken
    @ApiOperation(value = "推送申请信息到登记接口v2版", httpMethod = "POST", response = ResponseMainEntity.class, notes = "推送申请信息到登记接口v2版")
	public ResponseMainEntity transSqxxToAcceptance(@RequestBody RequestMainEntity requestMainEntity){
        // Default code, returned unchanged when slbh is blank or the V4 call gives back no code.
        String code = "0007";
        // The cast assumes data is a JSON object; the only key read here is slbh.
        HashMap<String, String> map = (HashMap<String, String>) PublicUtil.getBeanByJsonObj(requestMainEntity.getData(), HashMap.class);
        if (StringUtils.isNotBlank(CommonUtil.formatEmptyValue(map.get("slbh")))) {
            //获取acceptance版本
            String version = AppConfig.getProperty("acceptance.version");
            String slbh = map.get("slbh");
            // The version is upper-cased first, so "v4" and "V4" both take the V4 path; a missing
            // property gives null, which fails the match and falls through to the else branch.
            if(StringUtils.equals("V4",StringUtils.upperCase(version))){
                LOGGER.info("调V4创建接口:{}",slbh);
                // V4 path: one call to pushLifeService; if the result is null or has no "code"
                // key, the default "0007" is returned.
                Map<String, Object> resultMap = pushLifeService.pushSqxx(CommonUtil.formatEmptyValue(map.get("slbh")));
                if(resultMap != null && resultMap.containsKey("code")){
                    code = CommonUtil.formatEmptyValue(resultMap.get("code"));
                }
            }
            else{
                // Other versions validate first; any code other than "0000" from the check is
                // returned as it is, and transSqxxToDj is not called.
                code = applyTsService.yzTransSqxxToDj(slbh);
                if(StringUtils.equals(code,"0000")){
                    Map resultMap = applyTsService.transSqxxToDj(slbh);
                    code = CommonUtil.formatEmptyValue(resultMap.get("code"));
                }
            }
        }
        // The response data is always an empty map; only the code reaches the caller.
        return new ResponseMainEntity(code, new HashMap());
	}

    /**
     * Method  transSqxx
     * <p>
     * Description 推送申请信息到登记
     * @param requestMainEntity jsonData
     * @return ResponseMainEntity
     */
    @ResponseBody
    @RequestMapping(value = "/v2/applyModel/transSqxx")
    @CheckAccessToken
    @ApiOperation(value = "推送申请信息到登记接口v2版", httpMethod = "POST", response = ResponseMainEntity.class, notes = "推送申请信息到登记接口v2版")
    public ResponseMainEntity transSqxx(@RequestBody RequestMainEntity requestMainEntity) {
        // Default code when slbh is blank, in which case resultMap stays the empty map created
        // below.
        String code = "20021";
        StringBuilder errorMsg = new StringBuilder();
        Map resultMap = new HashMap(2);
        HashMap<String, String> map = (HashMap<String, String>) PublicUtil.getBeanByJsonObj(requestMainEntity.getData(), HashMap.class);
        if (StringUtils.isNotBlank(CommonUtil.formatEmptyValue(map.get("slbh")))) {
            // The whole request map is passed on, so the service may read keys other than slbh.
            resultMap = applyTsDjService.transSqxxToDj(map);
            code = CommonUtil.formatEmptyValue(resultMap.get("code"));
            String msg = CommonUtil.formatEmptyValue(resultMap.get("msg"));
            // A blank message adds nothing, so errorMsg stays empty rather than holding an empty
            // value.
            if (StringUtils.isNotBlank(msg)) {
                errorMsg.append(msg);
            }
            // code and msg are taken out of the service result so the remaining entries form the
            // response data and are not duplicated next to the top-level code and message.
            resultMap.remove("code");
            resultMap.remove("msg");
        }
        return new ResponseMainEntity(code, errorMsg, resultMap);
    }

    /**
     * Method  transWwsqFjxxToDj
     * <p>
     * Description 推送外网申请附件信息到登记
     * @param requestMainEntity jsonData
     * @return ResponseMainEntity
     */
    @ResponseBody
    @RequestMapping(value = "/v2/applyModel/transWwsqFjxxToDj")
    @CheckAccessToken
    @ApiOperation(value = "推送外网申请附件信息到登记",httpMethod = "POST",response = ResponseMainEntity.class,notes = "推送外网申请附件信息到登记接口v2版")
    public ResponseMainEntity transWwsqFjxxToDj(@RequestBody RequestMainEntity requestMainEntity) {
        String code = "20021";
        HashMap<String, String> map = (HashMap<String, String>) PublicUtil.getBeanByJsonObj(requestMainEntity.getData(), HashMap.class);
        if (StringUtils.isNotBlank(CommonUtil.formatEmptyValue(map.get("slbh")))) {
            String slbh = map.get("slbh");
            // This match is trimmed but case-sensitive and exact: only lower-case "v3" enters this
            // branch, unlike the upper-cased V4 check in transSqxxToAcceptance.
            if(StringUtils.isNotBlank(AppConfig.getProperty("acceptance.version")) &&
                    StringUtils.equals(AppConfig.getProperty("acceptance.version").trim(),"v3")){
                StringBuilder msg = new StringBuilder();
                // On the v3 path the attachments stored for slbh are deleted before the transfer
                // runs.
                Map resultMap = applyTsService.deleteFjBySlbh(slbh);
                // A blank code from the delete step leaves the default "20021" in place.
                if(StringUtils.isNotBlank(MapUtils.getString(resultMap,"code",""))){
                    code = MapUtils.getString(resultMap,"code","");
                    msg.append(MapUtils.getString(resultMap,"msg",""));
                }
                // The transfer also runs when the delete reports 无附件信息 with a code other than
                // "0000", so an application with nothing to delete still has its attachments
                // pushed.
                if(StringUtils.equals("0000",code) || StringUtils.equals("无附件信息",MapUtils.getString(resultMap,"msg",""))){
                    code = applyTsService.transWwsqFjxxToDj(slbh);
                }
                // The code comes from the transfer when it ran, but the message always comes from
                // the delete step.
                return new ResponseMainEntity(code, msg, new HashMap<>());
            }
            // Other versions push attachments directly, without the delete step, and return no
            // message.
            code = applyTsService.transWwsqFjxxToDj(slbh);
        }
        return new ResponseMainEntity(code, new HashMap());
    }

    /**
     * Method  deleteFjBySlbh
     * <p>
     * Description 根据受理编号删除附件接口
     * @param requestMainEntity jsonData
     * @return ResponseMainEntity
     */
    @ResponseBody
    @RequestMapping(value = "/v2/applyModel/deleteFjBySlbh")
    @CheckAccessToken
    @ApiOperation(value = "根据受理编号删除附件接口",httpMethod = "POST",response = ResponseMainEntity.class,notes = "根据受理编号删除附件接口")
    public ResponseMainEntity deleteFjBySlbh(@RequestBody RequestMainEntity requestMainEntity) {
        String code = "20021";
        StringBuilder msg = new StringBuilder();
        HashMap<String, String> map = (HashMap<String, String>) PublicUtil.getBeanByJsonObj(requestMainEntity.getData(), HashMap.class);
        // MapUtils.getString returns "" for a missing key, so a request without slbh ends with the
        // default code and an empty message.
        String slbh = MapUtils.getString(map,"slbh","");
        if(StringUtils.isNotBlank(CommonUtil.formatEmptyValue(slbh))){
            Map resultMap = applyTsService.deleteFjBySlbh(slbh);
            // Only a non-blank code from the service replaces the default; its msg is appended
            // only in that case.
            if(StringUtils.isNotBlank(MapUtils.getString(resultMap,"code",""))){
                code = MapUtils.getString(resultMap,"code","");
                msg.append(MapUtils.getString(resultMap,"msg",""));
            }
        }
        return new ResponseMainEntity(code, msg, new HashMap<>());
    }

    /**
     * Method  createSqxxSqsPdf
     * <p>
     * Description 创建申请信息申请书pdf
     * @param requestMainEntity jsonData
     * @return ResponseMainEntity
     */
    @ResponseBody
    @RequestMapping(value = "/v2/applyModel/createSqxxSqsPdf")
    @CheckAccessToken
    @ApiOperation(value = "创建申请信息申请书pdf",httpMethod = "POST",response = ResponseMainEntity.class,notes = "创建申请信息申请书pdf")
    public ResponseMainEntity createSqxxSqsPdf(@RequestBody RequestMainEntity requestMainEntity, HttpServletRequest request) {
        String code = "20021";
        HashMap<String, Object> map = (HashMap<String, Object>) PublicUtil.getBeanByJsonObj(requestMainEntity.getData(), HashMap.class);
        // The remedy flag only adds a log line; the rest of the flow is the same either way.
        if (StringUtils.equals("true", CommonUtil.formatEmptyValue(map.get("remedy")))) {
            String slbh = CommonUtil.formatEmptyValue(map.get("slbh"));
            LOGGER.info("补救措施  v2/applyModel/createSqxxSqsPdf：{}", slbh);
        }
        // The service URL and the origin from the request head are passed to fjModelService to
        // build each returned Fj entry.
        String olcommonUrl = UrlUtils.getOlcommonUrl(request);
        String origin = requestMainEntity.getHead().getOrigin();
        HashMap<String, Object> resultMap = new HashMap<>();
        // The list is put in the response even when empty, so fjxxList is always present in the
        // data.
        List<Fj> fjList = new ArrayList<>();
        if (StringUtils.isNotBlank(CommonUtil.formatEmptyValue(map.get("slbh")))) {
            String slbh = CommonUtil.formatEmptyValue(map.get("slbh"));
            String sqlxdm = CommonUtil.formatEmptyValue(map.get("sqlx"));
            // The Push passed to every PDF service carries only slbh.
            Push push = new Push();
            push.setSlbh(slbh);
            LOGGER.info("createSqxxSqsPdf开始生成pdf" + slbh);
            // qflxList chooses which of the four named documents are generated and returned; an
            // empty or missing list skips straight to the sqlx-driven documents below.
            List<String> qflxList = PublicUtil.getBeanListByJsonArray(map.get("qflxList"), String.class);
            if(CollectionUtils.isNotEmpty(qflxList)){
                // A name is set only when its document type appears in qflxList; the filter below
                // uses these names to pick out this request's files.
                String sqsFjmc = "";
                String cnsFjmc = "";
                String sqscnsFjmc = "";
                String wyzfbzsFjmc = "";
                for(String qflx : qflxList){
                    // For "sqs" the generator depends on register_dwdm and, for "321200", also on
                    // sqlxdm; a sqlxdm outside the listed codes, or another dwdm value, generates
                    // nothing.
                    if(StringUtils.equals("sqs",qflx)){
                        if(StringUtils.equals("321200",Constants.register_dwdm)){
                            if(StringUtils.equals("99904004",sqlxdm) || StringUtils.equals("99904026",sqlxdm)){
                                pushTaiZhouPdfSqsZhService.doWork(push);
                            }else if(StringUtils.equals("10004001",sqlxdm) || StringUtils.equals("70004010",sqlxdm)
                                    || StringUtils.equals("100004011",sqlxdm) || StringUtils.equals("100004012",sqlxdm)){
                                pushTaiZhouPdfSqsDyqdjService.doWork(push);
                            }else if(StringUtils.equals("99904003",sqlxdm)){
                                pushTaiZhouPdfSqsZhService.doWork(push);
                            }else if(StringUtils.equals("641439",sqlxdm)||StringUtils.equals("20004025",sqlxdm)||
                                    StringUtils.equals("641440",sqlxdm)||StringUtils.equals("20004002",sqlxdm)||
                                    StringUtils.equals("20004004",sqlxdm)||StringUtils.equals("20004007",sqlxdm)||
                                    StringUtils.equals("20004009",sqlxdm)||StringUtils.equals("90004026",sqlxdm)){
                                pushTaiZhouPdfSqsZhService.doWork(push);
                            }else if(StringUtils.equals("99904027",sqlxdm) || StringUtils.equals("99904015",sqlxdm)
                                    || StringUtils.equals("99904022",sqlxdm) || StringUtils.equals("99904021",sqlxdm)
                                    || StringUtils.equals("99904023",sqlxdm) || StringUtils.equals("99904066",sqlxdm)
                                    ||StringUtils.equals("99904076",sqlxdm)){
                                pushTaiZhouPdfSqsZhService.doWork(push);
                            }
                        }else if(StringUtils.equals("321283",Constants.register_dwdm)){
                            pushTaiXingPdfSqsService.doWork(push);
                        }else if(StringUtils.equals("321183",Constants.register_dwdm)){
                            pushJuRongPdfSqsService.doWork(push);
                        }
                        // The file name is set even when no generator ran above, so an older file
                        // with this name for the same slbh would still be returned.
                        sqsFjmc ="申请书.pdf";
                    }else if(StringUtils.equals("cns",qflx)){
                        // The cns, sqscns and wyzfbzs generators do not depend on register_dwdm or
                        // sqlxdm.
                        pushTaiXingPdfCnsService.doWork(push);
                        cnsFjmc ="承诺书.pdf";
                    }else if(StringUtils.equals("sqscns",qflx)){
                        pushTaiXingPdfSqsCnsService.doWork(push);
                        sqscnsFjmc = "申请书、承诺书合并.pdf";
                    }else if(StringUtils.equals("wyzfbzs",qflx)){
                        pushTaiXingPdfZfcxbzsService.doWork(push);
                        wyzfbzsFjmc = "家庭唯一住房诚信保证书.pdf";
                    }

                }

                // The attachment type code comes from configuration, with "997" used when the
                // property is blank.
                String fjlxdm = AppConfig.getProperty("fjxx.fjlxdm.sqs");
                if(StringUtils.isBlank(fjlxdm)){
                    fjlxdm = "997";
                }
                //按附件名称只返回本次生成的文件
                LOGGER.info("createSqxxSqsPdf获取fjxxs start:{}",slbh);
                // Loads every attachment of that type for slbh, then keeps only those whose name
                // matches one set above; for qflxList ["sqs","cns"] only entries named 申请书.pdf or
                // 承诺书.pdf are turned into Fj objects.
                List<Fjxx> fjxxs = fjService.getFjxxBySlbhAndFjlx(slbh,fjlxdm);
                if(CollectionUtils.isNotEmpty(fjxxs)){
                    LOGGER.info("createSqxxSqsPdf获取fjxxs:{},fjxxs size:{}",slbh,fjxxs.size());
                    for(Fjxx fjxx : fjxxs){
                        if(StringUtils.equals(sqsFjmc,fjxx.getFjmc())||StringUtils.equals(cnsFjmc,fjxx.getFjmc())||StringUtils.equals(sqscnsFjmc,fjxx.getFjmc())
                                ||StringUtils.equals(wyzfbzsFjmc,fjxx.getFjmc())){
                            Fj sqsFj = fjModelService.getFjByFjxx(fjxx,origin,olcommonUrl,"Y");
                            fjList.add(sqsFj);
                        }
                    }
                    LOGGER.info("createSqxxSqsPdf获取fjxxs:{} end",slbh);
                }
            }
            // Each block from here on asks yzSqlx whether sqlxdm is covered by a configured
            // property and runs the matching generator if so; these run after fjList is built, so
            // their files are not in the response.
            boolean sjdYz = applyTsService.yzSqlx(AppConfig.getProperty("sqxx.sqs.pdf.up.sjd"),sqlxdm);
            if(Boolean.TRUE.equals(sjdYz)){
                pushTaiXingPdfSjdService.doWork(push);
            }
            boolean sqxxrzdaYz = applyTsService.yzSqlx(AppConfig.getProperty("sqxx.sqs.pdf.up.sqxxrzda"),sqlxdm);
            if(Boolean.TRUE.equals(sqxxrzdaYz)){
                pushPdfDaclrzService.doWork(push);
            }
            /* 补充协议 */
            boolean bcyxYz = applyTsService.yzSqlx(AppConfig.getProperty("sqxx.sqs.pdf.up.bcyx"),sqlxdm);
            if(Boolean.TRUE.equals(bcyxYz)){
                pushPdfBcxyService.doWork(push);
            }
                            /*首次登记*/
            boolean scdjYz = applyTsService.yzSqlx(AppConfig.getProperty("sqxx.sqs.pdf.up.scdj"),sqlxdm);
            if(Boolean.TRUE.equals(scdjYz)){
                pushPdfBdcdjScdjService.doWork(push);
            }
            // Two properties map to the same generator; if sqlxdm matches both,
            // pushPdfBdcdjScdjService runs twice for this slbh.
            boolean scdjYzsqcj = applyTsService.yzSqlx(AppConfig.getProperty("sqcj.sqxx.sqs.pdf.up.scdj"),sqlxdm);
            if(Boolean.TRUE.equals(scdjYzsqcj)){
                pushPdfBdcdjScdjService.doWork(push);
            }

            boolean fsYz = applyTsService.yzSqlx(AppConfig.getProperty("sqxx.sqs.pdf.up.fs"),sqlxdm);
            if(Boolean.TRUE.equals(fsYz)){
                pushPdfBdcdjsqsfssService.doWork(push);
            }

            boolean kfstyYz = applyTsService.yzSqlx(AppConfig.getProperty("sqxx.sqs.pdf.up.kfsty"),sqlxdm);
            if(Boolean.TRUE.equals(kfstyYz)){
                pushPdfBdcdjsqsKfstyService.doWork(push);
            }
            // Together with the block above and the one below, up to three properties can trigger
            // the kfsty generator in one request.
            boolean kfstyYzhywc = applyTsService.yzSqlx(AppConfig.getProperty("hywc.sqxx.sqs.pdf.up.kfsty"),sqlxdm);
            if(Boolean.TRUE.equals(kfstyYzhywc)){
                pushPdfBdcdjsqsKfstyService.doWork(push);
            }

            boolean kfstyYzsfhqgrhy = applyTsService.yzSqlx(AppConfig.getProperty("sfhq.grhy.sqxx.sqs.pdf.up.kfsty"),sqlxdm);
            if(Boolean.TRUE.equals(kfstyYzsfhqgrhy)){
                pushPdfBdcdjsqsKfstyService.doWork(push);
            }

            boolean shYz = applyTsService.yzSqlx(AppConfig.getProperty("sqxx.sqs.pdf.up.sh"),sqlxdm);
            if(Boolean.TRUE.equals(shYz)){
                pushPdfBdcdjsqsssService.doWork(push);
            }

                            /*抵押 */
            boolean dyYz = applyTsService.yzSqlx(AppConfig.getProperty("sqxx.sqs.pdf.up.dy"),sqlxdm);
            if(Boolean.TRUE.equals(dyYz)){
                pushPdfDyBdcdjsqsService.doWork(push);
            }
            // The dy generator has three triggering properties, so it can also run more than once
            // for a single sqlxdm.
            boolean dyYzzxys = applyTsService.yzSqlx(AppConfig.getProperty("zxys.sqxx.sqs.pdf.up.dy"),sqlxdm);
            if(Boolean.TRUE.equals(dyYzzxys)){
                pushPdfDyBdcdjsqsService.doWork(push);
            }

            boolean dyYzsfhqgrhy = applyTsService.yzSqlx(AppConfig.getProperty("sfhq.grhy.sqxx.sqs.pdf.up.dy"),sqlxdm);
            if(Boolean.TRUE.equals(dyYzsfhqgrhy)){
                pushPdfDyBdcdjsqsService.doWork(push);
            }

                             /*抵押合同*/
            boolean dyhtYz = applyTsService.yzSqlx(AppConfig.getProperty("sqxx.sqs.pdf.up.dyht"),sqlxdm);
            if(Boolean.TRUE.equals(dyhtYz)){
                pushPdfDyMmhtsqsService.doWork(push);
            }
            // The dyht generator likewise has three triggering properties.
            boolean dyhtYzzxys = applyTsService.yzSqlx(AppConfig.getProperty("zxys.sqxx.sqs.pdf.up.dyht"),sqlxdm);
            if(Boolean.TRUE.equals(dyhtYzzxys)){
                pushPdfDyMmhtsqsService.doWork(push);
            }

            boolean dyhtYzsfhqgrhy = applyTsService.yzSqlx(AppConfig.getProperty("sfhq.grhy.sqxx.sqs.pdf.up.dyht"),sqlxdm);
            if(Boolean.TRUE.equals(dyhtYzsfhqgrhy)){
                pushPdfDyMmhtsqsService.doWork(push);
            }

                             /*存量房合同*/
            boolean clfhtYz = applyTsService.yzSqlx(AppConfig.getProperty("sqxx.sqs.pdf.up.clfht"),sqlxdm);
            if(Boolean.TRUE.equals(clfhtYz)){
                pushPdfMmhtsqsService.doWork(push);
            }

                             /*商品房合同*/
            boolean spfhtYz = applyTsService.yzSqlx(AppConfig.getProperty("sqxx.sqs.pdf.up.spfht"),sqlxdm);
            if(Boolean.TRUE.equals(spfhtYz)){
                pushPdfSpfMmhtsqsService.doWork(push);
            }

                               /*商品房*/
            boolean spfYz = applyTsService.yzSqlx(AppConfig.getProperty("sqxx.sqs.pdf.up.spf"),sqlxdm);
            if(Boolean.TRUE.equals(spfYz)){
                pushPdfBdcdjsqsSpfService.doWork(push);
            }

            boolean bdcxxcxzmYz = applyTsService.yzSqlx(AppConfig.getProperty("sqxx.sqs.pdf.up.bdcxxcxzm"),sqlxdm);
            if(Boolean.TRUE.equals(bdcxxcxzmYz)){
                pushTaiXingPdfBdcxxzmService.doWork(push);
            }
            // Once slbh is present the code is set to "0000" without checking any generator's
            // result; only an exception from a service would stop it being returned.
            code = "0000";
            LOGGER.info("createSqxxSqsPdf结束生成pdf" + slbh);
        }
        resultMap.put("fjxxList",fjList);
        return new ResponseMainEntity(code, resultMap);
    }


    /**
     * @param requestMainEntity
     * @param cs
     * @return ResponseMainEntity
     * @description 推送交易合同信息
     */
    @ResponseBody
    @RequestMapping(value = "/v2/applyModel/tsJyHtxx")
    @ApiOperation(value = "推送交易合同信息", notes = "推送交易合同信息", response = ResponseMainEntity.class, httpMethod = "POST")
    @CheckAccessToken
    public ResponseMainEntity zlfrwjs(@RequestBody RequestMainEntity requestMainEntity, @ApiParam(name = "入参：{\"head\":{\"xzqydm\":\"321200\",\"access_token\":\"\"},\"data\":{\"slbh\":\"202009170005\"}}", value = "出参：") String cs) {
        // Default code, returned when slbh is blank, tsxt names another system, or nothing below
        // replaces it.
        String code = "0007";
        String msg = "";
        StringBuilder errorMsg = new StringBuilder();
        Map map = PublicUtil.getBeanByJsonObj(requestMainEntity.getData(), Map.class);
        LOGGER.info("v2/applyModel/tsJyHtxx:{}"+ JSON.toJSONString(map));
        //请求头没有xzqydm时取data中的xzqydm
        String xzqydm = requestMainEntity.getHead().getXzqydm();
        if(StringUtils.isBlank(xzqydm)){
            xzqydm = CommonUtil.formatEmptyValue(map.get("xzqydm"));
        }
        //仍为空时使用本地单位代码
        if(StringUtils.isBlank(xzqydm)){
            xzqydm = Constants.register_dwdm;
        }
        Map<String, Object> resultMap = new HashMap<>(4);
        // The resolved xzqydm is written back into the request map, so the push service chosen
        // below sees it even when it came from the head or from configuration.
        map.put("xzqydm", xzqydm);
        String slbh = CommonUtil.formatEmptyValue(map.get("slbh"));
        String tsxt = CommonUtil.formatEmptyValue(map.get("tsxt"));
        // Runs only when slbh is present and tsxt is blank or "jy"; other tsxt values return the
        // default code with empty data.
        if(StringUtils.isNotBlank(slbh) && (StringUtils.isBlank(tsxt)||StringUtils.equals("jy",tsxt))){
            //按配置的交易系统代码选择推送实现
            String jyxt = CommonUtil.formatEmptyValue(AppConfig.getProperty("tsjyhtxx.jyxt"));
            LOGGER.info("v2/applyModel/tsJyHtxx tsjyhtxx.jyxt:{}"+jyxt);
            // May return null when no bean matches jyxt, which leads to the fallback path below.
            PushJyCommonService pushJyCommonService = InterfaceCodeBeanFactory.getBean(pushJyCommonServiceList, jyxt);
            ResponseResultEntity responseResultEntity = null;
            if (pushJyCommonService != null) {
                // The bean's interface code is a comma-separated list; it pushes only when an
                // entry equals jyxt exactly, e.g. "a,b" with jyxt "b". A repeated matching entry
                // would make it push once for each match.
                String[] returnCodeArray = StringUtils.split(pushJyCommonService.getIntetfacaCode(), ",");
                for (String returnCode: returnCodeArray) {
                    if (StringUtils.equals(returnCode, jyxt)) {
                        responseResultEntity = pushJyCommonService.PushClfJyAcceptInfo(map);
                    }
                }
            }
            LOGGER.info("v2/applyModel/tsJyHtxx resultEntity:{}"+JSON.toJSONString(responseResultEntity));
            // Any non-null result counts as done: the method returns "0000" with the entity's
            // message and skips the fallback push entirely.
            if(responseResultEntity != null){
                code = "0000";
                resultMap.put("code", code);
                resultMap.put("msg", responseResultEntity.getMessage());
                return new ResponseMainEntity(code, errorMsg, resultMap);
            }
            // Fallback path: the stored application data drives the rest of the method.
            Sqxx sqxx = sqxxService.getSqxxZyBySlbh(slbh);
            String sqlxdm = sqxx.getSqlx();
            // An existing contract number stops the push; the code is "9999", or "0000" when
            // register_dwdm is "321283", and resultMap stays empty.
            if (StringUtils.isNotBlank(sqxx.getMmhth())) {
                code = "9999";
                if(StringUtils.equals("321283",Constants.register_dwdm)){
                    code = "0000";
                }
                errorMsg.append("申请信息买卖合同编号存在");
            }else {
                // Only for "321283" and these four sqlx codes does the push go through
                // applyTsJyService instead of the contract push services.
                boolean strongTaixing = StringUtils.equals("321283",Constants.register_dwdm) &&
                        (StringUtils.equals("19",sqlxdm) || StringUtils.equals("20004041",sqlxdm)
                        || StringUtils.equals("90004014",sqlxdm) || StringUtils.equals("2000420",sqlxdm));

                if(strongTaixing){
                    resultMap = applyTsJyService.yzBaztdmTsJy(slbh, sqlxdm, sqxx.getSqid());
                }else {
                    // For "320700" the contract is pushed without running hqValidateService first.
                    if(StringUtils.equals("320700",Constants.register_dwdm)){
                        Push push = pushInitParmsService.initPushParms(slbh);
                        resultMap = pushJyHtxxClfService.doWork(push);
                    }else {
                        //校验通过后再推送
                        Push push = pushInitParmsService.initPushParms(slbh);
                        // When validation fails, the validation result is used, so its code and
                        // msg are read below and reach the caller.
                        Map resultMapTs = hqValidateService.validate(push);
                        String codeTs = CommonUtil.formatEmptyValue(resultMapTs.get("code"));
                        if(StringUtils.equals("0000",codeTs)){
                            resultMap = pushJyHtxxClfService.doWork(push);
                        }else {
                            resultMap = resultMapTs;
                        }
                    }
                }
                //取调用结果
                code = CommonUtil.formatEmptyValue(resultMap.get("code"));
                msg = CommonUtil.formatEmptyValue(resultMap.get("msg"));
                // With msg 已备案, slzt 8, register_dwdm "321283" and one of three sqlx codes,
                // resultMap is replaced by the yzSfjsTsSw result, but code stays the one read from
                // the earlier map.
                if(StringUtils.equals(msg,"已备案") && Integer.parseInt("8") == sqxx.getSlzt().intValue()
                            &&StringUtils.equals("321283",Constants.register_dwdm)
                            &&
                                    (
                                            StringUtils.equals("20004041",sqlxdm)
                                    || StringUtils.equals("90004014",sqlxdm)
                                    || StringUtils.equals("2000420",sqlxdm)

                                    )
                    ){
                    LOGGER.info("v2/applyModel/tsJyHtxx，已备案，会签通过:{}"+slbh);
                    resultMap = applyTsSwService.yzSfjsTsSw(slbh);
                }
                // For sqlx "19" with msg 已备案, the Sqlx is looked up by sqdjlx and checked by
                // yzTransSqxxSqxxYq; its code replaces the earlier one, and only "0000" leads on
                // to yzSfjsTsSw.
                if(StringUtils.equals(msg,"已备案")&&StringUtils.equals("321283",Constants.register_dwdm) &&StringUtils.equals("19",sqlxdm)) {
                    Sqlx sqlx = sqlxService.getSqlxByDm(sqxx.getSqdjlx());
                    resultMap = applyTsDjService.yzTransSqxxSqxxYq(slbh, sqxx, sqlx);
                    code = CommonUtil.formatEmptyValue(resultMap.get("code"));
                    if(StringUtils.equals("0000",code)) {
                        LOGGER.info("v2/applyModel/tsJyHtxx，已备案，买卖双方云签完成:{}" + slbh);
                        resultMap = applyTsSwService.yzSfjsTsSw(slbh);
                    }
                }
                // The message is the one read from the contract push step; messages from the later
                // steps are not added.
                errorMsg.append(msg);
                // code and msg are removed from whichever map ended up in resultMap, so only the
                // remaining entries are returned as data.
                resultMap.remove("code");
                resultMap.remove("msg");
            }
        }
        return new ResponseMainEntity(code, errorMsg, resultMap);
    }

}
