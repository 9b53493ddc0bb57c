/*
 * YyxxEntity store that adds batch delete, a save, an existence check by XmxxId, and paged or
 * unpaged listing of the rows for one XmxxId. getMsg picks a name-filtered or an unfiltered
 * derived query, depending on whether mc has text.
 */
package cn.syvatec.estateplat.core.store.impl;

import cn.syvatec.estateplat.core.dao.YyxxRepo;
import cn.syvatec.estateplat.core.entity.YyxxEntity;
import cn.syvatec.estateplat.core.store.YyxxStore;

import java.util.List;

import org.apache.commons.lang.StringUtils;
import org.slf4j.Logger;
import org.slf4j.LoggerFactory;
import org.springframework.data.domain.Page;
import org.springframework.data.domain.Pageable;
import org.springframework.stereotype.Service;

/**
 * @description: 应用信息仓库实现
 */
@Service
public class YyxxStoreImpl extends AbstractStoreImpl<YyxxEntity, String,YyxxRepo>  implements YyxxStore {

    private static final Logger log = LoggerFactory.getLogger(YyxxStoreImpl.class);

    @Override
    public boolean dropInBatch(List<String> ids) {
        ids.forEach(id->repo.deleteById(id));
        return true;
    }

    @Override
    public void addOrUpdateYy(YyxxEntity yyxxEntity) {
        // Plain save with no flush and no exception translation, so persistence errors reach the
        // caller unchanged, possibly only at commit.
        repo.save(yyxxEntity);
    }

    @Override
    public boolean existsByXmEntityId(String xmId) {

        return repo.existsByXmxxId(xmId);
    }

    @Override
    public Page<YyxxEntity> getMsg(String mc, String xmId,Pageable pageable) {

        // A non-blank mc gets % on both sides, so mc "abc" becomes "%abc%" and matches any Mc
        // containing abc; % or _ inside mc still act as wildcards. A null or whitespace mc uses
        // the query by XmxxId alone.
        if(StringUtils.isNotBlank(mc)){
            return repo.findByXmxxIdAndMcLike(xmId,"%" + mc + "%",pageable);
        }else{
            return repo.findByXmxxId(xmId,pageable);
        }
    }

    /**
     * 根据项目id获取应用信息
     * @param xmId
     * @return
     */
    @Override
    public List<YyxxEntity> findByXmid(String xmId) {

        // Unpaged; returns every row for this XmxxId in one list.
        return repo.findByXmxxId(xmId);
    }

}
