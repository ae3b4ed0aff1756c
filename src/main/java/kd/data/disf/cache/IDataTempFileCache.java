/*
 * Keeps each entry in a file of its own in a folder under the system temp folder, named by the
 * hex digits of the key's UTF-8 bytes. A file holds the entry's expiry time in milliseconds
 * (Long.MAX_VALUE for none) followed by the serialized content; an entry read after its expiry
 * time is deleted and reads as null.
 */
package kd.data.disf.cache;

import java.io.File;
import java.io.FileInputStream;
import java.io.FileNotFoundException;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.ObjectInputStream;
import java.io.ObjectOutputStream;
import java.nio.charset.StandardCharsets;

import kd.bos.exception.ErrorCode;
import kd.bos.exception.KDBizException;
import kd.sdk.annotation.SdkDeprecated;

/**
 * 二开使用,临时文件缓存
 */
@SdkDeprecated
public class IDataTempFileCache implements IDataCacheEntry {

    private static final IDataTempFileCache instance = new IDataTempFileCache();

    @SdkDeprecated
    public static IDataTempFileCache getInstance() {
        return instance;
    }

    /**
     * 缓存文件所在目录
     */
    private final File cacheDir = new File(System.getProperty("java.io.tmpdir"), "IDataTempFileCache");

    private IDataTempFileCache() {
    }

    private File getCacheFile(String key) {
        StringBuilder fileName = new StringBuilder();
        for (byte b : key.getBytes(StandardCharsets.UTF_8)) {
            fileName.append(String.format("%02x", b));
        }
        return new File(cacheDir, fileName.toString());
    }

    private void write(String key, Object content, long expireTime) {
        cacheDir.mkdirs();
        try (ObjectOutputStream out = new ObjectOutputStream(new FileOutputStream(getCacheFile(key)))) {
            out.writeLong(expireTime);
            out.writeObject(content);
        } catch (IOException e) {
            throw new KDBizException(e, new ErrorCode("", e.getMessage()));
        }
    }

    @Override
    @SdkDeprecated
    public void put(String key, Object content) {
        write(key, content, Long.MAX_VALUE);
    }

    @Override
    @SdkDeprecated
    public void put(String key, Object content, int timeout) {
        write(key, content, System.currentTimeMillis() + timeout * 1000L);
    }

    @Override
    @SdkDeprecated
    public <T> T get(String key, Class<T> classType) {
        long expireTime;
        Object content;
        try (ObjectInputStream in = new ObjectInputStream(new FileInputStream(getCacheFile(key)))) {
            expireTime = in.readLong();
            content = in.readObject();
        } catch (FileNotFoundException e) {
            // Never put, removed or cleared.
            return null;
        } catch (IOException | ClassNotFoundException e) {
            throw new KDBizException(e, new ErrorCode("", e.getMessage()));
        }
        if (expireTime <= System.currentTimeMillis()) {
            remove(key);
            return null;
        }
        return classType.cast(content);
    }

    @Override
    @SdkDeprecated
    public void remove(String key) {
        getCacheFile(key).delete();
    }

    @Override
    @SdkDeprecated
    public void clear() {
        File[] cacheFiles = cacheDir.listFiles();
        if (cacheFiles != null) {
            for (File cacheFile : cacheFiles) {
                cacheFile.delete();
            }
        }
    }
}
