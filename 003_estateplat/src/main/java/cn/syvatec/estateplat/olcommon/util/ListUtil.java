/*
 * Cuts one page out of a list using 1-based page numbers; the last page ends at the list size
 * rather than after a full page.
 */
package cn.syvatec.estateplat.olcommon.util;

import java.util.List;

/**
 * @description 分页
 */
public class ListUtil {

    /**
     *
     * @param list 待分页的List
     * @param pageNum 第几页
     * @param pageSize 一页大小
     */
    public static List startPage(List list, Integer pageNum, Integer pageSize) {
        // Null or empty input returns null, not an empty list.
        if (list == null)
            return null;

        if (list.size() == 0)
            return null;

        Integer count = list.size(); // 记录总数
        Integer pageCount = 0; // 页数
        // pageCount rounds up, so 23 items with pageSize 10 give 3 pages; pageSize must be
        // non-zero.
        if (count % pageSize == 0) {
            pageCount = count / pageSize;
        } else {
            pageCount = count / pageSize + 1;
        }

        int fromIndex = 0; // 开始索引
        int toIndex = 0; // 结束索引

        // With 23 items and pageSize 10, page 2 gives indexes 10 to 20, and page 3, the last,
        // gives 20 to 23. pageNum must lie between 1 and pageCount or subList throws.
        if (!pageNum.equals(pageCount)) {
            fromIndex = (pageNum - 1) * pageSize;
            toIndex = fromIndex + pageSize;
        } else {
            fromIndex = (pageNum - 1) * pageSize;
            toIndex = count;
        }

        // subList returns a view backed by the input list, so changes to either show in both.
        List pageList = list.subList(fromIndex, toIndex);
        return pageList;
    }
}
