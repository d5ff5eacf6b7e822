// Stand-in for the Baidu OCR SDK's GeneralParams (the SDK is not served here): the image file
// to recognize.
package com.baidu.ocr.sdk.model;

import java.io.File;

public class GeneralParams {

    private File imageFile;

    public File getImageFile() {
        return imageFile;
    }

    public void setImageFile(File imageFile) {
        this.imageFile = imageFile;
    }
}
