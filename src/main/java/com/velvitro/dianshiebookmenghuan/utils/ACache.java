/*
 * Stores each value as a Java-serialized file in one directory, named after the key's hash code;
 * put overwrites that file, getAsObject reads it back and remove deletes it.
 */
package com.velvitro.dianshiebookmenghuan.utils;

import java.io.File;
import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.io.ObjectInputStream;
import java.io.ObjectOutputStream;
import java.io.Serializable;

/**
 * 文件缓存：每个 key 一个文件，值以 Java 序列化保存在给定目录下
 */
public class ACache {
    private final File mDir;

    private ACache(File dir) {
        mDir = dir;
        // The directory is made here so put can open its file without checking for it.
        dir.mkdirs();
    }

    public static ACache get(File cacheDir) {
        return new ACache(cacheDir);
    }

    public void put(String key, Serializable value) {
        try (ObjectOutputStream out = new ObjectOutputStream(new FileOutputStream(file(key)))) {
            out.writeObject(value);
        } catch (Exception e) {
            LogUtils.e(e.toString());
        }
    }

    /**
     * 无缓存或读取失败时返回 null
     */
    public Object getAsObject(String key) {
        File f = file(key);
        if (!f.exists()) {
            return null;
        }
        try (ObjectInputStream in = new ObjectInputStream(new FileInputStream(f))) {
            return in.readObject();
        } catch (Exception e) {
            LogUtils.e(e.toString());
            return null;
        }
    }

    public boolean remove(String key) {
        // Returns false when no file exists for the key.
        return file(key).delete();
    }

    private File file(String key) {
        // The file name is the decimal hash code, so key "a" (hash 97) is stored in a file named
        // 97.
        return new File(mDir, String.valueOf(key.hashCode()));
    }
}
