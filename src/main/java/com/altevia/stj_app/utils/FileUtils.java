/*
 * Reads a whole file into a byte array and writes a byte array to a file. Failures are reported by
 * an empty array or false rather than by a thrown IOException.
 */
package com.altevia.stj_app.utils;

import java.io.File;
import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.io.IOException;

/**
 * 文件读写
 */
public class FileUtils {

    /**
     * 读取文件的全部内容, 读取失败时返回空数组
     */
    public static byte[] readBytes(String path) {
        // A missing file has length 0, and opening it throws FileNotFoundException, so the caller
        // gets an empty array.
        File file = new File(path);
        byte[] bytes = new byte[(int) file.length()];
        try (FileInputStream in = new FileInputStream(file)) {
            int read = 0;
            // A single read may return fewer bytes than asked for, so the loop continues until the
            // buffer is full. For example, a 10-byte file read as 6 then 4 moves read from 0 to 6
            // to 10.
            while (read < bytes.length) {
                int n = in.read(bytes, read, bytes.length - read);
                // At an early end of stream, read returns -1 and the rest of the buffer stays
                // zero.
                if (n < 0) {
                    break;
                }
                read += n;
            }
            return bytes;
        } catch (IOException e) {
            return new byte[0];
        }
    }

    /**
     * 把数据写入文件, 成功时返回true
     */
    public static boolean writeBytes(byte[] data, String path) {
        File file = new File(path);
        // getParentFile is null for a bare name such as "a.bin", so directory creation is skipped.
        if (file.getParentFile() != null) {
            file.getParentFile().mkdirs();
        }
        // FileOutputStream truncates an existing file, so its old content is replaced and not
        // appended to.
        try (FileOutputStream out = new FileOutputStream(file)) {
            out.write(data);
            return true;
        } catch (IOException e) {
            return false;
        }
    }
}
