/*
 * Paging parameters whose getters supply defaults: page 1 and size 10 when the stored value is
 * blank after CommonUtil.formatEmptyValue.
 */
package cn.syvatec.estateplat.reconstruction.olcommon.common.base;

import cn.syvatec.estateplat.utils.CommonUtil;

import org.apache.commons.lang3.StringUtils;

/**
 * @desc 分页公用参数
 */
public class PageModel{
    private Integer page;

    private Integer pageSize;

    private Integer size;

    public Integer getPage() {
        if(StringUtils.isNotBlank(CommonUtil.formatEmptyValue(page))){
            return page;
        }else{
            return 1;
        }
    }

    public void setPage(Integer page) {
        this.page = page;
    }


    /**
     * Writes into size, so setPageSize and setSize set the same value and the pageSize field keeps
     * its initial value.
     */
    public void setPageSize(Integer pageSize) {
        this.size = pageSize;
    }

    public Integer getSize() {
        if(StringUtils.isNotBlank(CommonUtil.formatEmptyValue(size))){
            return size;
        }else{
            return 10;
        }
    }

    public void setSize(Integer size) {
        this.size = size;
    }

    /**
     * Prints the raw fields rather than the getters, so unset values show as null instead of the
     * defaults.
     */
    @Override
    public String toString(){
        return "PageModelDTO{" +
                "page=" + page +
                ", pageSize=" + pageSize +
                ", size=" + size +
                '}';
    }
}
