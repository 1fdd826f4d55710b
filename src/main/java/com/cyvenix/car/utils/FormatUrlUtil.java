package com.cyvenix.car.utils;

import anet.channel.util.StringUtils;

import java.io.UnsupportedEncodingException;
import java.net.URISyntaxException;
import java.net.URLDecoder;
import java.net.URLEncoder;
import java.util.ArrayList;
import java.util.Collections;
import java.util.Comparator;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * Converts between query strings and string maps, with URL encoding in UTF-8.
 */
public class FormatUrlUtil {
    /**
     * 把URL字符串分解成map
     *
     * @param url 此URL字符串应该是“名字=值”的样式，并用“&"符号连接。 例如："key1=value1&key2=value2&valuen..."
     *            <p>
     *            "Name=value " pair. This value should have a "name=value " style and it is together with "&" connection.
     *            For example: "key1=value1&key2=value2&valuen..."
     *            <p>
     * @return 返回一个类型是string/string的map。 The map is a string/string type.
     * @throws URISyntaxException
     */
    public static Map<String, String> convertUrlToMap(String url) throws URISyntaxException {
        Map<String, String> params = new HashMap<String, String>();
        // With no '?', indexOf gives -1 and the whole string is treated as the query. For example,
        // "a?x=1&y=2" gives "x=1&y=2".
        String param = url.substring(url.indexOf("?") + 1);  //截取？，保留后面字符 也就是参数字符串
        if (param != null) {
            //等号两边的字符串 都按utf8解码后放入map中 把所有的参数条目放入map
            String[] p = param.split("&");
            for (String s : p) {
                // A segment without '=' (an empty one, or a bare key) is skipped.
                int index = s.indexOf("=");
                if (index < 0) continue;
                try {
                    // When a key is repeated, the later pair overwrites the earlier one in the
                    // map.
                    params.put(URLDecoder.decode(s.substring(0, index), "UTF-8"), URLDecoder.decode(s.substring(index + 1), "UTF-8"));
                } catch (UnsupportedEncodingException e) {
                    e.printStackTrace();
                }
            }
        }
        return params;
    }

    /**
     * 把map拼接成URL参数字符串
     *
     * @param map 要拼接的参数Map，例如：{key1：value1,key2:value2}。
     *            <p>
     *            The parameters to join, as a MAP.
     *            For example：<key1:value1,key2:value2>
     * @param utf 是否对值进行utf8的URL编码。 whether to URL-encode the values as UTF8.
     * @param cap 是否把字段名转为小写。 whether to lowercase the keys.
     * @return 返回拼接后的URL字符串 the URL string after joining
     */
    public static String formatUrlMap(Map<String, String> map, boolean utf, boolean cap) {
        String url = "";
        try {
            // Entries are sorted by String.compareTo on the key. For example, {b=2, a=1} gives
            // "a=1&b=2".
            List<Map.Entry<String, String>> infoIds = new ArrayList<Map.Entry<String, String>>(map.entrySet());
            //对所有传入的参数按照字段名的 ascii 码从小到大排序（字典序）
            Collections.sort(infoIds, new Comparator<Map.Entry<String, String>>() {

                @Override
                public int compare(Map.Entry<String, String> o1, Map.Entry<String, String> o2) {
                    return o1.getKey().toString().compareTo(o2.getKey());
                }

            });
            StringBuilder temp = new StringBuilder();

            for (Map.Entry<String, String> s : infoIds) {
                //字段名不为空时，这个字段才参与拼接
                if (StringUtils.isNotBlank(s.getKey())) {
                    String key = s.getKey();
                    String value = s.getValue();
                    if (utf) {
                        // A null value with utf set throws inside encode, and the catch below
                        // returns null. Without utf, the text "null" is appended.
                        value = URLEncoder.encode(value, "utf-8");
                    }
                    //把字段名 和 字段值 拼接在一起
                    if (cap) {
                        // Keys are lowercased after sorting, so the order follows the original
                        // case. "B" sorts before "a".
                        temp.append(key.toLowerCase() + "=" + value);
                    } else {
                        temp.append(key + "=" + value);
                    }
                    temp.append("&");
                }
            }
            //最终把 所有的参数名和参数值串在一起的 最终的排序结果
            url = temp.toString();
            if (!url.isEmpty()) {
                // This drops the trailing '&'. An empty map, or one with only blank keys, returns
                // "".
                return url.substring(0, url.length() - 1);
            }
        } catch (Exception e) {
            return null;
        }
        return url;
    }
}
