/*
 * Reads code/name pairs from dictionary tables through DictionaryMapper and keeps results in the
 * Spring cache "content". getDicMap loads every row of one table. getDmByMc and getMcByDm scan
 * those rows to turn a value of one column into the other. Each of the two caches its answer under
 * its own prefixed key.
 */
package cn.syvatec.estateplat.employment.subject.core.cache;

import cn.syvatec.estateplat.employment.subject.mapper.DictionaryMapper;

import java.util.HashMap;
import java.util.List;

import org.apache.commons.collections.CollectionUtils;
import org.springframework.beans.factory.annotation.Autowired;
import org.springframework.cache.annotation.Cacheable;
import org.springframework.stereotype.Component;

/**
 * 字典表缓存
 **/
@Component
public class DictionaryCache {

    @Autowired
    private DictionaryMapper dictionaryMapper;
    /**
     * 功能描述:得到字典表
     *
     * @param tableName
     * @Return:java.util.List
     */
    @Cacheable(value = "content", key = "#tableName")
    public List<HashMap> getDicMap(String tableName) {
        // The mapper receives the table name under the key "tname"; the rows it returns are cached
        // per table name.
        HashMap<String, String> map = new HashMap<>();
        map.put("tname", tableName);
        return dictionaryMapper.selectCommDicAll(map);
    }

    /**
     * 功能描述:获取dm根据mc
     *
     * @param value
     * @param tableName
     * @Return:java.lang.String
     */
    @Cacheable(value = "content", key = "'dm:'+#value+#tableName")
    public String getDmByMc(String value, String tableName) {
        // Rows are scanned in order and the first whose MC equals value wins; with no match or no
        // rows the empty string is returned and cached as well. The cache key joins prefix, value
        // and table, so value "A" and table "t" give "dm:At".
        String dm = "";
        List<HashMap> list = getDicMap(tableName);
        if (CollectionUtils.isNotEmpty(list)) {
            for (int i = 0; i < list.size(); i++) {
                HashMap map = list.get(i);
                if (map.get("MC").equals(value)) {
                    return map.get("DM").toString();
                }
            }
        }
        return dm;
    }

    /**
     * 功能描述:获取mc根据dm
     *
     * @param value
     * @param tableName
     * @Return:java.lang.String
     */
    @Cacheable(value = "content", key = "'mc:'+#value+#tableName")
    public String getMcByDm(String value, String tableName) {
        // Reverse of getDmByMc: the first row whose DM equals value supplies MC, cached under keys
        // such as "mc:At".
        String mc = "";
        List<HashMap> list = getDicMap(tableName);
        if (CollectionUtils.isNotEmpty(list)) {
            for (int i = 0; i < list.size(); i++) {
                HashMap map = list.get(i);
                if (map.get("DM").equals(value)) {
                    return map.get("MC").toString();
                }
            }
        }
        return mc;
    }
}
