package cn.syvatec.estateplat.form.core.service.impl;

import cn.syvatec.estateplat.form.core.service.BdcXtQlqtzkConfigService;

import java.util.ArrayList;
import java.util.List;

import org.apache.commons.lang3.StringUtils;
import org.springframework.stereotype.Service;

@Service
public class BdcXtQlqtzkConfigServiceImpl implements BdcXtQlqtzkConfigService {
    /**
     * The characters of a row of the form's text fields.
     */
    private static final int ROW_CHARS = 40;

    /**
     * Each line of the text takes one row for every ROW_CHARS characters (an empty line one row).
     */
    @Override
    public Integer getLengthOfTarget(String target, Integer length) {
        int rows = 0;
        if (StringUtils.isNotEmpty(target)) {
            for (String line : target.split("\r?\n", -1)) {
                rows += Math.max(1, (line.length() + ROW_CHARS - 1) / ROW_CHARS);
            }
        }
        return length == null ? rows : Math.max(rows, length);
    }

    @Override
    public List<Integer> getRowList(Integer length) {
        List<Integer> rowList = new ArrayList<Integer>();
        for (int i = 1; length != null && i <= length; i++) {
            rowList.add(i);
        }
        return rowList;
    }
}
