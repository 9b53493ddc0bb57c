/*
 * Orders strings by walking both at once: where both hold a digit, whole digit runs compare as
 * numbers, otherwise single characters compare case-insensitively. The three nested comparators
 * pass their items' names to their own instance of this comparator.
 */
package cn.syvatec.estateplat.olcommon.util.sort;

import cn.syvatec.estateplat.olcommon.model.fjxx.ResponseFjxxModelFjData;
import cn.syvatec.estateplat.register.common.entity.Fj;

import java.io.Serializable;
import java.math.BigInteger;
import java.util.Comparator;

/**
 * Names in the order of Windows Explorer: runs of digits compared as numbers, the rest without regard to case.
 */
public class WindowsExplorerStringComparator implements Comparator<String>, Serializable {

    @Override
    public int compare(String left, String right) {
        if (left == null || right == null) {
            // Nulls sort first; two nulls are equal.
            return left == null ? (right == null ? 0 : -1) : 1;
        }
        int i = 0;
        int j = 0;
        while (i < left.length() && j < right.length()) {
            if (Character.isDigit(left.charAt(i)) && Character.isDigit(right.charAt(j))) {
                int endLeft = digitsEnd(left, i);
                int endRight = digitsEnd(right, j);
                // BigInteger reads runs of any length without overflow, so "file2" sorts before
                // "file10".
                int byNumber = new BigInteger(left.substring(i, endLeft)).compareTo(new BigInteger(right.substring(j, endRight)));
                if (byNumber != 0) {
                    return byNumber;
                }
                // Equal numbers with different leading zeros move on as equal, so "a01" and "a1"
                // compare equal.
                i = endLeft;
                j = endRight;
            } else {
                // Lowercasing makes "A" and "a" tie; the first differing character decides.
                int byChar = Character.compare(Character.toLowerCase(left.charAt(i)), Character.toLowerCase(right.charAt(j)));
                if (byChar != 0) {
                    return byChar;
                }
                i++;
                j++;
            }
        }
        // When one string runs out, the one with less left sorts first: "a" against "ab" leaves 0
        // and 1, giving a negative result.
        return Integer.compare(left.length() - i, right.length() - j);
    }

    private static int digitsEnd(String text, int start) {
        int end = start;
        while (end < text.length() && Character.isDigit(text.charAt(end))) {
            end++;
        }
        return end;
    }

    /** The attachments' files by their names, in Windows Explorer's order. */
    public static class ResponseFjxxModelFjDataSortFileName implements Comparator<ResponseFjxxModelFjData>, Serializable {

        private final WindowsExplorerStringComparator names = new WindowsExplorerStringComparator();

        @Override
        public int compare(ResponseFjxxModelFjData left, ResponseFjxxModelFjData right) {
            return names.compare(left.getFileName(), right.getFileName());
        }
    }

    /** The attachments by their names (fjmc), in Windows Explorer's order. */
    public static class GxYyFjxxSortFjmc implements Comparator<Fj>, Serializable {

        private final WindowsExplorerStringComparator names = new WindowsExplorerStringComparator();

        @Override
        public int compare(Fj left, Fj right) {
            return names.compare(left.getFjmc(), right.getFjmc());
        }
    }

    /** The attachments by their names, in Windows Explorer's order. */
    public static class GxYyFjxxSortFjxxFjmc implements Comparator<cn.syvatec.estateplat.register.common.entity.Fjxx>, Serializable {

        private final WindowsExplorerStringComparator names = new WindowsExplorerStringComparator();

        @Override
        public int compare(cn.syvatec.estateplat.register.common.entity.Fjxx left, cn.syvatec.estateplat.register.common.entity.Fjxx right) {
            return names.compare(left.getFjmc(), right.getFjmc());
        }
    }
}
