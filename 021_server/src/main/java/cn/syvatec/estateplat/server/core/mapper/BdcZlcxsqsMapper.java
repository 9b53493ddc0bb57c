package cn.syvatec.estateplat.server.core.mapper;

import java.util.HashMap;
import java.util.List;

/**
 * 住房查询: the houses that a housing query finds; statement in mapper/server/BdcZlcxsqsMapper.xml.
 */
public interface BdcZlcxsqsMapper {

    /**
     * The houses of the projects map.proids (bdc) and of the old houses map.fwids (gd), each row with its ID, SJLY (bdc
     * or gd), ZL, BDCDYH, YT, MJ, SYQX and BDCQZH; none when neither list is given.
     */
    List<HashMap> queryZfcxByPage(HashMap map);
}
