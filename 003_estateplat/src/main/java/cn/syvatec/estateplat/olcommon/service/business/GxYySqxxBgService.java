/*
 * Declares saving SqxxBg records one at a time or as a list, and reading them back by sqid, either
 * as one SqxxBg or as a SqxxBgQlr list.
 */
package cn.syvatec.estateplat.olcommon.service.business;

import cn.syvatec.estateplat.register.common.entity.SqxxBg;
import cn.syvatec.estateplat.register.common.entity.SqxxBgQlr;

import java.util.List;

/**
 * 申请信息的变更信息
 */
public interface GxYySqxxBgService {

    void saveGxYySqxxBg(SqxxBg sqxxBg);

    void saveGxYySqxxBgBatch(List<SqxxBg> sqxxBgList);

    SqxxBg selectGxYySqxxBgBySqid(String sqid);

    List<SqxxBgQlr> getQlrListBySqid(String sqid);
}
