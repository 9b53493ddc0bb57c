package cn.syvatec.estateplat.core.dao;

import cn.syvatec.estateplat.core.entity.QydmEntity;

/**
 * @Description：行政区域管理仓库
 * @className: QydmRepo
 */
public interface QydmRepo extends Repo<QydmEntity, String> {
}
