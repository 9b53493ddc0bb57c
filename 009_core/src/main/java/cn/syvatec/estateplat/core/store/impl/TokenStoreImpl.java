/*
 * TokenEntity store that adds a save with failures turned into ApiException, batch delete by id
 * and an unfiltered listing, each passed to the injected TokenRepo.
 */
package cn.syvatec.estateplat.core.store.impl;

import cn.syvatec.estateplat.common.domain.exception.ApiException;
import cn.syvatec.estateplat.core.dao.TokenRepo;
import cn.syvatec.estateplat.core.entity.TokenEntity;
import cn.syvatec.estateplat.core.store.TokenStore;

import java.util.List;

import org.slf4j.Logger;
import org.slf4j.LoggerFactory;
import org.springframework.stereotype.Service;

@Service
public class TokenStoreImpl extends AbstractStoreImpl<TokenEntity,String,TokenRepo> implements TokenStore {
    private static final Logger log = LoggerFactory.getLogger(TokenStoreImpl.class);

    @Override
    public boolean saveOrUpdate(TokenEntity entity) {
        try {
            // Any exception from save becomes an ApiException with only its text; on success true
            // is returned, so false never appears.
            repo.save(entity);
            return true;
        }catch (Exception e){
            throw new ApiException(e.toString());
        }
    }

    @Override
    public boolean dropInBath(List<String> ids) {
        // One delete per id, in list order; a null list throws NullPointerException.
        ids.forEach(id->repo.deleteById(id));
        return true;
    }


    @Override
    public List<TokenEntity>findAllToken(){
        // Same result as the inherited findAll: every row, unpaged.
        return repo.findAll();
    }
}
