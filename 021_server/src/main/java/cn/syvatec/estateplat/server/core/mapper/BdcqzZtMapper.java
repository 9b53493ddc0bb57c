package cn.syvatec.estateplat.server.core.mapper;

import java.util.List;
import java.util.Map;

/**
 * 证书状态: what stands on the units of a certificate (bdcqzh): the seizures and mortgages in force, and the projects
 * in process that register on it.
 */
public interface BdcqzZtMapper {

    List<Map> getCfxxByBdcqzh(String bdcqzh);

    List<Map> getDyaqByBdcqzh(String bdcqzh);

    List<Map> getCfxxByBdcdyid(String bdcdyid);

    List<Map> getXmztByBdcqzh(String bdcqzh);
}
