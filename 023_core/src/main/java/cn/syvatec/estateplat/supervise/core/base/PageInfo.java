/*
 * Holds one page of results together with its paging numbers, and builds it from MyBatis-Plus page
 * objects or from an existing PageInfo. The of factory copies the records into the target class
 * through BeanConvertUtil and computes the page count itself. The getPageInfo overloads take a
 * ready-made list and reuse the counts of the source. pageList slices an in-memory list after
 * clamping the requested page into range.
 */
package cn.syvatec.estateplat.supervise.core.base;

import cn.syvatec.estateplat.supervise.core.utils.bean.BeanConvertUtil;

import com.baomidou.mybatisplus.core.metadata.IPage;
import com.baomidou.mybatisplus.extension.plugins.pagination.Page;

import java.util.List;

import lombok.AllArgsConstructor;
import lombok.Getter;
import lombok.NoArgsConstructor;
import lombok.Setter;

/**
 * 分页对象
 *
 * @param <T>
 */
@AllArgsConstructor
@NoArgsConstructor
@Getter
@Setter
public class PageInfo<T> {

    private int      pageNum;
    private int      pageSize;
    private String   sidx;
    private String   sord;
    private List<T>  list;
    private int      totalPages;
    private int      totalCount;

    public PageInfo(List<T> list, int pageNum, int pageSize, int totalPages, int totalCount) {
        this.list = list;
        this.pageSize = pageSize;
        this.pageNum = pageNum;
        this.totalPages = totalPages;
        this.totalCount = totalCount;
    }

    /**
     * MybatisPlus Page 转换成 PageInfo
     *
     * @param page
     * @param entityVoClass
     * @return
     */
    public static <T> PageInfo<T> of(IPage page, Class<T> entityVoClass) {
        int total = (int) page.getTotal();
        int pageSize = (int) page.getSize();
        // Ceiling division: 25 records at size 10 gives 25/10+1 = 3 pages, while 20 gives exactly
        // 2; a page size of 0 throws ArithmeticException.
        int records = ( (total % pageSize == 0) ? (total / pageSize) : (total / pageSize + 1) );
        PageInfo<T> pageInfo = new PageInfo<>();
        pageInfo.setPageNum((int) page.getCurrent());
        pageInfo.setPageSize(pageSize);
        pageInfo.setList(BeanConvertUtil.copyList(page.getRecords(), entityVoClass));
        pageInfo.setTotalPages(records);
        pageInfo.setTotalCount(total);
        return pageInfo;
    }

    /**
     * 通用列表数据转换PageInfo对象
     *
     * @param list
     * @param pageData
     * @param <T>
     * @return
     */
    public static <T> PageInfo<T> getPageInfo(List<?> list, PageInfo<?> pageData) {
        // Only the list and the four counts are carried over, so sidx and sord stay null.
        PageInfo<T> pageInfo = new PageInfo(list, pageData.getPageNum(), pageData.getPageSize(), pageData.getTotalPages(), pageData.getTotalCount());
        return pageInfo;
    }

    public static <T> PageInfo<T> getPageInfo(List<?> list, Page<?> pageData) {
        // Page number, size, page count and total come from the MyBatis-Plus Page and are narrowed
        // from long to int.
        PageInfo<T> pageInfo = new PageInfo(list, (int) pageData.getCurrent(), (int) pageData.getSize(), (int) pageData.getPages(), (int) pageData.getTotal());
        return pageInfo;
    }


    /**
     * 根据分页参数构造分页List
     *
     * @param list
     * @param pageNum  当前页数
     * @param pageSize 每页显示记录数
     * @return
     */
    public static <T> List<T> pageList(List<T> list, int pageNum, int pageSize) {
        // Uses the same ceiling division as of, e.g. 25 items at size 10 gives 3 pages; a pageSize
        // of 0 throws ArithmeticException.
        int page = list.size() % pageSize == 0 ? list.size() / pageSize : list.size() / pageSize + 1;
        // 空列表没有可取的页
        if (page == 0) {
            return list.subList(0, 0);
        }
        // Out-of-range requests are clamped: 0 or below becomes page 1 and anything past the end
        // becomes the last page, so with 3 pages, pageNum 5 yields page 3.
        pageNum = pageNum <= 0 ? 1 : pageNum;
        pageNum = pageNum >= page ? page : pageNum;
        int begin = 0;
        int end = 0;
        if (pageNum != page) {
            begin = (pageNum - 1) * pageSize;
            end = begin + pageSize;
        } else {
            // The last page ends at list.size(), so 25 items at size 10 on page 3 gives
            // subList(20, 25).
            begin = (pageNum - 1) * pageSize;
            end = list.size();
        }
        // subList returns a view backed by the input list, not a copy.
        return list.subList(begin, end);
    }

}
