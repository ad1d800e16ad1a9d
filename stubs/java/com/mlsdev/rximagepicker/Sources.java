/* Stand-in for the RxImagePicker library (not available here): the image sources the app asks for. */
package com.mlsdev.rximagepicker;

public enum Sources {
    GALLERY
}
