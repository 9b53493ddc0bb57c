/*
 * Reads and saves per-type query-term settings for a cxlx, stored as one JSON document in the PZMB
 * column of the first DAO row. Both paths find the BdcCxlxConfig whose id equals cxlx and load its
 * JSON through ReadXmlProps as the reference set of terms, keyed by type with arrays of objects
 * holding id and name. Saving filters the submitted terms against that reference and merges them
 * into the stored JSON before mergeJsonIntoBdcCxConfig writes it. Reading turns the reference and
 * the stored JSON into flat rows and marks reference terms that are missing from storage with SFKJ
 * false.
 */
package cn.syvatec.estateplat.analysis.service.impl;

import cn.syvatec.estateplat.analysis.dao.BdcCxQueryTermsConfigDao;
import cn.syvatec.estateplat.analysis.model.BdcCxlxConfig;
import cn.syvatec.estateplat.analysis.service.BdcCxQueryTermaConfigServive;
import cn.syvatec.estateplat.analysis.utils.CommonUtil;
import cn.syvatec.estateplat.analysis.utils.ReadXmlProps;

import com.alibaba.fastjson.JSONArray;
import com.alibaba.fastjson.JSONObject;
import com.alnerex.common.util.UUIDGenerator;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.Set;

import org.apache.commons.collections.CollectionUtils;
import org.apache.commons.lang3.StringUtils;
import org.springframework.beans.factory.annotation.Autowired;
import org.springframework.stereotype.Service;
import org.springframework.transaction.annotation.Propagation;
import org.springframework.transaction.annotation.Transactional;

@Service
public class BdcCxQueryTermaConfigServiveImpl implements BdcCxQueryTermaConfigServive {
    @Autowired
    private BdcCxQueryTermsConfigDao bdcCxQueryTermsConfigDao;

    @Override
    @Transactional(propagation = Propagation.REQUIRED)
    public int updateJsonIntoBdcCxConfig(Map<String, Object> bdcCxlxConfig) {
        // Only the first saved row's PZMB is read; when there is no saved row, the merge starts
        // from an empty JSONObject.
        List<Map<String, Object>>  savedList = bdcCxQueryTermsConfigDao.getBdcCxQueryTermsConfigList(bdcCxlxConfig);
        JSONObject savedJsonConfig = new JSONObject();
        JSONObject jsonConfig = null;

        // configs is cast to a JSONObject keyed by type, and bdcCxlxList comes from the caller,
        // whereas the read path loads its list from ReadXmlProps.
        JSONObject configsToSave = (JSONObject)bdcCxlxConfig.get("configs");
        String cxlx = CommonUtil.ternaryOperator(bdcCxlxConfig.get("cxlx"));
        String type = CommonUtil.ternaryOperator(bdcCxlxConfig.get("type"));
        List<BdcCxlxConfig> bdcCxlxList = (List<BdcCxlxConfig>)bdcCxlxConfig.get("bdcCxlxList");

        if(CollectionUtils.isNotEmpty(savedList)){
            savedJsonConfig = JSONObject.parseObject(CommonUtil.ternaryOperator(savedList.get(0).get("PZMB")));
        }

        // If no entry's id equals cxlx, jsonConfig stays null.
        for(BdcCxlxConfig config : bdcCxlxList){
            if(StringUtils.equals(cxlx, config.getId())){
                jsonConfig = ReadXmlProps.getJSONObject(config.getPath());
                break;
            }
        }

        // A blank type with nothing submitted returns -2 before any write, while a set type with
        // nothing submitted continues and removes that type from the stored JSON.
        if(StringUtils.isBlank(type) && configsToSave.size() <= 0){
            return -2;
        }

        Object object = combineConfigsToSave(type, jsonConfig, savedJsonConfig, configsToSave);
        // The merged JSON goes back into the caller's map under json, so one map carries both the
        // lookup keys and the new value to the DAO, whose count is returned.
        bdcCxlxConfig.put("json", object.toString());
        return bdcCxQueryTermsConfigDao.mergeJsonIntoBdcCxConfig(bdcCxlxConfig);
    }

    /** 格式化保存的配置数据，只保存变更类型下的true查询条件 */
    private Object combineConfigsToSave(String type, JSONObject originJsonConfig, JSONObject savedJsonConfig, JSONObject configsToSave) {
        // For example, type "a" with configs {} and saved {"a":[...],"b":[...]} returns
        // {"b":[...]}.
        if(StringUtils.isNotBlank(type) && configsToSave.size() <= 0){
            savedJsonConfig.remove(type);
            return savedJsonConfig;
        }

        Set<String> keySet = configsToSave.keySet();
        JSONArray configsToSavelist = null;

        // With no type, the submission replaces the whole stored document and unsubmitted types
        // are dropped. With a type, only submitted keys are replaced and other keys keep their
        // saved arrays.
        if(StringUtils.isBlank(type)){
            savedJsonConfig.clear();
        }

        for (String key : keySet) {
            // Keys that are absent from the reference file are removed from the stored JSON
            // instead of being saved.
            if(!originJsonConfig.containsKey(key)){
                savedJsonConfig.remove(key);
                continue;
            }

            JSONArray originJsonConfigList = JSONArray.parseArray(originJsonConfig.get(key).toString());
            if(configsToSave.containsKey(key)) {
                configsToSavelist = JSONArray.parseArray(configsToSave.get(key).toString());
            }
            // Each stored array holds the reference file's own entries, so the names saved come
            // from the file, not from the submission.
            savedJsonConfig.put(key, removeUnusedConfigsFromConfigsToSave(originJsonConfigList, configsToSavelist));
        }
        return savedJsonConfig;
    }

    /**
     * 格式化配置文件查询条件 (以原配置文件为参照，移除changedConfig集合中原配置的false项)
     * 如 change=[1,2,3] origin=[1,3] 处理后结果:  [1,3]
     **/
    private Object removeUnusedConfigsFromConfigsToSave(JSONArray originJsonConfigList,
                                                        JSONArray configsToSavelist) {
        // Result order follows the submitted list, and an id submitted twice is added once. For
        // example, submitted ids [3,1,3] against file ids [1,2,3] yield the file entries for 3,
        // then 1.
        JSONArray configList = new JSONArray();

        for(int i=0; i<configsToSavelist.size(); i++){
            String id = JSONObject.parseObject(configsToSavelist.get(i).toString()).getString("id");
            for (int j=0; j<originJsonConfigList.size(); j++){
                String id2 = JSONObject.parseObject(originJsonConfigList.get(j).toString()).getString("id");
                if(StringUtils.equals(id, id2) && !configList.contains(originJsonConfigList.get(j))){
                    configList.add(originJsonConfigList.get(j));
                }
            }
        }

        return configList;
    }

    /**
     * 解析多个变更类型的查询条件:
     * 1.读取配置文件， 解析配置文件中的查询条件，所有变更类型的查询条件，id 必须唯一
     * 2.获取数据库 保存的json，读取已配置的查询条件
     * 3.使用保存了的查询条件来设置check=true，(说明查询条件正在使用) 不存在的默认为false
     * 4.存在未保存的查询条件，则使用配置文件的查询条件，
     **/
    @Override
    public List<Map<String, Object>> getBdcCxQueryTermsConfigList(Map<String, Object> bdcCxlxConfig) {
        List<Map<String, Object>>  list = bdcCxQueryTermsConfigDao.getBdcCxQueryTermsConfigList(bdcCxlxConfig);
        // A fresh UUIDGenerator id serves as JLID when nothing is saved; a saved row replaces it
        // with that row's id.
        String jlid = UUIDGenerator.generate18();

        String cxlx = CommonUtil.ternaryOperator(bdcCxlxConfig.get("cxlx"));
        String type = CommonUtil.ternaryOperator(bdcCxlxConfig.get("type"));
        Map<String,String> CXITEMS = (Map<String,String>)bdcCxlxConfig.get("CXITEMS");
        List<BdcCxlxConfig> bdcCxlxList = ReadXmlProps.getBzCxgnList();
        JSONObject jsonXx = null;

        if(CollectionUtils.isNotEmpty(list)) {
            jsonXx = JSONObject.parseObject(CommonUtil.ternaryOperator(list.get(0).get("PZMB")));
            jlid = CommonUtil.ternaryOperator(list.get(0).get("id"));
        }

        // When no BdcCxlxConfig matches cxlx, the raw DAO rows are returned instead of term rows.
        for(BdcCxlxConfig config : bdcCxlxList){
            if(StringUtils.equals(cxlx, config.getId())){
                JSONObject jsonConfig = ReadXmlProps.getJSONObject(config.getPath());
                list = parseJsonToList(jlid, jsonXx, jsonConfig, type, CXITEMS);

                break;
            }
        }

        return list;
    }

    /** 通过配置文件信息和保存当前的配置信息， 对比配置后，来让配置文件信息 中 未保存的值 删除或者标记 */
    private List<Map<String,Object>> parseJsonToList(String jlid, JSONObject savedJsonxx, JSONObject json, String type, Map<String,String> CXITEMS) {
        List<Map<String,Object>> list = new ArrayList<Map<String,Object>>();

        // A given type yields only that type's terms, and a blank type expands every type key in
        // the reference file.
        if(StringUtils.isNotBlank(type)){
            list.addAll(combineList(jlid, json, type, CXITEMS));
        }else {
            Set<String> keySet = json.keySet();
            for (String key : keySet) {
                list.addAll(combineList(jlid, json, key, CXITEMS));
            }
        }

        //校验配置信息  对比  保存配置信息
        if(savedJsonxx!=null){
            List<Map<String, Object>> savedTermList = new ArrayList<Map<String, Object>>();
            List<Map<String, Object>> addList = new ArrayList<Map<String, Object>>();

            if(StringUtils.isNotBlank(type)){
                savedTermList.addAll(combineList(jlid, savedJsonxx, type, CXITEMS));
            }else {
                // Saved terms are read only for the reference file's type keys, so a type present
                // only in the stored JSON is left out.
                Set<String> keySet = json.keySet();
                for (String key : keySet) {
                    savedTermList.addAll(combineList(jlid, savedJsonxx, key, CXITEMS));
                }
            }

            // 标记配置文件中SAVELIST没有的字段为不可见
            for(int i = list.size() - 1 ; i >= 0; i--){
                boolean match = false;
                Map<String, Object> allMap = list.get(i);
                for(int j = savedTermList.size() - 1 ; j >= 0; j--){
                    Map<String, Object> saveMap = savedTermList.get(j);
                    if(StringUtils.isNotBlank(CommonUtil.ternaryOperator(saveMap.get("ID")))
                            && StringUtils.equals(CommonUtil.ternaryOperator(saveMap.get("ID")), CommonUtil.ternaryOperator(allMap.get("ID")))){
                        match = true;
                        break;
                    }
                }

                if(!match){
                    allMap.put("SFKJ", "false");
                    addList.add(allMap);
                }
            }

            //保存配置文件中新增加的字段
            savedTermList.addAll(addList);

            // The result is the saved terms, each with SFKJ "true", followed by the unmatched
            // reference terms, so a term missing from storage is still listed with SFKJ "false".
            list = savedTermList;
        }

        return list;
    }

    /** 组合需要页面使用的数据 */
    private List<Map<String,Object>> combineList(String jlid, JSONObject json, String type, Map<String, String> CXITEMS) {
        List<Map<String,Object>> list = new ArrayList<Map<String,Object>>();
        // A type missing from json gives an empty list. TYPE is null when CXITEMS lacks the type,
        // and SFKJ always starts as the string "true".
        JSONArray terms = json.containsKey(type) ? JSONArray.parseArray(json.get(type).toString()) : new JSONArray();

        for(int i=0; i < terms.size(); i++){
            Map<String, Object> cxQueryTerms = new HashMap<String, Object>();
            JSONObject term = JSONObject.parseObject(terms.get(i).toString());

            cxQueryTerms.put("TYPEDM", type);
            cxQueryTerms.put("TYPE", CXITEMS.get(type));
            cxQueryTerms.put("ID", CommonUtil.ternaryOperator(term.get("id")));
            cxQueryTerms.put("QUERYTERM", CommonUtil.ternaryOperator(term.get("name")));
            cxQueryTerms.put("JLID", jlid);
            cxQueryTerms.put("SFKJ", "true");

            list.add(cxQueryTerms);
        }

        return list;
    }
}
