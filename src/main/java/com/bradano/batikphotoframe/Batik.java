package com.bradano.batikphotoframe;

/**
 * Settings of one framed photo, read by Penatik. shape and motif are asset names without folder or
 * extension; the four sliders are percentages, where 100 leaves the photo as it is.
 */
public class Batik {
    public String shape = "circle";
    public String motif = "brown";
    public String efekPhoto = EfekPhoto.NORMAL;
    public String efekFrame = Penatik.NORMAL;
    public int brightness = 100;
    public int red = 100;
    public int green = 100;
    public int blue = 100;
    public long colorTransparent = 0xFFFFC107L;
}
