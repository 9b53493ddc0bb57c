/*
 * Contract for turning one acceptance number's query authorization into files, returning one map
 * per file.
 */
package cn.syvatec.estateplat.olcommon.service.lsxxCxsq;

import cn.syvatec.estateplat.register.core.common.service.InterfaceCode;

import java.util.List;
import java.util.Map;

public interface LscxCxsqExcuteService extends InterfaceCode {
    List<Map> doWork(String realPath, String slbh);
}
