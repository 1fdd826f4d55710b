/** Stand-in for the Aliyun network SDK's StringUtils: a small working replacement written from this app's callers. */
package anet.channel.util;

public class StringUtils {

    /** True for null, empty or whitespace-only text. */
    public static boolean isBlank(String str) {
        return str == null || str.trim().isEmpty();
    }

    public static boolean isNotBlank(String str) {
        return !isBlank(str);
    }
}
