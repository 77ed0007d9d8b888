/*
 * Keeps a list of strings in a UTF-8 text file, one per line: the list can be read back, replaced
 * wholesale or extended by one line. Reading skips empty lines, so a stored "" disappears on the
 * next read. A string containing a newline comes back as two entries.
 */
package zity.net.basecommonmodule.utils;

import java.io.BufferedReader;
import java.io.File;
import java.io.FileInputStream;
import java.io.IOException;
import java.io.InputStreamReader;
import java.nio.charset.StandardCharsets;
import java.util.ArrayList;
import java.util.List;

/**
 * 以“一行一条”的方式在文本文件里存取字符串。
 */
public class TextCacheUtils {

    /**
     * 读出所有非空行；文件不存在时返回空列表（可修改）。
     */
    public static List<String> readStringBySingleLineToStrings(String path) {
        List<String> list = new ArrayList<>();
        File file = new File(path);
        // A missing path or a directory gives an empty list rather than an error.
        if (!file.isFile()) {
            return list;
        }
        try (BufferedReader reader = new BufferedReader(new InputStreamReader(new FileInputStream(file), StandardCharsets.UTF_8))) {
            String line;
            while ((line = reader.readLine()) != null) {
                if (!line.isEmpty()) {
                    list.add(line);
                }
            }
        } catch (IOException e) {
            // Read errors are only logged; lines read before the failure are still returned.
            LogUtils.d("readStringBySingleLineToStrings", e.getMessage());
        }
        return list;
    }

    /**
     * 用 list 重写整个文件。
     */
    public static void storeStringListBySingleLineOverrideAppendToTxt(String path, List<String> list) {
        StringBuilder sb = new StringBuilder();
        // list must be non-null; an empty list writes an empty file.
        for (String s : list) {
            sb.append(s).append('\n');
        }
        FileIOUtils.writeFileFromBytesByStream(new File(path), sb.toString().getBytes(StandardCharsets.UTF_8), false);
    }

    /**
     * 在文件末尾追加一行。
     */
    public static void storeStringsBySingleLineToTxt(String path, String line) {
        // A null line is written as the text "null".
        FileIOUtils.writeFileFromBytesByStream(new File(path), (line + "\n").getBytes(StandardCharsets.UTF_8), true);
    }
}
