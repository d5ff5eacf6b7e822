/*
 * Callback interface that takes byte chunks, an end notice with a stop flag, and a no-argument
 * translate request.
 */
package com.torrofen.wavelibrary.draw;

public interface OnRecord {
    void write(byte[] bytes, boolean end);

    void end(boolean stop);

    void FileTranslate();
}
