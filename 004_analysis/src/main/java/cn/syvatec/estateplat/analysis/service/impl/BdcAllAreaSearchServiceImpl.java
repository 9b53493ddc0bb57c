/*
 * Merges query results from several areas into one row list. The caller's JSON string names the
 * areas in a comma-separated area field, and each name is matched against the areaIp entries of
 * the zfcx config. The area equal to the local area code is answered in-process by BdcFccxService.
 * Every other area is queried by POSTing the query fields as JSON to its entry's url and
 * collecting data.resultList from the reply. Remote rows come first and local rows last. An
 * exception while sending or reading a remote request is logged, and that area is skipped without
 * aborting the search.
 */
package cn.syvatec.estateplat.analysis.service.impl;

import cn.syvatec.estateplat.analysis.common.constants.Constants;
import cn.syvatec.estateplat.analysis.common.log.InterFaceLog;
import cn.syvatec.estateplat.analysis.model.Config;
import cn.syvatec.estateplat.analysis.service.BdcAllAreaSearchService;
import cn.syvatec.estateplat.analysis.service.BdcFccxService;
import cn.syvatec.estateplat.analysis.utils.CommonUtil;
import cn.syvatec.estateplat.analysis.utils.PropertiesUtil;
import cn.syvatec.estateplat.analysis.utils.ReadXmlProps;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.Iterator;
import java.util.List;
import java.util.Map;

import net.sf.json.JSONArray;
import net.sf.json.JSONObject;
import net.sf.json.util.JSONUtils;

import org.apache.commons.collections.CollectionUtils;
import org.apache.commons.lang.StringUtils;
import org.apache.http.HttpEntity;
import org.apache.http.HttpResponse;
import org.apache.http.client.methods.HttpPost;
import org.apache.http.entity.ContentType;
import org.apache.http.entity.StringEntity;
import org.apache.http.impl.client.DefaultHttpClient;
import org.apache.http.util.EntityUtils;
import org.apache.log4j.Logger;
import org.springframework.beans.factory.annotation.Autowired;
import org.springframework.stereotype.Service;

@Service
public class BdcAllAreaSearchServiceImpl implements BdcAllAreaSearchService {

    /**
     * Log4j logger named after the runtime class; it is used only when a remote request fails.
     */
    private Logger logger = Logger.getLogger(this.getClass());
    /**
     * Serves the local area's query and receives the whole parsed parameter map, not the
     * re-encoded subset that is sent to remote areas.
     */
    @Autowired
    private BdcFccxService bdcFccxService;

    /**
     * Returns a map in which rows holds every merged row and records holds the total count of
     * those rows.
     */
    @Override
    @InterFaceLog(name="", description="")
    public Map<String,Object> getJtZfxxAllAreaByPage(String smap) {
        Map<String,Object> result = new HashMap<String,Object>();
        // ps is the parsed form of smap. The fields below are read from it one by one for the
        // remote body, and the whole map is passed to the local query.
        Map<String,Object> ps = CommonUtil.turnStrToMap(smap);
        List<Map<String,Object>> resultLocalList = null;
        String qlr = CommonUtil.ternaryOperator(ps.get("qlr"));
        String qlrzjh = CommonUtil.ternaryOperator(ps.get("qlrzjh"));
        String cxfs = CommonUtil.ternaryOperator(ps.get("cxfs"));
        String cxmd = CommonUtil.ternaryOperator(ps.get("cxmd"));
        String zjhs = CommonUtil.ternaryOperator(ps.get("zjhs"));
        String xms = CommonUtil.ternaryOperator(ps.get("xms"));
        String cztype = CommonUtil.ternaryOperator(ps.get("cztype"));
        String jbr = CommonUtil.ternaryOperator(ps.get("jbr"));
        List<Map<String ,Object>> resultList = new ArrayList<Map<String,Object>>();
        // Each Config pairs an area name (getName) with the url to POST to (getValue). If this
        // list is empty the outer loop never runs, so the result is empty even for the local area.
        List<Config> areaIpList = ReadXmlProps.getConfig(PropertiesUtil.getGnmkConfigPath("zfcx", "Config"), "areaIp");
        String url = "";
        String singleArea = "";
        String areaCode = Constants.PROPERTIES_AREAR_CODE;
        String area = CommonUtil.ternaryOperator(ps.get("area"));
        // Example: "X,Y" gives two iterations, X then Y; an empty area string still splits into
        // one empty entry.
        String areaArray[] = area.split(",");
        if(CollectionUtils.isNotEmpty(areaIpList)){
            for(int i=0;i<areaArray.length;i++){
                // Both values are reset for each area, so a previous area's url or match cannot
                // carry into this one.
                url = "";
                singleArea = "";
                // There is no break, so if several entries share a name, the url of the last one
                // wins.
                for(int j=0;j<areaIpList.size();j++){
                    if(areaArray[i].equals(areaIpList.get(j).getName())){
                        url = areaIpList.get(j).getValue();
                        singleArea = areaArray[i];
                    }
                }
                // The local branch runs only when a config entry matched and the area equals the
                // local code. The result is assigned, not appended, so naming the local area twice
                // queries it twice but keeps only the last result.
                if(StringUtils.isNotBlank(singleArea)
                        && StringUtils.equals(areaCode, singleArea)){
                    resultLocalList = bdcFccxService.getJtZfxxList(ps);
                }else{
                    // 参数值经转义后拼入请求体，避免破坏json结构
                    String data = "{\"xms\":" + JSONUtils.quote(xms) + ",\"zjhs\":" + JSONUtils.quote(zjhs) + ",\"cztype\":" + JSONUtils.quote(cztype) + ",\"qlr\":" + JSONUtils.quote(qlr) + ",\"qlrzjh\":" + JSONUtils.quote(qlrzjh) + "," +
                            "\"cxmd\":" + JSONUtils.quote(cxmd) + ",\"area\":" + JSONUtils.quote(areaArray[i]) + ",\"cxfs\":" + JSONUtils.quote(cxfs) + ",\"cxAreaCode\":" + JSONUtils.quote(Constants.PROPERTIES_AREAR_CODE) + ",\"jbr\":" + JSONUtils.quote(jbr) + "}";
                    // Each remote area gets a new client, which is closed in the finally block.
                    DefaultHttpClient httpclient = new DefaultHttpClient();
                    HttpPost httppost = new HttpPost(url);
                    StringEntity myEntity = new StringEntity(data, ContentType.APPLICATION_JSON);
                    // Every remote request carries the same fixed usergid and User-Agent headers.
                    httppost.addHeader("usergid", "YOUR_USERGID");
                    httppost.addHeader("User-Agent", "Mozilla/5.0 (Windows NT 10.0; WOW64) AppleWebKit/537.36 (KHTML, like Gecko) Chrome/45.0.2454.93 Safari/537.36");
                    httppost.setEntity(myEntity);
                    try {
                        HttpResponse response = httpclient.execute(httppost);
                        HttpEntity entity = response.getEntity();
                        if (entity != null) {
                            // The body is decoded as UTF-8, and a blank body adds no rows.
                            String strResult = EntityUtils.toString(entity, "UTF-8");
                            if (StringUtils.isNotBlank(strResult)) {
                                JSONObject jsonObject = JSONObject.fromObject(strResult);
                                // Only the top-level data object is read; every other top-level
                                // key is ignored.
                                Iterator it = jsonObject.keys();
                                while (it.hasNext()) {
                                    Object key = String.valueOf(it.next());
                                    if(StringUtils.equals(key.toString(), "data")){
                                        JSONObject value = (JSONObject)jsonObject.get(key);
                                        Iterator iterator = value.keys();
                                        while (iterator.hasNext()) {
                                            Object keyTemp = String.valueOf(iterator.next());
                                            // resultList is fetched for every key of data but used
                                            // only when the current key is resultList, so its rows
                                            // are added once.
                                            JSONArray valueTemp = (JSONArray) value.get("resultList");
                                            if(StringUtils.equals(keyTemp.toString(), "resultList")){
                                                for(int j=0;j<valueTemp.size();j++){
                                                    // net.sf.json.JSONObject implements Map, so each
                                                    // converted element fits the row list directly.
                                                    JSONObject jsonTemp = JSONObject.fromObject(valueTemp.get(j));
                                                    resultList.add(jsonTemp);
                                                }
                                            }
                                        }
                                    }
                                }
                            }
                        }
                        httpclient.close();
                    } catch (Exception e) {
                        // The failure is logged and swallowed, and the loop continues with the
                        // next area.
                        logger.info(e);
                        logger.error("msg", e);
                    } finally {
                        httpclient.close();
                    }
                }
            }
        }
        // Local rows go after all remote rows, wherever the local code appears in the area list.
        if(CollectionUtils.isNotEmpty(resultLocalList)){
            resultList.addAll(resultLocalList);
        }
        result.put("rows", resultList);
        result.put("records", resultList.size());
        return result;
    }
}
