/*
 * Storage contract for TokenEntity over TokenRepo, covering a boolean saveOrUpdate, batch removal
 * by id list, and a listing of every token.
 */
package cn.syvatec.estateplat.core.store;

import cn.syvatec.estateplat.core.dao.TokenRepo;
import cn.syvatec.estateplat.core.entity.TokenEntity;

import java.util.List;

public interface TokenStore extends RepoStore<TokenEntity, String, TokenRepo> {
    boolean saveOrUpdate(TokenEntity token);
    boolean dropInBath(List<String> ids);

    List<TokenEntity> findAllToken();
}
