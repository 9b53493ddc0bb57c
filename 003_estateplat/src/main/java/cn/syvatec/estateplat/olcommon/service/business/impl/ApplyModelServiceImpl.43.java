package cn.syvatec.estateplat.olcommon.service.business.impl;

import cn.syvatec.estateplat.olcommon.dao.WctJyHsxxDao;
import cn.syvatec.estateplat.olcommon.dao.WctJyHsxxmxDao;
import cn.syvatec.estateplat.olcommon.dao.WctJySfssxxDao;
import cn.syvatec.estateplat.olcommon.entity.Combination.SqxxModel;
import cn.syvatec.estateplat.olcommon.entity.swxt.swkkcx.ResponseSwkkData;
import cn.syvatec.estateplat.olcommon.entity.swxt.swkkcx.ResponseSwkkxx;
import cn.syvatec.estateplat.olcommon.entity.swxt.swkkcx.ResponseYhdkkxxData;
import cn.syvatec.estateplat.olcommon.entity.ykq.bengbu.WctJySfssxx;
import cn.syvatec.estateplat.olcommon.service.apply.GxYyFjYqService;
import cn.syvatec.estateplat.olcommon.service.business.ApplyModelService;
import cn.syvatec.estateplat.olcommon.service.core.FjService;
import cn.syvatec.estateplat.register.common.entity.Fjxx;
import cn.syvatec.estateplat.register.common.entity.GxYyFjYq;
import cn.syvatec.estateplat.register.common.entity.Qlr;
import cn.syvatec.estateplat.register.common.entity.WctJyHsxx;
import cn.syvatec.estateplat.register.common.entity.WctJyHsxxmx;
import cn.syvatec.estateplat.register.common.util.PublicUtil;
import cn.syvatec.estateplat.utils.CommonUtil;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONArray;
import com.google.common.collect.Maps;
import com.alnerex.config.AppConfig;
import com.qiyuesuo.sdk.v2.SdkClient;
import com.qiyuesuo.sdk.v2.bean.Category;
import com.qiyuesuo.sdk.v2.bean.Contract;
import com.qiyuesuo.sdk.v2.bean.Document;
import com.qiyuesuo.sdk.v2.bean.Signatory;
import com.qiyuesuo.sdk.v2.bean.Stamper;
import com.qiyuesuo.sdk.v2.http.StreamFile;
import com.qiyuesuo.sdk.v2.json.JSONUtils;
import com.qiyuesuo.sdk.v2.request.ContractDetailRequest;
import com.qiyuesuo.sdk.v2.request.ContractDraftRequest;
import com.qiyuesuo.sdk.v2.request.ContractSendRequest;
import com.qiyuesuo.sdk.v2.request.DocumentAddByFileRequest;
import com.qiyuesuo.sdk.v2.response.DocumentAddResult;
import com.qiyuesuo.sdk.v2.response.SdkResponse;
import java.io.File;
import java.io.FileInputStream;
import java.io.FileNotFoundException;
import java.util.ArrayList;
import java.util.Date;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import javax.annotation.Resource;

import org.apache.commons.collections.CollectionUtils;
import org.apache.commons.lang3.StringUtils;
import org.slf4j.Logger;
import org.slf4j.LoggerFactory;
import org.springframework.beans.factory.annotation.Autowired;
import org.springframework.stereotype.Service;

@Service
public class ApplyModelServiceImpl implements ApplyModelService {

    private static final Logger logger =  LoggerFactory.getLogger(ApplyModelServiceImpl.class);

    @Autowired
    FjService fjService;

    @Resource
    private WctJySfssxxDao wctJySfssxxDao;
    @Resource
    private WctJyHsxxDao wctJyHsxxDao;
    @Resource
    private WctJyHsxxmxDao wctJyHsxxmxDao;
    @Autowired
    ApplyModelService applyModelService;
    @Autowired
    GxYyFjYqService gxYyFjYqService;

    /**
     * 保存银行接口扣税结果
     * @param slbh
     * @param responseSwkkxxList
     * @return void
     */
    @Override
    public void saveJkxxResult(String slbh,List<ResponseSwkkxx> responseSwkkxxList){
        logger.info("----saveJkxxResult----responseSwkkxxList:{}",JSON.toJSONString(responseSwkkxxList));
        if(CollectionUtils.isNotEmpty(responseSwkkxxList)){
            for(ResponseSwkkxx responseSwkkxx:responseSwkkxxList){
                // Only entries with code 1 are stored; all others are skipped without logging.
                if(responseSwkkxx.getCode() == 1){
                    ResponseSwkkData data = responseSwkkxx.getData();
                    List<ResponseYhdkkxxData> yhdkkxxDataList = data.getYhdkkxxData();
                    if(CollectionUtils.isNotEmpty(yhdkkxxDataList)){
                        Map searchSfssxxMap = Maps.newHashMap();
                        searchSfssxxMap.put("nwslbh",slbh);
                        List<WctJySfssxx> wctJySfssxxList = wctJySfssxxDao.querySfssxxByMap(searchSfssxxMap);
                        logger.info("----saveJkxxResult----wctJySfssxxList:{}",JSON.toJSONString(wctJySfssxxList));
                        if (CollectionUtils.isNotEmpty(wctJySfssxxList)) {
                            for(ResponseYhdkkxxData yhdkkxxData:yhdkkxxDataList){
                                String qlrlb;
                                // Only "1" maps to qlrlb "1"; every other value, null included,
                                // maps to "2".
                                if (StringUtils.equals("1", yhdkkxxData.getZrfcsfbz())) {
                                    qlrlb = "1";
                                } else {
                                    qlrlb = "2";
                                }
                                // The same search map is reused: the first query only checked that
                                // any record exists for slbh, and from here qlrlb is overwritten
                                // for every item.
                                searchSfssxxMap.put("qlrlb",qlrlb);
                                wctJySfssxxList = wctJySfssxxDao.querySfssxxByMap(searchSfssxxMap);
                                logger.info("----saveJkxxResult----qlrlb--wctJySfssxxList:{}",JSON.toJSONString(wctJySfssxxList));
                                if(CollectionUtils.isNotEmpty(wctJySfssxxList)){
                                    // Only the first record for this slbh and qlrlb is linked;
                                    // each call inserts new hsxx and hsxxmx rows with fresh ids.
                                    WctJySfssxx wctJySfssxx = wctJySfssxxList.get(0);
                                    WctJyHsxx wctJyHsxx = new WctJyHsxx();
                                    String hsxxId = PublicUtil.hex32();
                                    wctJyHsxx.setHsxxid(hsxxId);
                                    wctJyHsxx.setNsrsbh(yhdkkxxData.getNsrsbh());
                                    wctJyHsxx.setQlrlb(qlrlb);
                                    wctJyHsxx.setSfssxxid(wctJySfssxx.getSfssxxid());
                                    wctJyHsxx.setSphm(yhdkkxxData.getDzsphm());
                                    wctJyHsxx.setWszt("0");
                                    wctJyHsxx.setYwxtslbh(slbh);
                                    // The payable and actually paid totals are both set from
                                    // ybtse, as are the detail amounts below.
                                    wctJyHsxx.setYnsehj(yhdkkxxData.getYbtse());
                                    wctJyHsxx.setSjyzhj(yhdkkxxData.getYbtse());
                                    wctJyHsxx.setZsdwdm(yhdkkxxData.getSkssjgdm());
                                    wctJyHsxxDao.saveHsxx(wctJyHsxx);

                                    WctJyHsxxmx wctJyHsxxmx = new WctJyHsxxmx();
                                    wctJyHsxxmx.setHsxxmxid(PublicUtil.hex32());
                                    wctJyHsxxmx.setHsxxid(hsxxId);
                                    wctJyHsxxmx.setYnse(yhdkkxxData.getYbtse());
                                    wctJyHsxxmx.setSjnse(yhdkkxxData.getYbtse());
                                    wctJyHsxxmxDao.saveHsxxmx(wctJyHsxxmx);
                                }
                            }
                        }
                    }
                }
            }
        }
    }

    @Override
    public Contract qysCjcght(Map map) {
        Contract cght = null;
        // 从配置文件读取参数
        String cjcghturl = AppConfig.getProperty("sys.cjcght.url");
        String accessToken = AppConfig.getProperty("sys.rl.accesstoken");
        String secret = AppConfig.getProperty("sys.rl.secret");
        String ywflid = AppConfig.getProperty("sys.ywfl.id");

        // 创建SDK客户端（请求合同草稿）
        SdkClient sdkClient = new SdkClient(cjcghturl, accessToken, secret);


        // 创建合同
        Contract contract = new Contract();

        contract.setSubject(CommonUtil.formatEmptyValue(map.get("htmc")));// 合同名称
        // Long.parseLong throws NumberFormatException when sys.ywfl.id is missing or not numeric.
        contract.setCategory(new Category(Long.parseLong(ywflid)));// 合同分类
        contract.setBizId(CommonUtil.formatEmptyValue(map.get("BizId")));// 合同唯一编号，用于第三方系统匹配
        contract.setSend(false);// 是否自动发起合同
        contract.setOrdinal(false);

        String qlrxx = CommonUtil.formatEmptyValue(map.get("qlrxx"));
        logger.info("===qlrxx " + qlrxx);
        List<Qlr> qlrs = new ArrayList<Qlr>();

        if (PublicUtil.isJsonArray(qlrxx)) {
            JSONArray jsonArray = JSONArray.parseArray(qlrxx);
            qlrs = jsonArray.toJavaList(Qlr.class);
        }
        // With no parsable qlrxx no draft is requested and the method returns null.
        if (CollectionUtils.isNotEmpty(qlrs)) {
            for (Qlr qlr : qlrs) {
                //申请类型为20004030或70004001时，权利人类型为2的不添加为签署人
                String sqlx = CommonUtil.formatEmptyValue(map.get("sqlx"));
                if (((StringUtils.equals(sqlx, "20004030") || StringUtils.equals(sqlx, "70004001")) && StringUtils.equals(qlr.getQlrlx(), "2"))){
                    continue;
                }
                // Missing name or phone is only logged; the signatory is still added with those
                // blank values.
                if(StringUtils.isAnyBlank(qlr.getQlrmc(),qlr.getQlrlxdh())){
                    logger.info("契约锁，签署人参数缺失，Qlrmc：{} ，Qlrlxdh：{}",qlr.getQlrmc(),qlr.getQlrlxdh());
                }
                Signatory signatory1 = new Signatory();
                signatory1.setTenantName(qlr.getQlrmc());
                signatory1.setTenantType("PERSONAL");
                signatory1.setReceiver(new com.qiyuesuo.sdk.v2.bean.User(qlr.getQlrmc(),qlr.getQlrlxdh(), "MOBILE"));
                contract.addSignatory(signatory1);
            }
            ContractDraftRequest request = new ContractDraftRequest(contract);
            String response = sdkClient.service(request);
            SdkResponse<Contract> responseObj = JSONUtils.toQysResponse(response,Contract.class);// 创建合同成功的话响应结果会自动转化为相应的对象，创建合同响应结果Result即为Contract类
            int code = responseObj.getCode();
            // Code 0 is the only success value; on any other code cght stays null.
            if (code == 0) {
                cght = responseObj.getResult();
                logger.info("创建合同成功，合同ID:{}", cght.getId());
            } else {
                logger.info("创建合同失败，错误码:{}，错误信息:{}",responseObj.getCode(),responseObj.getMessage());
            }
        }
        return cght;
    }

    /**
     * 文件提交合同
     * 默认文件为pdf格式
     * @param map
     * @return
     */
    @Override
    public Map wjtjht(Map map) {
        byte[] pdf = null;
        Map resultMap = new HashMap();
        Long documentId=null;
        String fjId = "";
        String htmc = CommonUtil.formatEmptyValue(map.get("htmc"));
        String slbh = CommonUtil.formatEmptyValue(map.get("slbh"));
        String sqid = CommonUtil.formatEmptyValue(map.get("sqid"));
        String userGuid = CommonUtil.formatEmptyValue(map.get("userGuid"));
        String contractId = CommonUtil.formatEmptyValue(map.get("contractId"));
        String uploadPath = CommonUtil.formatEmptyValue(AppConfig.getProperty("upload.path"));
        String filePath = "";
        // 从配置文件读取参数
        String wjtjhturl = AppConfig.getProperty("sys.wjtjht.url");
        String accessToken = AppConfig.getProperty("sys.rl.accesstoken");
        String secret = AppConfig.getProperty("sys.rl.secret");

        // 创建SDK客户端（文件提交合同）
        SdkClient sdkClient = new SdkClient(wjtjhturl, accessToken, secret);

        Map paramMap = new HashMap();
        paramMap.put("slbh",slbh);
        paramMap.put("NotTm","true");
        // The lookup uses the incoming map, not paramMap; a map that is not a HashMap fails this
        // cast.
        List<SqxxModel> sqxxModelList = applyModelService.getSqxxModelByMap(PublicUtil.filterPageMapByV2((HashMap) map));
        if(CollectionUtils.isNotEmpty(sqxxModelList)){
            Map fjparamMap = new HashMap();
            fjparamMap.put("slbh",slbh);
            fjparamMap.put("fjlx",CommonUtil.formatEmptyValue(map.get("fjlx")));
            fjparamMap.put("createUser",userGuid);
            List<Fjxx> fjxxList = fjService.getFjxxByMap(fjparamMap);
            if(CollectionUtils.isNotEmpty(fjxxList)){
                logger.info("===附件数量：{}",fjxxList.size());
                // Only the first attachment is used; with none found, fjId stays "" and filePath
                // stays "", so the file is looked up relative to the working directory.
                Fjxx fjxx = fjxxList.get(0);
                fjId = fjxx.getFjid();
                if(StringUtils.isNotBlank(uploadPath)){
                    filePath = uploadPath + File.separator + fjxx.getFilepath() + File.separator;
                }else{
                    // Without upload.path the folder falls back to egov-home/bdc/data under the
                    // servlet container home.
                    filePath = System.getProperty("catalina.home") + File.separator + "egov-home" + File.separator + "bdc" + File.separator + "data" + File.separator + fjxx.getFilepath() + File.separator;
                }
            }
            if (pdf != null) {
                logger.info("合同文件生成失败");
            } else {
                // 创建请求对象（文件提交合同成功，则由Result返回documentId文档ID）
                DocumentAddByFileRequest request = new DocumentAddByFileRequest();
                logger.info("===htmc:"+htmc);
                logger.info("===uploadPath:"+uploadPath);
                logger.info("===filePath:"+filePath);
                try {
                    File htFile = new File(filePath + File.separator + htmc);
                    // Resolves both paths to absolute normalized form so that an htmc containing
                    // ".." or separators cannot point outside the attachment folder; such a name
                    // is rejected as FileNotFoundException.
                    if (!htFile.toPath().toAbsolutePath().normalize()
                            .startsWith(new File(filePath + File.separator).toPath().toAbsolutePath().normalize())) {
                        throw new FileNotFoundException(htmc);
                    }
                    request.setFile(new StreamFile(new FileInputStream(htFile)));// 文件，由路径加文件名读取
                    request.setFileSuffix("pdf");// 文件后缀
                    // contractId must be numeric; a blank value throws NumberFormatException.
                    request.setContractId(Long.parseLong(contractId));// 合同ID
                    request.setTitle(htmc);// 文档名称
                    logger.info("===request:"+JSON.toJSONString(request));
                } catch (FileNotFoundException e) {
                    logger.info("参数设置错误:{}", e);
                    e.printStackTrace();
                }
                String response = sdkClient.service(request);

                SdkResponse<DocumentAddResult> responseObj = JSONUtils.toQysResponse(response, DocumentAddResult.class);
                int code = responseObj.getCode();
                if (code == 0) {
                    documentId = responseObj.getResult().getDocumentId();
                    logger.info("添加合同文档成功，文档ID:{}", documentId);
                } else {
                    logger.info("添加合同文档失败，错误码:{}，错误信息:{}", responseObj.getCode(), responseObj.getMessage());
                }
            }
        }else {
            logger.info("未查询到保存的信息");
        }
        // Both keys are always present: documentId is null unless the document was added, fjId is
        // "" unless an attachment was found.
        resultMap.put("documentId", documentId);
        resultMap.put("fjId", fjId);
        return resultMap;
    }

    /**
     * 合同发起
     * @param map
     * @param signatorys
     * @return
     */
    @Override
    public String fqht(Map map,List<Signatory> signatorys) {
        String fqhtCode = "";
        // A missing documentId becomes the text "null" here and throws NumberFormatException.
        Long documentId=Long.valueOf(String.valueOf(map.get("documentId")));
        String fjlx = CommonUtil.formatEmptyValue(map.get("fjlx"));
        String fjId = CommonUtil.formatEmptyValue(map.get("fjId"));
        String contractId = CommonUtil.formatEmptyValue(map.get("contractId"));
        String slbh = CommonUtil.formatEmptyValue(map.get("slbh"));
        String sqid = CommonUtil.formatEmptyValue(map.get("sqid"));
        // 从配置文件读取参数
        String wjtjhturl = AppConfig.getProperty("sys.fqht.url");
        String accessToken = AppConfig.getProperty("sys.rl.accesstoken");
        String secret = AppConfig.getProperty("sys.rl.secret");

        // 创建SDK客户端（合同发起）
        SdkClient sdkClient = new SdkClient(wjtjhturl, accessToken, secret);
        List<Stamper> stampers = new ArrayList<>();
        String qlrxx = CommonUtil.formatEmptyValue(map.get("qlrxx"));
        List<Qlr> qlrs = new ArrayList<Qlr>();

        if (PublicUtil.isJsonArray(qlrxx)) {
            JSONArray jsonArray = JSONArray.parseArray(qlrxx);
            qlrs = jsonArray.toJavaList(Qlr.class);
        }

        Double leftColumnX = 26.0;
        Double rightColumnX = 66.0;
        Double fisrtRowY = 90.0;
        Double secondRowY = 5.0;
        // 按手机号码匹配签署人与权利人
        if (CollectionUtils.isNotEmpty(qlrs)) {
            for (Signatory signatory : signatorys) {
                Stamper stamper = new Stamper();
                stamper.setSignatoryId(signatory.getId());// 签署人ID
                stamper.setDocumentId(documentId);// 文档ID
                stamper.setType("PERSONAL");// 印章类型
                // 个人印章
                int count = 1;
                for (Qlr qlr : qlrs) {
                    // A signatory is tied to a qlr only by equal phone number; when several qlrs
                    // match, the stamper keeps the values of the last match, and with no match it
                    // has only signatory, document and type.
                    if (StringUtils.equals(qlr.getQlrlxdh(), signatory.getReceiver().getContact())) {
                        if(StringUtils.equals("999",fjlx)){
                            // 设置签章位置
                            // 此处采用百分比坐标定位（即相对定位）
                            stamper.setPage(1);// 盖章页码
                            // count starts at 1 for each signatory and rises per matching qlr, so
                            // odd matches take the left column (0.26) and even matches the right
                            // one (0.66).
                            if(count % 2 == 0 ){
                                stamper.setOffsetX(rightColumnX/100);// 横坐标
                            }else{
                                stamper.setOffsetX(leftColumnX/100);// 横坐标
                            }

                            stamper.setOffsetY(fisrtRowY/100);// 纵坐标
                            // The step is applied before dividing by 100, so 90.0 gives offsetY
                            // 0.90 and the next match gets 89.91, i.e. 0.8991.
                            fisrtRowY = fisrtRowY - 0.09;
                        }else {
                            // Keyword stampers go on page 1 for the first two matches of a
                            // signatory and on page 2 from the third on.
                            stamper.setPage(count > 2 ? 2 : 1);
                            stamper.setKeyword("(" + qlr.getQlrmc() + ")（公章）：");// 盖章关键字
                            stamper.setOffsetX(0.01d);// 印章相对于关键字X偏移,百分比
                            stamper.setOffsetY(-0.02d);// 印章相对于关键字Y偏移，百分比
                        }
                        count++;
                    }
                }
                stampers.add(stamper);

            }
        }
        // 创建请求对象（合同发起）
        ContractSendRequest request = new ContractSendRequest();
        request.setContractId(Long.parseLong(contractId));// 合同ID

        // Stampers are attached only when fjlx is "1"; for any other fjlx, including "999", the
        // send request carries no stampers even though positions were computed.
        if (StringUtils.equals("1",fjlx)) {
            request.setStampers(stampers);
        }
        String response = sdkClient.service(request);

        SdkResponse<Object> responseObj = JSONUtils.toQysResponse(response);
        int code = responseObj.getCode();
        if (code == 0) {
            fqhtCode = "0";
            logger.info("合同发起成功");

            GxYyFjYq fjYq = new GxYyFjYq();
            List<GxYyFjYq> fjYqList = new ArrayList<>();
            fjYq.setSlbh(slbh);
            fjYq.setSqid(sqid);
            fjYq.setDocid(documentId.toString());
            fjYq.setQszt("1");
            fjYq.setWjxzzt("1");
            fjYq.setYqid(PublicUtil.hex32());
            // Signer details are stored as the literal text "null"; the contract id goes into
            // qsrwid.
            fjYq.setQlrmc("null");
            fjYq.setQlrzjh("null");
            fjYq.setQsrid("null");
            fjYq.setQsurl("null");
            fjYq.setQsrwid(contractId);
            fjYq.setFjid(fjId);
            //存日期数据
            fjYq.setCjsj(new Date());
            fjYq.setXgsj(new Date());
            fjYqList.add(fjYq);
            if(CollectionUtils.isNotEmpty(fjYqList)){
                // A failed save is only logged, so the method still returns "0" after a successful
                // send.
                try{
                    gxYyFjYqService.saveGxYyFjYqBatch(fjYqList);
                }catch(Exception e){
                    logger.error(JSON.toJSONString(fjYqList)+"保存数据异常："+e.getMessage());
                }
            }
        } else {
            logger.info("发起合同失败，错误码:{}，错误信息:{}", responseObj.getCode(), responseObj.getMessage());
        }
        // "0" means the contract was sent; any failure returns "".
        return fqhtCode;
    }

    /**
     * 合同详情查询
     * @param map
     * @return
     */
    @Override
    public Map findht(Map map) {
        Map resultMap = new HashMap();
        String contractId = CommonUtil.formatEmptyValue(map.get("contractId"));
        String bizId = CommonUtil.formatEmptyValue(map.get("BizId"));
        // 从配置文件读取参数
        String wjtjhturl = AppConfig.getProperty("sys.wjtjht.url");
        String accessToken = AppConfig.getProperty("sys.rl.accesstoken");
        String secret = AppConfig.getProperty("sys.rl.secret");

        // 创建SDK客户端
        SdkClient sdkClient = new SdkClient(wjtjhturl, accessToken, secret);

        // 创建请求对象（合同详情查询）
        ContractDetailRequest request = new ContractDetailRequest();
        // A non-blank contractId takes precedence; BizId is sent only when contractId is blank.
        if(StringUtils.isNotBlank(contractId)){
            request.setContractId(Long.valueOf(contractId));
        }else {
            request.setBizId(bizId);
        }
        String response = sdkClient.service(request);

        SdkResponse<Contract> responseObj = JSONUtils.toQysResponse(response, Contract.class);
        int code = responseObj.getCode();
        if (code == 0) {
            Contract contract = responseObj.getResult();
            resultMap.put("contractId",contract.getId());
            // A contract without documents yields null, the same result as a failed query.
            if(contract.getDocuments() == null){
                logger.info("== 双鸭山 契约锁 合同文档查询失败,contractId:{},bizId:{}",contractId,bizId);
                return null;
            }
            // Only the first document's id is returned.
            resultMap.put("documentId",((Document) contract.getDocuments().get(0)).getId());
            logger.info("合同详情查询，合同主题：{}", contract.getSubject());

            String qlrlxdh =  CommonUtil.formatEmptyValue(map.get("qlrlxdh"));
            if(StringUtils.isNotBlank(qlrlxdh)){
                List<Signatory> signatories = contract.getSignatories();
                for(Signatory signatory : signatories){
                    // signStatus comes from the last signatory whose contact equals qlrlxdh;
                    // without a match the key is absent.
                    if(StringUtils.equals(qlrlxdh,signatory.getReceiver().getContact())){
                        resultMap.put("signStatus",signatory.getStatus());
                    }
                }
            }
        } else {
            // Callers must handle null on any non-zero response code.
            resultMap = null;
        }
        return resultMap;
    }
}
