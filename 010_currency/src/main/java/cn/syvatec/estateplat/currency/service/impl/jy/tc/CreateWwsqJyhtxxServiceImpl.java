/*
 * Handles online applications for property-transaction registration, plus the lookups and
 * attachment uploads around them. createWwsq checks that the request's first house code resolves
 * to a unit number. It then maps the JSON into application records and either imports transaction
 * data into a project that already has a unit or initialises a new one. getJtcyfwxx gathers
 * current holdings for a list of ID numbers from both the registration tables and the transitional
 * tables, numbering the results in one continuous sequence. The two upload methods store a Base64
 * notice or a file at a given path into the project's file folder, and report the outcome as a
 * message.
 */
package cn.syvatec.estateplat.currency.service.impl.jy.tc;

import cn.syvatec.estateplat.currency.core.mapper.bdcdj.GdQlrMapper;
import cn.syvatec.estateplat.currency.core.model.hlw.response.ResponseEntity;
import cn.syvatec.estateplat.currency.core.model.hlw.response.ResponseHeadEntity;
import cn.syvatec.estateplat.currency.core.model.jy.lyg.CdzmInfo;
import cn.syvatec.estateplat.currency.core.model.jy.lyg.CdzmInfoList;
import cn.syvatec.estateplat.currency.core.model.jy.lyg.Info;
import cn.syvatec.estateplat.currency.core.model.jy.lyg.RequestTaxxml;
import cn.syvatec.estateplat.currency.core.model.jy.lyg.ResponseTaxxml;
import cn.syvatec.estateplat.currency.core.model.jy.tc.respose.JygzsResponseEntity;
import cn.syvatec.estateplat.currency.core.model.sbj.BdcFwInfoVO;
import cn.syvatec.estateplat.currency.core.service.BdcFdcqDzService;
import cn.syvatec.estateplat.currency.core.service.BdcFdcqService;
import cn.syvatec.estateplat.currency.core.service.BdcQlrService;
import cn.syvatec.estateplat.currency.core.service.BdcSpxxService;
import cn.syvatec.estateplat.currency.core.service.BdcXmService;
import cn.syvatec.estateplat.currency.core.service.BdcZdGlService;
import cn.syvatec.estateplat.currency.core.service.BdcZsService;
import cn.syvatec.estateplat.currency.core.service.BdcdyService;
import cn.syvatec.estateplat.currency.core.service.DjsjFwService;
import cn.syvatec.estateplat.currency.core.service.GdFwService;
import cn.syvatec.estateplat.currency.core.service.GdFwSyqService;
import cn.syvatec.estateplat.currency.service.WwsqInitXmService;
import cn.syvatec.estateplat.currency.service.jy.tc.CreateWwsqJyhtxxService;
import cn.syvatec.estateplat.currency.service.jy.tc.GxJyxxService;
import cn.syvatec.estateplat.currency.service.jy.tc.GxWwDataDozerJyhtxxService;
import cn.syvatec.estateplat.currency.util.InterfaceCodeBeanFactory;
import cn.syvatec.estateplat.currency.util.PlatformUtil;
import cn.syvatec.estateplat.model.exchange.share.GxWwSqxm;
import cn.syvatec.estateplat.model.exchange.share.GxWwSqxx;
import cn.syvatec.estateplat.model.exchange.share.GxWwSqxxQlr;
import cn.syvatec.estateplat.model.server.core.BdcFdcq;
import cn.syvatec.estateplat.model.server.core.BdcFdcqDz;
import cn.syvatec.estateplat.model.server.core.BdcQlr;
import cn.syvatec.estateplat.model.server.core.BdcSpxx;
import cn.syvatec.estateplat.model.server.core.BdcXm;
import cn.syvatec.estateplat.model.server.core.GdQlr;
import cn.syvatec.estateplat.utils.CommonUtil;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONArray;
import com.alibaba.fastjson.JSONObject;
import com.alibaba.fastjson.serializer.SerializerFeature;
import com.google.common.collect.Lists;
import com.google.common.collect.Maps;
import com.alnerex.config.AppConfig;

import java.io.IOException;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.Set;

import org.apache.commons.collections.CollectionUtils;
import org.apache.commons.lang3.StringUtils;
import org.slf4j.Logger;
import org.slf4j.LoggerFactory;
import org.springframework.beans.factory.annotation.Autowired;
import org.springframework.stereotype.Service;

import sun.misc.BASE64Decoder;

@Service
public class CreateWwsqJyhtxxServiceImpl implements CreateWwsqJyhtxxService {


    /**
     * Candidate mapper beans; createWwsq picks the one registered under the code "jyhtxx" through
     * InterfaceCodeBeanFactory rather than injecting a single implementation.
     */
    @Autowired
    private Set<GxWwDataDozerJyhtxxService> gxWwDataDozerJyhtxxServiceList;
    /**
     * Candidate project initialisers, chosen by the same "jyhtxx" code, used only when the project
     * has no unit number yet.
     */
    @Autowired
    private Set<WwsqInitXmService> wwsqInitXmServiceList;

    @Autowired
    private BdcXmService bdcXmService;

    @Autowired
    private DjsjFwService djsjFwService;

    @Autowired
    private BdcdyService bdcdyService;

    @Autowired
    private PlatformUtil platformUtil;

    @Autowired
    private GxJyxxService gxJyxxService;

    @Autowired
    private GdFwSyqService gdFwSyqService;

    @Autowired
    private BdcZdGlService bdcZdGlService;

    @Autowired
    private BdcQlrService bdcQlrService;

    @Autowired
    private BdcZsService bdcZsService;

    @Autowired
    private BdcSpxxService bdcSpxxService;

    @Autowired
    private GdFwService gdFwService;

    @Autowired
    private GdQlrMapper gdQlrMapper;

    @Autowired
    private BdcFdcqService bdcFdcqService;

    @Autowired
    private BdcFdcqDzService bdcFdcqDzService;

    private Logger logger= LoggerFactory.getLogger(this.getClass());

    /**
     * 不动产交易登记网上申请
     *
     * @param jsonObject
     * @param proid
     * @return
     */
    @Override
    public ResponseEntity createWwsq(JSONObject jsonObject,String proid) {
        // These defaults are replaced by validateBdcdyh's map before they are read, so the
        // returned map carries "proid" only on the import path.
        Map resultMap= Maps.newHashMap();
        resultMap.put("proid","");
        resultMap.put("msg","success");
        String msg=null;
        // Loaded outside the try block, so an exception from this lookup reaches the caller
        // instead of becoming a "fail" response.
        BdcXm bdcXm= bdcXmService.getBdcXmByProid(proid);
        try{
            GxWwDataDozerJyhtxxService gxWwDataDozerJyhtxxService = InterfaceCodeBeanFactory.getBean(gxWwDataDozerJyhtxxServiceList, "jyhtxx");
            //验证不动产单元号（必须存在主房）
            resultMap=validateBdcdyh(jsonObject);
            // validateBdcdyh only writes "msg" on failure, so an empty map passes this check and
            // any present message other than "success" ends the request early.
            if(resultMap.containsKey("msg")&&!StringUtils.equals(CommonUtil.formatEmptyValue(resultMap.get("msg")),"success")){
                ResponseEntity responseEntity = new ResponseEntity();
                ResponseHeadEntity responseHeadEntity = new ResponseHeadEntity("", CommonUtil.formatEmptyValue(resultMap.get("msg")), "");
                responseEntity.setHead(responseHeadEntity);
                responseEntity.setData(resultMap);
                return responseEntity;
            }
            // All three mappings run before the branch below; the owner list is built from the
            // mapped application list, so that order must stay.
            GxWwSqxm gxWwSqxm = gxWwDataDozerJyhtxxService.getGxWwSqxm(jsonObject,bdcXm);
            List<GxWwSqxx> gxWwSqxxList = gxWwDataDozerJyhtxxService.getGxWwSqxx(jsonObject,bdcXm);
            List<GxWwSqxxQlr> gxWwSqxxQlrList = gxWwDataDozerJyhtxxService.getGxWwSqxxQlr(jsonObject,gxWwSqxxList);
            // When the mapper yields no project record, resultMap stays as the empty validation
            // map and the response head message ends up null.
            if (gxWwSqxm != null ) {
                // 判断项目是否已有不动产单元号
                String xmBdcdyh=bdcdyService.getBdcdyhByProid(proid);
                // An existing unit number means the project is already set up, so only transaction
                // data is imported, after the unit is checked to match.
                if(StringUtils.isNotBlank(xmBdcdyh)){
                    // 验证不动产单元号是否一致
                    resultMap=validateBdcdyhConsistence(jsonObject,xmBdcdyh);
                    // 单元号一致时导入交易信息
                    if(CollectionUtils.isEmpty(resultMap.entrySet())){
                        gxJyxxService.importJyxx(jsonObject,bdcXm);
                        resultMap.put("msg","success");
                        resultMap.put("proid",proid);
                    }
                } else {
                    WwsqInitXmService wwsqInitXmService = InterfaceCodeBeanFactory.getBean(wwsqInitXmServiceList, "jyhtxx");
                    // The initialiser's returned map fully replaces resultMap and supplies the
                    // message used in the response head.
                    resultMap = wwsqInitXmService.initAndCheckXm(gxWwSqxm, gxWwSqxxList, gxWwSqxxQlrList,bdcXm,jsonObject);
                }
            }
        }catch(Exception e) {
            // An exception leaves the fixed Chinese error text in msg and marks the map "fail";
            // msg set here takes priority over the map below.
            msg="代码未知错误";
            resultMap.put("msg", "fail");
            logger.error("CreateWwsqJyhtxxServiceImpl.createWwsq",e);
        }
        // Without an exception, the head message is copied from the map's "msg", e.g. "success"
        // after a matching import.
        if(StringUtils.isBlank(msg)&&resultMap!=null&&resultMap.get("msg")!=null&&StringUtils.isNotBlank(resultMap.get("msg").toString())){
            msg=resultMap.get("msg").toString();
        }
        ResponseEntity responseEntity = new ResponseEntity();
        ResponseHeadEntity responseHeadEntity = new ResponseHeadEntity("", msg, "");
        responseEntity.setHead(responseHeadEntity);
        responseEntity.setData(resultMap);
        return responseEntity;
    }

    /**
     * 验证房屋编码对应的不动产单元号与项目的不动产单元号是否一致
     * @param jsonObject
     * @param xmBdcdyh
     * @return
     */
    private Map validateBdcdyhConsistence(JSONObject jsonObject,String xmBdcdyh){
        // Follows the same path through data.fwlist[0].fwbm as validateBdcdyh, but also compares
        // the resolved unit with the project's.
        Map map= Maps.newHashMap();
        JSONObject dataObj=(JSONObject)jsonObject.get("data");
        if(dataObj!=null){
            if(dataObj.containsKey("fwlist")){
                JSONArray jsonArray=(JSONArray)dataObj.get("fwlist");
                if(!jsonArray.isEmpty()){
                    // Only the first house entry is checked; any later entries in fwlist are
                    // ignored.
                    JSONObject fwObj=jsonArray.getJSONObject(0);
                    if(fwObj!=null&&fwObj.containsKey("fwbm")&&StringUtils.isNotBlank(fwObj.getString("fwbm"))){
                        String fwbm=fwObj.getString("fwbm");
                        String bdcdyh= djsjFwService.getBdcdyhByFwbm(fwbm);
                        if(StringUtils.isNotBlank(bdcdyh)){
                            // Match case: fwbm resolves to the project's own unit number, nothing
                            // is put, and the empty map signals success to createWwsq.
                            if(!StringUtils.equals(bdcdyh,xmBdcdyh)){
                                map.put("msg","项目不动产单元号不一致");
                            }
                        }else{
                            map.put("msg","房屋编码没有匹配的不动产单元，或者没有主房信息");
                        }
                    }else{
                        map.put("msg","获取房屋编码数据为空");
                    }
                }else{
                    map.put("msg","获取房屋数据为空");
                }
            }else{
                map.put("msg","获取房屋数据为空");
            }
        }else{
            map.put("msg","获取数据为空");
        }
        return map;
    }

    /**
     * 验证房屋编码是否有对应的不动产单元
     * @param jsonObject
     * @return
     */
    private Map validateBdcdyh(JSONObject jsonObject){
        // Returns an empty map when data.fwlist[0].fwbm resolves to a non-blank unit number,
        // otherwise a map holding one error text under "msg".
        Map map= Maps.newHashMap();
        JSONObject dataObj=(JSONObject)jsonObject.get("data");
        if(dataObj!=null){
            if(dataObj.containsKey("fwlist")){
                // A present but non-array fwlist value would fail this cast; createWwsq's catch
                // turns that into "fail".
                JSONArray jsonArray=(JSONArray)dataObj.get("fwlist");
                if(!jsonArray.isEmpty()){
                    JSONObject fwObj=jsonArray.getJSONObject(0);
                    if(fwObj!=null&&fwObj.containsKey("fwbm")&&StringUtils.isNotBlank(fwObj.getString("fwbm"))){
                        String fwbm=fwObj.getString("fwbm");
                        String bdcdyh= djsjFwService.getBdcdyhByFwbm(fwbm);
                        if(StringUtils.isBlank(bdcdyh)){
                            map.put("msg","房屋编码没有匹配的不动产单元，或者没有主房信息");
                        }
                    }else{
                        map.put("msg","获取房屋编码数据为空");
                    }
                }else{
                    map.put("msg","获取房屋数据为空");
                }
            }else{
                map.put("msg","获取房屋数据为空");
            }
        }else{
            map.put("msg","获取数据为空");
        }
        return map;
    }

    /**
     * 上传交易告知书附件
     * @param htbh
     * @param proid
     * @return
     */
    @Override
    public ResponseEntity uploadJyhtxxFj(String htbh,String proid){
        String msg=null;
        try{
            // The notice is fetched by contract number; the upload only goes ahead when the notice
            // content and proid are both non-blank.
            JygzsResponseEntity jygzsResponseEntity=gxJyxxService.getJygzsResponseEntityByHtbh(htbh);
            if(jygzsResponseEntity!=null&&jygzsResponseEntity.getData()!=null&&StringUtils.isNotBlank(jygzsResponseEntity.getData().getJygzs())
                    &&StringUtils.isNotBlank(proid)){
                // The file name and folder name come from configuration and both fall back to the
                // same fixed label when unset.
                String jygzsWjmc= AppConfig.getProperty("tc.fcjy.jygzs.wjmc");
                if(StringUtils.isBlank(jygzsWjmc)){
                    jygzsWjmc="交易告知书";
                }
                String jygzsMlmc=AppConfig.getProperty("tc.fcjy.jygzs.filecenter.mlmc");
                if(StringUtils.isBlank(jygzsMlmc)){
                    jygzsMlmc="交易告知书";
                }
                // The folder is created under the project's file node, named by the folder label,
                // before the decoded bytes are stored in it.
                Integer project_fileId= PlatformUtil.getProjectFileId(proid);
                Integer nodeId=PlatformUtil.createFileFolderByclmc(project_fileId,jygzsMlmc);
                BASE64Decoder base64Decoder=new BASE64Decoder();
                // The notice content is Base64 text; the decoded bytes are uploaded under the
                // configured file name.
                byte[] bytes=base64Decoder.decodeBuffer(jygzsResponseEntity.getData().getJygzs());
                platformUtil.uploadFileFromByte(bytes,nodeId,jygzsWjmc);
                msg="success";
            }else{
                msg="未获取到交易告知书数据！";
            }
        }catch (IOException e){
            msg="代码未知错误";
            logger.error("CreateWwsqJyhtxxServiceImpl.uploadJyhtxxFj",e);
        }

        ResponseEntity responseEntity = new ResponseEntity();
        ResponseHeadEntity responseHeadEntity = new ResponseHeadEntity("", msg, "");
        responseEntity.setHead(responseHeadEntity);
        // Only a head message is set here: "success", the no-data text or the error text, with no
        // data body.
        return responseEntity;
    }

    /**
     * 根据家庭成员证件号码获取家庭成员房屋信息
     * @param jsonString
     * @return
     */
    @Override
    public Object getJtcyfwxx(String jsonString){
        ResponseTaxxml jtcyFwxxXml=new ResponseTaxxml();
        // The request JSON is bound to RequestTaxxml, whose inInfoList holds maps that each wrap
        // one Info under the key "inInfo".
        RequestTaxxml jtcyModel=JSON.parseObject(jsonString,RequestTaxxml.class);
        // Missing or empty input is the only case that sets the error fields; a valid request with
        // no matches simply has no data.
        if(null==jtcyModel||jtcyModel.getInInfoList()==null||CollectionUtils.isEmpty(jtcyModel.getInInfoList())){
            jtcyFwxxXml.setErrorMsg("失败");
            jtcyFwxxXml.setErrorCode("fail");
        }else{
            List<Map<String, Info>> inInfoList = jtcyModel.getInInfoList();
            List<String> qlrzjhList= Lists.newArrayList();

            for(Map jtcyMap:inInfoList){
                // Entries without an Info or with a blank family-member ID number are skipped, so
                // the query list can end up empty.
                if(jtcyMap.containsKey("inInfo")&&jtcyMap.get("inInfo")!=null&&StringUtils.isNotBlank(((Info)jtcyMap.get("inInfo")).getJtcyzjhm())){
                    qlrzjhList.add(((Info)jtcyMap.get("inInfo")).getJtcyzjhm());
                }
            }

            List<Map<String,CdzmInfo>> cdzmInfoList=getJtcyfwxxByJtcyzjhm(qlrzjhList);
            if(CollectionUtils.isNotEmpty(cdzmInfoList)){
                CdzmInfoList cdzmInfos=new CdzmInfoList();
                cdzmInfos.setCdzmInfoList(cdzmInfoList);
                jtcyFwxxXml.setData(cdzmInfos);
            }
        }
        // The features write null map values and turn null strings into "" and null lists into [],
        // so callers get stable keys even when data is absent.
        return JSONObject.toJSONString(jtcyFwxxXml,SerializerFeature.WriteMapNullValue, SerializerFeature.WriteNullStringAsEmpty, SerializerFeature.WriteNullListAsEmpty);
    }

    /**
     * 根据家庭成员证件号码获取家庭成员房屋信息（登记库与过渡库）
     * @param qlrzjhList
     * @return
     */
    private List<Map<String,CdzmInfo>> getJtcyfwxxByJtcyzjhm(List<String> qlrzjhList){
        // Results from both sources go into one list, each wrapped as a single-entry map by
        // addCdzmInfoList.
        List<Map<String,CdzmInfo>> cdzmInfoList=new ArrayList<>();
        if(CollectionUtils.isNotEmpty(qlrzjhList)){
            // One counter numbers registration results first, then transitional ones: two
            // registration hits get xh 1 and 2, so the first transitional hit gets 3.
            int i=1;
            Map querymap=new HashMap<>();
            querymap.put("qlrzjhList",qlrzjhList);
            // 登记库中的现势产权
            List<String> proidList=bdcXmService.getProidListByCqzhAndQlrInfo(querymap);
            // Only projects whose property right, or right held in a building, has qszt equal to
            // "1" are reported; a null qszt becomes "null" and is excluded.
            if(CollectionUtils.isNotEmpty(proidList)){
                for(String proid:proidList){
                    if(StringUtils.isNotBlank(proid)){
                        BdcFdcq bdcFdcq=bdcFdcqService.getBdcFdcqByProid(proid);
                        BdcFdcqDz bdcFdcqDz=bdcFdcqDzService.getBdcFdcqDzByProid(proid);
                        if((bdcFdcq!=null&&StringUtils.equals(String.valueOf(bdcFdcq.getQszt()),"1"))
                                ||(bdcFdcqDz!=null&&StringUtils.equals(String.valueOf(bdcFdcqDz.getQszt()),"1"))){
                            CdzmInfo cdzmInfo=getBdcCdzmInfo(proid);
                            // The counter advances only when a record is actually added, keeping
                            // xh gap-free.
                            if(cdzmInfo!=null){
                                cdzmInfo.setXh(String.valueOf(i));
                                cdzmInfoList=addCdzmInfoList(cdzmInfoList,cdzmInfo);
                                i++;
                            }
                        }
                    }

                }
            }

            // 过渡库中未注销的产权
            querymap.put("qlrlx","qlr");
            querymap.put("iszx","0");
            List<String> fwqlidList=gdFwSyqService.getFwQlidListByCqzhAndQlrInfo(querymap);
            if(CollectionUtils.isNotEmpty(fwqlidList)){
                for(String qlid:fwqlidList){
                    if(StringUtils.isNotBlank(qlid)){
                        CdzmInfo cdzmInfo=getGdCdzmInfo(qlid);
                        if(cdzmInfo!=null){
                            cdzmInfo.setXh(String.valueOf(i));
                            cdzmInfoList=addCdzmInfoList(cdzmInfoList,cdzmInfo);
                            i++;
                        }
                    }
                }
            }
        }else{
            // An empty ID list skips both queries and returns an empty list, which leaves
            // getJtcyfwxx's data unset.
            logger.error("连云港获取家庭成员房屋信息接口请求必填参数为空");
        }
        return cdzmInfoList;
    }

    /**
     * 上传税务信息附件
     * @param jsonString
     * @return
     */
    @Override
    public Object uploadSwxxFj(String jsonString){
        String msg=null;
        try{
            if(StringUtils.isNotBlank(jsonString)){
                JSONObject swxx=JSON.parseObject(jsonString);
                // The project id, file path and name all come from the first element of fixed
                // arrays; a missing array or element throws and is reported as the unknown-error
                // text.
                String proid=swxx.getJSONArray("DJF_DJ_SF").getJSONObject(0).getString("YWH");
                String fjlj=swxx.getJSONArray("FJ_F_100").getJSONObject(0).getString("FJNR");
                String fjmc=swxx.getJSONArray("FJ_F_100").getJSONObject(0).getString("FJMC");
                // If any of the three values is blank, msg stays null and the response below
                // reports type "fail" with null data.
                if(StringUtils.isNotBlank(proid)&&StringUtils.isNotBlank(fjlj)&&StringUtils.isNotBlank(fjmc)){
                    Integer project_fileId= PlatformUtil.getProjectFileId(proid);
                    Integer nodeId=PlatformUtil.createFileFolderByclmc(project_fileId,fjmc);
                    // The attachment is read from the path in FJNR and stored as FJMC with ".pdf"
                    // appended, inside a folder also named FJMC.
                    platformUtil.uploadFileFromPath(fjlj,nodeId,fjmc+".pdf");
                    msg="success";
                }
            }else{
                msg="未获取到税务信息数据！";
            }
        }catch(Exception e){
            msg="代码未知错误";
            logger.error("CreateWwsqJyhtxxServiceImpl.uploadSwxxFj",e);
        }
        // Any outcome other than "success" is sent back as type "fail" with the message as data.
        Map map=new HashMap<>();
        if(StringUtils.equals(msg,"success")){
            map.put("data","成功");
            map.put("type","success");
        }else{
            map.put("data",msg);
            map.put("type","fail");
        }
        return map;
    }

    /**
     * 根据过渡权利id获取房屋登记信息
     * @param qlid
     * @return
     */
    private CdzmInfo getGdCdzmInfo(String qlid){
        if(StringUtils.isNotBlank(qlid)){
            // The transitional record is a column map; the upper-case keys below are read only
            // when present and non-null.
            Map gdCqzxx=gdFwService.queryGdFwQlxxByQlid(qlid);
            if(gdCqzxx!=null){
                CdzmInfo cdzmInfo=new CdzmInfo();
                Map qlrmap=new HashMap();
                qlrmap.put("qlid",qlid);
                qlrmap.put("qlrlx","qlr");
                List<GdQlr> gdQlrList=gdQlrMapper.queryGdQlrList(qlrmap);
                if(CollectionUtils.isNotEmpty(gdQlrList)){
                    String xm="";
                    String zjh="";
                    // Owner names and ID numbers are joined with commas in list order, e.g. two
                    // owners A and B give "A,B"; a blank value is not followed by a comma.
                    for(GdQlr gdQlr:gdQlrList){
                        if(StringUtils.isNotBlank(xm)){
                            xm=xm+","+gdQlr.getQlr();
                        }else{
                            xm=gdQlr.getQlr();
                        }
                        if(StringUtils.isNotBlank(zjh)){
                            zjh=zjh+","+gdQlr.getQlrzjh();
                        }else{
                            zjh=gdQlr.getQlrzjh();
                        }
                    }
                    cdzmInfo.setJtcyzjhm(zjh);
                    cdzmInfo.setJtcyxm(xm);
                }

                if(gdCqzxx.containsKey("DJSJ")&&gdCqzxx.get("DJSJ")!=null){
                    cdzmInfo.setDjsj(gdCqzxx.get("DJSJ").toString());
                }
                if(gdCqzxx.containsKey("ZL")&&gdCqzxx.get("ZL")!=null){
                    cdzmInfo.setFwzl(gdCqzxx.get("ZL").toString());
                }
                if(gdCqzxx.containsKey("GHYT")&&gdCqzxx.get("GHYT")!=null){
                    cdzmInfo.setFwyt(gdCqzxx.get("GHYT").toString());
                }
                if(gdCqzxx.containsKey("JZMJ")&&gdCqzxx.get("JZMJ")!=null){
                    cdzmInfo.setJzmj(gdCqzxx.get("JZMJ").toString());
                }
                if(gdCqzxx.containsKey("FCZH")&&gdCqzxx.get("FCZH")!=null){
                    cdzmInfo.setZh(gdCqzxx.get("FCZH").toString());
                }
                HashMap qhmap=new HashMap();
                qhmap.put("qlid",qlid);
                // Only the first district id returned for this right is kept.
                List<String> qhList=gdFwService.getCqqidByGdProid(qhmap);
                if(CollectionUtils.isNotEmpty(qhList)){
                    cdzmInfo.setQh(qhList.get(0));
                }
                cdzmInfo.setLx("房屋登记信息");
                return cdzmInfo;
            }
        }
        // A blank id or missing record gives null, which the caller skips without consuming an xh
        // number.
        return null;
    }

    /**
     * 根据项目id获取不动产房屋登记信息
     * @param proid
     * @return
     */
    private CdzmInfo getBdcCdzmInfo(String proid){
        Map querymap=new HashMap();
        if(StringUtils.isNotBlank(proid)){
            CdzmInfo cdzmInfo=new CdzmInfo();
            // The unit number is fetched here only so that the district id can be looked up from
            // it further down.
            String bdcdyh=bdcdyService.getBdcdyhByProid(proid);
            BdcSpxx bdcSpxx=bdcSpxxService.queryBdcSpxxByProid(proid);
            BdcFwInfoVO bdcQlxx=bdcXmService.getQlxxByProid(proid);
            querymap.put("qlrlx","qlr");
            querymap.put("proid",proid);
            List<BdcQlr> bdcQlrList=bdcQlrService.queryBdcQlrList(querymap);
            if(CollectionUtils.isNotEmpty(bdcQlrList)){
                String xm="";
                String zjh="";
                for(BdcQlr bdcQlr:bdcQlrList){
                    if(StringUtils.isNotBlank(xm)){
                        // Owners are joined the same way as in getGdCdzmInfo, using the owner-name
                        // field of the registration record.
                        xm=xm+","+bdcQlr.getQlrmc();
                    }else{
                        xm=bdcQlr.getQlrmc();
                    }
                    if(StringUtils.isNotBlank(zjh)){
                        zjh=zjh+","+bdcQlr.getQlrzjh();
                    }else{
                        zjh=bdcQlr.getQlrzjh();
                    }
                }
                cdzmInfo.setJtcyzjhm(zjh);
                cdzmInfo.setJtcyxm(xm);
            }

            // Registration time and floor area come from the project's right summary and stay
            // unset when none is found.
            if(bdcQlxx!=null){
                cdzmInfo.setDjsj(bdcQlxx.getDjsj());
                cdzmInfo.setJzmj(bdcQlxx.getJzmj());
            }
            cdzmInfo.setFwzl(bdcSpxx.getZl());
            if(StringUtils.isNotBlank(bdcSpxx.getYt())){
                // The use code is turned into its display name through the dictionary service; a
                // blank code leaves the field unset.
                cdzmInfo.setFwyt(bdcZdGlService.getFwytMcByDm(bdcSpxx.getYt()));
            }
            List<String> qhList=bdcdyService.getCqqidByBdcdy(bdcdyh);
            if(CollectionUtils.isNotEmpty(qhList)){
                cdzmInfo.setQh(qhList.get(0));
            }
            cdzmInfo.setZh(bdcZsService.queryZsByProid(proid));
            cdzmInfo.setLx("房屋登记信息");
            return cdzmInfo;
        }
        return null;
    }

    /**
     * Wraps the record under the key "cdzmInfo" to match the response layout, and appends it to
     * the given list, which is then returned.
     */
    private List<Map<String,CdzmInfo>> addCdzmInfoList(List<Map<String,CdzmInfo>> cdzmInfoList,CdzmInfo cdzmInfo){
        Map<String,CdzmInfo> cdzmInfoMap=new HashMap<>();
        cdzmInfoMap.put("cdzmInfo",cdzmInfo);
        cdzmInfoList.add(cdzmInfoMap);
        return cdzmInfoList;
    }
}
