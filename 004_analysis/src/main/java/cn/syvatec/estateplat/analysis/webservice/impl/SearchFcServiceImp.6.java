package cn.syvatec.estateplat.analysis.webservice.impl;

import cn.syvatec.estateplat.analysis.dao.BdcZdDjlxDao;
import cn.syvatec.estateplat.analysis.dao.BdcZdSqlxDao;
import cn.syvatec.estateplat.analysis.model.Config;
import cn.syvatec.estateplat.analysis.service.BdcXmQueryService;
import cn.syvatec.estateplat.analysis.service.BdcXxCxjlService;
import cn.syvatec.estateplat.analysis.service.BdcXxcxjgService;
import cn.syvatec.estateplat.analysis.service.QszmdService;
import cn.syvatec.estateplat.analysis.utils.CommonUtil;
import cn.syvatec.estateplat.analysis.utils.PropertiesUtil;
import cn.syvatec.estateplat.analysis.utils.ReadXmlProps;
import cn.syvatec.estateplat.analysis.utils.TimeUtil;
import cn.syvatec.estateplat.analysis.webservice.ResponseEntityService;
import cn.syvatec.estateplat.analysis.webservice.SearchFcService;
import cn.syvatec.estateplat.analysis.webservice.model.AnkangParam;
import cn.syvatec.estateplat.analysis.webservice.model.ParamTemplate;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONArray;
import com.alibaba.fastjson.JSONObject;
import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import javax.inject.Named;

import org.apache.commons.collections.CollectionUtils;
import org.apache.commons.lang3.StringUtils;
import org.apache.log4j.Logger;
import org.springframework.beans.factory.annotation.Autowired;

@Named
public class SearchFcServiceImp implements SearchFcService {

    @Autowired
    private BdcXxCxjlService bdcXxCxjlService;

    @Autowired
    private BdcXxcxjgService bdcXxcxjgService;

    @Autowired
    private BdcXmQueryService bdcXmQueryService;

    @Autowired
    private BdcZdSqlxDao bdcZdSqlxDao;

    @Autowired
    private BdcZdDjlxDao bdcZdDjlxDao;

    @Autowired
    private QszmdService qszmdService;

    private Logger logger = Logger.getLogger(this.getClass());


    @Override
    public ResponseEntityService queryPprocess(ParamTemplate param, String areacode) {
        ResponseEntityService rs = new ResponseEntityService();
        Map<String, Object> ps = new HashMap<String, Object>();
        JSONObject object = new JSONObject();
        boolean oldDataStructure = false;
        // For these area codes the query service is told to read the old table layout; the
        // comparison ignores case, and a null areacode matches none of them.
        if (StringUtils.equalsIgnoreCase("340300", areacode) ||
                StringUtils.equalsIgnoreCase("341800", areacode) ||
                StringUtils.equalsIgnoreCase("321182", areacode) ||
                StringUtils.equalsIgnoreCase("320684", areacode)) {//这些行政区使用旧的数据库结构
            oldDataStructure = true;
        }
        // At least one of slbh or qlrsfzh must be non-blank; both are passed on even when one is
        // blank, so the query must handle a blank key.
        if (param != null && (StringUtils.isNotBlank(param.getSlbh()) || StringUtils.isNotBlank(param.getQlrsfzh()))) {
            //封装项目信息查询参数
            ps.put("slbh", param.getSlbh());
            ps.put("qlrsfzh", param.getQlrsfzh());
            ps.put("areaCode", areacode);
            ps.put("isOldDataStructure", oldDataStructure);
            try {
                //根据受理编号、权属人证件 获取项目信息
                List<Map<String, Object>> bdcxmMapList = bdcXmQueryService.getBdcxmProgressListBySlbh(ps);
                // IsSuccessful is set before the result is checked, so an empty result is still
                // reported as a successful query with empty fields.
                object.put("IsSuccessful", "查询成功");
                if (bdcxmMapList != null && bdcxmMapList.size() > 0) {
                    // Only the first matching project is returned; any further rows from the query
                    // are ignored.
                    object.put("ywbh", CommonUtil.ternaryOperator(bdcxmMapList.get(0).get("ywbh")));
                    object.put("SLBH", CommonUtil.ternaryOperator(bdcxmMapList.get(0).get("SLBH")));
                    object.put("SQLX", CommonUtil.ternaryOperator(bdcxmMapList.get(0).get("SQLX")));
                    object.put("SQR", CommonUtil.ternaryOperator(bdcxmMapList.get(0).get("SQR")));
                    object.put("JZMJ", CommonUtil.ternaryOperator(bdcxmMapList.get(0).get("JZMJ")));
                    object.put("XMZT", CommonUtil.ternaryOperator(bdcxmMapList.get(0).get("XMZT")));
                    object.put("SLSJ", CommonUtil.ternaryOperator(bdcxmMapList.get(0).get("SLSJ")));
                    object.put("SLR", CommonUtil.ternaryOperator(bdcxmMapList.get(0).get("SLR")));
                    object.put("ZL", CommonUtil.ternaryOperator(bdcxmMapList.get(0).get("ZL")));
                    object.put("BDCDYH", CommonUtil.ternaryOperator(bdcxmMapList.get(0).get("BDCDYH")));
                    object.put("BJSJ", CommonUtil.ternaryOperator(bdcxmMapList.get(0).get("BJSJ")));
                    // Area 610900 also gets the completion flag and the list of workflow steps,
                    // and this happens in both branches so callers in that area always see the
                    // same keys.
                    if (StringUtils.equalsIgnoreCase("610900", areacode)) {
                        object.put("ISBJ", CommonUtil.ternaryOperator(bdcxmMapList.get(0).get("ISBJ")));
                        JSONArray workflowArr = new JSONArray();
                        // A missing workflow list is treated as empty, so WORKFLOWLIST becomes []
                        // instead of being left out.
                        List<Map<String, Object>> workflowActivityList = (List) CommonUtil.ternaryOperator(bdcxmMapList.get(0).get("workflowActivityList"), new ArrayList());
                        for (Map activityInfo : workflowActivityList) {
                            JSONObject activityObject = new JSONObject();
                            activityObject.put("BH", activityInfo.get("RN"));
                            activityObject.put("WORKFLOWNAME", activityInfo.get("ACTIVITY_NAME"));
                            workflowArr.add(activityObject);
                        }
                        object.put("WORKFLOWLIST", workflowArr);
                    }

                } else {
                    // On no match every key is still present with an empty string, so callers can
                    // read fields without null checks.
                    object.put("ywbh", "");
                    object.put("SLBH", "");
                    object.put("SQLX", "");
                    object.put("SQR", "");
                    object.put("JZMJ", "");
                    object.put("XMZT", "");
                    object.put("SLSJ", "");
                    object.put("SLR", "");
                    object.put("ZL", "");
                    object.put("BDCDYH", "");
                    object.put("BJSJ", "");
                    if (StringUtils.equalsIgnoreCase("610900", areacode)) {
                        object.put("ISBJ", "");
                        JSONArray workflowArr = new JSONArray();
                        object.put("WORKFLOWLIST", workflowArr);
                    }
                }
                // The request parameters plus cztype 1 are sent together with the response to
                // bjjdWebServiceQuery. If that call throws, the whole query is reported as failed
                // even though the data was found.
                JSONObject jsParam = JSONObject.parseObject(JSON.toJSONString(param));
                jsParam.put("cztype", "1");
                qszmdService.bjjdWebServiceQuery(object.toString(), jsParam.toString());
                rs.setData(object);
            } catch (Exception e) {
                logger.info(e);
                logger.error("msg", e);
                rs.setSuccess(false);
                object.put("IsSuccessful", "查询失败");
                rs.setData(object);
            }
        } else {
            rs.setSuccess(false);
            object.put("IsSuccessful", "查询失败");
            rs.setData(object);
            rs.setMessage("未获取到任何参数");
        }
        return rs;
    }

    @Override
    public ResponseEntityService bdcDirectory(ParamTemplate param, String areacode) {
        HashMap<String, Object> paramMap = new HashMap();
        ResponseEntityService response = new ResponseEntityService();
        JSONObject js = new JSONObject();
        // With a sqlxdm the method returns the material list for that application type; without
        // one it returns the full registration-type and application-type dictionaries.
        if (param != null && StringUtils.isNotBlank(param.getSqlxdm())) {
            try {
                paramMap.put("sqlxdm", param.getSqlxdm());
                List<Map<String, Object>> resultList = bdcZdSqlxDao.getXtSjclBySqlxdm(paramMap);
                JSONArray array = new JSONArray();
                JSONObject obj = null;
                if (CollectionUtils.isNotEmpty(resultList)) {
                    for (Map<String, Object> resultMap : resultList) {
                        obj = new JSONObject();
                        // A null column becomes an empty string, so every entry always has both bh
                        // and clmc.
                        obj.put("bh", null != resultMap.get("BH") ? resultMap.get("BH").toString() : "");
                        obj.put("clmc", null != resultMap.get("CLMC") ? resultMap.get("CLMC").toString() : "");
                        array.add(obj);
                    }
                }
                js.put("clmclist", array);
                js.put("IsSuccessful", "查询成功");
                response.setData(js);
                response.setSuccess(true);
            } catch (Exception e) {
                logger.info(e);
                logger.error("msg", e);
                response.setMessage(e.getMessage());
                response.setSuccess(false);
                js.put("IsSuccessful", "查询失败");
                response.setData(js);
            }
        } else {
            try {
                // paramMap is still empty here, so the lookup runs with no dm filter.
                List<Map<String, Object>> sqlxList = bdcZdSqlxDao.getSqlxDjlxRelListByDm(paramMap);
                List<Map<String, Object>> djlxList = bdcZdDjlxDao.getBdcZdDjlxList();
                JSONArray sqdjArray = new JSONArray();
                JSONArray sqlxArray = new JSONArray();
                JSONObject obj = null;
                if (CollectionUtils.isNotEmpty(sqlxList)) {
                    for (Map<String, Object> resultMap : sqlxList) {
                        obj = new JSONObject();
                        // The application-type rows use lower-case keys djlx, dm and mc, unlike
                        // the upper-case BH and CLMC used for materials.
                        obj.put("djlxdm", null != resultMap.get("djlx") ? resultMap.get("djlx").toString() : "");
                        obj.put("sqlxdm", null != resultMap.get("dm") ? resultMap.get("dm").toString() : "");
                        obj.put("sqlxmc", null != resultMap.get("mc") ? resultMap.get("mc").toString() : "");
                        sqlxArray.add(obj);
                    }
                }

                if (CollectionUtils.isNotEmpty(djlxList)) {
                    for (Map<String, Object> resultMap : djlxList) {
                        obj = new JSONObject();
                        obj.put("djlxdm", null != resultMap.get("dm") ? resultMap.get("dm").toString() : "");
                        obj.put("djlxmc", null != resultMap.get("mc") ? resultMap.get("mc").toString() : "");
                        sqdjArray.add(obj);
                    }
                }
                js.put("djlxlist", sqdjArray);
                js.put("sqlxlist", sqlxArray);
                js.put("IsSuccessful", "查询成功");
                response.setData(js);
                response.setSuccess(true);
            } catch (Exception e) {
                logger.info(e);
                logger.error("msg", e);
                response.setSuccess(false);
                response.setMessage(e.getMessage());
                js.put("IsSuccessful", "查询失败");
                response.setData(js);
            }
        }
        return response;
    }

    /**
     * 按查询编号保存图片，并更新查询记录与查询结果中的图片路径
     */
    @Override
    public ResponseEntityService saveCxrzpByCxbh(AnkangParam param,String areacode) {
        // Only the first cxrzpPath entry is used; an empty config list makes get(0) throw before
        // anything is written, and that exception is not caught here.
        List<Config> configs = ReadXmlProps.getConfig(PropertiesUtil.getGnmkConfigPath("webServiceFwqscx", "Config"), "cxrzpPath");
        ResponseEntityService rs = new ResponseEntityService();
        String file = configs.get(0).getValue();
        FileOutputStream fop=null;
        SimpleDateFormat sdf = new SimpleDateFormat("yyyyMMdd");
        String fileTime = sdf.format(new Date());
        // The image goes under one folder per day, for example
        // <cxrzpPath>/egov-home/bdc/data/czrzpImg/20240131. mkdirs also creates any missing parent
        // folders.
        String path =  file+File.separator+"egov-home"+File.separator+"bdc"+File.separator+"data"+File.separator+"czrzpImg"+File.separator+fileTime;
        File logfile= new File(path);
        if(!logfile.exists()){
            logfile.mkdirs();
        }
        Map<String,Object> ps = new HashMap<String,Object>();
        String fileName = System.currentTimeMillis()+".png";
        logfile = new File(path+File.separator+fileName);
        // The lock covers only the write and the two record updates; the file name is taken from
        // the clock before the lock, so two calls in the same millisecond get the same name and
        // the second overwrites the first image.
        synchronized (this){
            try {
                fop = new FileOutputStream(logfile);
                fop.write(param.getCxrzp());
                ps.put("cxbh",param.getCxbh());
                // The stored path is relative to the data folder, for example
                // czrzpImg/20240131/1706668800000.png, so readers must prefix the same base path
                // again.
                ps.put("path","czrzpImg"+File.separator+fileTime+File.separator+fileName);
                bdcXxCxjlService.updateBdcxxcxjlByCxbh(ps);
                bdcXxcxjgService.updateBdcXxjgByCxbh(ps);
                rs.setMessage("更新成功");
                rs.setSuccess(true);
                fop.flush();
                fop.close();
            } catch (Exception e) {
                logger.info(e);
                logger.error("msg", e);
                // On failure success is never set to true, and the image file may already exist on
                // disk with no record pointing to it.
                rs.setMessage(e.getMessage());
            }finally {
                // The stream is flushed and closed again here even after the success path closed
                // it; a failure here is only logged.
                try {
                    if (fop != null){
                        fop.flush();
                        fop.close();
                    }
                } catch (IOException e) {
                    logger.info(e);
                    logger.error("msg", e);
                }
            }
        }
        return rs;
    }

    @Override
    public ResponseEntityService houseStatusByQl(ParamTemplate param, String areacode) {
        //这些行政区使用旧的数据库结构
        ResponseEntityService response;
        // Only 340300 and 341800 take the old-structure path here, while queryPprocess treats four
        // area codes as old-structure.
        if (StringUtils.equalsIgnoreCase("340300", areacode) || StringUtils.equalsIgnoreCase("341800", areacode)) {
            response = getHouseStatusByQlOfOldDataBaseStructure(param, areacode);
        } else {
            response = getHouseStatusByQlBz(param, areacode);
        }
        //计算查询耗时
        SimpleDateFormat simpleDateFormat = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss:S");
        // Elapsed time runs from the request time recorded in the response to now. When that time
        // is missing or has another format, the start falls back to the current time, so the
        // reported duration is close to zero.
        long startDateTimeMillis = 0L, endDateTimeMillis = 0L;
        try {
            Date startDateTime = simpleDateFormat.parse(response.getQqsj());
            startDateTimeMillis = startDateTime.getTime();
        } catch (ParseException e) {
            logger.info(e);
            logger.error("msg", e);
            startDateTimeMillis = System.currentTimeMillis();
        }
        endDateTimeMillis = System.currentTimeMillis();
        response.setQtime(TimeUtil.getSecond(startDateTimeMillis, endDateTimeMillis));
        return response;
    }

}
