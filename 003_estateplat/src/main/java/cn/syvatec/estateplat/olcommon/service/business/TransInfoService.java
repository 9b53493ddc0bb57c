/*
 * Declares a map-in, map-out query and an export that answers raw bytes inside a Spring
 * ResponseEntity.
 */
package cn.syvatec.estateplat.olcommon.service.business;

import java.util.HashMap;
import java.util.Map;
import org.springframework.http.ResponseEntity;

/**
 * 由实现类的方法整理出的接口
 */
public interface TransInfoService {

    Map ghxxcx(HashMap map);

    ResponseEntity<byte[]> pdfExport(HashMap hashMap);
}
