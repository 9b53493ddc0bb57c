/*
 * Declares a query that returns ResponseFsxxDataEntity records for one bdcdyh under a given
 * JkglModel; QueryFsssMessageHander calls it from worker tasks.
 */
package cn.syvatec.estateplat.olcommon.service.query.impl;

import cn.syvatec.estateplat.olcommon.entity.bdcdj.fsss.ResponseFsxxDataEntity;
import cn.syvatec.estateplat.reconstruction.olcommon.entity.Combination.JkglModel;

import java.util.List;

public interface QueryFsssApplyService {

    List<ResponseFsxxDataEntity> queryFsssModel(String bdcdyh, JkglModel jkglmodel);

}
