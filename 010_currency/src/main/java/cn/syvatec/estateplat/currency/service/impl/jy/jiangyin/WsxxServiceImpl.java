/*
 * Fetches tax-payment records for the projects of a workflow instance from a configured tax REST
 * endpoint, keyed by contract number. Each record is stored as a BdcWsxx header row plus BdcWsmx
 * detail rows, and its Base64 PDF is filed under the project's file folder. saveWsxxToBdc drives
 * the flow: it calls getWsxxByHtbh, then for each record bqBdcWsxx (which calls bqBdcWsmx) and
 * then saveWsxxFj. The endpoint URL and attachment names are read through ReadXmlProps from the
 * "wsxx" section of a JSON config each time they are needed. getGhxxByHtbh separately reports
 * transfer and mortgage status for a contract from property-right records.
 */
package cn.syvatec.estateplat.currency.service.impl.jy.jiangyin;

import cn.syvatec.estateplat.currency.core.log.QueryLog;
import cn.syvatec.estateplat.currency.core.model.jy.jiangyin.gh.GhxxData;
import cn.syvatec.estateplat.currency.core.model.jy.jiangyin.ws.PrintListGrid;
import cn.syvatec.estateplat.currency.core.model.jy.jiangyin.ws.WsxxData;
import cn.syvatec.estateplat.currency.core.model.jy.jiangyin.ws.WsxxRequestModel;
import cn.syvatec.estateplat.currency.core.model.jy.jiangyin.ws.WsxxResponseModel;
import cn.syvatec.estateplat.currency.core.model.st.Config;
import cn.syvatec.estateplat.currency.core.service.BdcDyaqService;
import cn.syvatec.estateplat.currency.core.service.BdcFdcqDzService;
import cn.syvatec.estateplat.currency.core.service.BdcFdcqService;
import cn.syvatec.estateplat.currency.core.service.BdcWsxxService;
import cn.syvatec.estateplat.currency.core.service.BdcXmService;
import cn.syvatec.estateplat.currency.core.service.PureSecService;
import cn.syvatec.estateplat.currency.service.jy.jiangyin.WsxxService;
import cn.syvatec.estateplat.currency.util.GetRestFulService;
import cn.syvatec.estateplat.currency.util.HttpRequestUtils;
import cn.syvatec.estateplat.currency.util.PlatformUtil;
import cn.syvatec.estateplat.currency.util.PureSecUtils;
import cn.syvatec.estateplat.currency.util.ReadXmlProps;
import cn.syvatec.estateplat.currency.util.XmlEntityConvertUtil;
import cn.syvatec.estateplat.model.server.core.BdcDyaq;
import cn.syvatec.estateplat.model.server.core.BdcFdcq;
import cn.syvatec.estateplat.model.server.core.BdcFdcqDz;
import cn.syvatec.estateplat.model.server.core.BdcWsmx;
import cn.syvatec.estateplat.model.server.core.BdcWsxx;
import cn.syvatec.estateplat.model.server.core.BdcXm;

import com.alibaba.fastjson.JSONObject;
import com.google.common.collect.Maps;
import com.alnerex.common.util.UUIDGenerator;

import java.io.IOException;
import java.util.ArrayList;
import java.util.Date;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import javax.annotation.Resource;

import org.apache.commons.collections.CollectionUtils;
import org.apache.commons.lang3.StringUtils;
import org.dozer.DozerBeanMapper;
import org.slf4j.Logger;
import org.slf4j.LoggerFactory;
import org.springframework.beans.factory.annotation.Autowired;
import org.springframework.stereotype.Service;

import sun.misc.BASE64Decoder;

@Service
public class WsxxServiceImpl implements WsxxService {
    private Logger logger = LoggerFactory.getLogger(this.getClass());

    /**
     * Config path and section key, shared by getWsxxFjpz and getWspzUrl.
     */
    private static final String PZDZ = "pz/jiangyinWsConfig.json";
    private static final String WSXX = "wsxx";

    /**
     * Copies WsxxData onto BdcWsxx and PrintListGrid onto BdcWsmx; which fields are copied depends
     * on this named bean's mapping setup.
     */
    @Resource(name = "dozerJiangYinMapper")
    private DozerBeanMapper dozerMapper;
    @Autowired
    private BdcXmService bdcXmService;
    @Autowired
    private BdcWsxxService bdcWsxxService;
    @Autowired
    private BdcFdcqService bdcFdcqService;
    @Autowired
    private BdcFdcqDzService bdcFdcqDzService;
    @Autowired
    private PureSecService pureSecService;
    @Autowired
    private PlatformUtil platformUtil;
    @Autowired
    private BdcDyaqService bdcDyaqService;

    @Override
    @QueryLog(name = "江阴获取完税信息保存到bdc库")
    public Map saveWsxxToBdc(String wiid , String sfSave){
        Map map = Maps.newHashMap();
        String returnMsg = "失败";
        if(StringUtils.isNotBlank(wiid)){
            List<BdcXm>  bdcXmList = bdcXmService.getBdcXmListByWiid(wiid);
            // Any exception, including the unchecked one from saveWsxxFj, ends the loop, so later
            // projects are skipped and the retry message is returned.
            try{
                if(CollectionUtils.isNotEmpty(bdcXmList)){
                    for(BdcXm bdcXm :bdcXmList){
                        if(bdcXm != null && StringUtils.isNotBlank(bdcXm.getProid())){
                            String htbh = bdcXmService.getHtbhFromQlByProid(bdcXm.getProid());
                            if(StringUtils.isNotBlank(htbh)){
                                WsxxResponseModel wsxx = getWsxxByHtbh(htbh);
                                if(wsxx != null && CollectionUtils.isNotEmpty(wsxx.getData())){
                                    //保存完税信息的标识
                                    if("true".equals(sfSave)){
                                        for(int i =0 ;i< wsxx.getData().size() ;i++){
                                            WsxxData wsxxData = wsxx.getData().get(i);
                                            //保存合同编号
                                            wsxxData.setHtbh(htbh);
                                            // bqBdcWsxx looks up the header by proid, so once
                                            // saved, several records for one project are mapped
                                            // onto the same row rather than separate rows.
                                            bqBdcWsxx(bdcXm,wsxxData);
                                            // i+1 gives a 1-based file suffix: the first record's
                                            // attachment ends in "1.pdf".
                                            saveWsxxFj(bdcXm,wsxxData,i+1);
                                            }
                                        }
                                        returnMsg = "success";
                                }else{
                                    returnMsg = "未获取到项目完税信息！";
                                }
                            }else{
                                returnMsg = "请输入项目合同编号！";
                                logger.error("江阴保存交易失败原因：htbh为空");
                            }
                        }
                    }
                }
            }catch(Exception e){
                returnMsg = "获取完税信息失败，请重新获取！";
                logger.error("江阴保存交易错误：" ,e);
            }
        }else{
            logger.error("江阴保存交易失败原因：wiid为空");
        }
        map.put("msg",returnMsg);
        return map;
    }

    /**
     * Decodes the Base64 PDF, finds the project's file folder, creates a subfolder named clmc
     * under it, and uploads the bytes with a numbered name. Example: config fjmc "完税" and i=2 give
     * "完税2.pdf". Without config the name is "完税附件2.pdf". IOException is rethrown unchecked so
     * saveWsxxToBdc's catch reports the failure.
     */
    private void saveWsxxFj(BdcXm bdcXm ,WsxxData wsxxData ,int i){
        BASE64Decoder decoder = new BASE64Decoder();
        try {
            byte[] bytes = decoder.decodeBuffer(wsxxData.getBase64());
            if (bytes != null) {
                int parentId = PlatformUtil.getProjectFileId(bdcXm.getProid());
                //获取pz 文件名称和文件材料名称
                Map fjMap = getWsxxFjpz();
                String clmc = "";
                String fjmc = "";
                if(fjMap.containsKey("clmc") && StringUtils.isNotBlank((String)fjMap.get("clmc"))){
                    clmc = String.valueOf(fjMap.get("clmc"));
                }else{
                    clmc ="完税附件";
                }
                if(fjMap.containsKey("fjmc") && StringUtils.isNotBlank((String)fjMap.get("fjmc"))){
                    fjmc = String.valueOf(fjMap.get("fjmc")) + String.valueOf(i) + ".pdf";
                }else{
                    fjmc ="完税附件"+ String.valueOf(i) + ".pdf";
                }
                int nodeId = PlatformUtil.createFileFolderByclmc(parentId , clmc);
                platformUtil.uploadFileFromByte(bytes, nodeId, StringUtils.isNotBlank(fjmc) ? fjmc :  (clmc +".pdf"));
            }
        } catch (IOException e) {
            logger.error("江阴保存完税附件错误：", e);
            throw new RuntimeException(e);
        }
    }

    /**
     * The map holds only the keys "clmc" and "fjmc" that are present in the config; if a name
     * repeats, the last entry wins. A missing config yields an empty map, so saveWsxxFj falls back
     * to its defaults.
     */
    private Map getWsxxFjpz(){
        Map map = new HashMap();
        List<Config> jypzList = ReadXmlProps.getConfig(PZDZ, WSXX);
        if (CollectionUtils.isNotEmpty(jypzList)) {
            for (Config jypz : jypzList) {
                if (StringUtils.equals(jypz.getName(), "clmc")) {
                    map.put("clmc",jypz.getValue());
                }
                if (StringUtils.equals(jypz.getName(), "fjmc")) {
                    map.put("fjmc",jypz.getValue());
                }
            }
        } else {
            logger.error("未配置完税配置文件.json");
        }
        return map;

    }

    @Override
    @QueryLog(name = "江阴获取完税信息")
    public WsxxResponseModel getWsxxByHtbh(String htbh) {
        WsxxResponseModel wsxxResponseModel = null;
        if(StringUtils.isNotBlank(htbh)){
            Map map = new HashMap();
            map.put("serviceMethod","queryWsxxPdf");
            map.put("htbh",htbh);
            map.put("sfzjhm","");
            //根据pz地址 链接到税务服务接口 返回结果
            String returnStr = GetRestFulService.queryResultService("POST" , JSONObject.toJSONString(map),getWspzUrl());
            if(StringUtils.isNotBlank(returnStr)){
                wsxxResponseModel = JSONObject.parseObject(returnStr ,WsxxResponseModel.class );
            }
        }else{
            logger.error("获取完税信息失败：htbh为空");
        }
        return wsxxResponseModel;
    }

    @Override
    @QueryLog(name = "江阴获取过户信息接口")
    public GhxxData getGhxxByHtbh(String htbh) {
        GhxxData ghxxData = new GhxxData();
        ghxxData.setHtbh(htbh);
        //过户信息
        String proid ="";
        int qszt = 99;
        Date ghsj = null;
        BdcFdcq bdcFdcq = bdcFdcqService.getBdcFdcqByFdcjyhth(htbh);
        if(bdcFdcq != null){
            proid = bdcFdcq.getProid();
            ghsj = bdcFdcq.getDjsj();
            if(bdcFdcq.getQszt() != null){
                qszt = bdcFdcq.getQszt();
            }
        }else{
            //过户信息
            BdcFdcqDz bdcFdcqDz = bdcFdcqDzService.getBdcFdcqDzByFdcjyhth(htbh);
            if(bdcFdcqDz != null){
                proid = bdcFdcqDz.getProid();
                ghsj = bdcFdcqDz.getDjsj();
                if(bdcFdcqDz.getQszt() != null){
                    qszt = bdcFdcqDz.getQszt();
                }
            }
        }
        //如果proid为空 则判断为未过户 不返回是否丽清为
        if(StringUtils.isNotBlank(proid)){
            //是否抵押状态
            BdcDyaq bdcDyaq = bdcDyaqService.getBdcDyaqByYproid(proid);
            if(bdcDyaq != null && bdcDyaq.getQszt() != null){
                if(bdcDyaq.getQszt() == 0){
                    ghxxData.setSflqtx("0");
                }
                if(bdcDyaq.getQszt() == 1){
                    ghxxData.setSflqtx("1");
                }
            }
        }

        // Example: qszt 1 with a registration time gives sfgh "1" and ghsj set; qszt 0 gives sfgh
        // "0" and no time.
        if(qszt == 0){
            ghxxData.setSfgh("0");
        }
        if(qszt == 1){
            ghxxData.setSfgh("1");
            //过户信息
            if(ghsj != null){
                ghxxData.setGhsj(ghsj);
            }
        }
        return ghxxData;
    }

    /**
     * Reuses the header already stored for the project, or creates one with a new id. Commas are
     * stripped from jehjnum before mapping, so "1,234.50" becomes "1234.50". This changes the
     * passed-in WsxxData itself.
     */
    private BdcWsxx bqBdcWsxx(BdcXm bdcXm ,WsxxData wsxxData){
        BdcWsxx bdcWsxx = bdcWsxxService.getBdcWsxxByProid(bdcXm.getProid());
        if(bdcWsxx == null){
            bdcWsxx = new BdcWsxx();
            bdcWsxx.setWsxxid(UUIDGenerator.generate18());
            bdcWsxx.setProid(bdcXm.getProid());
        }
        if(StringUtils.isNotBlank(wsxxData.getJehjnum()) && StringUtils.contains(wsxxData.getJehjnum() ,",")){
            wsxxData.setJehjnum(StringUtils.replace(wsxxData.getJehjnum() ,"," ,""));
        }
        dozerMapper.map(wsxxData ,bdcWsxx);
        bdcWsxxService.saveBdcWsxx(bdcWsxx);
        // Details are written after the header is saved so they can carry its wsxxid.
        bqBdcWsmx(bdcWsxx,wsxxData.getPrintListGrid());
        return bdcWsxx;
    }

    /**
     * Replaces a header's detail rows. The old rows are deleted only when there is at least one
     * new grid entry and a wsxxid, so an empty or null grid leaves the existing details in place.
     * Null entries are skipped, and each new row gets its own id linked to the header.
     */
    private void bqBdcWsmx(BdcWsxx bdcWsxx ,List<PrintListGrid> printListGridList){
        List<BdcWsmx> bdcWsmxList = new ArrayList<>();
        if(CollectionUtils.isNotEmpty(printListGridList) && bdcWsxx != null && StringUtils.isNotBlank(bdcWsxx.getWsxxid())){
            // 删除
            bdcWsxxService.deleteWsmxByWsxxid(bdcWsxx.getWsxxid());
            for(PrintListGrid printListGrid : printListGridList){
                if(printListGrid != null){
                    BdcWsmx bdcWsmx = new BdcWsmx();
                    dozerMapper.map(printListGrid ,bdcWsmx);
                    bdcWsmx.setWsmxid(UUIDGenerator.generate18());
                    bdcWsmx.setWsxxid(bdcWsxx.getWsxxid());
                    bdcWsmxList.add(bdcWsmx);
                }
            }
        }
        if(CollectionUtils.isNotEmpty(bdcWsmxList)){
            bdcWsxxService.insertBdcWsmxList(bdcWsmxList);
        }
    }

    /**
     * Returns the value of the first config entry named "url", or an empty string when the config
     * is missing or has no such entry; that empty value is then passed on to GetRestFulService.
     */
    private String getWspzUrl(){
        List<Config> jypzList = ReadXmlProps.getConfig(PZDZ, WSXX);
        String url = "";
        if (CollectionUtils.isNotEmpty(jypzList)) {
            for (Config jypz : jypzList) {
                if (StringUtils.equals(jypz.getName(), "url")) {
                    return jypz.getValue();
                }
            }
        } else {
            logger.error("未配置完税配置文件.json");
        }
        return url;
    }


    /**
     * Serializes the request model to XML, encrypts it through pureSecService with the key from
     * PureSecUtils, and posts it to the URL. Nothing is sent when the URL is blank.
     */
    private String postWsRest(WsxxRequestModel wsxxRequestModel ,String url){
        String responseJson = "";
        if(StringUtils.isNotBlank(url)){
            XmlEntityConvertUtil xmlEntityConvertUtil = new XmlEntityConvertUtil();
            String returnXml = xmlEntityConvertUtil.entityToXml(wsxxRequestModel);
            //xml加密
            byte[] factor = PureSecUtils.getKey();
            returnXml = pureSecService.encodeXml(returnXml ,factor);
            //post xml 报文访问接口
            HttpRequestUtils.sendPost(url ,returnXml);
        }
        return responseJson;
    }

}
