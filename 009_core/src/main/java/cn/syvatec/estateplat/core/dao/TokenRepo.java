package cn.syvatec.estateplat.core.dao;

import cn.syvatec.estateplat.core.entity.TokenEntity;

/**
 * @Description：token仓库接口
 * @className: TokenRepo
 */
public interface TokenRepo extends Repo<TokenEntity, String> {
}
