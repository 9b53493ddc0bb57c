package cn.syvatec.estateplat.form.core.service;

import java.util.List;

/**
 * The rows a form gives a free text (权利其他状况, 附记).
 */
public interface BdcXtQlqtzkConfigService {

    /**
     * The rows the text needs, never fewer than the starting value.
     */
    Integer getLengthOfTarget(String target, Integer length);

    /**
     * The row numbers 1 to the length.
     */
    List<Integer> getRowList(Integer length);
}
