package com.torbezo.cropimage;

/**
 * One image of an IImageList.
 */
public interface IImage {
}
