package cn.syvatec.estateplat.currency.core.mapper.bdcdj;

import java.util.List;
import java.util.Map;

import org.springframework.stereotype.Repository;

/**
 * Yancheng's second-hand contract filings (存量房合同备案), read by HtBaxxServiceYcImpl and HtBaxxYcServiceImpl by project
 * (proid) and the other terms they give: each a row of columns, its buyers GMR/GMRSFZ and sellers CRR/CRRSFZ joined by
 * commas. Like HtBaxxYcMapper it has no statement here: the filing system's table is told nowhere.
 */
@Repository
public interface ClfHtbaMapper {

    List<Map> getClfHtxx(Map map);
}
