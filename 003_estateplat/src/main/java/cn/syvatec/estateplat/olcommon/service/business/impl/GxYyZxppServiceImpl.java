/*
 * Keeps GxYyZxpp records through a DAO and sends them on to external interfaces found by JkglModel
 * lookups on a region code and a key. Paged queries fill each row's bdcdyh from a remote property
 * lookup made with the logged-in user's name and ID number. pushZxppToDj runs in a fixed order: it
 * posts the sqxx request, and only when the reply is JSON does it upload the record's attachments
 * into file-center folders, save each node id and download URL on the fjxx rows, and then post the
 * attachments item by item. AppConfig flags change which URL or bytes are sent, and results come
 * back as string codes.
 */
package cn.syvatec.estateplat.olcommon.service.business.impl;

import cn.syvatec.estateplat.ret.common.core.support.mybatis.page.model.Page;
import cn.syvatec.estateplat.ret.common.core.support.mybatis.page.repository.Repo;
import cn.syvatec.estateplat.olcommon.dao.GxYyZxppDao;
import cn.syvatec.estateplat.olcommon.entity.Fjxm;
import cn.syvatec.estateplat.olcommon.entity.GxYyZxpp;
import cn.syvatec.estateplat.olcommon.entity.ResponseEntity.Acceptance.RequestCqzxxDataEntity;
import cn.syvatec.estateplat.olcommon.entity.ResponseEntity.Acceptance.RequestFjxxDataDetailEntity;
import cn.syvatec.estateplat.olcommon.entity.ResponseEntity.Acceptance.RequestFjxxDataEntity;
import cn.syvatec.estateplat.olcommon.entity.ResponseEntity.Acceptance.RequestFjxxEntity;
import cn.syvatec.estateplat.olcommon.entity.ResponseEntity.Acceptance.RequestInitBdcdyxxCqxxDataV2Entity;
import cn.syvatec.estateplat.olcommon.entity.ResponseEntity.Acceptance.RequestInitBdcdyxxDataV2Entity;
import cn.syvatec.estateplat.olcommon.entity.ResponseEntity.Acceptance.RequestInitBdcdyxxQlrDataV2Entity;
import cn.syvatec.estateplat.olcommon.entity.ResponseEntity.Acceptance.RequestInitSqxxDataV2Entity;
import cn.syvatec.estateplat.olcommon.entity.ResponseEntity.Acceptance.RequestInitSqxxV2Entity;
import cn.syvatec.estateplat.olcommon.entity.ResponseEntity.Acceptance.ResponseCqzxxDataDetailEntity;
import cn.syvatec.estateplat.olcommon.entity.ResponseEntity.Acceptance.ResponseCqzxxDataEntity;
import cn.syvatec.estateplat.olcommon.entity.ResponseEntity.Acceptance.ResponseFjxxEntity;
import cn.syvatec.estateplat.olcommon.entity.ResponseEntity.Acceptance.ResponseInitSqxxDataEntity;
import cn.syvatec.estateplat.olcommon.entity.ResponseEntity.Acceptance.ResponseInitSqxxEntity;
import cn.syvatec.estateplat.olcommon.entity.Sms;
import cn.syvatec.estateplat.olcommon.entity.UserAndOrganize;
import cn.syvatec.estateplat.olcommon.service.business.ApplyModelService;
import cn.syvatec.estateplat.olcommon.service.business.ExchangeModelService;
import cn.syvatec.estateplat.olcommon.service.business.FjModelService;
import cn.syvatec.estateplat.olcommon.service.business.GxYyZxppService;
import cn.syvatec.estateplat.olcommon.service.business.PublicModelService;
import cn.syvatec.estateplat.olcommon.service.business.SmsModelService;
import cn.syvatec.estateplat.olcommon.service.core.FjService;
import cn.syvatec.estateplat.olcommon.service.core.QlrService;
import cn.syvatec.estateplat.olcommon.service.core.QueryService;
import cn.syvatec.estateplat.olcommon.util.Constants;
import cn.syvatec.estateplat.reconstruction.olcommon.entity.Combination.JkglModel;
import cn.syvatec.estateplat.reconstruction.olcommon.service.exchange.JkglModelService;
import cn.syvatec.estateplat.register.common.entity.Fjxx;
import cn.syvatec.estateplat.register.common.entity.ResponseEntity.Fj.RequestFjDataEntity;
import cn.syvatec.estateplat.register.common.util.DateUtils;
import cn.syvatec.estateplat.register.common.util.PublicUtil;
import cn.syvatec.estateplat.utils.CommonUtil;

import com.alibaba.fastjson.JSON;
import com.alnerex.config.AppConfig;
import com.alnerex.fileCenter.ex.NodeNotFoundException;
import com.alnerex.fileCenter.model.Node;
import com.alnerex.fileCenter.model.Space;
import com.alnerex.fileCenter.service.FileService;
import com.alnerex.fileCenter.service.NodeService;

import java.io.File;
import java.util.ArrayList;
import java.util.Arrays;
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
import org.springframework.data.domain.PageRequest;
import org.springframework.data.domain.Pageable;
import org.springframework.stereotype.Service;

@Service("gxYyZxppService")
public class GxYyZxppServiceImpl implements GxYyZxppService {

    public static final Logger logger = LoggerFactory.getLogger(GxYyZxppServiceImpl.class);

    @Resource
    private GxYyZxppDao gxYyZxppDao;

    @Autowired
    Repo repository;

    @Autowired
    ApplyModelService applyModelService;

    @Autowired
    PublicModelService publicModelService;

    @Autowired
    JkglModelService jkglModelService;

    @Autowired
    SmsModelService smsModelService;

    @Autowired
    QlrService qlrService;

    @Autowired
    FjModelService fjModelService;

    @Autowired
    QueryService queryService;

    @Autowired
    FjService fjService;

    /**
     * Node service bean picked by name; used to find the work space and to get folder nodes, while
     * fileCenterService uploads files into those folders.
     */
    @Resource(name = "BankFileCenterNodeServiceImpl")
    private NodeService bankFileCenterNodeServiceImpl;

    @Autowired
    FileService fileCenterService;

    @Autowired
    ExchangeModelService exchangeModelService;

    @Override
    public GxYyZxpp queryById(String sqid) {
        return gxYyZxppDao.queryById(sqid);
    }

    @Override
    public Map queryGxYyZxppByPage(Map paramMap, UserAndOrganize userAndOrganize) {
        Map resultMap = new HashMap();
        // With no paging info in paramMap, it falls back to the first page of 10 rows.
        Pageable pageable = PublicUtil.getPageable(paramMap);
        if (pageable == null) {
            pageable = PageRequest.of(0, 10);
        }
        // The string names the paged statement to run, with paramMap passed through unchanged as
        // its parameters.
        Page<GxYyZxpp> list = repository.selectPaging("queryGxYyZxppByPage", paramMap, pageable);
        List<GxYyZxpp> zxppList = list.getRows();
        if (CollectionUtils.isNotEmpty(zxppList)) {
            for (GxYyZxpp gxYyZxpp : zxppList) {
                String xzqydm = gxYyZxpp.getXzqydm();
                String cqzh = gxYyZxpp.getCqzh();
                // Rows missing either value are still returned, just without a filled bdcdyh.
                if (StringUtils.isAnyBlank(xzqydm, cqzh)) {
                    logger.info("queryGxYyZxppByPage:缺少xzqydm或者cqzh参数值");
                    continue;
                }
                // The endpoint is looked up for each row's own region code, so one page of 10 rows
                // can make up to 10 lookups and 10 remote calls.
                JkglModel jkglModel = jkglModelService.getJkglModel(xzqydm, "wwsq.query.cqzxx.qlr.url");
                Map requestCqzxxDataEntityMap = new HashMap();
                //获取当前登录人
                requestCqzxxDataEntityMap.put("gxrmc", userAndOrganize.getRealName());
                requestCqzxxDataEntityMap.put("gxrzjh", userAndOrganize.getUserZjId());
                requestCqzxxDataEntityMap.put("cqzh", cqzh);
                // The map is turned into the request bean through JSON, so only keys that match
                // the bean's properties carry over.
                RequestCqzxxDataEntity requestCqzxxDataEntity = PublicUtil.getBeanByJsonObj(requestCqzxxDataEntityMap, RequestCqzxxDataEntity.class);
                logger.info("queryGxYyZxppByPage查询产权参数：" + JSON.toJSONString(requestCqzxxDataEntity));
                ResponseCqzxxDataEntity cqzxxDataEntity = queryService.getAcceptanceWwsqCqzxx(requestCqzxxDataEntity, jkglModel);
                // Only the first cqxx entry's bdcdyh is used; with no entries the row keeps
                // whatever bdcdyh it was loaded with.
                if (cqzxxDataEntity != null && CollectionUtils.isNotEmpty(cqzxxDataEntity.getCqxx())) {
                    List<ResponseCqzxxDataDetailEntity> cqxxList = cqzxxDataEntity.getCqxx();
                    if (CollectionUtils.isNotEmpty(cqxxList)) {
                        gxYyZxpp.setBdcdyh(cqxxList.get(0).getBdcdyh());
                    }
                }
            }
        }
        // The total comes from the page result's record count, not from the size of the current
        // page.
        resultMap.put("totalNum", list.getRecords());
        resultMap.put("zxppList", list.getRows());
        return resultMap;
    }

    @Override
    public GxYyZxpp insert(GxYyZxpp gxYyZxpp) {

        // Returns the same object that was passed in, not a row read back from the store.
        gxYyZxppDao.insert(gxYyZxpp);
        return gxYyZxpp;
    }

    @Override
    public GxYyZxpp update(GxYyZxpp gxYyZxpp) {

        // Reads the row back by sqid after the update, so the caller gets the stored state rather
        // than its own object.
        gxYyZxppDao.update(gxYyZxpp);
        return queryById(gxYyZxpp.getSqid());
    }

    @Override
    public boolean deleteById(String sqid) {

        // True only when at least one row was removed.
        return gxYyZxppDao.deleteById(sqid) > 0;
    }

    @Override
    public int insertOrUpdate(GxYyZxpp gxYyZxpp) {
        return gxYyZxppDao.insertOrUpdate(gxYyZxpp);
    }

    /**
     * 短信发送
     *
     * @param gxYyZxpp
     */
    @Override
    public void sendsmsLyg(GxYyZxpp gxYyZxpp) {
        // Template values: cqzh, slbh and today's date formatted as yyyy-MM-dd.
        HashMap hashMap = new HashMap();
        hashMap.put("cqzh", gxYyZxpp.getCqzh());
        hashMap.put("slbh", gxYyZxpp.getSlbh());
        hashMap.put("sqsj", DateUtils.getDateFormat(new Date(), "yyyy-MM-dd"));
        //登记部门短信接收号码
        String lxdh = AppConfig.getProperty("zxpp.lxdhs");
        // Recipients come from a comma list with no trimming, so "a, b" gives "a" and " b"; a
        // blank property leaves the list empty, and Arrays.asList gives a fixed-size list.
        List<String> lxdhs = new ArrayList();
        if (StringUtils.isNotBlank(lxdh)) {
            lxdhs = Arrays.asList(lxdh.split(","));
            logger.info("zxpplxdhs===" + JSON.toJSONString(lxdhs));
        }

        // The template id comes from the model.zxpp property.
        Sms sms = smsModelService.getSms(null, AppConfig.getProperty("model.zxpp"), hashMap, lxdhs);
        smsModelService.sendSmsMsg(sms);
    }

    @Override
    public String pushZxppToDj(GxYyZxpp gxYyZxpp) {
        RequestInitSqxxV2Entity requestInitSqxxV2Entity = new RequestInitSqxxV2Entity();
        requestInitSqxxV2Entity.setHead(PublicUtil.putAcceptanceHead());
        RequestInitSqxxDataV2Entity requestInitSqxxDataV2Entity = assembleSqxxDataV2(gxYyZxpp);
        requestInitSqxxV2Entity.setData(requestInitSqxxDataV2Entity);
        // Converting to a JSON tree first and then to a string serializes the whole head/data
        // entity graph.
        String jsonStr = JSON.toJSONString(JSON.toJSON(requestInitSqxxV2Entity));
        logger.info("transSqxxToAcceptanceV2 推送数据:{}", jsonStr);
        String result = transSqxxAndFjToAcceptance(jsonStr, Constants.register_dwdm);
        String code = "0005";
        // The file-center upload must run before pushFj, because it stores the wjzxDownUrl that
        // pushFj can send as fjurl.
        if (PublicUtil.isJson(result)) {
            // 登记part 组织附件
            transDjFj(gxYyZxpp);
            // 云审批 因附件推送需要用到上面生成的wjzxid地址，

            code = pushFj(result, gxYyZxpp.getSlbh());
        }
        return code;
    }

    @Override
    public List<GxYyZxpp> queryGxYyZxppByParam(GxYyZxpp paramObject) {
        // Reuses the paged statement's DAO method with an entity parameter, and gives a new empty
        // list instead of null or empty.
        return CollectionUtils.isNotEmpty(gxYyZxppDao.queryGxYyZxppByPage(paramObject))?gxYyZxppDao.queryGxYyZxppByPage(paramObject):new ArrayList<GxYyZxpp>();
    }

    @Override
    public Map queryZdtAndHst(String cqzh) {
        // The access token is appended straight onto the address with no separator; with no
        // JkglModel the URL stays empty.
        JkglModel jkglModel = jkglModelService.getJkglModel(Constants.register_dwdm, "zxpp.ppxx.url");
        String queryUrl = "";
        String accessToken = "";
        if(jkglModel != null){
            queryUrl = jkglModel.getJkdz();
            accessToken = jkglModel.getJktoken();
            queryUrl = queryUrl + accessToken;
        }
        Map resultMap = new HashMap();
        Map paramMap = new HashMap();
        paramMap.put("cqzh",cqzh);
        String result="";
        // When whole.test.data is "true", a fixed JSON array literal stands in for the reply, and
        // the URL check and HTTP call are both skipped.
        if (StringUtils.equals("true", AppConfig.getProperty("whole.test.data"))) {
            //测试数据
            result="[{\"FWID\":\"182054-17\",\"HST\":\"base64\",\"TDZH\":\"连国用（2003）第D001480号\",\"BDCDYHZL\":\"示例区示例路1号1单元101室\",\"FCZH\":\"X00100446\",\"ZDT\":\"base64\",\"FWZL\":\"示例区示例花园1#-1-101\",\"BDCDYH\":\"320706023002GB00127F00010017\"}]";
        }else{
            // A missing endpoint returns code "0024" with no data key.
            if(StringUtils.isBlank(queryUrl)){
                logger.info("queryZdtAndHst:url地址未配置:zxpp.ppxx.url");
                resultMap.put("code", "0024");
                return resultMap;
            }
            // Plain GET with cqzh as its only parameter.
            result = publicModelService.httpGet(queryUrl, null, paramMap);
        }
        // Any reply that is not a JSON array, a single JSON object included, gives "0056".
        if(!PublicUtil.isJsonArray(result)){
            logger.info("queryZdtAndHst:调用接口异常");
            resultMap.put("code", "0056");
            return resultMap;
        }
        // Each array element becomes a Map, returned under data with code "0000".
        List<Map> dataList = JSON.parseArray(result, Map.class);
        resultMap.put("code", "0000");
        resultMap.put("data", dataList);
        return resultMap;
    }

    /**
     * Parses the sqxx reply and, when it reports success, posts the attachments item by item; it
     * returns "0000" unless a failure path below returns "0056".
     */
    private String pushFj(String result, String slbh) {
        logger.info("推送transPublicMethod返回数据ts:" + result);
        ResponseInitSqxxEntity responseInitSqxxEntity = JSON.parseObject(result, ResponseInitSqxxEntity.class);
        // A reply without head or data skips every attachment post and still ends with "0000".
        if (responseInitSqxxEntity != null && responseInitSqxxEntity.getHead() != null && responseInitSqxxEntity.getData() != null) {
            ResponseInitSqxxDataEntity responseInitSqxxDataEntity = responseInitSqxxEntity.getData();
            // A non-success msg runs the other attachment transfer for slbh, logs its code and
            // returns "0056".
            if (!StringUtils.equals("success", responseInitSqxxDataEntity.getMsg())) {
                //获取附件信息，推送到受理平台
                String code = fjModelService.transAcceptanceFj(slbh, null);
                logger.info("pushFj推送附件code码:" + code);
                code = "0056";
                return code;
            }

            logger.info("pushFj推送附件");
            // 推送附件
            //组建附件参数
            RequestFjxxEntity requestFjxxEntity = new RequestFjxxEntity();
            requestFjxxEntity.setHead(PublicUtil.putAcceptanceHead());
            RequestFjxxDataEntity requestFjxxDataEntity = new RequestFjxxDataEntity();
            requestFjxxDataEntity.setProid(slbh);
            List<Fjxm> fjxmList = fjService.getZxppFjxmBySlbh(slbh);
            logger.info("pushFj:fjxmList: " + JSON.toJSONString(fjxmList));
            for (Fjxm fjxm : fjxmList) {
                List<RequestFjxxDataDetailEntity> requestFjxxDataDetailEntities = new ArrayList<>();
                List<Fjxx> fjxxList = fjService.getFjxxByXmid(fjxm.getXmid());
                // Items with no files are skipped and make no post.
                if (CollectionUtils.isEmpty(fjxxList)) {
                    logger.info("未查询到fjxx");
                    continue;
                }
                // Numbering starts again at 1 for each item, so fjmc becomes "1_name", "2_name"
                // and so on.
                int i = 0;
                for (Fjxx fjxx : fjxxList) {
                    RequestFjxxDataDetailEntity requestFjxxDataDetailEntity = new RequestFjxxDataDetailEntity();
                    // If reading the bytes fails, bytes stays null and the entry is still sent.
                    String bytes = null;
                    try {
                        bytes = fjModelService.getBytesByFjid(fjxx.getFjid());
                    } catch (Exception e) {
                        logger.error("获取图片字节错误", e);
                    }
                        i++;
                        requestFjxxDataDetailEntity.setXh(String.valueOf(i));
                        requestFjxxDataDetailEntity.setYs(fjxm.getClys());
                        requestFjxxDataDetailEntity.setFs(fjxm.getClfs());
                        requestFjxxDataDetailEntity.setClmc(fjxm.getFjlx());
                        requestFjxxDataDetailEntity.setFjlx(fjxm.getCllx());
                        requestFjxxDataDetailEntity.setFjmc(requestFjxxDataDetailEntity.getXh()+"_"+fjxx.getFjmc());
                        logger.info("受理编号：{} XMID:{} FJID:{} 上传bytes附件JSON：{}", slbh, fjxm.getXmid(),fjxx.getFjid(),JSON.toJSONString(requestFjxxDataDetailEntity));
                        //推文件字节
                        requestFjxxDataDetailEntity.setBytes(bytes);
                        // With ftp.server.use set to "true", the FTP URL is sent alongside the
                        // bytes.
                        if (StringUtils.equals("true", AppConfig.getProperty("ftp.server.use"))) {
                            String fjurl = fjxx.getFtpUrl();
                            requestFjxxDataDetailEntity.setFjurl(fjurl);
                        }
                        //适应文件中心
                        if ((("true".equals(AppConfig.getProperty("fjxx.tswjzx")))
                                || (StringUtils.equals("320700", AppConfig.getProperty("register.dwdm"))))
                                && (StringUtils.isBlank(AppConfig.getProperty("cz.system.is.yh")) || StringUtils.equals(AppConfig.getProperty("cz.system.is.yh"), "false"))) {
                            // When fjxx.tswjzx is "true" or register.dwdm matches the literal, and
                            // cz.system.is.yh is blank or "false", the bytes are emptied and fjurl
                            // is overwritten with the file-center download URL saved by transDjFj.
                            requestFjxxDataDetailEntity.setBytes("");
                            String fjurl = fjxx.getWjzxDownUrl();
                            requestFjxxDataDetailEntity.setFjurl(fjurl);
                        }
                        requestFjxxDataDetailEntities.add(requestFjxxDataDetailEntity);
                }
                requestFjxxDataEntity.setFjxx(requestFjxxDataDetailEntities);
                requestFjxxEntity.setData(requestFjxxDataEntity);
                String xzqydm = Constants.register_dwdm;
                String jkgjz = "wwsq.ts.fjxx.url";
                // Each item's post goes to the wwsq.ts.fjxx.url endpoint for
                // Constants.register_dwdm.
                JkglModel jkglModel = jkglModelService.getJkglModel(xzqydm, jkgjz);
                String queryUrl = "";
                String accessToken = "";
                if (jkglModel != null) {
                    queryUrl = jkglModel.getJkdz();
                    accessToken = jkglModel.getJktoken();
                }
                // result is reused here; the sqxx reply is no longer needed once parsed above.
                result = publicModelService.postByJkglModel(JSON.toJSONString(requestFjxxEntity), null, jkglModel);
                logger.info("给登记2.0推送的附件结果：" + result);
                // A non-JSON reply, or one without head or data, counts as accepted and the loop
                // moves on.
                if (PublicUtil.isJson(result)) {
                    ResponseFjxxEntity responseFjxxEntity = JSON.parseObject(result, ResponseFjxxEntity.class);
                    if (responseFjxxEntity != null && responseFjxxEntity.getHead() != null && responseFjxxEntity.getData() != null) {
                        String msg = responseFjxxEntity.getData().getMsg();
                        // The first item whose reply msg is not success stops the loop with
                        // "0056"; items posted before it stay posted.
                        if (!StringUtils.equals("success", msg)) {
                            logger.info("上传附件失败");
                            String code = "0056";
                            return code;
                        }
                    }
                }
            }
        }
        String code = "0000";
        return code;
    }

    /**
     * 组织登记附件
     */
    private void transDjFj(GxYyZxpp gxYyZxpp) {
        // Local attachment root under the catalina.home system property, used for paths that
        // contain "fileCenter".
        String dataPath = System.getProperty("catalina.home") + "/egov-home/bdc/data";
        // The WORK_FLOW_STUFF work space is the root; one folder per slbh is got under it, and one
        // per clmc under that.
        Space space = bankFileCenterNodeServiceImpl.getWorkSpace("WORK_FLOW_STUFF");
        logger.info("getFjData,:space" + space.getId());
        // Gives -1 when slbh is blank or the folder node is not found.
        Integer proNodeId = createFileFolderByclmc(space.getId(), gxYyZxpp.getSlbh());
        logger.info("getFjData,:proNodeId" + proNodeId);
        // Falls back to Constants.register_dwdm only when xzqydm is null; a blank value is used as
        // is.
        String qydm = gxYyZxpp.getXzqydm()!=null ? gxYyZxpp.getXzqydm() : Constants.register_dwdm;
        // Only an exactly empty base URL skips the whole upload.
        String bankUrl = exchangeModelService.getBankUrl(null, qydm, "IntranetFileCenter.url", 5);
        logger.info("getFjData,:bankUrl" + bankUrl);
        if (!"".equals(bankUrl)) {
            // Material names for this sqid; each gets its own subfolder and its own fjxx query.
            List<String> clmcList = fjService.getClmcs(gxYyZxpp.getSqid());
            if (CollectionUtils.isNotEmpty(clmcList)) {
                // The counter is not reset per material, so when the first folder has two files,
                // the next folder's files start at 3.
                int i = 0;
                for (String clmc : clmcList) {
                    RequestFjDataEntity requestFjDataEntity = new RequestFjDataEntity();
                    requestFjDataEntity.setClmc(clmc);
                    requestFjDataEntity.setSqxxid(gxYyZxpp.getSqid());
                    HashMap paramMap = new HashMap();
                    paramMap.put("sqid", gxYyZxpp.getSqid());
                    paramMap.put("clmc", clmc);
                    List<Fjxx> fjList = fjService.getFjxxByMap(paramMap);
                    Integer clmcid = createFileFolderByclmc(proNodeId, clmc);
                    if (CollectionUtils.isNotEmpty(fjList)) {
                        for (Fjxx fj : fjList) {
                            i++;
                            Node node = null;
                            String path;
                            // Paths with "fileCenter" are joined with slashes; other paths add no
                            // slash between filepath and fjmc, so filepath "a/b/" and fjmc "x.pdf"
                            // give "<store.path>/a/b/x.pdf".
                            if (StringUtils.contains(fj.getFilepath(), "fileCenter")) {
                                // 走fileCenter
                                path = dataPath + "/" + fj.getFilepath() + "/" + fj.getFjmc();
                            } else {
                                path = AppConfig.getProperty("store.path") + "/" + fj.getFilepath() + fj.getFjmc();
                            }
                            try {
                                if (clmcid != null) {
                                    // A missing file is logged and skipped, leaving node null so
                                    // nothing is saved for it.
                                    File file = new File(path);
                                    if (file.exists()) {
                                        //i是从1开始到n的计数值，fj.getFjmc()为附件名称
                                        node = fileCenterService.uploadFile(file, clmcid, i + "_" + fj.getFjmc());
                                    } else {
                                        logger.error("上传文件不存在！" + path);
                                    }
                                }
                            } catch (Exception e) {
                                logger.error(e.toString());
                            }
                            // Only files that uploaded get a wjzxId and a download URL saved.
                            if (node != null) {
                                fj.setWjzxId(CommonUtil.formatEmptyValue(node.getId()));
                                // 获取内网银行地址
                                String bankUrlNw = exchangeModelService.getBankUrl(null, qydm, "IntranetFileCenter.nw.url", 5);
                                // 这里内网部署的时候 云审批和文件服务器 地址内网访问不同 推送到受理文件下载地址需要用内网访问
                                if (StringUtils.isNotBlank(bankUrlNw)) {
                                    // Base B and node id 42 give B/file/get.do?fid=42.
                                    fj.setWjzxDownUrl(bankUrlNw + "/file/get.do?fid=" + node.getId());
                                }else{
                                    fj.setWjzxDownUrl(bankUrl + "/file/get.do?fid=" + node.getId());
                                }
                                logger.info("getFjData,updateFjxxByFjid:" + JSON.toJSONString(fj));
                                // Saves the node id and URL so later fjxx reads, such as pushFj's,
                                // can use them.
                                fjService.updateFjxxByFjid(fj);
                            }
                        }
                    }
                }
            }
        } else {
            // With no upload URL, no folders below the slbh folder are made and no fjxx rows
            // change.
            logger.info("getFjData上传URL为空");
        }
    }

    /**
     * 获取WORK_FLOW_STUFF下面创建的文件夹
     */
    public Integer createFileFolderByclmc(Integer parentId, String folderNodeName) {
        if (StringUtils.isNotBlank(folderNodeName)) {
            try {
                Node tempNode = bankFileCenterNodeServiceImpl.getNode(parentId, folderNodeName, true);
                return tempNode.getId();
            } catch (NodeNotFoundException e) {
                logger.info(e.toString());
                return -1;
            }
        }
        return -1;
    }

    /**
     * A null record yields an empty data entity; otherwise it builds one unit with cqzh as both
     * fczh and bdcqzh, a fixed slly value, and a single qlr-type party whose address comes from
     * qlrsfzdz.
     */
    private RequestInitSqxxDataV2Entity assembleSqxxDataV2(GxYyZxpp gxYyZxpp) {
        RequestInitSqxxDataV2Entity requestInitSqxxDataV2Entity = new RequestInitSqxxDataV2Entity();
        if (gxYyZxpp != null) {
            requestInitSqxxDataV2Entity.setYwh(gxYyZxpp.getSlbh());
            requestInitSqxxDataV2Entity.setSlly("12");
            // 不动产单元集合
            List<RequestInitBdcdyxxDataV2Entity> bdcdyxxList = new ArrayList<>();
            RequestInitBdcdyxxDataV2Entity bdcdyxx = new RequestInitBdcdyxxDataV2Entity();
            bdcdyxx.setFczh(gxYyZxpp.getCqzh());
            bdcdyxx.setBdcqzh(gxYyZxpp.getCqzh());

            RequestInitBdcdyxxCqxxDataV2Entity cqxxDataV2Entity = new RequestInitBdcdyxxCqxxDataV2Entity();

            // 转移权利人
            List<RequestInitBdcdyxxQlrDataV2Entity> zyqlrList = new ArrayList<>();
            RequestInitBdcdyxxQlrDataV2Entity qlrDataV2Entity = new RequestInitBdcdyxxQlrDataV2Entity();
            qlrDataV2Entity.setFczh(gxYyZxpp.getCqzh());
            qlrDataV2Entity.setQlrlx("qlr");
            qlrDataV2Entity.setQlrlxdh(gxYyZxpp.getQlrlxdh());
            qlrDataV2Entity.setQlrmc(gxYyZxpp.getQlrmc());
            qlrDataV2Entity.setQlrtxdz(gxYyZxpp.getQlrsfzdz());
            zyqlrList.add(qlrDataV2Entity);
            cqxxDataV2Entity.setQlrxx(zyqlrList);
            bdcdyxx.setCqxx(cqxxDataV2Entity);
            bdcdyxxList.add(bdcdyxx);
            requestInitSqxxDataV2Entity.setBdcdyxx(bdcdyxxList);
        }
        return requestInitSqxxDataV2Entity;
    }

    /**
     * Posts jsonStr to the wwsq.ts.sqxx.url endpoint for the given region code and returns the
     * reply, or null when the post throws.
     */
    public String transSqxxAndFjToAcceptance(String jsonStr, String xzqydm) {
        JkglModel jkglModel = jkglModelService.getJkglModel(xzqydm, "wwsq.ts.sqxx.url");
        String result=null;
        try {
            result = publicModelService.postByJkglModel(jsonStr, null, jkglModel);
        } catch (Exception e){
            // The failure is logged with the endpoint address, and null is returned to the caller.
            logger.info("传送数据给{}的接口异常:{}",jkglModel.getJkdz(),e);
        }
        return result;
    }

}
