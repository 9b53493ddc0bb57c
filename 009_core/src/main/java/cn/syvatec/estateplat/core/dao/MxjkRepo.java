package cn.syvatec.estateplat.core.dao;

import cn.syvatec.estateplat.core.entity.MxjkEntity;

/**
 * @Description：明细集合缓存表项目仓库
 * @className: MxjkRepo
 */
public interface MxjkRepo extends Repo<MxjkEntity, String> {
}
