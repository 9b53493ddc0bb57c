package cn.syvatec.estateplat.supervise.core.base;

import lombok.AllArgsConstructor;
import lombok.Builder;
import lombok.Data;
import lombok.NoArgsConstructor;

/**
 * @description 分页对象
 */
@AllArgsConstructor
@NoArgsConstructor
@Data
@Builder
public class BasePage {

    /**
     * 页码，默认0
     */
    private int              pageNum  = 0;

    /**
     * 每页记录数，默认10
     */
    @Builder.Default
    private int              pageSize = 10;

    /**
     * 排序字段
     */
    private String           sidx;

    /**
     * 排序顺序
     */
    private String           sord;

}
