package cn.syvatec.estateplat.form.core.service;

import java.util.List;
import java.util.Map;

/**
 * 不动产登记簿 (bdc_bdcdjb): the changes written in a project's registration book.
 */
public interface BdcdjbService {

    /**
     * The changes (bdc_bdcdjb_bhqk) of the project proid, oldest first (upper-case keys).
     */
    List<Map> getBdcBdcdjbBhqkList(String proid);
}
