package cn.syvatec.estateplat.core.model.core.superinterface;

import java.util.Date;

/*
 * @description  时间功能
 */

public interface Time {

    /**
     * 获取实体创建时间
     *
     * @return 时间表示
     */
    Date getCreateAt();
}
