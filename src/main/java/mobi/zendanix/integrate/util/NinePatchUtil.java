/*
 * Builds a stretchable drawable at runtime from a PNG whose 1-pixel border carries nine-patch
 * markers. decodeDrawable calls decodeBitmap, which decodes the stream and derives a chunk from
 * the border with buildNinePatchChunk. If the platform accepts that chunk, decodeBitmap crops the
 * border and stores the chunk in the bitmap by reflection, and decodeDrawable then reads the
 * padding back out of it. The chunk is a 32-byte header followed by x boundaries, y boundaries and
 * one int per region, all as little-endian ints.
 */
package mobi.zendanix.integrate.util;

import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.NinePatch;
import android.graphics.Rect;
import android.graphics.drawable.BitmapDrawable;
import android.graphics.drawable.Drawable;
import android.graphics.drawable.NinePatchDrawable;

import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.lang.reflect.Field;

/**
 * 该类封装了读取、解析、生成9.png的块数据，实现原理为：
 * 9patch.png块数据分布在于图片外框两像素（1px透明像素 + 1px控制像素），生成方法为：剔除外框的两像素，再加上其它数据
 * 块数据解析：
 * 1、xDivs数量为mXivds数组，值为x轴中间透明控制像素个数；
 * 2、yDivs数量为mYivds数组，值为y轴中间透明控制像素个数；
 * 3、Paddings取图片最下和最右两条外框像素；
 * 4、mColor在Java中暂不被使用，仅做buff填充；
 */
public class NinePatchUtil {

    /**
     * Placed in byte 0 of each generated chunk.
     */
    private static final int CHUNK_VERSION = 0x01;

    /**
     * 从InputStream里获取数据生成Drawable
     */
    public static Drawable decodeDrawable(InputStream input) throws Exception {
        // 从流里decode出Bitmap
        Bitmap bitmap = decodeBitmap(input);

        // 如果此bitmap转换出来的块数据为空，那么它不是一个9.png的bitmap
        if (bitmap.getNinePatchChunk() == null) {
            // A null chunk means no chunk was attached to the bitmap, so it is drawn as a plain
            // image.
            return new BitmapDrawable(bitmap);
        } else {
            // 否则，表示它是一个9.png类型的bitmap。
            Rect biasRect = new Rect();
            readPadding(bitmap.getNinePatchChunk(), biasRect);
            return new NinePatchDrawable(bitmap, bitmap.getNinePatchChunk(), biasRect, null);
        }
    }

    /**
     * 从InputStream中获取Bitmap
     */
    public static Bitmap decodeBitmap(InputStream input) throws Exception {
        // decodeBitmap是原始内容
        Bitmap decodeBitmap = BitmapFactory.decodeStream(input);
        byte[] chunk;

        // 生成块数据
        chunk = buildNinePatchChunk(decodeBitmap);

        // 如果是有效的块数据，那么会生成一个新的bitmap，剪掉四周外框各1像素
        // 否则使用原始内容
        if (NinePatch.isNinePatchChunk(chunk)) {

            // Cropping one pixel per side drops the marker border: a 10x12 source becomes 8x10,
            // matching the pixel ranges the chunk was built from.
            Bitmap newBitmap = Bitmap.createBitmap(decodeBitmap, 1, 1, decodeBitmap.getWidth() - 2, decodeBitmap.getHeight() - 2);

            // The source is recycled before the reflection; if Bitmap has no field named
            // mNinePatchChunk, getDeclaredField throws and the exception leaves the method.
            decodeBitmap.recycle();

            // 生成之后还须对块数据进行设置，否则在Java里找不到块数据
            Field mNinePatchChunk = newBitmap.getClass().getDeclaredField("mNinePatchChunk");
            mNinePatchChunk.setAccessible(true);
            // Writing the private field is what lets getNinePatchChunk return this chunk in
            // decodeDrawable.
            mNinePatchChunk.set(newBitmap, chunk);

            return newBitmap;
        } else {
            return decodeBitmap;
        }
    }

    /**
     * 从块数据中读取padding
     */
    public static void readPadding(byte[] chunk, Rect padding) {
        // Offsets 12, 16, 20 and 24 hold left, right, top and bottom, the same places
        // fillPaddingFromMarkers writes them.
        int offset = 12;
        padding.left = readInt(chunk, offset);
        offset += 4;
        padding.right = readInt(chunk, offset);
        offset += 4;
        padding.top = readInt(chunk, offset);
        offset += 4;
        padding.bottom = readInt(chunk, offset);
    }

    /**
     * 根据原始的bitmap生成块数据
     */
    public static byte[] buildNinePatchChunk(Bitmap bitmap) throws IOException {
        // 原始Bitmap的宽高
        int bmpWidth = bitmap.getWidth();
        int bmpHeight = bitmap.getHeight();

        // 32 zero bytes reserve the header; counts and padding are patched in afterwards, and
        // header bytes that are never patched stay zero.
        ByteArrayOutputStream buffer = new ByteArrayOutputStream();
        for (int i = 0; i < 32; i++) {
            buffer.write(0);
        }

        // 从第一行检测x轴中间透明控制像素
        int[] xPixels = new int[bmpWidth - 2];
        bitmap.getPixels(xPixels, 0, bmpWidth, 1, 0, xPixels.length, 1);

        // 记录最左边是否为控制像素
        boolean first = (xPixels[0] == 0xff000000);

        // 记录最右边是否为控制像素
        boolean last = (xPixels[xPixels.length - 1] == 0xff000000);

        int prevX = 0;
        int xDivs = 0;

        for (int i = 0, len = xPixels.length; i < len; i++) {

            // A boundary is written wherever the pixel value differs from the previous one,
            // starting from 0 (transparent): with B for black, [0,0,B,B,B,0] writes 2 and 5.
            if (prevX != xPixels[i]) {
                xDivs++;
                writeInt(buffer, i);
                prevX = xPixels[i];

            }
        }
        // A black run reaching the end has no closing change, so the length is written instead:
        // [0,B,B] gives 1, then 3.
        if (last) {
            xDivs++;
            writeInt(buffer, xPixels.length);
        }
        // The header counts the boundaries written, as the platform reads them.
        int xBoundaries = xDivs;
        // Regions are boundaries plus one, less one for each edge the black touches: 2 boundaries
        // clear of both edges give 3 regions, and [0,B,B] gives 2.
        xDivs = xDivs+1;
        if (first) {
            xDivs--;
        }


        if (last) {
            xDivs--;
        }

        // 从第一列检测y轴中间透明控制像素
        int[] yPixels = new int[bmpHeight - 2];
        // Width 1 and stride 1 read the left column downward from y = 1, skipping the corners.
        bitmap.getPixels(yPixels, 0, 1, 0, 1, 1, yPixels.length);

        // 记录最上边是否为控制像素
        first = (yPixels[0] == 0xFF000000);

        // 记录最下边是否为控制像素
        last = (yPixels[yPixels.length - 1] == 0xFF000000);

        prevX = 0;
        int yDivs = 0;


        for (int i = 0, len = yPixels.length; i < len; i++) {

            if (prevX != yPixels[i]) {
                yDivs++;
                writeInt(buffer, i);
                prevX = yPixels[i];

            }
        }

        if (last) {
            yDivs++;
            writeInt(buffer, yPixels.length);
        }
        int yBoundaries = yDivs;

        yDivs = yDivs+1;
        if (first) {
            yDivs--;
        }


        if (last) {
            yDivs--;
        }


        // One int per grid region; 3 x regions and 3 y regions give nine ints of 1.
        int divs = xDivs * yDivs;
        for (int i = 0; i < divs; i++) {
            writeInt(buffer, 0x00000001);
        }

        byte[] chunk = buffer.toByteArray();
        chunk[0] = CHUNK_VERSION;
        // The (byte) casts keep only the low 8 bits, so counts over 255 wrap.
        chunk[1] = (byte) xBoundaries;
        chunk[2] = (byte) yBoundaries;
        chunk[3] = (byte) divs;

        fillPaddingFromMarkers(bitmap, chunk);


        return chunk;
    }

    /**
     * 获取最下和最右2条外框像素的padding
     */
    private static void fillPaddingFromMarkers(Bitmap bitmap, byte[] chunk) {

        int[] tmpPixel = new int[bitmap.getWidth() - 2];
        // Left padding is the index of the first black pixel in the bottom row, corners excluded;
        // with no black pixel the header's zero bytes remain.
        bitmap.getPixels(tmpPixel, 0, tmpPixel.length, 1, bitmap.getHeight() - 1, tmpPixel.length, 1);
        for (int i = 0; i < tmpPixel.length; i++) {
            if (0xff000000 == tmpPixel[i]) {
                writeIntAt(chunk, 12, i);
                break;
            }
        }

        for (int i = tmpPixel.length - 1; i >= 0; i--) {
            if (0xff000000 == tmpPixel[i]) {
                // Uses length - i - 1. With length 8 and the last black pixel at 5, this gives 2.
                writeIntAt(chunk, 16, tmpPixel.length - i - 1);
                break;
            }
        }

        tmpPixel = new int[bitmap.getHeight() - 2];
        // The right column gives top padding from its first black pixel and bottom padding from
        // its last.
        bitmap.getPixels(tmpPixel, 0, 1, bitmap.getWidth() - 1, 1, 1, tmpPixel.length);
        for (int i = 0; i < tmpPixel.length; i++) {
            if (0xff000000 == tmpPixel[i]) {
                writeIntAt(chunk, 20, i);
                break;
            }
        }
        for (int i = tmpPixel.length - 1; i >= 0; i--) {
            if (0xff000000 == tmpPixel[i]) {
                writeIntAt(chunk, 24, tmpPixel.length - i - 1);
                break;
            }
        }

    }

    /**
     * 按字节写int
     */
    private static void writeInt(OutputStream buffer, int value) throws IOException {
        // Low byte first: 5 becomes 05 00 00 00, the order readInt and writeIntAt share.
        buffer.write(value & 0xff);
        buffer.write((value >> 8) & 0xff);
        buffer.write((value >> 16) & 0xff);
        buffer.write((value >> 24) & 0xff);
    }

    /**
     * 按字节写int到specify位置
     */
    private static void writeIntAt(byte[] buffer, int offset, int value) {
        buffer[offset] = (byte) value;
        buffer[offset + 1] = (byte) (value >> 8);
        buffer[offset + 2] = (byte) (value >> 16);
        buffer[offset + 3] = (byte) (value >> 24);
    }

    /**
     * 从specify位置读取4个字节组成int
     */
    private static int readInt(byte[] buffer, int offset) {
        // Masking with 0xff stops sign extension; unmasked, a byte 0x80 would read as -128 and
        // fill all the higher bits.
        return (buffer[offset] & 0xff) | ((buffer[offset + 1] & 0xff) << 8) | ((buffer[offset + 2] & 0xff) << 16) |
                ((buffer[offset + 3] & 0xff) << 24);
    }


}
