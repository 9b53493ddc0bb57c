package cn.syvatec.estateplat.ret.common.utils;

import cn.syvatec.estateplat.ret.common.core.support.mybatis.page.model.Page;
import cn.syvatec.estateplat.ret.common.core.support.mybatis.page.model.PageImpl;
import cn.syvatec.estateplat.ret.common.model.page.PageModel;

import java.util.List;

/**
 * Utilities of the services: a value among several, a page cut from a whole list.
 */
public final class CommonUtil {

    private CommonUtil() {
    }

    /** Whether str is one of strs. */
    public static boolean indexOfStrs(String[] strs, String str) {
        if (strs != null && str != null) {
            for (String s : strs) {
                if (str.equals(s)) {
                    return true;
                }
            }
        }
        return false;
    }

    /** The page pageModel.getPage() (from 1) of the list, pageModel.getRows() rows a page. */
    public static <T> Page<T> orgnizePage(PageModel<T> pageModel) {
        List<T> list = pageModel.getList();
        int rows = pageModel.getRows();
        int from = Math.min(Math.max(pageModel.getPage() - 1, 0) * rows, list.size());
        int to = Math.min(from + rows, list.size());
        return new PageImpl<>(list.subList(from, to), pageModel.getPage(), list.size(), rows);
    }
}
