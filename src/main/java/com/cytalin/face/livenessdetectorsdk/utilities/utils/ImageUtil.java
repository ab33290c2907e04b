/*
 * Converts camera preview frames and image bytes into Bitmaps and back. The frame converters read
 * the preview format, decode the data, then mirror the image horizontally and rotate it through a
 * Matrix. Both convertCapturedDataToBitmap overloads first turn NV21 data into JPEG through
 * YuvImage, one over a cropped square and one over the whole frame. The remaining helpers rotate,
 * upscale or crop Bitmaps, encode Bitmaps or ARGB pixel arrays to JPEG bytes, and extract ARGB
 * pixels and turn them into 8-bit greyscale.
 */
package com.cytalin.face.livenessdetectorsdk.utilities.utils;

import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.BitmapFactory.Options;
import android.graphics.ImageFormat;
import android.graphics.Matrix;
import android.graphics.Rect;
import android.graphics.YuvImage;
import android.hardware.Camera;

import java.io.ByteArrayOutputStream;
import java.io.IOException;

public class ImageUtil {

  /**
   * 旋转bitmap
   * @param origin 原图
   * @param alpha 旋转角度
   * @return 旋转后的图片
   */
  public static Bitmap getRotateBitmap(Bitmap origin, float alpha) {
    // Rotation is about the origin, and createBitmap sizes the result to the rotated bounds;
    // filtering is off, so angles that are not multiples of 90 are not smoothed.
    Matrix m = new Matrix();
    m.postRotate(alpha);
    return Bitmap.createBitmap(origin, 0, 0, origin.getWidth(), origin.getHeight(), m, false);
  }

  /**
   * 将拍摄的照片byte数组转换成bitmap，并进行适当的缩放与旋转以适合显示
   *
   * @param bt byte数组
   * @return 缩放、翻转并旋转后的Bitmap对象
   */
  public static Bitmap convertByteArrayToBitmap(byte[] bt, Camera camera) {
    // 预览图像尺寸
    Camera.Parameters parameters = camera.getParameters();
    int originImageWidth = parameters.getPreviewSize().width;
    int originImageHeight = parameters.getPreviewSize().height;

    // 配置解码参数
    Options opts = new Options();
    opts.outWidth = originImageWidth;
    opts.outHeight = originImageHeight;
    opts.inPreferredConfig = Bitmap.Config.RGB_565;
    opts.inMutable = true;

    Bitmap tempBitmap = null;

    if (parameters.getPreviewFormat() == ImageFormat.NV21) { // 处理NV21格式的相机图像数据
      tempBitmap = BitmapFactory.decodeByteArray(bt, 0, bt.length, opts);
    } else if (parameters.getPreviewFormat() == ImageFormat.RGB_565) { // 处理RGB565格式的相机图像数据
      tempBitmap = BitmapFactory.decodeByteArray(bt, 0, bt.length, opts);
    }

    // 显式垃圾回收，防止手机内存占用过大而程序崩溃
    System.gc();

    // 图片尺寸缩小
    Matrix matrix = new Matrix();
    // Shrinks only when the shorter side exceeds 1080, scaling both axes by 1080 divided by that
    // side. For a 1440x1920 frame the factor is 0.75, giving 1080x1440, which the mirror keeps and
    // the 90 degree rotation turns into 1440x1080.
    float maxSideOfImage = 1080;
    float minSizeOfImage = Math.min(tempBitmap.getWidth(), tempBitmap.getHeight());
    if (minSizeOfImage > maxSideOfImage) {
      float scaleFactor = maxSideOfImage / minSizeOfImage;
      matrix.setScale(scaleFactor, scaleFactor);
    }
    // 左右翻转
    matrix.postScale(-1, 1);
    // 旋转90度
    matrix.postRotate(90);

    tempBitmap =
        Bitmap.createBitmap(
            tempBitmap, 0, 0, tempBitmap.getWidth(), tempBitmap.getHeight(), matrix, true);
    return tempBitmap;
  }

  /**
   * 将图片byte数组转换成bitmap，并截取其中的一块区域
   *
   * @param bt 相机图像数据
   * @param cameraFacing 为true时不旋转，否则旋转90度；两种情况都会左右翻转
   * @param previewWidth 图像数据的宽度
   * @param previewHeight 图像数据的高度
   * @param quality JPG压缩质量
   * @param previewFormat 图像数据格式
   * @return 翻转并旋转后的Bitmap对象
   * @see ImageFormat
   * @see YuvImage
   */
  public static Bitmap convertCapturedDataToBitmap(byte[] bt, boolean cameraFacing,
      int previewWidth, int previewHeight, int quality, int previewFormat) {

    // 配置解码参数
    Options opts = new Options();
    opts.inPreferredConfig = Bitmap.Config.RGB_565;
    opts.inMutable = true;
    opts.inSampleSize = 1;

    Bitmap tempBitmap = null;
    if (previewFormat == ImageFormat.NV21) { // 处理NV21格式的相机图像数据
      YuvImage image = new YuvImage(bt, ImageFormat.NV21, previewWidth, previewHeight, null);
      ByteArrayOutputStream bos = new ByteArrayOutputStream();
      // The crop is a square whose side is 80% of the frame height, centred vertically and ending
      // at 80% of the width. For 640x480, desHeight is 384 and desWidth is 512, so the rect is
      // left 128, top 48, right 512, bottom 432: a 384x384 region.
      int desHeight = previewHeight * 8 / 10;
      int desWidth = previewWidth * 4 / 5;
      Rect rect = new Rect((desWidth -desHeight),
          ((previewHeight - desHeight) / 2),desWidth,
          ((desHeight + previewHeight) / 2));
      // A failed compression is only logged; decoding then goes on with whatever bytes the stream
      // holds.
      if (!image.compressToJpeg(rect, quality, bos)) {
        LogUtil.e("convertCapturedDataToBitmap", "failed to compress image to JPG, image size: "+previewWidth + "x" +previewHeight
            +", region to be compressed: " + rect.width() + "x" + rect.height()
            +", JPG Quality = " + quality);
      }
      byte[] jpgByteBufs = bos.toByteArray();
      tempBitmap = BitmapFactory.decodeByteArray(jpgByteBufs, 0, jpgByteBufs.length, opts);
    } else if (previewFormat == ImageFormat.RGB_565) { // 处理RGB565格式的相机图像数据
      tempBitmap = BitmapFactory.decodeByteArray(bt, 0, bt.length, opts);
    }

    Matrix matrix = new Matrix();
    // Mirroring is applied before the rotation; a square crop keeps its size either way, while a
    // non-square RGB_565 image swaps width and height when rotated.
    matrix.postScale(-1, 1);
    matrix.postRotate(cameraFacing ? 0 : 90);

    tempBitmap =
        Bitmap.createBitmap(
            tempBitmap, 0, 0, tempBitmap.getWidth(), tempBitmap.getHeight(), matrix, true);

    return tempBitmap;
  }


  public static Bitmap convertCapturedDataToBitmap(byte[] bt, Camera camera, boolean cameraFacing) {
    // 预览图像尺寸
    Camera.Parameters parameters = camera.getParameters();
    int originImageWidth = parameters.getPreviewSize().width;
    int originImageHeight = parameters.getPreviewSize().height;

    // 配置解码参数
    Options opts = new Options();
    opts.inPreferredConfig = Bitmap.Config.RGB_565;
    opts.inMutable = true;

    Bitmap tempBitmap = null;
    if (parameters.getPreviewFormat() == ImageFormat.NV21) { // 处理NV21格式的相机图像数据
      YuvImage image = new YuvImage(bt, ImageFormat.NV21, originImageWidth, originImageHeight,
          null);
      ByteArrayOutputStream bos = new ByteArrayOutputStream();
      // Unlike the six-argument overload, the whole preview frame is compressed, with no crop.
      Rect rect = new Rect(0, 0, originImageWidth, originImageHeight);
      // JPG压缩质量
      int quality = 75;
      if (!image.compressToJpeg(rect, quality, bos)) {
        LogUtil.e("ImageUtil", "failed to compress image to JPG, image size: "+originImageWidth + "x" +originImageHeight
            +", region to be compressed: " + rect.width() + "x" + rect.height()
            +", JPG Quality = " + quality);
      }
      byte[] jpgByteBufs = bos.toByteArray();
      tempBitmap = BitmapFactory.decodeByteArray(jpgByteBufs, 0, jpgByteBufs.length, opts);
    } else if (parameters.getPreviewFormat() == ImageFormat.RGB_565) { // 处理RGB565格式的相机图像数据
      tempBitmap = BitmapFactory.decodeByteArray(bt, 0, bt.length, opts);
    }

    // 显式垃圾回收，防止手机内存占用过大而程序崩溃
    System.gc();

    Matrix matrix = new Matrix();
    // After the mirror, cameraFacing true turns the image by -90 degrees and false by +90, so both
    // cases swap width and height.
    matrix.postScale(-1, 1);
    // 旋转90度
    matrix.postRotate(cameraFacing ? (-90) : 90);

    tempBitmap =
        Bitmap.createBitmap(
            tempBitmap, 0, 0, tempBitmap.getWidth(), tempBitmap.getHeight(), matrix, true);

    return tempBitmap;
  }

  /**
   * 获取压缩后的jpeg图片数据
   * @param pictureBitmap 原图
   * @param quality 0-100指,0压缩率最大，100压缩率最小
   * @return jpeg数据，失败时为null
   */
  public static byte[] convertBitmapToJPEGByteArray(Bitmap pictureBitmap, int quality) {
    try {
      ByteArrayOutputStream byteArrayOutputStream = new ByteArrayOutputStream();
      // The array is copied out before flush and close, which leave a ByteArrayOutputStream's
      // contents unchanged.
      pictureBitmap.compress(Bitmap.CompressFormat.JPEG, quality, byteArrayOutputStream);
      byte[] byteArray = byteArrayOutputStream.toByteArray();
      byteArrayOutputStream.flush();
      byteArrayOutputStream.close();
      return byteArray;
    } catch (IOException e) {
      LogUtil.e("ImageUtil", "convertBitmapToJPEGByteArray fail",e);
      return null;
    }
  }

  /**
   把 ARGB 格式的像素数据 转换为 JpegByteArray
   */
  public static byte[] convertARGBDataToJpegByteArray(int[] pixelVals,int w,int h,int quality) {
    // Returns null for a null array or a non-positive size. Otherwise pixelVals must hold at least
    // w*h values laid out row by row, since setPixels reads them with a stride of w.
    if (pixelVals == null || w <= 0 || h <= 0) {
      return null;
    }
    Bitmap bm = Bitmap.createBitmap(w, h, Bitmap.Config.ARGB_8888);
    bm.setPixels(pixelVals, 0, w, 0, 0, w, h);
    return convertBitmapToJPEGByteArray(bm, quality);


  }
  public static Bitmap getScaledBitmap(byte[] bytes, int viewWidth, int viewHeight,
      int targetW, Options bitmapOptions) {
    // 计算采样率（解码时使用的是传入的bitmapOptions）
    Options opts = new Options();
    opts.inSampleSize = 1;
    if (viewWidth > targetW) {
      int photoW = viewWidth / 2;
      while ((photoW / opts.inSampleSize) >= targetW) {
        opts.inSampleSize *= 2;
      }
    }

    Bitmap pictureBitamp = BitmapFactory.decodeByteArray(bytes, 0, bytes.length, bitmapOptions);

    Matrix matrix = new Matrix();
    // Returns the decoded bitmap as it is when it is already at least targetW wide. Otherwise both
    // axes are scaled by targetW over its width, so a 400x300 image with targetW 800 becomes
    // 800x600.
    if (targetW <= pictureBitamp.getWidth()) {
      // 只放大，不缩小
      return pictureBitamp;
    }
    float scaleFactor = targetW / (float) pictureBitamp.getWidth();
    matrix.postScale(scaleFactor, scaleFactor);
    pictureBitamp =
        Bitmap.createBitmap(pictureBitamp, 0, 0, pictureBitamp.getWidth(),
            pictureBitamp.getHeight(), matrix, true);

    return pictureBitamp;
  }

  /**
   * For a 1000x800 bitmap with limits 640x480 the result is 640x480; a 500x300 bitmap with the
   * same limits comes back at its own size.
   */
  public static Bitmap getSubBitmap(Bitmap bitmap, int maxWidth, int maxHeight) {
    // 从左上角截取，宽高不超过原图尺寸
    return Bitmap.createBitmap(bitmap, 0, 0, Math.min(bitmap.getWidth(), maxWidth),
        Math.min(bitmap.getHeight(), maxHeight));
  }

  /**
   * 获取一个Bitmap数据的像素值，使用ARGB的格式按顺序存于int数组中，形式为0xaarrggbb，其中aarrggbb均为16进制
   *
   * @param bitmap 原图
   * @return 每一个像素的ARGB值
   */
  public static int[] getPixels(Bitmap bitmap) {
    // The array holds width*height values, and a stride equal to the width packs the rows back to
    // back, so pixel (x, y) is at index y*width + x.
    int[] pixels = new int[bitmap.getHeight() * bitmap.getWidth()];
    bitmap.getPixels(pixels, 0, bitmap.getWidth(), 0, 0, bitmap.getWidth(), bitmap.getHeight());
    return pixels;
  }

  /**
   * 将原图转换为灰度图
   *
   * @param My_Pixel 原图像素值
   * @param w 灰度图像的宽度
   * @param h 灰度图像的高度
   * @return 灰度图的像素值，
   */
  public static byte[] toGreyScale(int[] My_Pixel, int w, int h) {
    // 待处理像素点数
    int total = w * h;
    // 灰度图像素点
    byte[] GreyPix = new byte[total];

    // 图片转灰度计算公式：Gray = R*0.299 + G*0.587 + B*0.114;
    for (int i = 0; i < total; i++) {
      // My_Pixel must hold at least w*h values; the alpha byte is ignored, and each channel is
      // masked to 0..255.
      int R = (My_Pixel[i] >> 16) & 0xff; // 右移16位后与0xff做与运算，得到R分量
      int G = (My_Pixel[i] >> 8) & 0xff; // G分量
      int B = My_Pixel[i] & 0xff;

      // The weights sum to 1, so the result stays within 0..255 and is truncated toward zero: pure
      // red gives 76.245 and so 76. Values above 127 read back negative as signed Java bytes, so
      // reading them as 0..255 needs a mask with 0xff.
      GreyPix[i] = (byte) (R * 0.299f + G * 0.587f + B * 0.114f); // 将rgb转化成灰度
    }

    return GreyPix;
  }
}
