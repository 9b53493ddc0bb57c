package cn.syvatec.estateplat.server.core.mapper;

import java.util.HashMap;
import java.util.List;

/**
 * 证书打印: the values printed on the certificates of a project (map.proid); statement in
 * mapper/server/BdcZsPrintMapper.xml.
 */
public interface BdcZsPrintMapper {

    List<HashMap> getZsPrint(HashMap map);
}
