// Stand-in for EasyExcel 2.x's com.alibaba.excel.util.CollectionUtils, which the EasyExcel 3.x of the build
// (needed by the parts' write handlers) no longer has: the emptiness check that 014_filecreate calls.
package com.alibaba.excel.util;

import java.util.Collection;

public class CollectionUtils {

    private CollectionUtils() {
    }

    public static boolean isEmpty(Collection<?> collection) {
        return collection == null || collection.isEmpty();
    }
}
