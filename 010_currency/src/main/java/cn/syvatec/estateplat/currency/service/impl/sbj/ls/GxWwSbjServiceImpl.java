/*
 * Receives declaration JSON, turns it into the application project, its details and parties, and
 * stores them. It can also store material and attachment records and send attachment bytes to the
 * file center. There are two entry points. jsSbjxx hands conversion to the GxWwDataDozerService
 * picked for the configured sys.version. initSbjxx reads a "data" envelope with its own Dozer
 * mapper, then uploads the decoded attachment contents and writes their file-center paths back.
 * Both paths follow a fixed order: project first, then details built against that project, then
 * parties built against the first detail. changeShzt separately updates a stored project's audit
 * status and non-acceptance reason.
 */
package cn.syvatec.estateplat.currency.service.impl.sbj.ls;

import cn.syvatec.estateplat.currency.core.service.GxWwSqxmService;
import cn.syvatec.estateplat.currency.core.service.GxWwSqxxClxxService;
import cn.syvatec.estateplat.currency.core.service.GxWwSqxxFjxxService;
import cn.syvatec.estateplat.currency.core.service.GxWwSqxxQlrService;
import cn.syvatec.estateplat.currency.core.service.GxWwSqxxService;
import cn.syvatec.estateplat.currency.core.service.WwxxService;
import cn.syvatec.estateplat.currency.service.GxWwDataDozerService;
import cn.syvatec.estateplat.currency.service.GxWwSbjService;
import cn.syvatec.estateplat.currency.util.Base64Util;
import cn.syvatec.estateplat.currency.util.InterfaceCodeBeanFactory;
import cn.syvatec.estateplat.currency.util.PlatformUtil;
import cn.syvatec.estateplat.model.exchange.share.GxWwSqxm;
import cn.syvatec.estateplat.model.exchange.share.GxWwSqxx;
import cn.syvatec.estateplat.model.exchange.share.GxWwSqxxClxx;
import cn.syvatec.estateplat.model.exchange.share.GxWwSqxxFjxx;
import cn.syvatec.estateplat.model.exchange.share.GxWwSqxxQlr;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONObject;
import com.alnerex.config.AppConfig;
import com.alnerex.fileCenter.model.Node;
import com.alnerex.fileCenter.service.FileService;

import java.io.ByteArrayInputStream;
import java.io.IOException;
import java.io.InputStream;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.Set;

import javax.annotation.Resource;

import org.apache.commons.collections.CollectionUtils;
import org.apache.commons.lang3.StringUtils;
import org.dozer.DozerBeanMapper;
import org.slf4j.Logger;
import org.slf4j.LoggerFactory;
import org.springframework.beans.factory.annotation.Autowired;
import org.springframework.stereotype.Service;

@Service
public class GxWwSbjServiceImpl implements GxWwSbjService {

    /**
     * Spring injects every GxWwDataDozerService bean here, and jsSbjxx picks one from this set by
     * version.
     */
    @Autowired
    private Set<GxWwDataDozerService> gxWwDataDozerServiceList;

    @Autowired
    private GxWwSqxmService gxWwSqxmServer;

    @Autowired
    private GxWwSqxxService gxWwSqxxService;

    @Autowired
    private GxWwSqxxQlrService gxWwSqxxQlrService;

    @Autowired
    private GxWwSqxxClxxService gxWwSqxxClxxService;

    @Autowired
    private GxWwSqxxFjxxService gxWwSqxxFjxxService;

    @Autowired
    PlatformUtil platformUtil;

    @Autowired
    private WwxxService wwxxService;

    /**
     * Both settings are read once, when the class loads, so changing the configuration later has
     * no effect until restart.
     */
    private static String sysVersion = AppConfig.getProperty("sys.version");

    /**
     * When false, jsSbjxx only initializes the records and skips the saveWwxx call.
     */
    private static boolean sfbcsbjxx = AppConfig.getBooleanProperty("sfbcsbjxx");

    public final Logger logger = LoggerFactory.getLogger(getClass());

    /**
     * This mapper is used only by the private converters for initSbjxx; the version-specific
     * converters bring their own mapper.
     */
    @Resource(name="dozerSbjMapper")
    private DozerBeanMapper dozerBeanMapper;
    /**
     * 接收申报件方法
     *
     * @param json
     */
    @Override
    public void jsSbjxx(String json){

        //获取对接主体业务实例
        GxWwDataDozerService gxWwDataDozerService= InterfaceCodeBeanFactory.getBean(gxWwDataDozerServiceList,sysVersion);
        //转换json对象
        JSONObject jsonObject=JSON.parseObject(json);
        //申请项目
        GxWwSqxm gxWwSqxm=gxWwDataDozerService.getGxWwSqxm(jsonObject);
        //初始化申请项目
        gxWwSqxmServer.initGxWwSqxm(gxWwSqxm);
        // The details are initialized after the project and receive it, so the project has to be
        // initialized first.
        List<GxWwSqxx> gxWwSqxxList=gxWwDataDozerService.getGxWwSqxx(jsonObject);
        gxWwSqxxService.initGxWwSqxx(gxWwSqxxList,gxWwSqxm);
        List<GxWwSqxxQlr> gxWwSqxxQlrList=gxWwDataDozerService.getGxWwSqxxQlr(jsonObject);
        // The parties are attached to the first detail only, and get(0) needs the converter to
        // return at least one detail.
        gxWwSqxxQlrService.initGxWwSqxxQlr(gxWwSqxxQlrList,gxWwSqxxList.get(0));

        //保存申报件
        if(sfbcsbjxx){
            // Materials, attachments and the remaining arguments are passed as null, so this path
            // stores only the project, details and parties.
            wwxxService.saveWwxx(gxWwSqxm,gxWwSqxxList,gxWwSqxxQlrList,null,null,null);
        }

    }

    /**
     * 初始化申报件信息方法
     *
     * @param json
     */
    @Override
    public void initSbjxx(String json) {
        // A JSON body without a "data" object falls through the null check and stores nothing.
        JSONObject jsonObject = JSON.parseObject(json);
        JSONObject dataObj = (JSONObject) jsonObject.get("data");
        if(dataObj != null){
            //申请项目
            GxWwSqxm gxWwSqxm = getGxWwSqxm(dataObj);
            //初始化申请项目
            gxWwSqxmServer.initGxWwSqxm(gxWwSqxm);
            //申请详细
            List<GxWwSqxx> gxWwSqxxList = getGxWwSqxx(dataObj);
            gxWwSqxxService.initGxWwSqxx(gxWwSqxxList,gxWwSqxm);
            //产权人
            List<GxWwSqxxQlr> gxWwSqxxQlrList = getGxWwSqxxQlr(dataObj);
            // If sqxxlist is missing or empty, the detail list is empty and get(0) throws
            // IndexOutOfBoundsException before anything else is saved.
            gxWwSqxxQlrService.initGxWwSqxxQlr(gxWwSqxxQlrList,gxWwSqxxList.get(0));
            //保存申报件
            wwxxService.saveWwxx(gxWwSqxm,gxWwSqxxList,gxWwSqxxQlrList,null,null,null);
            //材料
            List<GxWwSqxxClxx> gxWwSqxxClxxList = getGxWwSqxxClxx(dataObj);
            gxWwSqxxClxxService.saveGxWwSqxxClxx(gxWwSqxxClxxList);
            //附件
            List<GxWwSqxxFjxx> gxWwSqxxFjxxList = getGxWwSqxxFjxx(dataObj);
            gxWwSqxxFjxxService.saveGxWwSqxxFjxx(gxWwSqxxFjxxList);
            // This runs after the attachments are saved and reloads them by project id, so it
            // works on the stored records rather than the in-memory lists.
            insertFjclToFileCenter(gxWwSqxm.getXmid());
        }
    }

    /**
     * 修改申报件受理状态
     *
     * @param xmid
     * @param shzt
     * @param byslyy
     * @return
     */
    @Override
    public Map changeShzt(String xmid,String shzt,String byslyy){
        // The result is always a map with the single key "msg". Its value is "success" only when
        // xmid and shzt are non-blank and a project with that id exists; otherwise it is "false".
        Map map=new HashMap();
        String msg="false";
        if(StringUtils.isNotBlank(xmid)&&StringUtils.isNotBlank(shzt)) {
            GxWwSqxm gxWwSqxm=gxWwSqxmServer.getGxWwSqxmByXmid(xmid);
            // A blank reason leaves any existing byslyy unchanged instead of clearing it.
            if(gxWwSqxm!=null&&StringUtils.isNotBlank(byslyy)){
                gxWwSqxm.setByslyy(byslyy);
            }
            if(gxWwSqxm!=null){
                gxWwSqxm.setShzt(shzt);
                gxWwSqxmServer.saveGxWwSqxm(gxWwSqxm);
                msg="success";
            }
        }
        map.put("msg",msg);
        return  map;
    }

    private GxWwSqxm getGxWwSqxm(JSONObject jsonObject){
        GxWwSqxm gxWwSqxm = new GxWwSqxm();
        // The project fields come only from the nested "sqxm" object of the data envelope.
        JSONObject sqxmObj = (JSONObject) jsonObject.get("sqxm");
        dozerBeanMapper.map(sqxmObj,gxWwSqxm);

        return gxWwSqxm;
    }

    private List<GxWwSqxx> getGxWwSqxx(JSONObject jsonObject){
        List<GxWwSqxx> gxWwSqxxList = new ArrayList<GxWwSqxx>();
        // A missing or empty sqxxlist yields an empty list rather than null; the other list
        // converters below follow the same rule.
        List<JSONObject> sqxxObjList = (List<JSONObject>) jsonObject.get("sqxxlist");
        if(CollectionUtils.isNotEmpty(sqxxObjList)){
            for(JSONObject sqxxObj : sqxxObjList){
                GxWwSqxx gxWwSqxx = new GxWwSqxx();
                dozerBeanMapper.map(sqxxObj,gxWwSqxx);
                gxWwSqxxList.add(gxWwSqxx);
            }
        }
        return gxWwSqxxList;
    }

    private List<GxWwSqxxQlr> getGxWwSqxxQlr(JSONObject jsonObject){
        List<GxWwSqxxQlr> gxWwSqxxQlrList = new ArrayList<GxWwSqxxQlr>();
        List<JSONObject> qlrObjList = (List<JSONObject>) jsonObject.get("qlrlist");
        if(CollectionUtils.isNotEmpty(qlrObjList)){
            for(JSONObject qlrObj : qlrObjList){
                GxWwSqxxQlr gxWwSqxxQlr = new GxWwSqxxQlr();
                dozerBeanMapper.map(qlrObj,gxWwSqxxQlr);
                gxWwSqxxQlrList.add(gxWwSqxxQlr);
            }
        }
        return gxWwSqxxQlrList;
    }

    private List<GxWwSqxxClxx> getGxWwSqxxClxx(JSONObject jsonObject){
        List<GxWwSqxxClxx> gxWwSqxxClxxList = new ArrayList<GxWwSqxxClxx>();
        // Each fjcllist entry becomes one material record. getGxWwSqxxFjxx walks the same array
        // again for the attachments nested in each entry.
        List<JSONObject> fjclObjList = (List<JSONObject>) jsonObject.get("fjcllist");
        if(CollectionUtils.isNotEmpty(fjclObjList)){
            for(JSONObject fjclObj : fjclObjList){
                GxWwSqxxClxx gxWwSqxxClxx = new GxWwSqxxClxx();
                dozerBeanMapper.map(fjclObj,gxWwSqxxClxx);
                gxWwSqxxClxxList.add(gxWwSqxxClxx);
            }
        }

        return gxWwSqxxClxxList;
    }

    private List<GxWwSqxxFjxx> getGxWwSqxxFjxx(JSONObject jsonObject){
        List<GxWwSqxxFjxx> gxWwSqxxFjxxList = new ArrayList<GxWwSqxxFjxx>();
        List<JSONObject> fjclObjList = (List<JSONObject>) jsonObject.get("fjcllist");
        if(CollectionUtils.isNotEmpty(fjclObjList)){
            for(JSONObject fjclObj : fjclObjList){
                List<JSONObject> fjxxObjList = (List<JSONObject>) fjclObj.get("fjxxlist");
                if(CollectionUtils.isNotEmpty(fjxxObjList)){
                    for(JSONObject fjxxObj : fjxxObjList){
                        GxWwSqxxFjxx gxWwSqxxFjxx = new GxWwSqxxFjxx();
                        byte[] fjnr = null;
                        // The Base64 text is decoded and then removed from the JSON before
                        // mapping, so the mapper never sees the text form. The decoded bytes are
                        // set afterwards. This removal changes the caller's JSON object.
                        if(fjxxObj.get("fjnr") != null){
                            fjnr = Base64Util.decodeBase64StrToByte(String.valueOf(fjxxObj.get("fjnr")));
                            fjxxObj.remove("fjnr");
                        }

                        dozerBeanMapper.map(fjxxObj,gxWwSqxxFjxx);
                        gxWwSqxxFjxx.setFjnr(fjnr);
                        // The clid of the enclosing material entry links each attachment to its
                        // material.
                        gxWwSqxxFjxx.setClid((String)fjclObj.get("clid"));
                        gxWwSqxxFjxxList.add(gxWwSqxxFjxx);
                    }
                }
            }
        }
        return gxWwSqxxFjxxList;
    }

    private void insertFjclToFileCenter(String xmid){
        List<GxWwSqxx> gxWwSqxxList = gxWwSqxxService.getGxWwSqxxByXmid(xmid);
        if(CollectionUtils.isNotEmpty(gxWwSqxxList)){
            for(GxWwSqxx gxWwSqxx : gxWwSqxxList){
                List<GxWwSqxxClxx> gxWwSqxxClxxList = gxWwSqxxClxxService.getGxWwSqxxClxx(null,gxWwSqxx.getSqxxid());
                if(CollectionUtils.isNotEmpty(gxWwSqxxClxxList)){
                    for(GxWwSqxxClxx gxWwSqxxClxx : gxWwSqxxClxxList){
                        List<GxWwSqxxFjxx> gxWwSqxxFjxxList = gxWwSqxxFjxxService.getGxWwSqxxFjxx(gxWwSqxxClxx.getClid());
                        if(CollectionUtils.isNotEmpty(gxWwSqxxFjxxList)){
                            for(GxWwSqxxFjxx gxWwSqxxFjxx : gxWwSqxxFjxxList){
                                InputStream inputStream = null;
                                try {
                                    byte[] bytes = gxWwSqxxFjxx.getFjnr();
                                    FileService fileService = PlatformUtil.getFileService();
                                    // An attachment with no stored bytes makes this constructor
                                    // throw NullPointerException. The catch below logs it and
                                    // moves on to the next attachment.
                                    inputStream = new ByteArrayInputStream(bytes);
                                    // The project node and the folder named after the material are
                                    // resolved again for every attachment before the upload.
                                    Integer parentId = PlatformUtil.creatNode(xmid);
                                    Integer folderId = PlatformUtil.createFileFolderByclmc(parentId, gxWwSqxxClxx.getClmc());

                                    fileService.uploadFile(inputStream,folderId,gxWwSqxxFjxx.getFjmc(),null,true,true);
                                    // The uploaded file's id is found by listing the folder and
                                    // taking the first child whose name equals the attachment
                                    // name. The path is then built from the fileCenter.url
                                    // property, the get.do path and that node id.
                                    List<Node> nodeList = platformUtil.getChildNodeByNoid(folderId);
                                    if(CollectionUtils.isNotEmpty(nodeList)){
                                        for(Node node : nodeList){
                                            if(StringUtils.equals(gxWwSqxxFjxx.getFjmc(), node.getName())){
                                                gxWwSqxxFjxx.setFjlj(AppConfig.getProperty("fileCenter.url")+"/file/get.do?fid="+node.getId());
                                                break;
                                            }
                                        }
                                    }
                                }catch (Exception e){
                                    // A failure affects only this attachment: its fjlj stays as it
                                    // was and the loop continues.
                                    logger.error("uploadFjxxFile",e);
                                }finally {
                                    if(inputStream != null){
                                        try {
                                            inputStream.close();
                                        } catch (IOException e) {
                                            e.printStackTrace();
                                        }
                                    }
                                }
                            }
                            // The whole list for this material is saved once after the loop, which
                            // stores the fjlj values set above, including for the attachments
                            // whose upload failed.
                            gxWwSqxxFjxxService.saveGxWwSqxxFjxx(gxWwSqxxFjxxList);
                        }
                    }
                }
            }
        }
    }

}
