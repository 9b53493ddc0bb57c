/*
 * Repository for JktEntity rows; it adds no queries of its own.
 */
package cn.syvatec.estateplat.core.dao;

import cn.syvatec.estateplat.core.entity.JktEntity;

public interface JktRepo extends Repo<JktEntity, String> {
}
