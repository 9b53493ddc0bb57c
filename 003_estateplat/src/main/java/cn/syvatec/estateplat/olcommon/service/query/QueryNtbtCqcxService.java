package cn.syvatec.estateplat.olcommon.service.query;

import java.util.Map;

import org.springframework.http.ResponseEntity;

/**
 * 南通 (Nantong): the property queries of a person (有房/无房证明, 权属查询) and their PDFs (its methods as its callers call
 * them; no implementation stands yet).
 */
public interface QueryNtbtCqcxService {

    Map getFwzmxxNt(Map map);

    Map getQsxxNt(Map map);

    ResponseEntity<byte[]> pdfYfWfzmExportNt(Map map, String userName, String userZjhm);

    ResponseEntity<byte[]> pdfQscxExportNt(Map map, String userName, String userZjhm, String bdcqzh);

    ResponseEntity<byte[]> pdfWfzmExportNt(String selarea, String userName, String userZjhm);
}
