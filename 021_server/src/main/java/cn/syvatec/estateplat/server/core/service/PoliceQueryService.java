package cn.syvatec.estateplat.server.core.service;

import cn.syvatec.estateplat.server.model.police.BdcGaxx;

import java.util.HashMap;
import java.util.List;

/**
 * 公安人口信息查询: the population records of the police's SOAP service (setting czrkcxUrl), and their rows kept as
 * bdc_gaxx.
 */
public interface PoliceQueryService {

    /** Opens a query session; its reference id, or null. */
    String getCatalogInit();

    /** The records matching the name, ID number, address and household number given, item name to value. */
    List<HashMap> queryDataList(String qlrmc, String qlrzjh, String zl, String hh);

    /** Opens a session and keeps its reference id for the queries; msg success or fail. */
    HashMap<String, String> checkQueryData();

    /** Keeps the rows not yet kept (by name and ID number); success when one was added. */
    String saveBdcGaxxList(List<BdcGaxx> bdcGaxxList);
}
