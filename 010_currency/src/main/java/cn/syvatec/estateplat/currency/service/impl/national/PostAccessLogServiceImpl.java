/*
 * Records each outgoing national-access request as a PostAccessLog row and later writes the reply
 * onto it. generateNewLog builds a log from the request map and uploads the serialized request to
 * the file center through uploadXml. It keeps the returned download URL, or the raw JSON if the
 * upload yields nothing, and then persists through saveOrUpdateNewLog. updateAccessLogResponse
 * takes that log and the reply, sets the result fields and persists again through the same method.
 * That method picks update or insert by reading the logid through getAccessLogByLogid.
 */
package cn.syvatec.estateplat.currency.service.impl.national;

import cn.syvatec.estateplat.core.support.mybatis.mapper.EntityMapper;
import cn.syvatec.estateplat.currency.core.entity.log.PostAccessLog;
import cn.syvatec.estateplat.currency.service.national.PostAccessLogService;
import cn.syvatec.estateplat.currency.util.DozerUtil;
import cn.syvatec.estateplat.currency.util.PlatformUtil;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONObject;
import com.alnerex.common.util.UUIDGenerator;
import com.alnerex.config.AppConfig;
import com.alnerex.fileCenter.model.Node;
import com.alnerex.fileCenter.model.Space;
import com.alnerex.fileCenter.service.FileService;
import com.alnerex.fileCenter.service.NodeService;

import java.io.ByteArrayInputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.UnsupportedEncodingException;
import java.util.Date;
import java.util.Map;

import org.apache.commons.collections.MapUtils;
import org.apache.commons.lang3.StringUtils;
import org.slf4j.Logger;
import org.slf4j.LoggerFactory;
import org.springframework.beans.factory.annotation.Autowired;
import org.springframework.beans.factory.annotation.Qualifier;
import org.springframework.stereotype.Service;

@Service
public class PostAccessLogServiceImpl implements PostAccessLogService{
    @Autowired
    @Qualifier("entityMapper")
    private EntityMapper entityMapper;

    @Autowired
    private DozerUtil dozerUtil;
    protected final Logger LOGGER = LoggerFactory.getLogger(getClass());

    @Autowired
    private FileService fileService;

    @Autowired
    PlatformUtil platformUtil;

    @Override
    public PostAccessLog generateNewLog(Map jsonMap) {
        PostAccessLog postAccessLog = null;
        // A map without a non-blank RecFlowID produces no log and null is returned; the ID is both
        // the required key of the log and the folder name used for the upload.
        if(MapUtils.isNotEmpty(jsonMap) && StringUtils.isNotBlank(MapUtils.getString(jsonMap,"RecFlowID"))){
            postAccessLog = new PostAccessLog();
            postAccessLog.setLogid(UUIDGenerator.generate18());
            postAccessLog.setRecFlowId(MapUtils.getString(jsonMap,"RecFlowID"));
            postAccessLog.setRecType(MapUtils.getString(jsonMap,"RecType"));
            postAccessLog.setRegType(MapUtils.getString(jsonMap,"RegType"));
           // For RecFlowID "R1" the file is named "R1.json" and stored in a folder also named
           // "R1".
           StringBuilder id=new StringBuilder(MapUtils.getString(jsonMap,"RecFlowID"));
           id.append(".json");
            String url = uploadXml(JSON.toJSONString(jsonMap), MapUtils.getString(jsonMap,"RecFlowID"), id.toString());
            postAccessLog.setJson(url);
            // uploadXml returns null on blank input or any failure, and the log then keeps the
            // whole request JSON inline instead of a URL.
            if(StringUtils.isBlank(postAccessLog.getJson())){
                postAccessLog.setJson(JSON.toJSONString(jsonMap));
            }
            postAccessLog = saveOrUpdateNewLog(postAccessLog);
        }
        return postAccessLog;
    }

    @Override
    public PostAccessLog saveOrUpdateNewLog(PostAccessLog postAccessLog) {
        // A null log or one with a blank RecFlowID is rejected with null and nothing is written;
        // accessDate is refreshed on every save, while createDate is set only on insert.
        if(postAccessLog!=null && StringUtils.isNotBlank(postAccessLog.getRecFlowId())){
            postAccessLog.setAccessDate(new Date());
            // A blank logid makes the lookup return null, so such a log takes the insert branch.
            if(getAccessLogByLogid(postAccessLog.getLogid())!=null){
                entityMapper.updateByPrimaryKeySelective(postAccessLog);
            }else{
                postAccessLog.setCreateDate(new Date());
                entityMapper.insertSelective(postAccessLog);
            }
        }else{
            return null;
        }
        return postAccessLog;
    }

    @Override
    public PostAccessLog updateAccessLogResponse(PostAccessLog postAccessLog, JSONObject responseJson) {
        // A null or empty reply is still saved as a failure with a fixed message, while a null log
        // is returned as null with no write.
        if(postAccessLog!=null && MapUtils.isNotEmpty(responseJson)){
            if(responseJson.containsKey("uuid") && StringUtils.isNotBlank(responseJson.getString("uuid"))){
                postAccessLog.setUuid(responseJson.getString("uuid"));
            }
            if(StringUtils.isNotBlank(MapUtils.getString(responseJson,"data"))){
                postAccessLog.setResponseInfo(MapUtils.getString(responseJson,"data"));
            }
            // Only a type of exactly "success" gives flag "1" and keeps data as responseInfo; any
            // other or missing type gives "0" and replaces responseInfo with the whole reply, so
            // {"type":"error","data":"x"} stores the full object, not "x".
            if(StringUtils.isNotBlank(MapUtils.getString(responseJson,"type"))){
                String type=MapUtils.getString(responseJson,"type");
                postAccessLog.setResponseCode(type);
                if(StringUtils.equals(type,"success")){
                    postAccessLog.setSuccessFlag("1");
                }else{
                    postAccessLog.setSuccessFlag("0");
                    postAccessLog.setResponseInfo(JSON.toJSONString(responseJson));
                }
            }else{
                postAccessLog.setSuccessFlag("0");
                postAccessLog.setResponseInfo(JSON.toJSONString(responseJson));
            }
            saveOrUpdateNewLog(postAccessLog);
        }else if(postAccessLog!=null){
            postAccessLog.setSuccessFlag("0");
            postAccessLog.setResponseInfo("接口没有返回任何信息");
            saveOrUpdateNewLog(postAccessLog);
        }
        return postAccessLog;
    }

    @Override
    public PostAccessLog getAccessLogByLogid(String logid) {
        if(StringUtils.isBlank(logid)){
            return null;
        }
        return entityMapper.selectByPrimaryKey(PostAccessLog.class,logid);
    }

    /**
     * Stores the text as UTF-8 under WORK_FLOW_STUFF / nationalAccessNode / pathName / fileName
     * and returns the fileCenter.url setting plus "/file/get.do?fid=" and the new node id. The
     * result is null when any argument is blank, when the upload returns no node, or when anything
     * throws; errors are logged, never rethrown.
     */
    private String uploadXml(String xml, String pathName, String fileName) {
        InputStream is = null;
        String url = null;
        if (org.apache.commons.lang.StringUtils.isNotBlank(xml)
                && org.apache.commons.lang.StringUtils.isNotBlank(pathName)
                && org.apache.commons.lang.StringUtils.isNotBlank(fileName)) {
            String nationalAccessName = "nationalAccessNode";
            Node tempNode;
            try {
                NodeService nodeService = PlatformUtil.getNodeService();
                Space space = nodeService.getWorkSpace("WORK_FLOW_STUFF");
                is = new ByteArrayInputStream(xml.getBytes("UTF-8"));
                Node nationalAccessNode = nodeService.getNode(space.getId(), nationalAccessName, true);
                tempNode = nodeService.getNode(nationalAccessNode.getId(), pathName, true);
                Node node = fileService.uploadFile(is, tempNode.getId(), fileName, null, true, false);
                if (node != null) {
                    url = PlatformUtil.initOptProperties(AppConfig.getProperty("fileCenter.url")) + "/file/get.do?fid=" + node.getId();
                }else{
                    LOGGER.error("文件中心上传报文失败,node为空");
                }

            } catch (UnsupportedEncodingException e) {
                // UnsupportedEncodingException must be caught before IOException because it is a
                // subclass; the final Exception handler also catches runtime errors, such as a
                // NullPointerException if a lookup returns null.
                LOGGER.error("文件中心上传报文失败", e);
            } catch (IOException e) {
                LOGGER.error("文件中心上传报文失败", e);
            } catch (Exception e) {
                LOGGER.error("文件中心上传报文失败", e);
            } finally {
                // The stream is closed whether the upload succeeded or threw; a failure to close
                // is only logged.
                if (is != null) {
                    try {
                        is.close();
                    } catch (IOException e) {
                        LOGGER.error("error:", e);
                    }
                }
            }
        }
        return url;
    }
}
