package cn.syvatec.estateplat.supervise.core.base;

import lombok.AllArgsConstructor;
import lombok.Data;
import lombok.NoArgsConstructor;

/**
 * @description 反馈通用分页对象
 */
@AllArgsConstructor
@NoArgsConstructor
@Data
public class CommonFeedbackPageInfo {

    /**
     * 页码，默认0
     */
    private int   pageNumber = 0;

    /**
     * 每页记录数，默认10
     */
    private int   pageSize   = 10;
}
