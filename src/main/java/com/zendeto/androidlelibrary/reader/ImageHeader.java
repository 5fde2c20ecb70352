package com.zendeto.androidlelibrary.reader;

/**
 * Header of a camera capture (see Utils.splitAndSave). The header layout is not held by this
 * source, so nothing is decoded: headerSize stays -1, which tells splitAndSave not to split.
 */
public class ImageHeader {
    public boolean hasExtraData;
    public boolean IsRawImage;
    public int headerSize = -1;
    public int RawImageWidth;
    public int RawImageHeight;

    public ImageHeader(byte[] data) {
    }
}
