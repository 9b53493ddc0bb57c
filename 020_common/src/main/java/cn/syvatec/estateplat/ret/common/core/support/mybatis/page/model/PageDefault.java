/*
 * Marks a method parameter with paging defaults: page size 10, page index 0, offset 0, and empty
 * sort and prefix strings unless they are set.
 */
package cn.syvatec.estateplat.ret.common.core.support.mybatis.page.model;

import java.lang.annotation.Documented;
import java.lang.annotation.ElementType;
import java.lang.annotation.Retention;
import java.lang.annotation.RetentionPolicy;
import java.lang.annotation.Target;

/**
 * Kept at runtime so the defaults can be read by reflection.
 */
@Documented
@Retention(RetentionPolicy.RUNTIME)
@Target(ElementType.PARAMETER)
public @interface PageDefault {
    /**
     * 分页的记录数量 默认10
     */
    int value() default 10;

    /**
     * 分页的页 默认0
     */
    int index() default 0;

    /**
     * 当前页面偏移量
     */
    int offset() default 0;

    /**
     * 排序语句
     */
    String sort() default "";

    /**
     * 参数前缀
     */
    String prefix() default "";
}
