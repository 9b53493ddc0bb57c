/*
 * Returns the distinct zrzh values of djsj_fw_ljz tied to one bdcdyh, which is read from the
 * caller's map.
 */
package cn.syvatec.estateplat.analysis.dao.impl;

import cn.syvatec.estateplat.analysis.common.dao.BaseDao;
import cn.syvatec.estateplat.analysis.dao.BdcDjxxDao;

import java.util.List;
import java.util.Map;

import org.springframework.stereotype.Repository;

@Repository
public class BdcDjxxDaoImpl extends BaseDao implements BdcDjxxDao {

    /**
     * 根据不动产单元号获取自然幢号
     *
     * @param ps
     * @return
     */
    @Override
    public List<Map<String, Object>> getZrzhByBdcdyh(Map<String, Object> ps) {
        StringBuilder sql = new StringBuilder();
        // The three branches match the unit number on djsj_fw_ljz itself, on djsj_fwhs through
        // FW_DCB_INDEX, and on djsj_fw_xmxx through fw_xmxx_index. :bdcdyh is bound in all three,
        // and the outer distinct merges the repeats that union all keeps.
        sql.append("select distinct zrzh from (" +
                "   select t.zrzh from djsj_fw_ljz t  where t.bdcdyh= :bdcdyh  union all" +
                "   select t.zrzh from djsj_fw_ljz t    left join djsj_fwhs x on x.FW_DCB_INDEX=t.FW_DCB_INDEX   where x.bdcdyh= :bdcdyh" +
                "   union all   select t.zrzh from djsj_fw_ljz t    left join djsj_fw_xmxx c on c.fw_xmxx_index=t.fw_xmxx_index   where c.bdcdyh= :bdcdyh )");
        return queryForList(sql.toString(), ps);
    }

}
