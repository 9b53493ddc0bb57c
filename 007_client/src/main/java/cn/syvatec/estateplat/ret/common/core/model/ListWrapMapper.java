package cn.syvatec.estateplat.ret.common.core.model;

/**
 * The answer of the grids' requests: the list or page itself, which the grid reads as it stands (a page's rows,
 * total, records and page).
 */
public final class ListWrapMapper {

    private ListWrapMapper() {
    }

    public static <E> E ok(E content) {
        return content;
    }
}
