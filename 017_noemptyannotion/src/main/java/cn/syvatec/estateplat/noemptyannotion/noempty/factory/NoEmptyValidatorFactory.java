/*
 * Supplies validators to a javax.validation engine, building each NoEmptyValidator with the object
 * under validation and the exclusion map given at construction, and returning null for every other
 * validator class.
 */
package cn.syvatec.estateplat.noemptyannotion.noempty.factory;

import cn.syvatec.estateplat.noemptyannotion.noempty.aop.NoEmptyValidator;

import java.util.Map;

import javax.validation.ConstraintValidator;
import javax.validation.ConstraintValidatorFactory;

public class NoEmptyValidatorFactory implements ConstraintValidatorFactory {
    private Object validateObj;
    private Map excludeMap;

    public NoEmptyValidatorFactory(Object validateObj, Map excludeMap) {
        this.validateObj = validateObj;
        this.excludeMap = excludeMap;
    }


    @Override
    public <T extends ConstraintValidator<?, ?>> T getInstance(Class<T> key) {
        // Exact class identity, so a subclass of NoEmptyValidator does not match and gets null.
        if (key == NoEmptyValidator.class) {

            return (T) new NoEmptyValidator(validateObj, excludeMap);
        }
        return null;
    }

    @Override
    public void releaseInstance(ConstraintValidator<?, ?> instance) {

    }
}
