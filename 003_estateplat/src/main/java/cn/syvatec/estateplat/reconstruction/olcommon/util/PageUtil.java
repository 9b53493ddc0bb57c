/*
 * Converts an optional, one-based PageModel into a zero-based Spring Pageable, falling back to
 * defaults.
 */
package cn.syvatec.estateplat.reconstruction.olcommon.util;

import cn.syvatec.estateplat.reconstruction.olcommon.common.base.PageModel;

import java.util.Objects;

import org.springframework.data.domain.PageRequest;
import org.springframework.data.domain.Pageable;

public class PageUtil {
    public static Pageable getPageable(PageModel pageModel){

        //默认页数与条数
        Integer page = 0 ;
        Integer size = 10 ;
        //如果传递了页数 ，查询相应页数数据
        if(!Objects.isNull(pageModel)&&!Objects.isNull(pageModel.getPage()) && !Objects.isNull(pageModel.getSize())){
            // A page of zero or less keeps both defaults, size included; e.g. page 3, size 20
            // gives PageRequest.of(2, 20).
            if(pageModel.getPage()>0){
                //pageNumber从1开始，PageRequest从0开始
                page = pageModel.getPage()-1;
                //条数
                size = pageModel.getSize() ;
            }
        }
        // Spring throws IllegalArgumentException here if the supplied size is below one.
        return PageRequest.of(page, size);
    }
}
