package cn.syvatec.estateplat.olcommon.service.bank.impl;
import cn.syvatec.estateplat.olcommon.entity.Fjxm;
import cn.syvatec.estateplat.olcommon.entity.ResponseEntity.Acceptance.ResponseXzqlMainEntity;
import cn.syvatec.estateplat.olcommon.entity.ResponseEntity.Acceptance.dy.resp.ResponeDyZxCqxxEntity;
import cn.syvatec.estateplat.olcommon.entity.ResponseEntity.dyxx.ResponseDyxxDataEntity;
import cn.syvatec.estateplat.olcommon.entity.ResponseEntity.dyxx.ResponseDyxxEntity;
import cn.syvatec.estateplat.olcommon.service.bank.BankDyService;
import cn.syvatec.estateplat.olcommon.service.business.PublicModelService;
import cn.syvatec.estateplat.olcommon.service.core.FjService;
import cn.syvatec.estateplat.olcommon.util.Constants;
import cn.syvatec.estateplat.olcommon.util.TransformUtil;
import cn.syvatec.estateplat.olcommon.util.qrcode.FileUtil;
import cn.syvatec.estateplat.reconstruction.olcommon.entity.Combination.JkglModel;
import cn.syvatec.estateplat.reconstruction.olcommon.service.exchange.JkglModelService;
import cn.syvatec.estateplat.reconstruction.olcommon.service.third.QueryThirdService;
import cn.syvatec.estateplat.register.common.entity.Fjxx;
import cn.syvatec.estateplat.register.common.util.PublicUtil;
import cn.syvatec.estateplat.utils.CommonUtil;

import com.alibaba.fastjson.JSON;
import com.alnerex.config.AppConfig;
import java.util.ArrayList;
import java.util.Date;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.concurrent.Callable;
import java.util.concurrent.ExecutionException;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;
import java.util.concurrent.Future;

import org.apache.commons.collections.CollectionUtils;
import org.apache.commons.lang3.StringUtils;
import org.slf4j.Logger;
import org.slf4j.LoggerFactory;
import org.springframework.beans.factory.annotation.Autowired;
import org.springframework.stereotype.Service;

@Service
public class BankDyServiceImpl implements BankDyService{
    private static final Logger logger = LoggerFactory.getLogger(BankDyServiceImpl.class);
    @Autowired
    PublicModelService publicModelService;
    @Autowired
    JkglModelService jkglModelService;
    @Autowired
    FjService fjService;
    @Autowired
    QueryThirdService queryThirdService;

    @Override
    public List<ResponeDyZxCqxxEntity> getBdcqzDyZxXzql(List<ResponeDyZxCqxxEntity> dyZxCqxxEntityList){
        if(CollectionUtils.isNotEmpty(dyZxCqxxEntityList)){
            List<String> xzqydmList = new ArrayList<>();
            xzqydmList.add(Constants.register_dwdm);
            String jkgjz = "wwsq.query.bdcdyh.xzql.url";

            List<Map> xzqlList = new ArrayList<>();
            for(ResponeDyZxCqxxEntity dyZxCqxxEntity : dyZxCqxxEntityList){
                // Entries whose bdcdyh and bdcdybh are both blank are not sent to the query.
                if(StringUtils.isNotBlank(dyZxCqxxEntity.getBdcdybh()) ||
                        StringUtils.isNotBlank(dyZxCqxxEntity.getBdcdyh())){
                    Map xzqlCs = new HashMap(3);
                    xzqlCs.put("bdcdyh",dyZxCqxxEntity.getBdcdyh());
                    xzqlCs.put("bdcdybh",dyZxCqxxEntity.getBdcdybh());
                    xzqlCs.put("xmid",dyZxCqxxEntity.getZsxmid());
                    xzqlList.add(xzqlCs);
                }
            }
            List<ResponseXzqlMainEntity> xzqlMainEntityList = new ArrayList<>();
            if(CollectionUtils.isNotEmpty(xzqlList)){
                Map requestXzql = new HashMap(1);
                requestXzql.put("xzqlList", xzqlList);
                // The remote query runs only when at least one entry qualifies, and only for the
                // Constants.register_dwdm region.
                xzqlMainEntityList = queryThirdService.getResultListMultithread("xzql", requestXzql, jkgjz, xzqydmList,
                        ResponseXzqlMainEntity.class);
            }
            //赋值
            if(CollectionUtils.isNotEmpty(xzqlMainEntityList)){
                Map<String,ResponseXzqlMainEntity> childs = new HashMap<>();
                for(ResponseXzqlMainEntity xzqlMainEntity:xzqlMainEntityList){
                    // Results are keyed by yxmid, so if two results share a yxmid the later one
                    // overwrites the earlier.
                    childs.put(xzqlMainEntity.getYxmid(),xzqlMainEntity);
                }

                for(ResponeDyZxCqxxEntity dyZxCqxxEntity : dyZxCqxxEntityList){
                    // Matched on zsxmid. Entries with no matching result, including those skipped
                    // by the blank check, get setXzxx(null), which overwrites any earlier value.
                    ResponseXzqlMainEntity xzqlMainEntity  = childs.get(dyZxCqxxEntity.getZsxmid());
                    dyZxCqxxEntity.setXzxx(xzqlMainEntity);
                }
            }
        }

        // The same list is returned, filled in place; a null or empty list comes back unchanged.
        return dyZxCqxxEntityList;
    }

    @Override
    @SuppressWarnings(value = { "unchecked", "rawtypes" })
    public ResponseDyxxDataEntity dycx(Map queryMap) {
        String jkjgz = "wwsq.query.tzdycx.url";
        JkglModel jkglModel = jkglModelService.getJkglModel(Constants.register_dwdm, jkjgz);
        String queryUrl = jkglModel.getJkdz();
        if (StringUtils.isNotBlank(queryUrl)) {
            // JSON keys are converted to upper case before posting.
            String result = publicModelService.httpClientPost(TransformUtil.transformJsonKeyUpperCase(JSON.toJSONString(queryMap)), null, queryUrl, null, null);
            if(PublicUtil.isJson(result)){
                ResponseDyxxEntity responseDyxxEntity = (ResponseDyxxEntity) PublicUtil.getBeanByJsonObj(result, ResponseDyxxEntity.class);
                // Only code "0" yields data; any other code, or a non-JSON reply, returns null.
                if(StringUtils.equals("0",responseDyxxEntity.getCode())){
                    return responseDyxxEntity.getData();
                }
            }
        } else {
            logger.info("wwsq.query.tzdycx.url未配置或配置为空");
        }
        return null;
    }

    @Override
    @SuppressWarnings(value = { "unchecked", "rawtypes" })
    public HashMap<String, Object> getBdcdjzmOfdAndSave(Map queryMap) {
        String jkjgz = "server.query.bdcdjzmDzzz.url";
        // A blank xzqydm falls back to Constants.register_dwdm.
        String xzqydm = CommonUtil.formatEmptyValue(queryMap.get("xzqydm"));
        if(StringUtils.isBlank(xzqydm)){
            xzqydm = Constants.register_dwdm;
        }

        JkglModel jkglModel = jkglModelService.getJkglModel(xzqydm, jkjgz);
        String queryUrl = jkglModel.getJkdz();
        String sqid = CommonUtil.formatEmptyValue(queryMap.get("sqid"));
        String clfs = CommonUtil.formatEmptyValue(queryMap.get("clfs"));
        String userGuid = CommonUtil.formatEmptyValue(queryMap.get("userGuid"));

        // sqid, clfs and userGuid are read first, then removed from the caller's map so they are
        // not posted. The caller's map is changed by this.
        queryMap.remove("sqid");
        queryMap.remove("clfs");
        queryMap.remove("userGuid");

        HashMap<String, Object> dataMap = new HashMap<>();
        dataMap.put("data", queryMap);

        if (StringUtils.isNotBlank(queryUrl)) {
            String result;
            // 用于测试 配置为true则会跳过查询接口，生成测试数据。正式环境不要配置此参数
            if(StringUtils.equals("true",AppConfig.getProperty("whole.test.data"))){
                result = "{\n" +
                        "    \"data\": {\n" +
                        "        \"ofdPic\": \"*****Base64*****\",\n" +
                        "        \"bdcdjzmh\": \"皖(2022)亳州市不动产证明第0046115号\"\n" +
                        "    },\n" +
                        "    \"head\": {\n" +
                        "        \"msg\": \"success\",\n" +
                        "        \"statusCode\": \"0000\"\n" +
                        "    }\n" +
                        "}";
            } else {
                result = publicModelService.httpClientPost(JSON.toJSONString(dataMap), null, queryUrl, null, null);
            }

            if(PublicUtil.isJson(result)){
                HashMap<String, Object> resultMap = (HashMap<String, Object>) PublicUtil.getBeanByJsonObj(result, HashMap.class);
                // The nested "data" object is parsed again into its own map.
                HashMap<String, Object> data = (HashMap<String, Object>) PublicUtil.getBeanByJsonObj(resultMap.get("data"), HashMap.class);
                String ofdPic = (String) data.get("ofdPic");
                String filemc = (String) data.get("bdcdjzmh");
                // If either value is blank, nothing is saved and null is returned.
                if(StringUtils.isBlank(ofdPic) || StringUtils.isBlank(filemc)){
                    logger.info("接口返回ofdPic或bdcdjzmh为空");
                    return null;
                }else{
                    // The timestamp is taken once and passed to the file save.
                    String time = String.valueOf(System.currentTimeMillis());
                    Boolean isUpdate = false;
                    Fjxm fjxm = new Fjxm();
                    // 先创建一个fjxm，要不fjxx插入没有guid
                    List<Fjxm> fjxmList = fjService.getFjxmBySqid(sqid, "22");
                    if(CollectionUtils.isNotEmpty(fjxmList)){
                        fjxm = fjxmList.get(0);
                        isUpdate = true;
                        logger.info("getBdcdjzmOfdAndSave方法fjxm已存在，进入更新逻辑");
                    }else{
                        fjxm.setXmid(PublicUtil.hex32());
                        fjxm.setSqid(sqid);
                        fjxm.setFjlx("22");
                        fjxm.setClfs(clfs);
                        fjxm.setClys("1");
                        fjService.saveFjxm(fjxm);
                        logger.info("getBdcdjzmOfdAndSave方法生成新fjxm成功 {}",JSON.toJSONString(fjxm));
                    }

                    Fjxx fjxx = new Fjxx();

                    // 线程管理,并获得一个将来可以取值的容器future
                    ExecutorService executorService = Executors.newFixedThreadPool(1);
                    // The file is named from the certificate number plus ".ofd".
                    Callable<Map> fileCallable = () -> FileUtil.BzsaveFile(ofdPic, filemc+".ofd", sqid, time, userGuid);
                    Future<Map> fileFuture = executorService.submit(fileCallable);
                    // shutdown lets the task already submitted finish but takes no new ones.
                    executorService.shutdown();

                    fjxx.setXmid(fjxm.getXmid());
                    fjxx.setSqid(fjxm.getSqid());
                    fjxx.setCreateDate(new Date());
                    fjxx.setFjlx(fjxm.getDm());
                    fjxx.setCreateUser(userGuid);
                    fjxx.setFilemc(filemc);
                    fjxx.setFjmc(filemc+".ofd");
                    fjxx.setFjid(PublicUtil.hex32());
                    try {
                        // If saving the file fails, filepath stays unset and the fjxx record is
                        // still saved below.
                        fjxx.setFilepath((String) fileFuture.get().get("filePath"));
                    } catch (ExecutionException | InterruptedException e) {
                        logger.error("getBdcdjzmOfdAndSave方法生成附件失败 {}",e.toString());
                    }

                    // 先删除后，再插入
                    if(isUpdate){
                        HashMap<String, Object> deleteMap = new HashMap<>();
                        deleteMap.put("sqid",sqid);
                        deleteMap.put("fjlx","22");
                        fjService.deleteGxYyFjxxBySqid(deleteMap);
                    }
                    fjService.saveFjxx(fjxx,"");
                    logger.info("getBdcdjzmOfdAndSave方法生成新fjxx成功 {}",JSON.toJSONString(fjxx));

                    // The response map is replaced, so only fjid and fjmc reach the caller.
                    resultMap = new HashMap<>();
                    resultMap.put("fjid",fjxx.getFjid());
                    resultMap.put("fjmc",fjxx.getFjmc());
                    return resultMap;
                }
            }else{
                logger.info("getBdcdjzmOfdAndSave调用接口返回result不是JSON字符串");
            }
        } else {
            logger.info("server.query.bdcdjzmDzzz.url未配置或配置为空");
        }
        return null;
    }
}
