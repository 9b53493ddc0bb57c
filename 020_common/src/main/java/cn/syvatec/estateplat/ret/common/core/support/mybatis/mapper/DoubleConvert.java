/*
 * Commons BeanUtils converter that parses a value's trimmed string form as a Double, ignoring the
 * target type.
 */
package cn.syvatec.estateplat.ret.common.core.support.mybatis.mapper;

import org.apache.commons.beanutils.Converter;

public class DoubleConvert implements Converter {

	@SuppressWarnings("unchecked")
	@Override
	public Object convert(Class type, Object value) {
		String text = null;
		if (value == null) {
			return null;
		}
		text = value.toString();
		if (text == null || text.trim().length() == 0) {
			return null;
		}
		
		// Unparseable text returns null instead of throwing: " 2.5 " gives 2.5, "abc" gives null.
		try {
			return Double.parseDouble(text.trim());
		} catch (Exception ex) {}
		return null;
	}
}
