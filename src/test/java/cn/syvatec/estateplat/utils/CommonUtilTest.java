/*
 * Checks CommonUtil's shared value helpers: query-row values turned into text and doubles,
 * rounding, whole-code membership in a code array, digit-only checks, and reflective sorting of a
 * list by property name or getter name. Row is a minimal bean with one getter, used only by the
 * sort test.
 */
package cn.syvatec.estateplat.utils;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertFalse;
import static org.junit.jupiter.api.Assertions.assertThrows;
import static org.junit.jupiter.api.Assertions.assertTrue;

import java.math.BigDecimal;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

import org.junit.jupiter.api.Test;

/** The shared value rules: numbers read from query rows, code lists, and the sort the callers take the first of. */
class CommonUtilTest {

    /**
     * Public, with a public getter, so the reflective sort can read recorddate through
     * getRecorddate.
     */
    public static class Row {
        private final String recorddate;

        Row(String recorddate) {
            this.recorddate = recorddate;
        }

        public String getRecorddate() {
            return recorddate;
        }
    }

    @Test
    void valuesOfARowBecomeTextAndNumbers() {
        // null becomes "" rather than "null", and non-strings are turned into their text form.
        assertEquals("", CommonUtil.formatEmptyValue(null));
        assertEquals("12", CommonUtil.formatEmptyValue(12));
        assertEquals(0.0, CommonUtil.formatObjectToDouble(null));
        // Blank text counts as 0.0, like null, but text with a unit suffix such as ㎡ throws
        // NumberFormatException.
        assertEquals(0.0, CommonUtil.formatObjectToDouble(" "));
        assertEquals(85.25, CommonUtil.formatObjectToDouble(new BigDecimal("85.25")));
        assertEquals(1234567.123457, CommonUtil.formatObjectToDouble("1234567.123457"));
        assertThrows(NumberFormatException.class, () -> CommonUtil.formatObjectToDouble("12㎡"));
        // 10.125 is exactly representable as a double, so this expects half-up rounding to 10.13;
        // half-even would give 10.12.
        assertEquals(10.13, CommonUtil.formatTwoNumber(10.125));
    }

    @Test
    void codesAreLookedUpAndCheckedWhole() {
        assertTrue(CommonUtil.indexOfStrs("101,102".split(","), "102"));
        // Only whole elements match: "10" is a prefix of both codes but matches neither, and a
        // null array gives false.
        assertFalse(CommonUtil.indexOfStrs("101,102".split(","), "10"));
        assertFalse(CommonUtil.indexOfStrs(null, "101"));
        // Leading zeros are accepted, while a letter or an empty string fails.
        assertTrue(CommonUtil.isInteger("0012"));
        assertFalse(CommonUtil.isInteger("12A"));
        assertFalse(CommonUtil.isInteger(""));
    }

    @Test
    void aListIsSortedByPropertyOrGetterWithBlanksLast() {
        List<Row> rows = new ArrayList<>(Arrays.asList(new Row("20200102"), new Row(null), new Row("20210101"), new Row("20190101")));
        // The list is sorted in place. The yyyyMMdd texts order the same as the dates they hold,
        // and the null date ends up last in both directions.
        CommonUtil.sort(rows, "recorddate", "desc");
        assertEquals(Arrays.asList("20210101", "20200102", "20190101", null), dates(rows));
        // A getter name works the same as the property name.
        CommonUtil.sort(rows, "getRecorddate", "asc");
        assertEquals(Arrays.asList("20190101", "20200102", "20210101", null), dates(rows));
        // A name that is neither a property nor a getter of Row throws IllegalArgumentException.
        assertThrows(IllegalArgumentException.class, () -> CommonUtil.sort(rows, "beginTime", "desc"));
    }

    private static List<String> dates(List<Row> rows) {
        List<String> dates = new ArrayList<>();
        for (Row row : rows) {
            dates.add(row.getRecorddate());
        }
        return dates;
    }
}
