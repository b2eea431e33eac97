// Stand-in for Luban 1.x (image compression, not served): names the compressed file, given the
// source file's path.
package top.zibin.luban;

public interface OnRenameListener {
    String rename(String filePath);
}
