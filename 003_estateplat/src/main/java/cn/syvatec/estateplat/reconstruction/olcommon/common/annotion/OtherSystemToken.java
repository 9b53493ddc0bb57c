/*
 * Runtime-retained marker for methods; the token-checking aspect in OtherSystemCheckToken runs
 * around every method carrying it and blocks calls whose token does not match.
 */
package cn.syvatec.estateplat.reconstruction.olcommon.common.annotion;

import java.lang.annotation.Documented;
import java.lang.annotation.ElementType;
import java.lang.annotation.Inherited;
import java.lang.annotation.Retention;
import java.lang.annotation.RetentionPolicy;
import java.lang.annotation.Target;

@Inherited
@Target({ElementType.METHOD})
@Retention(RetentionPolicy.RUNTIME)
@Documented
public @interface OtherSystemToken {
}
