package cn.syvatec.estateplat.service.exchange;

import cn.syvatec.estateplat.ret.common.core.support.mybatis.page.model.Page;

import org.springframework.data.domain.Pageable;

/**
 * 权证交换: pages of the exchange's businesses, all of them or those of one kind (房屋, 土地, 草地, 林地, 海域).
 */
public interface QzYwxxPageService {

    <T> Page<T> getQzYwxxPage(Pageable pageable, Object param);

    <T> Page<T> getQzFwYwxxPage(Pageable pageable, Object param);

    <T> Page<T> getQzTdYwxxPage(Pageable pageable, Object param);

    <T> Page<T> getQzCdYwxxPage(Pageable pageable, Object param);

    <T> Page<T> getQzLdYwxxPage(Pageable pageable, Object param);

    <T> Page<T> getQzHyYwxxPage(Pageable pageable, Object param);
}
