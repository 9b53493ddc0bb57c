/*
 * Handles two exchanges with the tax side. hs parses a JSON array of HsData, reads the endpoint
 * from the config file, and sends each record as an XML request string through the generated
 * web-service client. jszt takes a request shaped as data.jsxx. For each entry it marks the
 * matching contract as settled, with sfjs "1" and jssj. Depending on fjbcms, it then uploads the
 * receipt into a "税票" folder of the project's workflow files. The only shared state is the static
 * configuration, which is read when the class loads.
 */
package cn.syvatec.estateplat.currency.service.impl.sw.rd;

import cn.syvatec.estateplat.ret.common.core.ex.AppException;
import cn.syvatec.estateplat.currency.core.model.st.Config;
import cn.syvatec.estateplat.currency.core.model.sw.rd.hs.HsData;
import cn.syvatec.estateplat.currency.core.model.sw.rd.jszt.Swxx;
import cn.syvatec.estateplat.currency.core.service.BdcJyhtService;
import cn.syvatec.estateplat.currency.core.service.BdcXmService;
import cn.syvatec.estateplat.currency.service.sw.rd.SwService;
import cn.syvatec.estateplat.currency.util.Base64Util;
import cn.syvatec.estateplat.currency.util.PlatformUtil;
import cn.syvatec.estateplat.currency.util.ReadXmlProps;
import cn.syvatec.estateplat.model.server.core.BdcJyht;
import cn.syvatec.estateplat.model.server.core.BdcXm;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONObject;
import com.alibaba.fastjson.serializer.SerializerFeature;
import com.lanlemex.biz.wbservice.client.LanlemexWebService;
import com.lanlemex.biz.wbservice.client.LanlemexWebService_Service;
import com.lanlemex.biz.wbservice.client.Exception_Exception;
import com.google.common.collect.Maps;
import com.alnerex.common.util.UUIDGenerator;
import com.alnerex.config.AppConfig;
import com.alnerex.plat.service.SysWorkFlowInstanceService;
import com.alnerex.plat.vo.PfWorkFlowInstanceVo;

import java.net.MalformedURLException;
import java.net.URL;
import java.util.HashMap;
import java.util.Iterator;
import java.util.List;

import javax.xml.namespace.QName;

import org.apache.commons.collections.CollectionUtils;
import org.apache.commons.lang3.StringUtils;
import org.slf4j.Logger;
import org.slf4j.LoggerFactory;
import org.springframework.beans.factory.annotation.Autowired;
import org.springframework.stereotype.Service;

@Service
public class SwRdServiceImpl implements SwService {

    private final Logger logger = LoggerFactory.getLogger(getClass());

    @Autowired
    private BdcJyhtService bdcJyhtService;

    @Autowired
    private BdcXmService bdcXmService;

    @Autowired
    private SysWorkFlowInstanceService workFlowIntanceService;

    @Autowired
    private PlatformUtil platformUtil;

    /**
     * Config file path and the group name inside it; getHsUrl reads the "url" entry of group hsUrl
     * from this file.
     */
    final static String PZDZ = "pz/rdswConfig.json";

    final static String HSURL = "hsUrl";

    /**
     * Read once at class load. "1" uploads the attachment from fjurl, "2" decodes it from
     * fjbase64, and any other value uploads nothing.
     */
    private static String fjbcms = AppConfig.getProperty("fjbcms");

    /**
     * Sent as channel_id in every request envelope built by sendHs.
     */
    private static String ffmc = "TyWebService_sentFwxx";

    /**
     * Records are sent one by one and the first failure throws AppException. Records sent before
     * it stay sent, and later ones are not sent. An empty array returns "success" without even
     * checking the URL.
     */
    @Override
    public String hs(String json) {
        List<HsData> hsDataList = JSON.parseArray(json,HsData.class);
        if(CollectionUtils.isNotEmpty(hsDataList)){
            String url = getHsUrl();
            // This is a double negative, so it means the URL is blank: getHsUrl returns "" when no
            // "url" entry is configured.
            if(!StringUtils.isNotBlank(url)){
                logger.error("请配置核税接口地址");
                throw new AppException("请配置核税接口地址");
            }
            for(HsData hsData : hsDataList){
                sendHs(hsData,url);
            }
        }
        return "success";
    }

    /**
     * Each missing level of data.jsxx, or an empty jsxx list, throws AppException with its own
     * message, so nothing is written unless the whole shape is present.
     */
    @Override
    public String jszt(JSONObject jsonObject) {
        if(jsonObject!=null && jsonObject.containsKey("data")){
            JSONObject dataObject = (JSONObject)jsonObject.get("data");
            if(dataObject.containsKey("jsxx")){
                List<JSONObject> swxxObj = (List<JSONObject>)dataObject.get("jsxx");
                // Round-trips the raw JSON objects through a string so that fastjson binds them
                // into Swxx beans.
                List<Swxx> swxxList = JSON.parseArray(JSON.toJSONString(swxxObj),Swxx.class);
                if(CollectionUtils.isNotEmpty(swxxList)){
                    jszt(swxxList);
                }else{
                    logger.error("缺少税务数据");
                    throw new AppException("缺少税务数据");
                }
            }else{
                logger.error("请求数据组织有误,缺少jsxx");
                throw new AppException("请求数据组织有误,缺少jsxx");
            }
        }else{
            logger.error("请求数据组织有误,缺少data");
            throw new AppException("请求数据组织有误,缺少data");
        }
        return "success";
    }

    /**
     * The contract is saved as settled before the project and workflow lookups. A missing project
     * or workflow therefore still leaves the contract updated and only skips the upload. Entries
     * whose htbh matches no contract are skipped silently.
     */
    private void jszt(List<Swxx> swxxList){
        for(Swxx swxx : swxxList){
            BdcJyht bdcJyht = bdcJyhtService.getBdcJyhtByHtbh(swxx.getHtbh());
            if(bdcJyht!=null){
                bdcJyht.setSfjs("1");
                bdcJyht.setJssj(swxx.getJssj());
                bdcJyhtService.saveBdcJyht(bdcJyht);
                BdcXm bdcXm = bdcXmService.getBdcXmByProid(bdcJyht.getProid());
                if(bdcXm!=null){
                    PfWorkFlowInstanceVo pfWorkFlowInstanceVo = workFlowIntanceService.getWorkflowInstance(bdcXm.getWiid());
                    if(pfWorkFlowInstanceVo!=null){
                        // The folder step runs for every entry with a workflow, even when neither
                        // upload branch below applies.
                        Integer project_fileId = PlatformUtil.getProjectFileId(pfWorkFlowInstanceVo.getProId());
                        Integer nodeId = PlatformUtil.createFileFolderByclmc(project_fileId, "税票");
                        // fjbcms holds a single value, so at most one of these two branches runs
                        // for an entry. An entry without the matching field uploads nothing.
                        if(StringUtils.equals(fjbcms,"1") && StringUtils.isNotBlank(swxx.getFjurl())){
                            platformUtil.uploadFileFromPath(swxx.getFjurl(), nodeId, swxx.getFjmc());
                        }
                        if(StringUtils.equals(fjbcms,"2") && StringUtils.isNotBlank(swxx.getFjbase64())){
                            byte[] bytes = Base64Util.decodeBase64StrToByte(swxx.getFjbase64());
                            platformUtil.uploadFileFromByte(bytes, nodeId, swxx.getFjmc());
                        }
                    }
                }
            }
        }
    }

    /**
     * The serializer features write null fields explicitly, null strings as "" and null lists as
     * [], so the receiver always sees every field. The JSON goes into the map under the key
     * "data", which becomes the <data> element of the inner XML.
     */
    private void sendHs(HsData hsData,String webSviceUrl){
        String json = JSONObject.toJSONString(hsData, SerializerFeature.WriteMapNullValue,
                SerializerFeature.WriteNullStringAsEmpty, SerializerFeature.WriteNullListAsEmpty);
        HashMap<String, Object> mapMes = Maps.newHashMap();
        mapMes.put("data",json);
        String xmlStr = createSendSOAPPackageForMap(mapMes,ffmc);
        URL url = null;
        try {
            // The configured address is resolved against the client class's resource location. An
            // absolute URL string replaces that base entirely, while a relative one is taken from
            // it.
            URL baseUrl = LanlemexWebService_Service.class.getResource(".");
            url = new URL(baseUrl,webSviceUrl);
        } catch (MalformedURLException e) {
            logger.error("核税接口地址配置有误："+e.getMessage());
            throw new AppException("核税接口地址配置有误："+e.getMessage());
        }
        // The namespace and local name must match the service name in the client's service
        // description, or the port cannot be created.
        LanlemexWebService_Service client = new LanlemexWebService_Service(url, new QName("http://www.lanlemex.com.cn/soa_service/", "lanlemexWebService"));
        LanlemexWebService service = client.getLanlemexHttpServicePort();
        String result = "";
        try {
            result = service.invokeTask(xmlStr);
        } catch (Exception_Exception e) {
            logger.error("调用接口服务发生错误："+e.getMessage());
            throw new AppException("调用接口服务发生错误："+e.getMessage());
        }
        // A null or empty reply is treated as success and nothing is thrown.
        if(result!=null && !"".equals(result)){
            int indexCodeStart = result.indexOf("<Code>");
            int indexCodeEnd = result.indexOf("</Code>");
            int indexMessageStart = result.indexOf("<Message>");
            int indexMessageEnd = result.indexOf("</Message>");
            // The offsets 6 and 9 are the lengths of "<Code>" and "<Message>". The check requires
            // each closing tag to come at or after the end of its opening tag. For example,
            // "<Code>1</Code>" gives start 0 and end 7; 7 ≥ 6 passes, and the substring from 6 to
            // 7 yields "1".
            if (indexCodeStart < 0 || indexCodeEnd < indexCodeStart + 6 || indexMessageStart < 0 || indexMessageEnd < indexMessageStart + 9) {
                logger.error("接口返回数据格式有误："+result);
                throw new AppException("接口返回数据格式有误");
            }
            String code = result.substring(indexCodeStart + 6, indexCodeEnd);
            String message = result.substring(indexMessageStart + 9, indexMessageEnd);
            // Any code other than exactly "1" counts as a failure and throws, which aborts the
            // remaining records in hs.
            if (!"1".equals(code)) {
                // Drops the first 9 and last 3 characters of messages of length 12 or more. A
                // 12-character message becomes empty, and shorter ones are kept whole.
                message = message.length() >= 12 ? message.substring(9, message.length() - 3) : message;
                logger.error("调用接口服务失败："+message);
                throw new AppException("调用接口服务失败："+message);
            }else{
                logger.error("核税成功");
            }
        }
    }

    /**
     * If several "url" entries exist, the last one wins. With none, the result is "".
     */
    private String getHsUrl(){
        String url = "";
        List<Config> rdswPzList = ReadXmlProps.getConfig(PZDZ, HSURL);
        if(CollectionUtils.isNotEmpty(rdswPzList)){
            for(Config config : rdswPzList){
                if(StringUtils.equals(config.getName(),"url")){
                    url = config.getValue();
                }
            }
        }
        return url;
    }


    /**
     * 组装接口发送xml
     */
    public static String createSendSOAPPackageForMap(HashMap<String, Object> reqMap,String channel_id) {
        //请求序列号，长度为18位
        String tran_seq = UUIDGenerator.generate18();
        // Builds an outer reqws envelope with a fixed tran_id, the given channel_id and an
        // 18-character tran_seq. Its body is a CDATA section holding a second XML document, in
        // which each map entry becomes an element under taxxml/inobj.
        StringBuffer sb = new StringBuffer();
        sb.append("<?xml version='1.0' encoding='UTF-8'?>");
        sb.append("<reqws>");
        sb.append("<tran_id>"+"LANLEMEX.WS.FCJY.QUERYDSF"+"</tran_id>");
        sb.append("<channel_id>"+channel_id+"</channel_id>");
        sb.append("<tran_seq>"+tran_seq+"</tran_seq>");
        sb.append("<body>");
        sb.append("<![CDATA[");
        sb.append("<?xml version=\"1.0\" encoding=\"UTF-8\"?>");
        sb.append("<taxxml>");
        sb.append("<inobj>");
        Iterator<String> iter = reqMap.keySet().iterator();
        while (iter.hasNext()) {
            String key = iter.next();
            // Every map value must be a String, or this cast throws ClassCastException. Values are
            // inserted as given, with no escaping.
            String value = (String)reqMap.get(key);
            sb.append("<"+key+">" + value + "</"+key+">");
        }
        sb.append("</inobj>");
        sb.append("</taxxml>");
        sb.append("]]>");
        sb.append("</body>");
        sb.append("</reqws>");
        return sb.toString();
    }

}
