/*
 * Lists every row of pf_organ in the schema named by map key pltfUser. The name is checked against
 * a pattern before it is placed into the SQL, because a schema cannot be passed as a bound
 * parameter.
 */
package cn.syvatec.estateplat.analysis.dao.impl;

import cn.syvatec.estateplat.analysis.common.dao.BaseDao;
import cn.syvatec.estateplat.analysis.dao.PfOrganDao;

import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.regex.Pattern;

import org.springframework.stereotype.Repository;

@Repository
public class PfOrganDaoimpl extends BaseDao implements PfOrganDao {
    /**
     * A letter first, then letters, digits, '_', '$' or '#'; dots, spaces and quotes all fail.
     */
    private static final Pattern SCHEMA_NAME = Pattern.compile("[A-Za-z][A-Za-z0-9_$#]*");

    /**
     * Returns the name unchanged when it passes. For example "bdc_user" passes, while null, "1abc"
     * or "a.b" throw IllegalArgumentException before any query runs.
     */
    private static String schemaName(String name) {
        if (name == null || !SCHEMA_NAME.matcher(name).matches()) {
            throw new IllegalArgumentException("Invalid schema name: " + name);
        }
        return name;
    }

    @Override
    public List<Map<String, Object>> getPfOrgan(HashMap<String,Object> map) {
        // The cast fails with ClassCastException if pltfUser holds a non-String value.
        String pfUser = (String)map.get("pltfUser");
        StringBuilder sql = new StringBuilder();
        sql.append(" select * from ");
        // The checked name is the only value put into the SQL text; the map is still passed to
        // queryForList.
        sql.append(schemaName(pfUser));
        sql.append(".pf_organ");
        return queryForList(sql.toString(), map);
    }
}
