// Stand-in for libGDX's obfuscated FileHandle (com.badlogic.gdx.files.FileHandle): hands on to libGDX 1.11.0.
package com.badlogic.gdx.c;

import com.badlogic.gdx.files.FileHandle;

import java.io.FileFilter;
import java.io.FilenameFilter;
import java.io.InputStream;
import java.io.OutputStream;
import java.nio.ByteBuffer;
import java.nio.channels.FileChannel;

/**
 * FileHandle under its obfuscated member names. It wraps the handle the backend gives (on Android an
 * internal file is read from the app's assets) and hands the reading and writing calls on to it.
 */
public class a_2 extends FileHandle {
    private final FileHandle real;

    private a_2(FileHandle real) {
        super(real.file(), real.type());
        this.real = real;
    }

    /** The handle itself when it is one of these, else one wrapping it. */
    public static a_2 of(FileHandle handle) {
        if (handle == null || handle instanceof a_2) {
            return (a_2) handle;
        }
        return new a_2(handle);
    }

    /** The backend's handle, for libGDX calls that read the file themselves. */
    public static FileHandle real(FileHandle handle) {
        return handle instanceof a_2 ? ((a_2) handle).real : handle;
    }

    /** exists(). */
    public boolean d() {
        return exists();
    }

    /** readString(String charset). */
    public String d(String charset) {
        return readString(charset);
    }

    /** readString(). */
    public String n() {
        return readString();
    }

    @Override public InputStream read() { return real.read(); }
    @Override public ByteBuffer map() { return real.map(); }
    @Override public ByteBuffer map(FileChannel.MapMode mode) { return real.map(mode); }
    @Override public OutputStream write(boolean append) { return real.write(append); }
    @Override public OutputStream write(boolean append, int bufferSize) { return real.write(append, bufferSize); }
    @Override public FileHandle[] list() { return real.list(); }
    @Override public FileHandle[] list(FileFilter filter) { return real.list(filter); }
    @Override public FileHandle[] list(FilenameFilter filter) { return real.list(filter); }
    @Override public FileHandle[] list(String suffix) { return real.list(suffix); }
    @Override public boolean isDirectory() { return real.isDirectory(); }
    @Override public FileHandle child(String name) { return of(real.child(name)); }
    @Override public FileHandle sibling(String name) { return of(real.sibling(name)); }
    @Override public FileHandle parent() { return of(real.parent()); }
    @Override public void mkdirs() { real.mkdirs(); }
    @Override public boolean exists() { return real.exists(); }
    @Override public boolean delete() { return real.delete(); }
    @Override public boolean deleteDirectory() { return real.deleteDirectory(); }
    @Override public void emptyDirectory(boolean preserveTree) { real.emptyDirectory(preserveTree); }
    @Override public long length() { return real.length(); }
    @Override public long lastModified() { return real.lastModified(); }
    @Override public java.io.File file() { return real.file(); }
}
