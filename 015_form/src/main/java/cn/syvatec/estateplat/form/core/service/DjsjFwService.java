package cn.syvatec.estateplat.form.core.service;

import java.util.List;
import java.util.Map;

/**
 * 地籍房屋 (djsj_fwhs): a surveyed house by its unit number, its description and its areas (upper-case keys).
 */
public interface DjsjFwService {

    List<Map> getDjFwhsxxByBdcdyh(String bdcdyh);

    List<Map> getDjFwMjxxByBdcdyh(String bdcdyh);
}
