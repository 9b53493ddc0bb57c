/*
 * Three paged house queries, for the base records, the Dy records and the Cf records. Each takes
 * page, pageSize and a filter map ps, and wraps its result in a ResponseEntity.
 */
package cn.syvatec.estateplat.analysis.service;

import cn.syvatec.estateplat.analysis.common.entity.ResponseEntity;
import java.util.Map;

/**
 * Implemented by BdcFcDaCxServiceImpl.
 */
public interface BdcFcDaCxService {
    ResponseEntity selectFcDaxxList(int page, int pageSize, Map<String,Object> ps);
    ResponseEntity selectFcDaDyxxList(int page, int pageSize, Map<String, Object> ps);
    ResponseEntity selectFcDaCfxxList(int page, int pageSize, Map<String, Object> ps);
}
