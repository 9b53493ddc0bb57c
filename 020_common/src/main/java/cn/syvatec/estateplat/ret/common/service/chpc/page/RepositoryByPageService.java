package cn.syvatec.estateplat.ret.common.service.chpc.page;

import cn.syvatec.estateplat.ret.common.core.support.mybatis.page.model.Page;

public interface RepositoryByPageService {

	/**
	 * 根据paging条件查询
	 * @param statementId
	 * @param parameter
	 * @param pageNum
	 * @param pageSize
	 * @param <T> 
	 * @return
	 */
	<T> Page<T> selectPaging(String statementId, Object parameter, int pageNum, int pageSize);

	/**
	 * 根据paging条件查询chpc
	 */
	<T> Page<T> intermediarySelectPaging(String statementId, Object parameter, int pageNum, int pageSize);
}
