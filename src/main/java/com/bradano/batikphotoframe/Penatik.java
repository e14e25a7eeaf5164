/*
 * Builds a 500x500 ARGB picture from three sources: a shape mask and a motif loaded from assets,
 * plus the user's photo after a colour filter has been applied. Each pixel that is exactly zero in
 * the shape takes the motif pixel, and every other pixel takes the filtered photo pixel. An
 * optional frame layer, chosen by matching batik.efekFrame against the constants, is then drawn
 * over the result through a Canvas. The intermediate bitmaps are recycled, and only the new result
 * bitmap is returned for the caller to own.
 */
package com.bradano.batikphotoframe;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Paint;

public class Penatik {
    /**
     * These strings are compared case-insensitively with batik.efekFrame; any value that matches
     * none of the four branches, NORMAL included, leaves the picture without a frame.
     */
    public static final String GLOW="GLOW";
    public static final String SHADOW="SHADOW";
    public static final String BLUR="BLUR";
    public static final String COLOR_TRANSPARENT="COLOR TRANSPARENT";
    public static final String NORMAL="NORMAL";
    public static Bitmap createBatik(Context context, Bitmap foto, Batik batik){
        int[] pixelShape,pixelMotif,pixelFoto,pixelResult;
        int[] pixelFrame;
        int widthShape,heightShape;
        // The output size is fixed, so the shape's width and height must fit inside 500x500, or
        // setPixels below throws IllegalArgumentException; any area outside the shape stays fully
        // transparent.
        Bitmap bitmapRes= Bitmap.createBitmap(500, 500, Bitmap.Config.ARGB_8888);

        // The canvas draws into bitmapRes, so frame layers drawn later are composited on top of
        // the pixels written by setPixels.
        Canvas canvas = new Canvas(bitmapRes);
        //load frame/shape
        Bitmap shape= BitmapEncoder.getAssetBitmap(context,"shape/big/"+batik.shape+".png");
        //load motif
        Bitmap motif= BitmapEncoder.getAssetBitmap(context,"motif/big/"+batik.motif+".jpg");
        //proses filter foto
        Bitmap filteredPhoto=null;
        // Mixer values are stored as percentages and scaled to factors, for example brightness 100
        // becomes 1.0F and red 50 becomes 0.5F; any other effect name goes to EfekPhoto with the
        // unscaled brightness.
        if(batik.efekPhoto.equalsIgnoreCase("COLOR MIXER")) {
            float brightness = batik.brightness/100.0F;
            float red = batik.red/100.0F;
            float green = batik.green/100.0F;
            float blue = batik.blue/100.0F;
            filteredPhoto = BitmapEncoder.colorMixer(foto, brightness, red, green, blue);
        }else{
            filteredPhoto= EfekPhoto.getPhotoEffect(foto,batik.efekPhoto,batik.brightness);
        }
        widthShape=shape.getWidth();
        heightShape=shape.getHeight();
        //memasang foto ke dalam shape;
        pixelShape= new int[widthShape*heightShape];
        shape.getPixels(pixelShape,0,widthShape,0,0,widthShape,heightShape);
        //ambil pixel dari motif
        pixelMotif = new int[widthShape * heightShape];
        // The motif and the filtered photo are read using the shape's width and height, so both
        // must be at least as large as the shape, or getPixels throws.
        motif.getPixels(pixelMotif, 0, widthShape, 0, 0, widthShape, heightShape);
        //ambil pixel dari photo
        pixelFoto = new int[widthShape * heightShape];
        filteredPhoto.getPixels(pixelFoto, 0, widthShape, 0, 0, widthShape, heightShape);
        //ambil pixel dari hasil
        pixelResult = new int[widthShape * heightShape];
        //ganti warna trnsarapan canvas dengan motif atau foto
        for (int a = 0; a < pixelShape.length;a++){
            // Only the value 0 (fully transparent black) counts as outside the shape; a pixel such
            // as 0x01000000, with alpha 1, still takes the photo pixel.
            if(pixelShape[a]==0){
                pixelResult[a]= pixelMotif[a];
            }else{
                pixelResult[a]=pixelFoto[a];
            }
        }
        // setPixels overwrites the pixels rather than blending them, so the photo's and the
        // motif's own alpha values carry straight into the result.
        bitmapRes.setPixels(pixelResult,0,widthShape,0,0,widthShape,heightShape);
        //membuat frame/stroke canvas
        if(batik.efekFrame.equalsIgnoreCase(SHADOW)) {//shadow
            // Shadow and glow are ready-made images for each shape, drawn unscaled at the origin
            // over the composite.
            Bitmap bitmapFrame = BitmapEncoder.getAssetBitmap(context, "shadow/" + batik.shape + ".png");
            canvas.drawBitmap(bitmapFrame,0,0, null);
            if(bitmapFrame != null && !bitmapFrame.isRecycled()){
                bitmapFrame.recycle();
            }
        }else if(batik.efekFrame.equalsIgnoreCase(GLOW)) {//glow
            Bitmap bitmapFrame = BitmapEncoder.getAssetBitmap(context, "glow/" + batik.shape + ".png");
            canvas.drawBitmap(bitmapFrame,0,0, null);
            if(bitmapFrame != null && !bitmapFrame.isRecycled()){
                bitmapFrame.recycle();
            }
        }else if(batik.efekFrame.equalsIgnoreCase(BLUR)) {//blur
            // Blur recolours the stroke mask with the photo pixel at the same position, so the
            // blurred outline takes on the photo's colours.
            Bitmap bitmapFrame = BitmapEncoder.getAssetBitmap(context, "stroke/" + batik.shape + ".png");
            //mengambil pixel dari frame
            pixelFrame = new int[widthShape * heightShape];
            bitmapFrame.getPixels(pixelFrame, 0, widthShape, 0, 0, widthShape, heightShape);
            Bitmap frame= Bitmap.createBitmap(widthShape,heightShape, Bitmap.Config.ARGB_8888);
            //mengganti default pixel berwarna adalah warna foto
            for (int c = 0; c < pixelFrame.length;c++){
                if(pixelFrame[c]==0){
                    pixelFrame[c]= pixelFrame[c];
                }else{
                    pixelFrame[c]=pixelFoto[c];
                }
            }
            frame.setPixels(pixelFrame, 0, widthShape, 0, 0, widthShape, heightShape);
            //proses blur
            float ratio=1;
            int radius=8;
            // Blurred with radius 8 at ratio 1, then drawn at alpha 160 of 255, so the composite
            // still shows through the blurred outline.
            Bitmap bitmapBlur = BitmapEncoder.blurFast(frame,ratio,radius);
            Paint paint= new Paint();
            paint.setAlpha(160);
            canvas.drawBitmap(bitmapBlur,0,0,paint);
            if(bitmapBlur != null && !bitmapBlur.isRecycled()){
                bitmapBlur.recycle();
            }
            if(frame != null && !frame.isRecycled()){
                frame.recycle();
            }
            if(bitmapFrame != null && !bitmapFrame.isRecycled()){
                bitmapFrame.recycle();
            }
        }else if(batik.efekFrame.equalsIgnoreCase(COLOR_TRANSPARENT)){//warna transparan, hanya pada strokenya saja
            // Colour-transparent mode paints every non-zero stroke pixel with the single colour
            // batik.colorTransparent, read as an ARGB int, and draws the result at alpha 125,
            // roughly half opacity.
            Bitmap bitmapFrame = BitmapEncoder.getAssetBitmap(context, "stroke/" + batik.shape + ".png");
            //mengambil pixel dari frame
            pixelFrame = new int[widthShape * heightShape];
            bitmapFrame.getPixels(pixelFrame, 0, widthShape, 0, 0, widthShape, heightShape);
            Bitmap frame= Bitmap.createBitmap(widthShape,heightShape, Bitmap.Config.ARGB_8888);
            //pixel berwarna diganti dengan warna transparan
            for (int b = 0; b < pixelFrame.length;b++){
                if(pixelFrame[b]==0){
                    pixelFrame[b]= pixelFrame[b];
                }else{
                    pixelFrame[b]=(int) batik.colorTransparent;
                }
            }
            frame.setPixels(pixelFrame, 0, widthShape, 0, 0, widthShape, heightShape);
            Paint paint= new Paint();
            paint.setAlpha(125);
            canvas.drawBitmap(frame,0,0,paint);
            if(frame != null && !frame.isRecycled()){
                frame.recycle();
            }
            if(bitmapFrame != null && !bitmapFrame.isRecycled()){
                bitmapFrame.recycle();
            }
        }
        // The working bitmaps are freed here, but bitmapRes is returned unrecycled because the
        // caller still needs it.
        if(shape != null && !shape.isRecycled()){
            shape.recycle();
        }
        if(motif != null && !motif.isRecycled()){
            motif.recycle();
        }
        if(filteredPhoto != null && !filteredPhoto.isRecycled()){
            filteredPhoto.recycle();
        }

        return bitmapRes;
    }
}
